/*
 * Gives the single line of text that list and spinner adapters show for an item.
 */
package pl.brarozo.tkmobile.model;

/**
 * Text of an item's row in lists and spinners.
 */
public interface AdapterOneRowInterface {
    String getRowData();
}
