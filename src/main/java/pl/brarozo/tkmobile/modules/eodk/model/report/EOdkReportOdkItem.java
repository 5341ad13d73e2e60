/*
 * Describes one listed entry in an eodk report by its position, eodk number, issue date and
 * mandate value, all exposed to Gson.
 */
package pl.brarozo.tkmobile.modules.eodk.model.report;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.Date;

public class EOdkReportOdkItem {
    @Expose
    private Integer posNumber;

    @Expose
    private String eodkNr;

    @Expose
    private Date issueDate;

    /**
     * BigDecimal keeps the amount as an exact decimal, so a value such as 0.10 is not rounded the
     * way a double would round it.
     */
    @Expose
    private BigDecimal mandateValue;

    public Integer getPosNumber() {
        return posNumber;
    }

    public void setPosNumber(Integer posNumber) {
        this.posNumber = posNumber;
    }

    public String getEodkNr() {
        return eodkNr;
    }

    public void setEodkNr(String eodkNr) {
        this.eodkNr = eodkNr;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public BigDecimal getMandateValue() {
        return mandateValue;
    }

    public void setMandateValue(BigDecimal mandateValue) {
        this.mandateValue = mandateValue;
    }
}
