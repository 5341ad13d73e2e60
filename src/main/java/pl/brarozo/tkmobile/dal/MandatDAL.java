/*
 * Queries Mandat rows, mostly to find forms still free for a given kontrolerId. The free-form
 * methods turn the caller's used ids into a not-in list. They chain where() calls, which
 * ActiveAndroid joins with AND, fixed to odRodzaj = EODK_SYMBOL and czySprawa = 'N'. The lookups
 * by number or by drukId return one row or null.
 */
package pl.brarozo.tkmobile.dal;

import android.text.TextUtils;

import com.activeandroid.query.Select;

import java.util.List;

import pl.brarozo.tkmobile.modules.ek.model.Mandat;

public class MandatDAL extends GenericDAL {

    /**
     * Written in quotes straight into the SQL text and compared with odRodzaj in both free-form
     * queries.
     */
    public static String EODK_SYMBOL = "eODK";

    public static List<Mandat> getList() {

        return new Select()
                .from(Mandat.class)
                .orderBy("drukNr ASC")
                .execute();

    }

    public static int getMandatAvailableCount(Long kontrolerId, List<Integer> usedMandatIds) {

        // Seeding with 0 keeps the in-list non-empty: no used ids give "0", and used ids 12 and 15
        // give "0, 12, 15". A drukId of 0 is therefore always excluded as well.
        String inList = "0";
        for ( Integer usedId : usedMandatIds ) {
            inList = inList + ", " + usedId.toString();
        }

        // kontrolerId is concatenated with toString(), so a null kontrolerId throws before any
        // query. The count comes from loading the matching rows and taking the list size.
        return new Select()
                .from(Mandat.class)
                .where("odRodzaj = '" + EODK_SYMBOL + "' ")
                .where("kontrolerId = " + kontrolerId.toString())
                .where("czySprawa = 'N' ")
                .where("drukId not in ("+ inList +")")
                .execute().size();

    }

    public static Mandat getFirstFreeItem(Long kontrolerId, List<Integer> usedMandatIds) {
        String inList = "0";
        for ( Integer usedId : usedMandatIds ) {
            inList = inList + ", " + usedId.toString();
        }

        // Same filter as getMandatAvailableCount. The row with the lowest seria, then the lowest
        // nrKolejny, is returned, or null when nothing is free.
        return new Select()
                .from(Mandat.class)
                .where("odRodzaj = '" + EODK_SYMBOL + "' ")
                .where("kontrolerId = " + kontrolerId.toString())
                .where("czySprawa = 'N' ")
                .where("drukId not in ("+ inList +")")
                .orderBy("seria asc, nrKolejny asc  ")
                .executeSingle();

    }

    public static List<Mandat> getListWithExclude(List<Integer> usedDrukIds, List<Integer> kontroleIds) {

        String usedDrukIdsStr =  TextUtils.join(",", usedDrukIds);
        String kontroleIdsStr =  TextUtils.join(",", kontroleIds);

        // With no used ids the not-in part is left out. For example, used [3, 4] and kontroleIds
        // [7] give "drukId not in (3,4) and kontrolerId in (7)".
        String exclude = usedDrukIds.size() > 0 ? ( "drukId not in ("+ usedDrukIdsStr +") and " ) : "";

        String where = exclude + "kontrolerId in ("+ kontroleIdsStr +")  ";

        return new Select()
                .from(Mandat.class)
                .where( where )
                .orderBy("drukNr ASC")
                .execute();

    }

    public static Mandat getItemByMandatNr(String mandatNr) {

        return new Select()
                .from(Mandat.class)
                .where(" upper(drukNr) = ? ", mandatNr)
                .executeSingle();

    }

    public static Mandat getItemByDrukId(Long drukId) {

        return new Select()
                .from(Mandat.class)
                .where("drukId = ? ", drukId)
                .executeSingle();

    }

}
