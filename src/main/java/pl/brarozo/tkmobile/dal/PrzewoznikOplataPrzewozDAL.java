/*
 * Returns the PrzewoznikOplataPrzewoz row for a przewoznikId and przyczynaId whose dataOd to
 * dataDo range covers naDzien, where a null dataDo leaves the range open-ended, or null when no
 * row does.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import java.util.Date;

import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikOplataPrzewoz;

public class PrzewoznikOplataPrzewozDAL extends GenericDAL {

    public static PrzewoznikOplataPrzewoz getItemByPrzewoznikIdAndPrzyczynaIdAndDate(Integer przewoznikId, Integer przyczynaId, Date naDzien) {
        // Both bounds are inclusive and compared with naDzien.getTime() in milliseconds, so
        // naDzien must not be null.
        return new Select()
                .from(PrzewoznikOplataPrzewoz.class)
                .where("przewoznikId = ?", przewoznikId)
                .where("przyczynaId = ?", przyczynaId)
                .where("dataOd <= ?", naDzien.getTime())
                .where("( dataDo >= ? or dataDo is null )", naDzien.getTime())
                .executeSingle();
    }

}
