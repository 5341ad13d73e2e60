/*
 * Lets code read the items of any list-carrying response the same way.
 */
package pl.brarozo.tkmobile.model;

import java.util.List;

/**
 * A server answer that carries a list of items.
 */
public interface AnyList<T> {
    List<T> getItemList();
}
