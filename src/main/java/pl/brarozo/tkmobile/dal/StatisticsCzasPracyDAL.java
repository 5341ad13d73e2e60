/*
 * Reads work-time statistics stored per controller and period. It returns either the period labels
 * of one controller in ascending order, or the single record for a controller and period.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.modules.statistics.model.StatisticsWorkTime;

public class StatisticsCzasPracyDAL extends GenericDAL {

    /**
     * Pobiera listę okresów dla aktualnego kontrolera
     */
    public static List<String> getOptionsList(Integer kontrolerId) {
        // Labels are copied row by row in query order, so any period that appears twice in the
        // table also appears twice here.
        List<String> list = new ArrayList<>();
        new Select()
                .from(StatisticsWorkTime.class)
                .where("kontroler_id = ? ", new Object[]{ kontrolerId})
                .orderBy("okres")
                .<StatisticsWorkTime>execute()
                .stream().forEach(it -> list.add(it.getOkres()));
        return list;
    }

    public static StatisticsWorkTime getItem(Integer kontrolerId, String okres) {
        List<StatisticsWorkTime> list = new Select()
                .from(StatisticsWorkTime.class)
                .where("kontroler_id = ? and okres = ?", new Object[]{ kontrolerId, okres})
                .orderBy("okres")
                .execute();
        // Null when the controller has no record for that period. If several rows match, the first
        // in query order is returned.
        return list.size() > 0 ? list.get(0) : null ;

    }
}
