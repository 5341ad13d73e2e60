/*
 * Chooses whether the custom mandate list shows all, assigned or unassigned forms.
 */
package pl.brarozo.tkmobile.model;

/**
 * Filter of the custom mandate list.
 */
public enum DrukFilterEnum {
    ALL,
    ASSIGNED,
    NOT_ASSIGNED
}
