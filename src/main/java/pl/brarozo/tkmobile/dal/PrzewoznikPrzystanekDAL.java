/*
 * Read-only ActiveAndroid lookups over carrier stop rows. They return the stops of one course
 * sorted by name, a single stop matched by course and name, or whether any stop served by a
 * carrier has a zone set.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanek;

public class PrzewoznikPrzystanekDAL extends GenericDAL {

    public static List<PrzewoznikPrzystanek> getList(Long kursId) {
        return new Select()
                .from(PrzewoznikPrzystanek.class)
                .where("kursId = ?", kursId)
                .orderBy("przystanekNazwa ASC")
                .execute();
    }

    /**
     * Returns the first row that matches both course and name, or null when none does. The name
     * ordering only matters if one course has several stops with the same name.
     */
    public static PrzewoznikPrzystanek getItemByKursIdAndName(Long kursId, String nazwa) {
        return new Select()
                .from(PrzewoznikPrzystanek.class)
                .where("kursId = ? and przystanekNazwa = ?", new Object[]{kursId, nazwa})
                .orderBy("przystanekNazwa ASC")
                .executeSingle();
    }

    /**
     * Walks carrier to lines to courses to stops through nested subqueries. Limit 1 stops at the
     * first stop whose zone is non-empty, so the result is true as soon as one such stop exists.
     */
    public static boolean czyMaStrefy(Long przewoznikId) {
        String query = "SELECT * from tPrzewoznikPrzystanek where kursId in ( select kursId from tPrzewoznikKurs where liniaId in ( select liniaId from tPrzewoznikLinia where przewoznikId = ?   ) ) and strefa <> '' limit 1 ";
        List<PrzewoznikPrzystanek> list = SQLiteUtils.rawQuery(PrzewoznikPrzystanek.class, query, new String[]{String.valueOf(przewoznikId)});
        return list.size() > 0;
    }

}
