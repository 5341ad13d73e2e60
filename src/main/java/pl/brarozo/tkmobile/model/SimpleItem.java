/*
 * Checklist entry with a fixed name, title and order number lp; only value can be changed after it
 * is built.
 */
package pl.brarozo.tkmobile.model;

import com.google.gson.annotations.Expose;

/**
 * A named item of a checklist with its title, order number and value.
 */
public class SimpleItem<T> {
    @Expose
    private String name;
    @Expose
    private String title;
    @Expose
    private int lp;
    @Expose
    private T value;

    public SimpleItem(String name, String title, int lp, T value) {
        this.name = name;
        this.title = title;
        this.lp = lp;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getLp() {
        return lp;
    }

    public T getValue() {
        return value;
    }

    /**
     * The only setter, so name, title and lp stay as the constructor gave them.
     */
    public void setValue(T value) {
        this.value = value;
    }
}
