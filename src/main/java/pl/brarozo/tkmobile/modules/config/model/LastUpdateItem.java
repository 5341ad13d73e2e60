/*
 * Pairs an item name with its last update time, both kept as strings. Both fields carry @Expose,
 * so a Gson instance that requires the annotation still fills them.
 */
package pl.brarozo.tkmobile.modules.config.model;

import com.google.gson.annotations.Expose;

public class LastUpdateItem {
    @Expose
    private String itemName;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * The time is kept as text, and this class does no date parsing.
     */
    @Expose
    private String lastUpdDate;

    public String getLastUpdDate() {
        return lastUpdDate;
    }

    public void setLastUpdDate(String lastUpdDate) {
        this.lastUpdDate = lastUpdDate;
    }
}
