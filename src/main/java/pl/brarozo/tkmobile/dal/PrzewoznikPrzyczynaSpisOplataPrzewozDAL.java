/*
 * Looks up the single PrzewoznikPrzyczynaSpisOplataPrzewoz row for a pair of przewoznikId and
 * przyczynaId, with no date filter, returning null when the pair is absent.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzyczynaSpisOplataPrzewoz;

public class PrzewoznikPrzyczynaSpisOplataPrzewozDAL extends GenericDAL {

    public static PrzewoznikPrzyczynaSpisOplataPrzewoz getItemByPrzewoznikIdAndPrzyczynaId(Integer przewoznikId, Integer przyczynaId) {
        // Both ids are bound, and ActiveAndroid joins the two where() calls with AND.
        return new Select()
                .from(PrzewoznikPrzyczynaSpisOplataPrzewoz.class)
                .where("przewoznikId = ?", przewoznikId)
                .where("przyczynaId = ?", przyczynaId)
                .executeSingle();
    }

}
