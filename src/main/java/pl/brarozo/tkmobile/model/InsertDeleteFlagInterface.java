/*
 * Marks pending edits of an in-memory list with 0/1 flags, so the changes can be applied when it
 * is saved.
 */
package pl.brarozo.tkmobile.model;

/**
 * Rows of a list that is edited in memory and saved later: inserted and deleted are 0 or 1.
 */
public interface InsertDeleteFlagInterface {
    Integer getInserted();

    void setInserted(Integer inserted);

    Integer getDeleted();

    void setDeleted(Integer deleted);
}
