/*
 * Four lower-case constants for how a signature is supplied, including none.
 */
package pl.brarozo.tkmobile.modules.eodk.druk;

public enum SignatureType {
	pen,
	screen,
	img,
	none
}
