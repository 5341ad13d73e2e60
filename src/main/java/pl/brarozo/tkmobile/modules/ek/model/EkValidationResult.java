/*
 * Server's verdict on sent EK cards.
 */
package pl.brarozo.tkmobile.modules.ek.model;

/**
 * Whether the server found errors in the sent EK cards.
 */
public class EkValidationResult {
    private boolean hasErrors;

    public boolean isHasErrors() {
        return hasErrors;
    }
}
