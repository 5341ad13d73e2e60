/*
 * Queries PrzewoznikKurs rows of one liniaId: either all of them sorted by kursNazwa, or one row
 * whose kursNazwa equals the given text.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import java.util.List;

import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikKurs;

public class PrzewoznikLiniaKursDAL extends GenericDAL {

    public static List<PrzewoznikKurs> getList(Long liniaId )
    {
        return new Select()
                .from(PrzewoznikKurs.class)
                .where("liniaId = ?", liniaId)
                .orderBy("kursNazwa ASC")
                .execute();

    }

    public static PrzewoznikKurs getItemByLiniaIdAndName(Long liniaId, String kursNazwa ) {

        // Exact match on both columns; null when none matches. No order is set, so when several
        // rows share the name, which one comes back is not fixed.
        return new Select()
                .from(PrzewoznikKurs.class)
                .where("liniaId = ? and kursNazwa = ?", liniaId, kursNazwa)
                .executeSingle();

    }

}
