/*
 * Lists three ways data can be input: typed by hand, picked from a list, or none.
 */
package pl.brarozo.tkmobile.modules.ek;

public enum EkDataInputType {
    DATA_FROM_HAND,
    DATA_FROM_LIST,
    DATA_NONE
}
