// Project stand-in for the ActiveAndroid ORM: base of the persisted classes. Its own fields are
// transient so Gson never sees them, and the constructor does not touch the database.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    // Row id; null until the first save, kept after delete
    transient Long aaRowId;

    public Long getId() {
        return aaRowId;
    }

    // Inserts when there is no id yet, otherwise updates the whole row
    public Long save() {
        TableInfo ti = TableInfo.of(getClass());
        ContentValues values = ti.values(this);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (aaRowId == null) {
            // insertOrThrow throws on a failed insert, where the library's save calls insert and
            // keeps the id -1.
            aaRowId = db.insertOrThrow(ti.name, null, values);
            ti.remember(this);
        } else {
            db.update(ti.name, values, ti.idName + " = ?", new String[]{aaRowId.toString()});
        }
        return aaRowId;
    }

    public void delete() {
        TableInfo ti = TableInfo.of(getClass());
        ActiveAndroid.getDatabase().delete(ti.name, ti.idName + " = ?", new String[]{String.valueOf(aaRowId)});
        ti.forget(aaRowId);
    }

    protected <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        if (aaRowId == null) return new ArrayList<>();
        return new Select().from(type).where(foreignKey + " = ?", aaRowId).execute();
    }
}
