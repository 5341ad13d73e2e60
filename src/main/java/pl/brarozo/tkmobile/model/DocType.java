/*
 * Kinds of documents; the constant names themselves are the values used.
 */
package pl.brarozo.tkmobile.model;

/**
 * Kinds of documents: eODK notices and EK control cards.
 */
public enum DocType {
    eodk,
    eek
}
