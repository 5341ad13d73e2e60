/*
 * Reads the control-type dictionary, either one entry by its symbol or the whole list sorted by
 * symbol, optionally limited to entries whose inactive flag is "N".
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import java.util.List;

import pl.brarozo.tkmobile.modules.ek.model.RodzajKontroli;

public class RodzajKontroliDAL extends GenericDAL {

    /**
     * Null when no entry has the symbol.
     */
    public static RodzajKontroli getItemBySymbol(String symbol){
        return new Select()
                .from(RodzajKontroli.class)
                .where("symbol = ?", symbol)
                .executeSingle();
    }

    /**
     * When onlyActive is true, rows flagged with anything other than "N" are left out. When it is
     * false, every row is returned regardless of the flag.
     */
    public static List<RodzajKontroli> getList(boolean onlyActive){
       if (onlyActive){
           return new Select()
                   .from(RodzajKontroli.class)
                   .where("nieaktywna = ?", "N")
                   .orderBy("symbol asc")
                   .execute();
       }
       else {
           return new Select()
                   .from(RodzajKontroli.class)
                   .orderBy("symbol asc")
                   .execute();
       }
    }


}
