/*
 * Holds on/off switches as boxed Boolean fields with plain getters and setters. Each can be true,
 * false or null, and unboxing null into a boolean, as in an if condition, throws
 * NullPointerException, whereas Boolean.TRUE.equals(getStatsEnabled()) treats null as false.
 */
package pl.brarozo.tkmobile.modules.config.model;

public class StatsConfig {
    private Boolean statsEnabled;

    public Boolean getStatsEnabled() {
        return statsEnabled;
    }

    public void setStatsEnabled(Boolean statsEnabled) {
        this.statsEnabled = statsEnabled;
    }

    /**
     * Nothing here ties the onMain switches to statsEnabled; each is stored on its own.
     */
    private Boolean onMainOdk;

    public Boolean getOnMainOdk() {
        return onMainOdk;
    }

    public void setOnMainOdk(Boolean onMainOdk) {
        this.onMainOdk = onMainOdk;
    }

    private Boolean onMainOdg;

    public Boolean getOnMainOdg() {
        return onMainOdg;
    }

    public void setOnMainOdg(Boolean onMainOdg) {
        this.onMainOdg = onMainOdg;
    }

    private Boolean onMainEk;

    public Boolean getOnMainEk() {
        return onMainEk;
    }

    public void setOnMainEk(Boolean onMainEk) {
        this.onMainEk = onMainEk;
    }

    private Boolean onMainWskSkutOdk;

    public Boolean getOnMainWskSkutOdk() {
        return onMainWskSkutOdk;
    }

    public void setOnMainWskSkutOdk(Boolean onMainWskSkutOdk) {
        this.onMainWskSkutOdk = onMainWskSkutOdk;
    }
}
