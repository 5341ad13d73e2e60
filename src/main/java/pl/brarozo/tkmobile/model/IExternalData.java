/*
 * Gives the key a record has on the server, apart from its local id.
 */
package pl.brarozo.tkmobile.model;

/**
 * A row that comes from the server, with the server's own key.
 */
public interface IExternalData {
    Long getExtPkId();
}
