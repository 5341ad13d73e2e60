/*
 * Reads Przewoznik rows and answers per-row yes/no settings stored as "T"/"N" text. Three checks
 * load the row by przewoznkId through GenericDAL.getItem and give false when no row exists.
 * checkLinesDeclared instead counts rows through PrzewoznikLiniaDAL.getCount, and passes null or
 * non-positive ids as true.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import java.util.List;

import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.model.przewoznik.Przewoznik;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikRodzajeKontroli;

public class PrzewoznikDAL extends GenericDAL {

    public static List<Przewoznik> getListOnlyActive() {
        // Only rows whose czyCzynny is "T", sorted by nazwa.
        return new Select()
                .from(Przewoznik.class)
                .where( "czyCzynny = ? " , "T")
                .orderBy("nazwa ASC")
                .execute();
    }

    public static List<Przewoznik> getListByRodzajKontroli(List<PrzewoznikRodzajeKontroli> rodzajeKontroli) {

        // Seeding with 0 keeps the in-list non-empty: an empty list gives "0", and przewoznikIds 4
        // and 9 give "0, 4, 9".
        String ids = "0";

        for ( PrzewoznikRodzajeKontroli r : rodzajeKontroli ) {
            ids += ", " + r.getPrzewoznikId().toString();
        }

        return new Select()
                   .from(Przewoznik.class)
                   .where("przewoznkId in ("+ ids +")")
                   .orderBy("nazwa ASC")
                   .execute();
    }

    /**
     * Null, 0 or negative ids return true without a query. A positive id returns true only if it
     * has at least one PrzewoznikLinia row, so id 5 with no lines gives false.
     */
    public static boolean checkLinesDeclared(Long przewoznkId) {

        if ( przewoznkId == null ) {
            return true;
        }

        if ( przewoznkId > 0 ) {
            return PrzewoznikLiniaDAL.getCount(przewoznkId) > 0;
        } else {
            return true;
        }
    }


    public static boolean checkZoneRequired(Long przewoznkId) {

        // przewoznkId is unboxed to long for getItem, so it must not be null. The flag goes
        // through HelperString.nulltoEmptyString before the "T" test.
        Przewoznik p = getItem(Przewoznik.class, "przewoznkId", przewoznkId);

        if ( p != null ) {
            return HelperString.nulltoEmptyString(
                    p.getCzyWymaganaStrefa()).equals("T");

        } else {
            return false;
        }

    }

    public static boolean checkCanEnterLineNoByHand(Long przewoznkId) {

        // Same lookup as checkZoneRequired; true only when getLiniaZReki is "T".
        Przewoznik p = getItem(Przewoznik.class, "przewoznkId", przewoznkId);

        if ( p != null ) {
            return HelperString.nulltoEmptyString(
                    p.getLiniaZReki()).equals("T");

        } else {
            return false;
        }

    }

    public static boolean checkPaymentTicketRequired(Integer przewoznkId) {

        // Here true means getBrakBiletu is "N", not "T". The Integer id is unboxed and widened to
        // long for getItem, so it must not be null.
        Przewoznik p = getItem(Przewoznik.class, "przewoznkId", przewoznkId);

        if ( p != null ) {
            return HelperString.nulltoEmptyString(
                    p.getBrakBiletu()).equals("N");

        } else {
            return false;
        }

    }

}
