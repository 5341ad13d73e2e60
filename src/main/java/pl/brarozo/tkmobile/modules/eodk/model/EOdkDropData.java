/*
 * Maps one record to a row of the tEOdkDropData table through ActiveAndroid, with four columns for
 * an id, a report number, a sent date and report details. Each column field is also marked with
 * Gson's Expose annotation.
 */
package pl.brarozo.tkmobile.modules.eodk.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.util.Date;

@Table(name = "tEOdkDropData")
public class EOdkDropData extends Model {

    /**
     * Kept apart from the row id that the Model base class manages itself.
     */
    @Column(name = "drop_id")
    @Expose
    private Integer dropId;

    @Column(name = "report_no")
    @Expose
    private String reportNo;

    @Column(name = "sent_date")
    @Expose
    private Date sentDate;

    @Column(name = "report_details")
    @Expose
    private String reportDetails;

    public Integer getDropId() {
        return dropId;
    }

    public void setDropId(Integer dropId) {
        this.dropId = dropId;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    public String getReportDetails() {
        return reportDetails;
    }

    public void setReportDetails(String reportDetails) {
        this.reportDetails = reportDetails;
    }



    /**
     * Only fills the four fields; nothing reaches the table until the inherited save method is
     * called.
     */
    public EOdkDropData(Integer dropId, String reportNo, Date sentDate, String reportDetails) {
        this.dropId = dropId;
        this.reportNo = reportNo;
        this.sentDate = sentDate;
        this.reportDetails = reportDetails;
    }

    /**
     * ActiveAndroid needs this no-argument constructor to create instances when it loads rows.
     */
    public EOdkDropData() {
    }
}
