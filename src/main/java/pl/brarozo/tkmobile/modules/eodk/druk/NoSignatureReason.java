/*
 * Lists two reasons, REJECTION and NO_SIGNATURE, for a missing signature.
 */
package pl.brarozo.tkmobile.modules.eodk.druk;

public enum NoSignatureReason {
	REJECTION,
	NO_SIGNATURE
}
