// Project stand-in for the ActiveAndroid ORM: table layout of one Model class, row loading and
// the live instance of each loaded row.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The library's TableInfo only describes table and column names; creating tables, loading rows and
 * tracking live instances are this stub's own.
 */
public final class TableInfo {
    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<>();
    // Instances being filled on this thread; a reference back to one of them is not reloaded
    private static final ThreadLocal<Set<Model>> FILLING =
            ThreadLocal.withInitial(() -> Collections.newSetFromMap(new IdentityHashMap<>()));

    public final String name;
    final String idName;
    private final Constructor<?> constructor;
    private final Map<String, Field> columns = new LinkedHashMap<>();
    /**
     * Holds weak references, where the library caches loaded rows in a size-bounded LruCache.
     */
    private final Map<Long, WeakReference<Model>> live = new HashMap<>();
    private volatile boolean ensured;

    private TableInfo(Class<?> type) throws NoSuchMethodException {
        Table table = type.getAnnotation(Table.class);
        name = table.name();
        idName = table.id();
        constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col == null) continue;
                f.setAccessible(true);
                columns.putIfAbsent(col.name().isEmpty() ? f.getName() : col.name(), f);
            }
        }
    }

    static TableInfo info(Class<?> type) {
        synchronized (INFOS) {
            TableInfo ti = INFOS.get(type);
            if (ti == null) {
                try {
                    ti = new TableInfo(type);
                } catch (NoSuchMethodException e) {
                    throw new IllegalArgumentException(type + " has no no-arg constructor", e);
                }
                INFOS.put(type, ti);
            }
            return ti;
        }
    }

    static void clear() {
        synchronized (INFOS) {
            INFOS.clear();
        }
    }

    // The table of a model missing from the configuration is made on its first use
    public static TableInfo of(Class<?> type) {
        TableInfo ti = info(type);
        if (!ti.ensured) {
            SQLiteDatabase db = ActiveAndroid.getDatabase();
            synchronized (ti) {
                if (!ti.ensured) ti.ensure(db);
            }
        }
        return ti;
    }

    void ensure(SQLiteDatabase db) {
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + name + ")", null)) {
            while (c.moveToNext()) existing.add(c.getString(1).toLowerCase(Locale.ROOT));
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE " + name + " (" + idName + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String col : columns.keySet()) sql.append(", ").append(definition(col));
            db.execSQL(sql.append(')').toString());
        } else {
            for (String col : columns.keySet()) {
                // Adds each missing column on every ensure; the library leaves column changes to
                // migration scripts.
                if (!existing.contains(col.toLowerCase(Locale.ROOT))) db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + definition(col));
            }
        }
        ensured = true;
    }

    private String definition(String col) {
        Field f = columns.get(col);
        Class<?> t = f.getType();
        if (Model.class.isAssignableFrom(t)) {
            TableInfo ref = info(t);
            Column c = f.getAnnotation(Column.class);
            return col + " INTEGER REFERENCES " + ref.name + "(" + ref.idName + ") ON DELETE " + c.onDelete().name().replace('_', ' ')
                    + " ON UPDATE " + c.onUpdate().name().replace('_', ' ');
        }
        if (t == Float.class || t == Double.class) return col + " REAL";
        if (t == Integer.class || t == Long.class || t == Date.class) return col + " INTEGER";
        // Every other type, Boolean included, becomes TEXT, where the library stores booleans as
        // INTEGER.
        return col + " TEXT";
    }

    // Runs a select; null arguments are bound as SQL NULL, the others as text
    public static Cursor query(String sql, Object[] args) {
        if (ActiveAndroid.logging) Log.v("ActiveAndroid", sql);
        return ActiveAndroid.getDatabase().rawQueryWithFactory((db, driver, editTable, query) -> {
            for (int i = 0; args != null && i < args.length; i++) {
                if (args[i] == null) query.bindNull(i + 1);
                else query.bindString(i + 1, args[i].toString());
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    // Maps every row by column name and closes the cursor
    @SuppressWarnings("unchecked")
    public <T extends Model> ArrayList<T> load(Cursor c) {
        ArrayList<T> list = new ArrayList<>();
        try {
            int idIndex = c.getColumnIndex(idName);
            while (c.moveToNext()) list.add((T) row(c, idIndex));
        } finally {
            c.close();
        }
        return list;
    }

    <T extends Model> T find(long id) {
        List<T> list = load(query("SELECT * FROM " + name + " WHERE " + idName + " = ?", new Object[]{id}));
        return list.isEmpty() ? null : list.get(0);
    }

    private Model row(Cursor c, int idIndex) {
        Model m = null;
        if (idIndex >= 0 && !c.isNull(idIndex)) {
            long id = c.getLong(idIndex);
            synchronized (live) {
                WeakReference<Model> ref = live.get(id);
                m = ref == null ? null : ref.get();
                if (m == null) {
                    m = newInstance();
                    m.aaRowId = id;
                    live.put(id, new WeakReference<>(m));
                }
            }
        }
        if (m == null) m = newInstance();
        Set<Model> filling = FILLING.get();
        if (!filling.add(m)) return m;
        try {
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                int i = c.getColumnIndex(e.getKey());
                if (i >= 0) e.getValue().set(m, read(c, i, e.getValue().getType()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            filling.remove(m);
        }
        return m;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) return null;
        if (t == Integer.class) return c.getInt(i);
        if (t == Long.class) return c.getLong(i);
        if (t == Float.class) return c.getFloat(i);
        if (t == Double.class) return c.getDouble(i);
        if (t == Date.class) return new Date(c.getLong(i));
        if (Model.class.isAssignableFrom(t)) return of(t).find(c.getLong(i));
        return c.getString(i);
    }

    private Model newInstance() {
        try {
            return (Model) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    ContentValues values(Model m) {
        ContentValues cv = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                Object v = e.getValue().get(m);
                String k = e.getKey();
                if (v == null) cv.putNull(k);
                else if (v instanceof Model) cv.put(k, ((Model) v).getId());
                else if (v instanceof Date) cv.put(k, ((Date) v).getTime());
                else if (v instanceof Integer) cv.put(k, (Integer) v);
                else if (v instanceof Long) cv.put(k, (Long) v);
                else if (v instanceof Float) cv.put(k, (Float) v);
                else if (v instanceof Double) cv.put(k, (Double) v);
                else cv.put(k, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    void remember(Model m) {
        synchronized (live) {
            live.put(m.aaRowId, new WeakReference<>(m));
        }
    }

    void forget(Long id) {
        synchronized (live) {
            live.remove(id);
        }
    }
}
