/*
 * Looks up Pracownik rows by rola, by pracId, or by a list of pracId values to include or exclude,
 * with lists sorted by pracNr. The id lists are joined with commas straight into the SQL text,
 * while rola is bound as an argument.
 */
package pl.brarozo.tkmobile.dal;

import android.text.TextUtils;

import com.activeandroid.query.Select;

import java.util.List;

import pl.brarozo.tkmobile.model.Pracownik;

public class PracownikDAL extends GenericDAL {

    /**
     * A rola value callers can pass as the role argument.
     */
    public static String DRIVER_ROLE = "kierowca";

    public static int getCount(String role) {

        // Uses the query's count() rather than loading rows.
        return new Select()
                .from(Pracownik.class)
                .where("rola = ?", role)
                .count();

    }

    public static List<Pracownik> getList( String role ) {

        return new Select()
                .from(Pracownik.class)
                .where("rola = ?", role)
                .orderBy("pracNr ASC")
                .execute();

    }

    public static Pracownik getItembyPracId(Long pracId) {
        return new Select()
                .from(Pracownik.class)
                .where("pracId = ?", pracId)
                .executeSingle();
    }

    public static List<Pracownik> getListWithExcluded(List<Integer> usedPracownikIds, String role) {

        // TextUtils.join turns [3, 8] into "3,8". An empty list gives an empty string, which
        // leaves "not in ()" in the SQL.
        String inList = TextUtils.join(",", usedPracownikIds);

        return new Select()
                .from(Pracownik.class)
                .where("pracId not in ("+ inList +") and rola = ? ", role)
                .orderBy("pracNr ASC")
                .execute();

    }

    public static List<Pracownik> getListWithIncludedIds(List<Integer> usedPracownikIds, String role) {

        // Joins ids the same way as getListWithExcluded, but keeps only the listed pracId values
        // that also have the given rola.
        String inList = TextUtils.join(",", usedPracownikIds);

        return new Select()
                .from(Pracownik.class)
                .where("pracId in ("+ inList +") and rola = ? ", role)
                .orderBy("pracNr ASC")
                .execute();

    }

}
