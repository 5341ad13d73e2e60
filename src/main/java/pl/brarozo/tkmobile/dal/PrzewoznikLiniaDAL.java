/*
 * Queries PrzewoznikLinia rows by przewoznikId, either alone or together with an exact nazwa. It
 * also counts those rows, which PrzewoznikDAL.checkLinesDeclared uses to decide whether any lines
 * exist.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import java.util.List;

import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikLinia;

public class PrzewoznikLiniaDAL extends GenericDAL {

    public static List<PrzewoznikLinia> getList(Long przewoznikId )
    {
        return new Select()
                .from(PrzewoznikLinia.class)
                .where("przewoznikId = ?", przewoznikId)
                .orderBy("nazwa ASC")
                .execute();

    }

    public static PrzewoznikLinia getItemByPrzewoznikIdAndName(Long przewoznikId, String liniaNazwa ) {

        // nazwa is compared exactly, case included; the result is null when no row matches.
        return new Select()
                .from(PrzewoznikLinia.class)
                .where("przewoznikId = ? and nazwa = ?", przewoznikId, liniaNazwa)
                .executeSingle();

    }

    public static int getCount(Long przewoznikId ) {
        // Loads every matching row and returns the size of the list.
        return new Select()
                .from(PrzewoznikLinia.class)
                .where("przewoznikId = ?", przewoznikId)
                .execute().size();

    }


}
