/*
 * Server's verdict on sent eODK notices.
 */
package pl.brarozo.tkmobile.modules.eodk.model;

/**
 * Whether the server found errors in the sent eODK notices.
 */
public class EOdkValidationResult {
    private boolean hasErrors;

    public boolean isHasErrors() {
        return hasErrors;
    }
}
