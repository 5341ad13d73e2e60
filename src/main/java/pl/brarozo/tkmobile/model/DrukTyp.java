/*
 * Form types; reordering the constants changes the stored ordinal meaning.
 */
package pl.brarozo.tkmobile.model;

/**
 * Kinds of mandate forms; the ordinal is the stored type (0 ODK, 1 ODG).
 */
public enum DrukTyp {
    ODK,
    ODG
}
