/*
 * Gives the second line of text that adapters show under the row text.
 */
package pl.brarozo.tkmobile.model;

/**
 * Second line of an item's row in lists and spinners.
 */
public interface AdapterSecondRowInterface {
    String getSecondRowData();
}
