/*
 * Gives the object a spinner reports for the chosen item.
 */
package pl.brarozo.tkmobile.model;

/**
 * Value that a spinner item stands for.
 */
public interface SpinnerValueInterface {
    Object getValue();
}
