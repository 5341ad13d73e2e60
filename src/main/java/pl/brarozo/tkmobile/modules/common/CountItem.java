/*
 * A name and its count read from server summaries; the count may be null.
 */
package pl.brarozo.tkmobile.modules.common;

import com.google.gson.annotations.Expose;

/**
 * A name with a count, as the server's summaries give them.
 */
public class CountItem {
    @Expose
    private String name;
    @Expose
    private Integer count;

    public String getName() {
        return name;
    }

    public Integer getCount() {
        return count;
    }
}
