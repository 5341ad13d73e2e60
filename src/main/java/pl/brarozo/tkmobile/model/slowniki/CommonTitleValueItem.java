/*
 * Choice of an amount shown by title in a list; the id is kept but has no getter.
 */
package pl.brarozo.tkmobile.model.slowniki;

import com.google.gson.annotations.Expose;

import pl.brarozo.tkmobile.model.AdapterOneRowInterface;

/**
 * A titled amount to choose from a list.
 */
public class CommonTitleValueItem implements AdapterOneRowInterface {
    /**
     * Kept for serialization; no getter reads it.
     */
    @Expose
    private int id;
    @Expose
    private String title;
    /**
     * A Float wrapper, so it can be null.
     */
    @Expose
    private Float value;

    public CommonTitleValueItem(int id, String title, Float value) {
        this.id = id;
        this.title = title;
        this.value = value;
    }

    public Float getValue() {
        return value;
    }

    @Override
    public String getRowData() {
        return title;
    }
}
