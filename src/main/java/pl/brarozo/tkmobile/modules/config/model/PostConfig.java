/*
 * A top-level settings object that bundles company data, nested EOdkConfig, EKConfig, StatsConfig
 * and UpdateConfig objects, a list of LastUpdateItem entries, a current time and several Integer
 * values. Every member is a plain field with a getter and setter and no logic, so nested objects
 * and values stay null until set. Callers reach nested settings by chaining getters, e.g.
 * getEkConfig().getMaxDaysAfterDone(), which throws NullPointerException if ekConfig was never
 * set.
 */
package pl.brarozo.tkmobile.modules.config.model;

import java.util.Date;
import java.util.List;

public class PostConfig {
    private CompanyData companyData;

    public CompanyData getCompanyData() {
        return companyData;
    }

    public void setCompanyData(CompanyData companyData) {
        this.companyData = companyData;
    }

    /**
     * odkFirstDeadLineDays, eodkPrintTimestamp, eodkInputTimeToleration, eodkInputDateConfig,
     * odkLastDeadLineDays and printPrinterName share names with fields of EOdkConfig, yet they are
     * separate fields, so setting one here does not change the copy in eodkConfig.
     */
    private Integer odkFirstDeadLineDays;

    public Integer getOdkFirstDeadLineDays() {
        return odkFirstDeadLineDays;
    }

    public void setOdkFirstDeadLineDays(Integer odkFirstDeadLineDays) {
        this.odkFirstDeadLineDays = odkFirstDeadLineDays;
    }

    private Integer eodkPrintTimestamp;

    public Integer getEodkPrintTimestamp() {
        return eodkPrintTimestamp;
    }

    public void setEodkPrintTimestamp(Integer eodkPrintTimestamp) {
        this.eodkPrintTimestamp = eodkPrintTimestamp;
    }

    /**
     * eodkInputTimeConfig has no counterpart in EOdkConfig, which holds only the date and
     * toleration values of this family.
     */
    private Integer eodkInputTimeConfig;

    public Integer getEodkInputTimeConfig() {
        return eodkInputTimeConfig;
    }

    public void setEodkInputTimeConfig(Integer eodkInputTimeConfig) {
        this.eodkInputTimeConfig = eodkInputTimeConfig;
    }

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

    private Integer odkLastDeadLineDays;

    public Integer getOdkLastDeadLineDays() {
        return odkLastDeadLineDays;
    }

    public void setOdkLastDeadLineDays(Integer odkLastDeadLineDays) {
        this.odkLastDeadLineDays = odkLastDeadLineDays;
    }

    private EOdkConfig eodkConfig;

    public EOdkConfig getEodkConfig() {
        return eodkConfig;
    }

    public void setEodkConfig(EOdkConfig eodkConfig) {
        this.eodkConfig = eodkConfig;
    }

    /**
     * The getter returns the stored list itself, so callers who edit it change this object. The
     * list may also be null.
     */
    private List<LastUpdateItem> lasUpdItems;

    public List<LastUpdateItem> getLasUpdItems() {
        return lasUpdItems;
    }

    public void setLasUpdItems(List<LastUpdateItem> lasUpdItems) {
        this.lasUpdItems = lasUpdItems;
    }

    /**
     * Nothing here fills currentTime from the device clock; it holds whatever value was set.
     */
    private Date currentTime;

    public Date getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }

    private Integer printPrinterName;

    public Integer getPrintPrinterName() {
        return printPrinterName;
    }

    public void setPrintPrinterName(Integer printPrinterName) {
        this.printPrinterName = printPrinterName;
    }

    private Integer printFontRatio;

    public Integer getPrintFontRatio() {
        return printFontRatio;
    }

    public void setPrintFontRatio(Integer printFontRatio) {
        this.printFontRatio = printFontRatio;
    }

    /**
     * The Integer values are boxed, so unboxing an unset one throws NullPointerException.
     */
    private Integer appMaxInactiveDays;

    public Integer getAppMaxInactiveDays() {
        return appMaxInactiveDays;
    }

    public void setAppMaxInactiveDays(Integer appMaxInactiveDays) {
        this.appMaxInactiveDays = appMaxInactiveDays;
    }

    private EKConfig ekConfig;

    public EKConfig getEkConfig() {
        return ekConfig;
    }

    public void setEkConfig(EKConfig ekConfig) {
        this.ekConfig = ekConfig;
    }

    /**
     * compareTimeWithNetworkTimeWhenLogin is distinct from the compareTimeWithNetworkTime fields
     * in EKConfig and EOdkConfig.
     */
    private Integer compareTimeWithNetworkTimeWhenLogin;

    public Integer getCompareTimeWithNetworkTimeWhenLogin() {
        return compareTimeWithNetworkTimeWhenLogin;
    }

    public void setCompareTimeWithNetworkTimeWhenLogin(Integer compareTimeWithNetworkTimeWhenLogin) {
        this.compareTimeWithNetworkTimeWhenLogin = compareTimeWithNetworkTimeWhenLogin;
    }

    /**
     * statsConfig and updateConfig are nested objects that may each be null, so check them before
     * reading their fields.
     */
    private StatsConfig statsConfig;

    public StatsConfig getStatsConfig() {
        return statsConfig;
    }

    public void setStatsConfig(StatsConfig statsConfig) {
        this.statsConfig = statsConfig;
    }

    private UpdateConfig updateConfig;

    public UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    public void setUpdateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
    }
}
