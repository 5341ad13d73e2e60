/*
 * Settings read from the configuration QR code: the app name, the API mode and the server address.
 */
package pl.brarozo.tkmobile.modules.config.model;

import com.google.gson.annotations.Expose;

/**
 * What the configuration QR code holds.
 */
public class QrConfigData {
    @Expose
    private String appName;
    @Expose
    private String apiMode;
    @Expose
    private String apiUrl;

    public String getAppName() {
        return appName;
    }

    public String getApiMode() {
        return apiMode;
    }

    public String getApiUrl() {
        return apiUrl;
    }
}
