/*
 * Holds what saving an eodk record returns: a drop id, a report number and the sent date, each
 * exposed to Gson.
 */
package pl.brarozo.tkmobile.modules.eodk.model;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class EOdkSaveResult {
    @Expose
    private Integer dropId;

    @Expose
    private String reportNr;

    @Expose
    private Date sentDate;

    /**
     * The empty constructor lets Gson build the object and fill its fields afterwards. The
     * three-argument constructor stores its values as given, nulls included.
     */
    public EOdkSaveResult() {
    }

    public EOdkSaveResult(Integer dropId, String reportNr, Date sentDate) {
        this.dropId = dropId;
        this.reportNr = reportNr;
        this.sentDate = sentDate;
    }

    public Integer getDropId() {
        return dropId;
    }

    public void setDropId(Integer dropId) {
        this.dropId = dropId;
    }

    public String getReportNr() {
        return reportNr;
    }

    public void setReportNr(String reportNr) {
        this.reportNr = reportNr;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }
}
