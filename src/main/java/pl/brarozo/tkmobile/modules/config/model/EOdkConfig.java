/*
 * Gathers settings for printing and data entry: three lists of print entries, a list of count
 * items, several Integer values and two String payment account fields. Every member is a plain
 * field with a getter and setter, no validation and no defaults, so each stays null until set.
 * Several names repeat fields of PostConfig and EKConfig, but they are distinct fields with no
 * link between them.
 */
package pl.brarozo.tkmobile.modules.config.model;

import java.util.List;

import pl.brarozo.tkmobile.modules.common.CountItem;

public class EOdkConfig {
    /**
     * Each list getter returns the stored list itself rather than a copy, so a caller that adds or
     * removes entries changes this configuration.
     */
    public List<EOdkPrintRegulation> getPrintRegulations() {
        return printRegulations;
    }

    public void setPrintRegulations(List<EOdkPrintRegulation> printRegulations) {
        this.printRegulations = printRegulations;
    }

    /**
     * The entries are EOdkPrintRegulation objects, each a database model with an item id, a start
     * date and a link.
     */
    private List<EOdkPrintRegulation> printRegulations;

    public List<EOdkPrintSection1> getPrintSection1() {
        return printSection1;
    }

    public void setPrintSection1(List<EOdkPrintSection1> printSection1) {
        this.printSection1 = printSection1;
    }

    private List<EOdkPrintSection1> printSection1;

    public List<EOdkPrintSection2> getPrintSection2() {
        return printSection2;
    }

    public void setPrintSection2(List<EOdkPrintSection2> printSection2) {
        this.printSection2 = printSection2;
    }

    private List<EOdkPrintSection2> printSection2;

    /**
     * The Integer values here are boxed and nullable, so unboxing an unset one into an int throws
     * NullPointerException.
     */
    private Integer eodkInputTimeToleration;

    public Integer getEodkInputTimeToleration() {
        return eodkInputTimeToleration;
    }

    public void setEodkInputTimeToleration(Integer eodkInputTimeToleration) {
        this.eodkInputTimeToleration = eodkInputTimeToleration;
    }

    private Integer eodkInputDateConfig;

    public Integer getEodkInputDateConfig() {
        return eodkInputDateConfig;
    }

    public void setEodkInputDateConfig(Integer eodkInputDateConfig) {
        this.eodkInputDateConfig = eodkInputDateConfig;
    }

    private Integer eodkPrintTimestamp;

    public Integer getEodkPrintTimestamp() {
        return eodkPrintTimestamp;
    }

    public void setEodkPrintTimestamp(Integer eodkPrintTimestamp) {
        this.eodkPrintTimestamp = eodkPrintTimestamp;
    }

    /**
     * odkFirstDeadLineDays and odkLastDeadLineDays are two independent values, and nothing here
     * requires the first to be smaller than the last.
     */
    private Integer odkFirstDeadLineDays;

    public Integer getOdkFirstDeadLineDays() {
        return odkFirstDeadLineDays;
    }

    public void setOdkFirstDeadLineDays(Integer odkFirstDeadLineDays) {
        this.odkFirstDeadLineDays = odkFirstDeadLineDays;
    }

    private Integer odkLastDeadLineDays;

    public Integer getOdkLastDeadLineDays() {
        return odkLastDeadLineDays;
    }

    public void setOdkLastDeadLineDays(Integer odkLastDeadLineDays) {
        this.odkLastDeadLineDays = odkLastDeadLineDays;
    }

    /**
     * The bank name and account number are stored as separate plain strings with no format check.
     */
    private String paymentAccountBankName;

    public String getPaymentAccountBankName() {
        return paymentAccountBankName;
    }

    public void setPaymentAccountBankName(String paymentAccountBankName) {
        this.paymentAccountBankName = paymentAccountBankName;
    }

    private String paymentAccountNo;

    public String getPaymentAccountNo() {
        return paymentAccountNo;
    }

    public void setPaymentAccountNo(String paymentAccountNo) {
        this.paymentAccountNo = paymentAccountNo;
    }

    private Integer printGpsCoordinates;

    public Integer getPrintGpsCoordinates() {
        return printGpsCoordinates;
    }

    public void setPrintGpsCoordinates(Integer printGpsCoordinates) {
        this.printGpsCoordinates = printGpsCoordinates;
    }

    private Integer printPrinterName;

    public Integer getPrintPrinterName() {
        return printPrinterName;
    }

    public void setPrintPrinterName(Integer printPrinterName) {
        this.printPrinterName = printPrinterName;
    }

    /**
     * compareTimeWithNetworkTime and gpsLocationEnabled also exist in EKConfig, but the two copies
     * are separate, so each group holds its own value.
     */
    private Integer compareTimeWithNetworkTime;

    public Integer getCompareTimeWithNetworkTime() {
        return compareTimeWithNetworkTime;
    }

    public void setCompareTimeWithNetworkTime(Integer compareTimeWithNetworkTime) {
        this.compareTimeWithNetworkTime = compareTimeWithNetworkTime;
    }

    private Integer gpsLocationEnabled;

    public Integer getGpsLocationEnabled() {
        return gpsLocationEnabled;
    }

    public void setGpsLocationEnabled(Integer gpsLocationEnabled) {
        this.gpsLocationEnabled = gpsLocationEnabled;
    }

    /**
     * statWskSkutThreshold is a list of CountItem values, returned by reference like the other
     * lists.
     */
    private List<CountItem> statWskSkutThreshold;

    public List<CountItem> getStatWskSkutThreshold() {
        return statWskSkutThreshold;
    }

    public void setStatWskSkutThreshold(List<CountItem> statWskSkutThreshold) {
        this.statWskSkutThreshold = statWskSkutThreshold;
    }
}
