/*
 * Holds the device and server timestamps together with the agreement flag that the caller set
 * after comparing them.
 */
package pl.brarozo.tkmobile.model;

/**
 * The device's and the network's time, and whether they agree.
 */
public class TimeCheckResult {
    private long deviceTime;
    private long serverTime;
    /**
     * Set by the caller; this class does no comparison.
     */
    private boolean status;

    public long getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(long deviceTime) {
        this.deviceTime = deviceTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
