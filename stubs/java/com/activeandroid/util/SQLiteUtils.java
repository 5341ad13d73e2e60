// Project stand-in for the ActiveAndroid ORM: raw SQL helpers.
package com.activeandroid.util;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.List;

public final class SQLiteUtils {
    private SQLiteUtils() {
    }

    public static void execSql(String sql) {
        ActiveAndroid.getDatabase().execSQL(sql);
    }

    public static void execSql(String sql, Object[] bindArgs) {
        ActiveAndroid.getDatabase().execSQL(sql, bindArgs);
    }

    // Rows are mapped to the model by column name
    public static <T extends Model> List<T> rawQuery(Class<T> type, String sql, String[] selectionArgs) {
        return TableInfo.of(type).load(TableInfo.query(sql, selectionArgs));
    }
}
