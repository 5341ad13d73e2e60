/*
 * Menu screen for statistics. onCreate binds views, sets the title, and shows the creation date of
 * the current user's first statistics item. When a business rule allows it, onCreate also embeds
 * StatisticsSummaryFragment. Three buttons each open StatisticsActivity with a different STAT_*
 * value, which picks the fragment that activity shows.
 */
package pl.brarozo.tkmobile.modules.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.MeHolder;
import pl.brarozo.tkmobile.dal.StatisticsDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.modules.common.TitleActivity;
import pl.brarozo.tkmobile.modules.statistics.model.StatisticsItem;

/**
 * Lista statystyk do wyświetlania.
 * Dostępne rodzaje statystyk:
 *
 * <br>
 *     - StatisticsWynikiPracyFragment
 * <br>
 *     - StatisticsCzasPracyFragment
 * <br>
 *     - StatisticsWynikiPracyPrzewoznikFragment
 */
public class StatisticsListActivity extends TitleActivity {

    @BindView(R.id.labStatDataTitle)
    protected TextView labStatDataTitle;

    @BindView(R.id.statSummaryContainer)
    protected FrameLayout statSummaryContainer;

    @BindView(R.id.btnStat1WynikiPracy)
    protected Button btnStat1WynikiPracy;

    @BindView(R.id.btnStat2WynikiPracyPrzewoznik)
    protected Button btnStat2WynikiPracyPrzewoznik;

    @BindView(R.id.btnStat3CzasPracy)
    protected Button btnStat3CzasPracy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initButterKnife so the bound views exist. initTitle and
        // getStatsTimestamp read ctx, so they run after initContext.
        setContentView(R.layout.activity_statistics_list);
        initButterKnife();
        initContext();
        initStatButtons();
        initTitle();
        getStatsTimestamp();
        showSummary();
    }

    /**
     * Looks up the first statistics item for the current user. The label shows the base text plus
     * that item's creation date, or the base text plus " -" when there is no item.
     */
    private void getStatsTimestamp() {

        Integer me = MeHolder.GetMeId();
        StatisticsItem si = StatisticsDAL.getFirstItem(me);
        String base = ctx.getString(R.string.statistics_date);

        if (si == null) {
            this.labStatDataTitle.setText(base + " -");
        } else {
            this.labStatDataTitle.setText(base + " " + HelperDate.DateToYYYY_MM_DD_HH_mm(si.getDataUtworzenia()));
        }
    }

    private void showSummary() {
        // The summary area stays empty unless HelperTkBussines allows the summary.
        if (HelperTkBussines.canShowStatisticsSummary() == false) {
            return;
        }

        StatisticsSummaryFragment summaryFragment = StatisticsSummaryFragment.newInstance();
        // replace, not add, so only one summary fragment ever sits in the container.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.statSummaryContainer, summaryFragment)
                .commit();

    }

    private void initTitle() {
        this.txtTitle.setText(ctx.getString(R.string.app_mainmenu_statistics));
    }

    /**
     * STAT_TYPE must be set: StatisticsActivity.getFragment switches on it and would throw on
     * null.
     */
    private void showStatistics(String statType) {
        Intent i = new Intent(this, StatisticsActivity.class);
        i.putExtra(StatisticsActivity.STAT_TYPE, statType);
        this.startActivity(i);
    }

    /**
     * Each button maps to exactly one StatisticsActivity.STAT_* constant through the helper
     * methods below.
     */
    private void initStatButtons() {

        this.btnStat1WynikiPracy.setOnClickListener(view -> {
            showStatWynikiPracy();
        });

        this.btnStat2WynikiPracyPrzewoznik.setOnClickListener(view -> {
            showStatWynikiPracyWgPrzewoznika();
        });

        this.btnStat3CzasPracy.setOnClickListener(view -> {
            showStatCzasPracy();
        });

    }

    private void showStatWynikiPracy() {
        showStatistics(StatisticsActivity.STAT_WP_BASE);
    }

    private void showStatWynikiPracyWgPrzewoznika() {
        showStatistics(StatisticsActivity.STAT_WP_DRIVER);
    }

    private void showStatCzasPracy() {
        showStatistics(StatisticsActivity.STAT_CP_BASE);
    }
}
