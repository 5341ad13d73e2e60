/*
 * Works like the course-based stop lookups, but over extended stop rows keyed directly by carrier
 * id. It returns either all of a carrier's stops sorted by name, or one stop matched by carrier
 * and name.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import java.util.List;

import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanekEx;

public class PrzewoznikPrzystanekDALEx extends GenericDAL {

    public static List<PrzewoznikPrzystanekEx> getList(Long przewoznikId) {
        return new Select()
                .from(PrzewoznikPrzystanekEx.class)
                .where("przewoznikId = ?", przewoznikId)
                .orderBy("przystanekNazwa ASC")
                .execute();
    }

    /**
     * Returns the first match in name order, or null when the carrier has no stop with that name.
     */
    public static PrzewoznikPrzystanekEx getItemByPrzewoznikIdAndName(Long przewoznikId, String nazwa) {
        return new Select()
                .from(PrzewoznikPrzystanekEx.class)
                .where("przewoznikId = ? and przystanekNazwa = ?", new Object[]{przewoznikId, nazwa})
                .orderBy("przystanekNazwa ASC")
                .executeSingle();
    }

}
