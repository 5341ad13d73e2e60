/*
 * Id and number the server gives to a sent report.
 */
package pl.brarozo.tkmobile.modules.ek.model;

/**
 * The number the server gave to the sent EK cards.
 */
public class EkSaveResult {
    private Integer reportId;
    private String reportNo;

    public Integer getReportId() {
        return reportId;
    }

    public String getReportNo() {
        return reportNo;
    }
}
