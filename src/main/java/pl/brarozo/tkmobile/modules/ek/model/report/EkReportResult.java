/*
 * Gives the shape of an EK report as stored in the reportDetails JSON of an EkReport;
 * EkReportFragment parses it with Gson and renders each part in turn. Header data comes from
 * reportPlace, reportNo, the two dates and reportCreator. Each list then fills one printed
 * section, in the order cardTypeSummary, providerSummary, controlsSummary, mandatesSummary,
 * controllerSummary and errorList.
 */
package pl.brarozo.tkmobile.modules.ek.model.report;

import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.modules.common.CountItem;
import pl.brarozo.tkmobile.modules.common.report.ReportAddInfoItem;
import pl.brarozo.tkmobile.modules.common.report.ReportCreator;
import pl.brarozo.tkmobile.modules.common.report.ReportPlace;

public class EkReportResult {

    /**
     * Numeric id, separate from reportNo below; the printed header shows reportNo.
     */
    @Expose
    private Integer reportId;

    //Identyfikator raportu serwerowy
    @Expose
    private String reportNo;

    /**
     * The header formats this with HelperDate.DateToYYYY_MM_DD_HH_mm, while serverIssueDate below
     * uses the _HH_mm_ss variant.
     */
    @Expose
    private Date reportDate;

    //Data zrzutu na serwer
    @Expose
    private Date serverIssueDate;

    /**
     * Used twice: the header shows userNo, firstname and lastname, and the footer shows userNo
     * alone.
     */
    @Expose
    private ReportCreator reportCreator;

    @Expose
    private ReportPlace reportPlace;

    /**
     * The fragment sums the counts here for the section heading, e.g. counts 3 and 5 give "Zdane
     * karty (8)".
     */
    @Expose
    private List<CountItem> cardTypeSummary; //Zdane karty

    /**
     * Unlike cardTypeSummary, the heading counts entries rather than summing their counts: two
     * providers with counts 4 and 7 give "Przewoźnicy (2)".
     */
    @Expose
    private List<CountItem> providerSummary; //Przewoźnicy


    @Expose
    private List<CountItem> controlsSummary; //Kontrolki


    @Expose
    private List<CountItem> mandatesSummary; //Liczba OD


    /**
     * Each entry becomes one printed line with its K, ODK and ODG counts.
     */
    @Expose
    private List<EkReportControllerSummary> controllerSummary; //Liczba wykonanych kontroli przez kontrolera


    /**
     * An empty list is printed as a single "brak błędów" line rather than no rows.
     */
    @Expose
    private List<EkReportErrorDescription> errorList;

    @Expose
    private List<ReportAddInfoItem> additionalInfo;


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

    public List<CountItem> getCardTypeSummary() {
        return cardTypeSummary;
    }

    public void setCardTypeSummary(List<CountItem> cardTypeSummary) {
        this.cardTypeSummary = cardTypeSummary;
    }

    public List<CountItem> getProviderSummary() {
        return providerSummary;
    }

    public void setProviderSummary(List<CountItem> providerSummary) {
        this.providerSummary = providerSummary;
    }

    public List<CountItem> getControlsSummary() {
        return controlsSummary;
    }

    public void setControlsSummary(List<CountItem> controlsSummary) {
        this.controlsSummary = controlsSummary;
    }

    public List<CountItem> getMandatesSummary() {
        return mandatesSummary;
    }

    public void setMandatesSummary(List<CountItem> mandatesSummary) {
        this.mandatesSummary = mandatesSummary;
    }

    public List<EkReportControllerSummary> getControllerSummary() {
        return controllerSummary;
    }

    public void setControllerSummary(List<EkReportControllerSummary> controllerSummary) {
        this.controllerSummary = controllerSummary;
    }

    public List<EkReportErrorDescription> getErrorList() {
        return errorList;
    }

    public void setErrorList(List<EkReportErrorDescription> errorList) {
        this.errorList = errorList;
    }

    public List<ReportAddInfoItem> getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(List<ReportAddInfoItem> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
