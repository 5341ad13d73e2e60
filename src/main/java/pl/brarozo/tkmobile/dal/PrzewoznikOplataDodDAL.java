/*
 * Finds PrzewoznikOplataDod rows of one przewoznikId that are valid on a given day. A row is valid
 * when dataOd is not after the day and dataDo is either not before it or null, which leaves the
 * range open-ended.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikOplataDod;

public class PrzewoznikOplataDodDAL extends GenericDAL {

    public static List<PrzewoznikOplataDod> getListByPrzewoznikIdAndNaDzien(Integer przewoznikId, Date naDzien) {
        // naDzien.getTime() is bound, so the bounds are compared in epoch milliseconds and naDzien
        // must not be null. A row with dataOd 1000 and dataDo 5000 matches times 1000 through
        // 5000, both ends included.
        return new Select()
                .from(PrzewoznikOplataDod.class)
                .where("przewoznikId = ?", przewoznikId)
                .where("dataOd <= ?", naDzien.getTime())
                .where("(dataDo >= ? or dataDo is null )", naDzien.getTime())
                .execute();
    }

    public static PrzewoznikOplataDod getItemByPrzewoznikIdAndPrzyczynaIdNaDzien(Integer przewoznikId, Integer przyczynaId, Date naDzien) {
        // Adds przyczynaId to the filter. If several ranges cover the day, one row is returned and
        // no order decides which.
        return new Select()
                .from(PrzewoznikOplataDod.class)
                .where("przewoznikId = ?", przewoznikId)
                .where("przyczynaId = ?", przyczynaId)
                .where("dataOd <= ?", naDzien.getTime())
                .where("(  dataDo >= ? or dataDo is null )", naDzien.getTime())
                .executeSingle();
    }

}
