/*
 * Serves the statistics screens with period labels and records per controller, the record with the
 * lowest period, and the threshold table used to colour an indicator. Each per-controller query
 * filters on kontroler_id and sorts by okres, so "first" means the smallest period in that
 * column's sort order.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.model.StatWskSkutKolor;
import pl.brarozo.tkmobile.modules.statistics.model.StatisticsItem;

public class StatisticsDAL extends GenericDAL {

    /**
     * Pobiera listę okresów dla aktualnego kontrolera
     */
    public static List<String> getOptionsList(Integer kontrolerId) {
        // One label per row, in ascending period order. Repeated periods are not merged here,
        // unlike the carrier-results period list.
        List<String> list = new ArrayList<>();
        new Select()
                .from(StatisticsItem.class)
                .where("kontroler_id = ? ", new Object[]{ kontrolerId})
                .orderBy("okres")
                .<StatisticsItem>execute()
                .stream().forEach(it -> list.add(it.getOkres()));
        return list;
    }

    public static StatisticsItem getItem(Integer kontrolerId, String okres) {
        List<StatisticsItem> list = new Select()
                .from(StatisticsItem.class)
                .where("kontroler_id = ? and okres = ?", new Object[]{ kontrolerId, okres})
                .orderBy("okres")
                .execute();
        // Null when nothing matches. If several rows share the period, the first in query order
        // wins.
        return list.size() > 0 ? list.get(0) : null ;
    }

    /**
     * Pobiera pierwszy rekord
     */
    public static StatisticsItem getFirstItem(Integer kontrolerId) {
        // limit(1) makes the database return at most the row with the lowest period. Returns null
        // for a controller with no records.
        List<StatisticsItem> list = new Select()
                .from(StatisticsItem.class)
                .where("kontroler_id = ?", new Object[]{ kontrolerId})
                .orderBy("okres")
                .limit(1)
                .execute();
        return list.size() > 0 ? list.get(0) : null ;
    }

    /**
     * Pobiera dane progów do kolorów wskaźnika
     */
    public static List<StatWskSkutKolor> getProgKolorList(){
        // Returns all threshold rows in ascending prog order, so they can be scanned from the
        // lowest threshold up.
        return new Select()
                .from(StatWskSkutKolor.class)
                .orderBy("prog")
                .execute();
    }
}
