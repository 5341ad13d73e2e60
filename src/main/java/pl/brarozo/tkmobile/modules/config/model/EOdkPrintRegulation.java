/*
 * Maps one row of the tEOdkPrintRegulation table through ActiveAndroid, keeping an item id, a
 * start date and a link for each row.
 */
package pl.brarozo.tkmobile.modules.config.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.util.Date;

@Table(name = "tEOdkPrintRegulation")
public class EOdkPrintRegulation extends Model
{
    @Expose
    @Column(name = "extId")
    private Integer itemId;

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    @Column(name = "data_od")
    private Date dateFrom;

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    @Column(name = "link")
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
