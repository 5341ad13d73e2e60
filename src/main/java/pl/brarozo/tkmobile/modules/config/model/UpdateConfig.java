/*
 * Holds update details as a latest version string, an update URL and an enforce flag, each
 * nullable and with no logic.
 */
package pl.brarozo.tkmobile.modules.config.model;

public class UpdateConfig {
    private String latestVesrion;

    public String getLatestVesrion() {
        return latestVesrion;
    }

    public void setLatestVesrion(String latestVesrion) {
        this.latestVesrion = latestVesrion;
    }

    private String updateUrl;

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * enforceUpdate is a boxed Boolean, so an unset value is null rather than false and must be
     * checked before unboxing.
     */
    private Boolean enforceUpdate;

    public Boolean getEnforceUpdate() {
        return enforceUpdate;
    }

    public void setEnforceUpdate(Boolean enforceUpdate) {
        this.enforceUpdate = enforceUpdate;
    }
}
