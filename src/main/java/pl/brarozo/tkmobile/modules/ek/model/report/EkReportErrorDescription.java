/*
 * Describes one error entry of an EK report, with card number, control date and description. It is
 * parsed from JSON and listed by EkReportFragment.
 */
package pl.brarozo.tkmobile.modules.ek.model.report;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class EkReportErrorDescription {

    @Expose
    private String ekCardNo;

    /**
     * The fragment formats this with HelperDate.DateToYYYY_MM_DD_HH_mm. errorDesc below may be
     * null and is shown through HelperString.nulltoEmptyString.
     */
    @Expose
    private Date controlDate;

    @Expose
    private String errorDesc;


    public EkReportErrorDescription() {

    }

    public EkReportErrorDescription(String ekCardNo, Date controlDate, String errorDesc){
        this.ekCardNo = ekCardNo;
        this.controlDate = controlDate;
        this.errorDesc = errorDesc;
    }

    public String getEkCardNo() {
        return ekCardNo;
    }

    public void setEkCardNo(String ekCardNo) {
        this.ekCardNo = ekCardNo;
    }

    public Date getControlDate() {
        return controlDate;
    }

    public void setControlDate(Date controlDate) {
        this.controlDate = controlDate;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
