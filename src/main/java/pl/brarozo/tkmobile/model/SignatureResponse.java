/*
 * Tells whether the server keeps a signature image for the controller and when it last changed.
 */
package pl.brarozo.tkmobile.model;

import java.util.Date;

/**
 * Whether the server has the controller's signature image, and when it last changed.
 */
public class SignatureResponse {
    private boolean hasSignature;
    private Date lasUpdDate;

    public boolean isHasSignature() {
        return hasSignature;
    }

    public Date getLasUpdDate() {
        return lasUpdDate;
    }
}
