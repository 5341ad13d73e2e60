/*
 * Single-method interface that accepts one String message from its caller.
 */
package pl.brarozo.tkmobile.util;

public interface ProgressHandler {
    void sendMessage(String message);
}
