/*
 * Describes one failed entry in an eodk report, pairing its position number and eodk number with
 * an error description. All three fields are exposed to Gson and any of them may be null.
 */
package pl.brarozo.tkmobile.modules.eodk.model.report;

import com.google.gson.annotations.Expose;

public class EOdkReportErrorItem {
    @Expose
    private Integer posNumber;

    @Expose
    private String description;

    @Expose
    private String eodkNr;

    public Integer getPosNumber() {
        return posNumber;
    }

    public void setPosNumber(Integer posNumber) {
        this.posNumber = posNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEodkNr() {
        return eodkNr;
    }

    public void setEodkNr(String eodkNr) {
        this.eodkNr = eodkNr;
    }
}
