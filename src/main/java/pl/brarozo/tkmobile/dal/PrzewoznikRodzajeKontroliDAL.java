/*
 * Queries which control types each carrier permits. It answers either as a yes/no check for one
 * carrier and type, or as the permission rows for one type.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import java.util.List;

import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikRodzajeKontroli;

public class PrzewoznikRodzajeKontroliDAL extends GenericDAL {

    /**
     * True when at least one row pairs the carrier with the type. Every matching row is loaded
     * only to be counted.
     */
    public static boolean checkIsAllowed(Long przewoznikId, String kontrolaTyp){
        return new Select()
                .from(PrzewoznikRodzajeKontroli.class)
                .where("przewoznikId = ? and kontrolaTyp = ?", new Object[]{przewoznikId, kontrolaTyp})
                .execute()
                .size() > 0;
    }

    /**
     * Returns the full permission rows for the type, with no ordering applied.
     */
    public static List<PrzewoznikRodzajeKontroli> getPrzewoznikIdByKontrolaTyp(String kontrolaTyp) {
        return new Select()
                .from(PrzewoznikRodzajeKontroli.class)
                .where("kontrolaTyp = ? ", new Object[]{kontrolaTyp})
                .execute();
    }


}
