/*
 * ActiveAndroid row with the second instruction section of the printed notice, filled from JSON.
 */
package pl.brarozo.tkmobile.modules.config.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * Instruction section 2 of the printed notice (HTML), valid from its date.
 */
@Table(name = "tEOdkPrintSection2")
public class EOdkPrintSection2 extends Model {
    /**
     * The server's item id is stored in the column extId, not itemId.
     */
    @Expose
    @Column(name = "extId")
    private Integer itemId;
    /**
     * The date from which the text applies, stored in column data_od.
     */
    @Expose
    @Column(name = "data_od")
    private Date dateFrom;
    @Expose
    @Column(name = "description")
    private String description;

    public String getDescription() {
        return description;
    }
}
