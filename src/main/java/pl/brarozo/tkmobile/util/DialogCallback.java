/*
 * Single-method callback interface that passes one boolean value to its implementer.
 */
package pl.brarozo.tkmobile.util;

public interface DialogCallback {

    void ProcessCallback(boolean callBackData);

}
