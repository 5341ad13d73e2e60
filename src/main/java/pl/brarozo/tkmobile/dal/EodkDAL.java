/*
 * Static ActiveAndroid queries and raw SQL updates over EOdkItem rows, split into lists by the
 * flags zapisany, akceptacja, wyslano, wydruk_oryginal and wydruk_kopia. The list methods each
 * build a new Select and return its result. The update methods change one column of one row in
 * table tEOdk, matched by id, through SQLiteUtils.execSql with bound arguments. The two count
 * methods reuse the filters of the lists: getToSentCount uses the same filter as getPrintedList,
 * and getToAcceptCount narrows getMyList's filter to wyslano = 0.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

public class EodkDAL extends GenericDAL {

    /**
     * Rows with zapisany = 1, akceptacja = 1 and wyslano = 0, oldest kontrola_data first.
     */
    public static List<EOdkItem> getAccetptedList() {

        return new Select()
                .from(EOdkItem.class)
                .where("zapisany = 1 and akceptacja = 1 and wyslano = 0")
                .orderBy("kontrola_data asc")
                .execute();

    }

    /**
     * Rows with both prints set and wyslano = 0, sorted by akceptacja ascending (the default
     * direction), then newest kontrola_data first within equal akceptacja.
     */
    public static List<EOdkItem> getPrintedList() {

        return new Select()
                .from(EOdkItem.class)
                .where("( wydruk_oryginal = 1 and wydruk_kopia = 1 ) and wyslano = 0")
                .orderBy("akceptacja, kontrola_data desc")
                .execute();

    }

    public static List<EOdkItem> getSendList() {

        return new Select()
                .from(EOdkItem.class)
                .where("wyslano = 1")
                .orderBy("akceptacja, kontrola_data desc")
                .execute();

    }

    /**
     * Rows where at least one of wydruk_oryginal and wydruk_kopia is 0, whatever their wyslano
     * value.
     */
    public static List<EOdkItem> getMyList() {

        return new Select()
                .from(EOdkItem.class)
                .where("wydruk_oryginal = 0 or wydruk_kopia = 0")
                .orderBy("akceptacja, kontrola_data desc")
                .execute();

    }

    /**
     * Returns one row that is unsaved (zapisany = 0), or saved but still lacking a print. No order
     * is set, so when several rows match, SQLite picks which one comes back; executeSingle gives
     * null when none match.
     */
    public static EOdkItem getDraftItem() {

        return new Select()
                .from(EOdkItem.class)
                .where("( zapisany = 0 ) or ( zapisany = 1 and ( wydruk_oryginal = 0 or wydruk_kopia = 0 ) )  ")
                .executeSingle();

    }

    /**
     * Rows with druk_id of 0 or null fail the druk_id > 0 test and are left out of the result.
     */
    public static List<Integer> getUsedBuforIds() {

        List<EOdkItem> items = new Select()
                .from(EOdkItem.class)
                .where("druk_id > 0")
                .execute();

        List<Integer> result = new ArrayList<>();

        for ( EOdkItem item : items ) {
            result.add(item.getDrukId().intValue());
        }

        return result;

    }

    /**
     * Text and id are both bound as string arguments, so quotes inside text need no escaping. An
     * id that matches no row changes nothing.
     */
    public static void updateUwagiBrakiDanychOs(long id, String text) {

        SQLiteUtils.execSql("update tEOdk set uwagi_braki_danych_os = ? where id = ? ",
                new String[] {text,  String.valueOf(id)});


    }

    public static void updateUwagiZrodloDanychOs(long id, String text) {

        SQLiteUtils.execSql("update tEOdk set uwagi_zrodlo_danych_os = ? where id = ? ",
                new String[] {text,  String.valueOf(id)});


    }

    /**
     * String.valueOf on a null Integer gives the text "null", so that text is what gets bound. The
     * same holds for updateWydrukOryginal and updateWydrukKopia.
     */
    public static void updateWszystkieDanezDok(long id, Integer val) {

        SQLiteUtils.execSql("update tEOdk set wszystkie_dane_z_dok = ? where id = ? ",
                new String[] {String.valueOf(val),  String.valueOf(id)});


    }

    /**
     * Once both wydruk_oryginal and wydruk_kopia are 1, a row with wyslano = 0 leaves getMyList
     * and getToAcceptCount and joins getPrintedList and getToSentCount.
     */
    public static void updateWydrukOryginal(long id, Integer val) {

        SQLiteUtils.execSql("update tEOdk set wydruk_oryginal = ? where id = ? ",
                new String[] {String.valueOf(val),  String.valueOf(id)});


    }

    public static void updateWydrukKopia(long id, Integer val) {

        SQLiteUtils.execSql("update tEOdk set wydruk_kopia = ? where id = ? ",
                new String[] {String.valueOf(val),  String.valueOf(id)});


    }

    public static int getToSentCount() {
        // Loads every matching row and returns the size of the list.
        List<EOdkItem> items = new Select()
                .from(EOdkItem.class)
                .where("( wydruk_oryginal = 1 and wydruk_kopia = 1 ) and wyslano = 0")
                .execute();

        return items.size();
    }

    public static int getToAcceptCount() {
        // For example, a row with wydruk_oryginal = 1, wydruk_kopia = 0 and wyslano = 0 is counted
        // here but not in getToSentCount.
        List<EOdkItem> items = new Select()
                .from(EOdkItem.class)
                .where("( wydruk_oryginal = 0 or wydruk_kopia = 0 ) and wyslano = 0")
                .execute();

        return items.size();



    }

}
