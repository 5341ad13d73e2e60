/*
 * Two constants telling a printed original apart from a copy.
 */
package pl.brarozo.tkmobile.modules.eodk.druk;

public enum PrintDocType {
	ORYGINAL,
	COPY
}
