// Project stand-in for the ActiveAndroid ORM: start of a "select * from" query.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Lacks the library's Select(String... columns), so it always selects *.
 */
public final class Select {
    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
