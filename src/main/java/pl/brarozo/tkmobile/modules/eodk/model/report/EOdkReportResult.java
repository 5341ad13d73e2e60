/*
 * Carries a whole eodk report as one Gson-exposed object. It holds header data (ids, dates,
 * creator, place and app version), a count and a date range, two CountItem summaries, and the
 * entry and error lists built from EOdkReportOdkItem and EOdkReportErrorItem. Nothing here
 * computes or checks the values, so whoever fills the object keeps them consistent.
 */
package pl.brarozo.tkmobile.modules.eodk.model.report;

import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.modules.common.CountItem;
import pl.brarozo.tkmobile.modules.common.report.ReportAddInfoItem;
import pl.brarozo.tkmobile.modules.common.report.ReportCreator;
import pl.brarozo.tkmobile.modules.common.report.ReportPlace;

public class EOdkReportResult {
    @Expose
    private Integer reportId;

    @Expose
    private String reportNo;

    /**
     * reportDate and serverIssueDate are separate fields, so the two may differ; neither is
     * derived from the other here.
     */
    @Expose
    private Date reportDate;

    @Expose
    private Date serverIssueDate;

    @Expose
    private ReportCreator reportCreator;

    @Expose
    private ReportPlace reportPlace;

    /**
     * eodkCount is set independently of eodkList, so nothing here makes it match the list's size.
     * A null list and a count of zero are distinct states.
     */
    @Expose
    private Integer eodkCount;

    /**
     * minOdkDate and maxOdkDate are stored as given and are not recomputed from the issue dates in
     * eodkList.
     */
    @Expose
    private Date minOdkDate;

    @Expose
    private Date maxOdkDate;

    /**
     * Both summaries share the CountItem type but are kept as separate lists.
     */
    @Expose
    private List<CountItem> providerSummary;

    @Expose
    private List<CountItem> reasonSummary;

    @Expose
    private List<EOdkReportOdkItem> eodkList;

    @Expose
    private List<EOdkReportErrorItem> errorList;

    @Expose
    private List<ReportAddInfoItem> additionalInfo;

    /**
     * appVersion is a plain string carried with the report; nothing here fills it from the running
     * app.
     */
    @Expose
    private String appVersion;

    public Integer getReportId() {
        return reportId;
    }

    public void setReportId(Integer reportId) {
        this.reportId = reportId;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public Date getReportDate() {
        return reportDate;
    }

    public void setReportDate(Date reportDate) {
        this.reportDate = reportDate;
    }

    public Date getServerIssueDate() {
        return serverIssueDate;
    }

    public void setServerIssueDate(Date serverIssueDate) {
        this.serverIssueDate = serverIssueDate;
    }

    public ReportCreator getReportCreator() {
        return reportCreator;
    }

    public void setReportCreator(ReportCreator reportCreator) {
        this.reportCreator = reportCreator;
    }

    public ReportPlace getReportPlace() {
        return reportPlace;
    }

    public void setReportPlace(ReportPlace reportPlace) {
        this.reportPlace = reportPlace;
    }

    public Integer getEodkCount() {
        return eodkCount;
    }

    public void setEodkCount(Integer eodkCount) {
        this.eodkCount = eodkCount;
    }

    public Date getMinOdkDate() {
        return minOdkDate;
    }

    public void setMinOdkDate(Date minOdkDate) {
        this.minOdkDate = minOdkDate;
    }

    public Date getMaxOdkDate() {
        return maxOdkDate;
    }

    public void setMaxOdkDate(Date maxOdkDate) {
        this.maxOdkDate = maxOdkDate;
    }

    public List<CountItem> getProviderSummary() {
        return providerSummary;
    }

    public void setProviderSummary(List<CountItem> providerSummary) {
        this.providerSummary = providerSummary;
    }

    public List<CountItem> getReasonSummary() {
        return reasonSummary;
    }

    public void setReasonSummary(List<CountItem> reasonSummary) {
        this.reasonSummary = reasonSummary;
    }

    /**
     * These list getters and setters pass the same list reference without copying it, so changes
     * made through a returned list show up in this report.
     */
    public List<EOdkReportOdkItem> getEodkList() {
        return eodkList;
    }

    public void setEodkList(List<EOdkReportOdkItem> eodkList) {
        this.eodkList = eodkList;
    }

    public List<EOdkReportErrorItem> getErrorList() {
        return errorList;
    }

    public void setErrorList(List<EOdkReportErrorItem> errorList) {
        this.errorList = errorList;
    }

    public List<ReportAddInfoItem> getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(List<ReportAddInfoItem> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
