/*
 * Holds the page count the server reports for postal-address downloads.
 */
package pl.brarozo.tkmobile.model;

/**
 * How many pages of postal addresses the server has.
 */
public class DataCounter {
    private int totalPages;

    public int getTotalPages() {
        return totalPages;
    }
}
