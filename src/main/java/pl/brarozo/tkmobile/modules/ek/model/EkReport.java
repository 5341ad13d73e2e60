/*
 * Maps one report row of table tEkRaport with four exposed columns: a report id, a number, a date
 * and free-text details. reportId is an ordinary column, separate from the row id that Model
 * keeps. EkKarta has an Integer report_id column of the same type, but no query here joins the
 * two.
 */
package pl.brarozo.tkmobile.modules.ek.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.util.Date;

@Table(name = "tEkRaport")
public class EkReport extends Model {

    /**
     * An ordinary column. Saving the report does not fill it; only the row id that Model keeps is
     * assigned on save.
     */
    @Column(name = "report_id")
    @Expose
    private Integer reportId;
    @Column(name = "report_nr")
    @Expose
    private String reportNr;
    @Column(name = "report_data")
    @Expose
    private Date reportDate;
    @Column(name = "report_details")
    @Expose
    private String reportDetails;

    public Integer getReportId() {
        return reportId;
    }

    public void setReportId(Integer reportId) {
        this.reportId = reportId;
    }

    public String getReportNr() {
        return reportNr;
    }

    public void setReportNr(String reportNr) {
        this.reportNr = reportNr;
    }

    public Date getReportDate() {
        return reportDate;
    }

    public void setReportDate(Date reportDate) {
        this.reportDate = reportDate;
    }

    public String getReportDetails() {
        return reportDetails;
    }

    public void setReportDetails(String reportDetails) {
        this.reportDetails = reportDetails;
    }
}
