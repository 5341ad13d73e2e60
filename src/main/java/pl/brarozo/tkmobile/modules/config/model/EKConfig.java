/*
 * Holds one group of settings as plain nullable fields, each with a getter and setter and no
 * checks, defaults or logic between them, so every value stays null until its setter runs.
 */
package pl.brarozo.tkmobile.modules.config.model;

import java.util.List;

import pl.brarozo.tkmobile.modules.ek.model.RodzajKontroli;

public class EKConfig {
    /**
     * maxDaysAfterDone and the other Integer fields are boxed, so unboxing an unset value into an
     * int throws NullPointerException.
     */
    private Integer maxDaysAfterDone;

    public Integer getMaxDaysAfterDone() {
        return maxDaysAfterDone;
    }

    public void setMaxDaysAfterDone(Integer maxDaysAfterDone) {
        this.maxDaysAfterDone = maxDaysAfterDone;
    }

    private Integer allowEnterMandateNoFromHand;

    public Integer getAllowEnterMandateNoFromHand() {
        return allowEnterMandateNoFromHand;
    }

    public void setAllowEnterMandateNoFromHand(Integer allowEnterMandateNoFromHand) {
        this.allowEnterMandateNoFromHand = allowEnterMandateNoFromHand;
    }

    /**
     * The getter hands back this same list object, so changes a caller makes to it show up here
     * too.
     */
    private List<RodzajKontroli> rodzajeKontroli;

    public List<RodzajKontroli> getRodzajeKontroli() {
        return rodzajeKontroli;
    }

    public void setRodzajeKontroli(List<RodzajKontroli> rodzajeKontroli) {
        this.rodzajeKontroli = rodzajeKontroli;
    }

    /**
     * This field is separate from the one of the same name in EOdkConfig, so setting one leaves
     * the other untouched.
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
}
