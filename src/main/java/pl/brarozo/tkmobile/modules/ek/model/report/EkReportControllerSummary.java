/*
 * Holds one controller's totals in an EK report: identity fields plus three counts. The values are
 * read from the report's JSON, and EkReportFragment renders each entry as one line. Every field
 * carries Gson's @Expose, which matters when the parser is configured to skip unannotated fields.
 */
package pl.brarozo.tkmobile.modules.ek.model.report;

import com.google.gson.annotations.Expose;

public class EkReportControllerSummary {

    @Expose
    private Integer controllerId;

    @Expose
    private String firstName;

    @Expose
    private String lastName;

    @Expose
    private String controllerNo;

    /**
     * controlCount, odkCount and odgCount are boxed and fill the K, ODK and ODG brackets of the
     * fragment's line. The fragment calls toString on each of them, so all three are expected in
     * the JSON.
     */
    @Expose
    private Integer controlCount;

    @Expose
    private Integer odkCount;

    @Expose
    private Integer odgCount;


    /**
     * Gson can use this no-argument constructor to create instances during parsing.
     */
    public EkReportControllerSummary() {

    }

    public EkReportControllerSummary(Integer controllerId, String firstName, String lastName, String controllerNo, Integer controlCount, Integer odkCount, Integer odgCount) {
        this.controllerId = controllerId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.controllerNo = controllerNo;
        this.controlCount = controlCount;
        this.odkCount = odkCount;
        this.odgCount = odgCount;
    }


    public Integer getControllerId() {
        return controllerId;
    }

    public void setControllerId(Integer controllerId) {
        this.controllerId = controllerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getControllerNo() {
        return controllerNo;
    }

    public void setControllerNo(String controllerNo) {
        this.controllerNo = controllerNo;
    }

    public Integer getControlCount() {
        return controlCount;
    }

    public void setControlCount(Integer controlCount) {
        this.controlCount = controlCount;
    }

    public Integer getOdkCount() {
        return odkCount;
    }

    public void setOdkCount(Integer odkCount) {
        this.odkCount = odkCount;
    }

    public Integer getOdgCount() {
        return odgCount;
    }

    public void setOdgCount(Integer odgCount) {
        this.odgCount = odgCount;
    }
}
