/*
 * Carries the result of the app-update check: a flag saying a newer version exists and the text to
 * show the user.
 */
package pl.brarozo.tkmobile.model;

/**
 * Whether a newer version of the app is available, with the message for the user.
 */
public class CheckForUpdateResult {
    /**
     * It starts as false until a setter or deserialization sets it.
     */
    private boolean updateAvailable;
    private String message;

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
