/*
 * Callback that receives the whole downloaded answer once its items are stored.
 */
package pl.brarozo.tkmobile.dal;

/**
 * What to do with a downloaded answer after its items were saved.
 */
public interface AfterSaveData<T> {
    void additonalOperations(T data);
}
