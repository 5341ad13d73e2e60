// Project stand-in for the ActiveAndroid ORM: the table part of a Select or Delete with its
// where clauses (joined by AND), order and limit.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {
    private final TableInfo table;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;
    private Integer limit;

    From(Class<? extends Model> type, boolean delete) {
        this.table = TableInfo.of(type);
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where.append(where.length() == 0 ? " WHERE (" : " AND (").append(clause).append(')');
        this.args.addAll(Arrays.asList(args));
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = limit;
        return this;
    }

    private String sql(String head, Integer limit) {
        return head + " FROM " + table.name + where + (orderBy == null ? "" : " ORDER BY " + orderBy)
                + (limit == null ? "" : " LIMIT " + limit);
    }

    // A select returns a new ArrayList; a delete runs (throwing on SQL errors) and returns an empty one
    public <T extends Model> List<T> execute() {
        if (delete) {
            ActiveAndroid.getDatabase().execSQL(sql("DELETE", null), args.toArray());
            // Returns an empty list, where the library's execute returns null after a delete.
            return new ArrayList<>();
        }
        return table.load(TableInfo.query(sql("SELECT *", limit), args.toArray()));
    }

    public <T extends Model> T executeSingle() {
        List<T> list = table.load(TableInfo.query(sql("SELECT *", limit == null ? 1 : limit), args.toArray()));
        return list.isEmpty() ? null : list.get(0);
    }

    public int count() {
        try (Cursor c = TableInfo.query(sql("SELECT COUNT(*)", limit), args.toArray())) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
