/*
 * Static helpers inherited by the DAL subclasses: generic lookup, list, save and delete calls for
 * any ActiveAndroid Model type, plus raw SQL pass-through. Column names for keys and ordering
 * arrive as strings and are pasted into the SQL text, while key values are bound as arguments.
 * deleteItems is the exception: its value list is inserted as given, and getIdsString builds text
 * in the form deleteItems expects.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.model.IExternalData;

public class GenericDAL {

    /**
     * Matches on the id column; executeSingle returns null when no row matches.
     */
    public static <T extends Model> T getItem(Class<T> type, long id) {
        return new Select()
                .from(type)
                .where("id = ?", id)
                .executeSingle();
    }

    /**
     * keyName becomes part of the SQL text and keyValue is bound, as in PrzewoznikDAL's lookups by
     * przewoznkId.
     */
    public static <T extends Model> T getItem(Class<T> type, String keyName, long keyValue) {
        return new Select()
                .from(type)
                .where(keyName + " = ?", keyValue)
                .executeSingle();
    }


    public static <T extends Model> void deleteAll(Class<T> type) {
        new Delete().from(type).execute();
    }

    /**
     * All saves run inside one transaction, so they are committed together when endTransaction
     * runs after setTransactionSuccessful.
     */
    public static <T extends Model> void saveItems(List<T> mItems) {

        ActiveAndroid.beginTransaction();
        for ( T m : mItems ) {
            m.save();
        }
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();

    }

    public static <T extends Model> boolean deleteItem(Class<T> type, String extPkIdName, long extPkIdVal) {

        // Returns false instead of throwing when the delete fails. True does not mean that any row
        // existed.
        Boolean ok = true;
        try {
            new Delete().from(type).where(extPkIdName + " = ?", extPkIdVal).execute();
        } catch ( Exception e ) {
            ok = false;
        }
        return ok;
    }

    public static <T extends IExternalData> String getIdsString(List<T> mItems) {
        // Starting with -1 keeps the text non-empty: no items give "-1", and items with ext ids 5
        // and 7 give "-1, 5, 7".
        String result = "-1";

        for( T m : mItems ){
            result = result + ", " + m.getExtPkId();
        }

        return result;
    }


    public static <T extends Model> boolean deleteItems(Class<T> type, String extPkIdName, String valList) {
        Boolean ok = true;
        try {
            // valList goes inside in(...) unchanged, so it must already be a comma list such as
            // the one getIdsString builds.
            new Delete().from(type).where(extPkIdName + " in ("+ valList +")").execute();
        } catch ( Exception e ) {
            ok = false;
         }
        return ok;
    }

    public  static <T extends Model> List<T> getAllList( Class<T> type, String orderBy ) {

        // orderBy is SQL text, for example "nazwa ASC".
        return new Select().from(type).orderBy(orderBy).execute();

    }

    public  static <T extends Model> List<T> getList( Class<T> type, String keyName, String value, String orderBy ) {

        // keyName is passed as the whole where clause with value as its argument, so it must
        // contain its own placeholder, for example "kodGrupa = ?".
        return new Select()
                .from(type)
                .where(keyName, value)
                .orderBy(orderBy)
                .execute();

    }

    // EXTERNAL
    public static void execRawSql(String sql) {
        // sql runs as given, with no bound arguments.
        SQLiteUtils.execSql(sql);
    }

    public static <T extends Model> List<T> selectRawSql(Class<T> type, String sql, String[] args) {
        // args bind, in order, to the ? placeholders in sql, and the rows are mapped to type.
        return SQLiteUtils.rawQuery(type, sql, args);
    }

    /**
     * The newest row of a table whose data_od is not after the given date, or null.
     */
    public static <T extends Model> T getValidOnDate(Class<T> type, Date date) {
        // A null date returns null before any query runs.
        if (date == null)
            return null;
        // date.getTime() is bound, so data_od is compared as epoch milliseconds.
        return new Select()
                .from(type)
                .where("data_od <= ?", date.getTime())
                .orderBy("data_od desc")
                .executeSingle();
    }

}
