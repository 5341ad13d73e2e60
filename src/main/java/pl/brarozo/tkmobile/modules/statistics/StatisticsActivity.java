/*
 * Hosts one statistics screen, choosing the fragment from the STAT_TYPE string extra.
 * StatisticsListActivity sets that extra to one of the three STAT_* constants, and getFragment
 * maps each constant to its fragment's newInstance.
 */
package pl.brarozo.tkmobile.modules.statistics;

import androidx.fragment.app.Fragment;

import pl.brarozo.tkmobile.component.BaseActivity;
import pl.brarozo.tkmobile.modules.statistics.types.StatisticsCzasPracyFragment;
import pl.brarozo.tkmobile.modules.statistics.types.StatisticsWynikiPracyFragment;
import pl.brarozo.tkmobile.modules.statistics.types.StatisticsWynikiPracyPrzewoznikFragment;

/**
 * Activity dla statystyk.
 * Wspierane dane statystyczne:
 *
 * <br>
 *     - {@link StatisticsWynikiPracyFragment}
 * <br>
 *     - {@link StatisticsCzasPracyFragment}
 * <br>
 *     - {@link StatisticsWynikiPracyPrzewoznikFragment}
 */
public class StatisticsActivity extends BaseActivity {

    /**
     * The extra key, and the three values accepted under it; each value selects one fragment in
     * getFragment.
     */
    public static final String STAT_TYPE = "stat_type";
    public static final String STAT_WP_BASE = "wp_base";
    public static final String STAT_WP_DRIVER = "wp_przewoznik";
    public static final String STAT_CP_BASE = "cp_base";

    @Override
    public Fragment getFragment() {
        String statType = getIntent().getStringExtra(STAT_TYPE);
        // A switch on a null String throws NullPointerException, so the extra must be present. An
        // unrecognized value falls through and returns null.
        switch (statType) {
            case STAT_WP_BASE:
                return StatisticsWynikiPracyFragment.newInstance();
            case STAT_WP_DRIVER:
                return StatisticsWynikiPracyPrzewoznikFragment.newInstance();
            case STAT_CP_BASE:
                return StatisticsCzasPracyFragment.newInstance();
        }
        return null;
    }
}
