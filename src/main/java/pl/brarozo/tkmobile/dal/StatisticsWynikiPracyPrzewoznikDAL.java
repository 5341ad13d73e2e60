/*
 * Reads the per-carrier work results of a controller. Several rows can share one period, so the
 * period list is deduplicated, while the per-period query returns every carrier row for that
 * period.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.modules.statistics.model.StatisticsPrzewoznik;

public class StatisticsWynikiPracyPrzewoznikDAL extends GenericDAL {

    /**
     * Pobiera listę okresów dla aktualnego kontrolera
     */
    public static List<String> getOptionsList(Integer kontrolerId) {
        List<String> list = new ArrayList<>();
        new Select()
                .from(StatisticsPrzewoznik.class)
                .where("kontroler_id = ? ", new Object[]{ kontrolerId})
                .orderBy("okres")
                .<StatisticsPrzewoznik>execute()
                .stream().forEach(it -> {
                    // Rows arrive sorted by okres and contains() drops repeats, so rows with
                    // periods A, A, B give the list [A, B]. Each row costs a linear scan of the
                    // list.
                    if (!list.contains(it.getOkres())){
                        list.add(it.getOkres());
                    }
        });
        return list;
    }

    public static List<StatisticsPrzewoznik> getList(Integer kontrolerId, String okres) {
        // Every returned row has the requested period, so the okres sort leaves the order among
        // carriers to the database.
        return new Select()
                .from(StatisticsPrzewoznik.class)
                .where("kontroler_id = ? and okres = ?", new Object[]{ kontrolerId, okres})
                .orderBy("okres")
                .execute();

    }
}
