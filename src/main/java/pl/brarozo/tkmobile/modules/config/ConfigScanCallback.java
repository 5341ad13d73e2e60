/*
 * Implemented by the Context given to ConfigScan; receives true after a successful save.
 */
package pl.brarozo.tkmobile.modules.config;

public interface ConfigScanCallback {

    public void configScanResult(boolean result);

}
