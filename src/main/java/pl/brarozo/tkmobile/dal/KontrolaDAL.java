package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import java.util.List;

import pl.brarozo.tkmobile.modules.ek.model.EkKontrola;

/**
 * Controls tied to a card by karta_id, ordered by kontrola_data.
 */
public class KontrolaDAL extends GenericDAL {


    public static List<EkKontrola> getList(Long kartaId) {

        return new Select()
                .from(EkKontrola.class)
                .where("karta_id = ?", kartaId)
                .orderBy("kontrola_data ASC")
                .execute();
    }

    /**
     * Controls of the card other than the given one, so a control being edited is not loaded
     * again over its unsaved values.
     */
    public static List<EkKontrola> getList(Long kartaId, Long exceptKontrolaId) {

        return new Select()
                .from(EkKontrola.class)
                .where("karta_id = ? and Id <> ?", kartaId, exceptKontrolaId)
                .orderBy("kontrola_data ASC")
                .execute();
    }

    /**
     * Earliest control of the card other than the given one, or null when it has none.
     */
    public static EkKontrola getFirstItemByDate(Long kartaId, Long exceptKontrolaId) {


        return new Select()
                .from(EkKontrola.class)
                .where("karta_id = ? and Id <> ?", kartaId, exceptKontrolaId)
                .orderBy("kontrola_data ASC")
                .limit(1)
                .executeSingle();

    }

    /**
     * Earliest control over all cards, with no karta_id filter.
     */
    public static EkKontrola getFirstItemByDateForFilters() {


        return new Select()
                .from(EkKontrola.class)
                .orderBy("kontrola_data ASC")
                .limit(1)
                .executeSingle();

    }


    /**
     * Latest control of the card other than the given one, or null when it has none.
     */
    public static EkKontrola getLastItemByDate(Long kartaId, Long exceptKontrolaId) {


        return new Select()
                .from(EkKontrola.class)
                .where("karta_id = ? and Id <> ?", kartaId, exceptKontrolaId)
                .orderBy("kontrola_data desc")
                .limit(1)
                .executeSingle();

    }


    public static void getFirtControlData() {

    }


}
