/*
 * Summary panel of monthly statistics for the current user. onCreateView inflates the layout,
 * binds the views, then calls setStatisticInfo. setStatisticInfo reads four on/off config flags
 * that control which rows and blocks are visible. It fetches StatisticsItem rows from
 * StatisticsDAL keyed by user ID and a month string, for the current and previous month, plus a
 * row keyed "ALL" for the success indicator. Values are written only when a row exists and its
 * flag is on. Otherwise the layout's own text stays.
 */
package pl.brarozo.tkmobile.modules.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.application.MeHolder;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.StatisticsDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.modules.statistics.model.StatisticsItem;

public class StatisticsSummaryFragment extends Fragment {

    @BindView(R.id.llStats)
    LinearLayout llStats;

    @BindView(R.id.llStats1)
    LinearLayout llStats1;

    @BindView(R.id.llStats12)
    LinearLayout llStats12;

    @BindView(R.id.tvStatsTitlePriorMonth)
    TextView tvStatsTitlePriorMonth;

    @BindView(R.id.tvStatsTitleCurrentMonth)
    TextView tvStatsTitleCurrentMonth;

    @BindView(R.id.tvStatsOdkRowPriorMonthValue)
    TextView tvStatsOdkRowPriorMonthValue;

    @BindView(R.id.tvStatsOdkRowCurrentMonthValue)
    TextView tvStatsOdkRowCurrentMonthValue;

    @BindView(R.id.tvStatsOdgRowPriorMonthValue)
    TextView tvStatsOdgRowPriorMonthValue;

    @BindView(R.id.tvStatsOdgRowCurrentMonthValue)
    TextView tvStatsOdgRowCurrentMonthValue;

    @BindView(R.id.tvStatsEkRowPriorMonthValue)
    TextView tvStatsEkRowPriorMonthValue;

    @BindView(R.id.tvStatsEkRowCurrentMonthValue)
    TextView tvStatsEkRowCurrentMonthValue;

    @BindView(R.id.tvOdkSkutecznoscProc)
    TextView tvOdkSkutecznoscProc;

    @BindView(R.id.llStatsOdkRow)
    LinearLayout llStatsOdkRow;

    @BindView(R.id.llStatsOdgRow)
    LinearLayout llStatsOdgRow;

    @BindView(R.id.llStatsEkRow)
    LinearLayout llStatsEkRow;

    /**
     * The arguments bundle is empty; nothing in this fragment reads arguments.
     */
    public static StatisticsSummaryFragment newInstance() {

        Bundle args = new Bundle();

        StatisticsSummaryFragment fragment = new StatisticsSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics_summary, container, false);
        // Binding must come before setStatisticInfo, which uses the bound fields.
        ButterKnife.bind(this, view);
        setStatisticInfo();
        return view;
    }

    private void setStatisticInfo() {

        // Boolean.valueOf(String) is true only for "true", ignoring case. Any other stored text,
        // or the default constant when the key is missing, gives false.
        Boolean showSummaryOdk = Boolean.valueOf(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_ODK, AppConstans.BOOL_FALSE_STRING));
        Boolean showSummaryOdg = Boolean.valueOf(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_ODG, AppConstans.BOOL_FALSE_STRING));
        Boolean showSummaryEk = Boolean.valueOf(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_EK, AppConstans.BOOL_FALSE_STRING));
        Boolean showSummaryOdkSkutecznosc = Boolean.valueOf(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_WSK_ODK, AppConstans.BOOL_FALSE_STRING));

        // Nested visibility. llStats shows if any of the four flags is on, and llStats1 if any of
        // the three counter flags is on. Example: only the success flag on leaves llStats visible,
        // llStats1 and all three rows gone, and llStats12 visible below.
        this.llStats.setVisibility(showSummaryOdk || showSummaryOdg || showSummaryEk || showSummaryOdkSkutecznosc ? View.VISIBLE : View.GONE);
        this.llStats1.setVisibility(showSummaryOdk || showSummaryOdg || showSummaryEk ? View.VISIBLE : View.GONE);
        this.llStatsOdkRow.setVisibility(showSummaryOdk ? View.VISIBLE : View.GONE);
        this.llStatsOdgRow.setVisibility(showSummaryOdg ? View.VISIBLE : View.GONE);
        this.llStatsEkRow.setVisibility(showSummaryEk ? View.VISIBLE : View.GONE);

        StatisticsItem siCurrentMonth;
        StatisticsItem siPriorMonth;

        // These month strings serve both as DAL lookup keys and as column titles. The prior month
        // comes from addMonths(now, -1).
        String titleCurrentMonth = HelperDate.DateToYYYY_MM(new Date());
        String titlePriorMonth = HelperDate.DateToYYYY_MM(HelperDate.addMonths(new Date(), -1));

        Integer me = MeHolder.GetMeId();

        siCurrentMonth = StatisticsDAL.getItem(me, titleCurrentMonth);
        // With no row for the month, neither the title nor the values are set, so the layout
        // defaults remain.
        if (siCurrentMonth != null) {

            tvStatsTitleCurrentMonth.setText(titleCurrentMonth);

            // Values are filled only for visible rows; hidden rows keep their default text.
            if (showSummaryOdk) {
                tvStatsOdkRowCurrentMonthValue.setText(siCurrentMonth.getOdkOgolemNalozone().toString());
            }

            if (showSummaryOdg) {
                tvStatsOdgRowCurrentMonthValue.setText(siCurrentMonth.getOdgNalozone().toString());
            }

            if (showSummaryEk) {
                tvStatsEkRowCurrentMonthValue.setText(siCurrentMonth.getEkLiczba().toString());
            }

        }

        siPriorMonth = StatisticsDAL.getItem(me, titlePriorMonth);
        if (siPriorMonth != null) {

            tvStatsTitlePriorMonth.setText(titlePriorMonth);

            if (showSummaryOdk) {
                tvStatsOdkRowPriorMonthValue.setText(siPriorMonth.getOdkOgolemNalozone().toString());
            }

            if (showSummaryOdg) {
                tvStatsOdgRowPriorMonthValue.setText(siPriorMonth.getOdgNalozone().toString());
            }

            if (showSummaryEk) {
                tvStatsEkRowPriorMonthValue.setText(siPriorMonth.getEkLiczba().toString());
            }


        }

        // The block's visibility depends only on the flag. If the flag is on but no "ALL" row
        // exists, the block shows the layout's default text.
        this.llStats12.setVisibility(showSummaryOdkSkutecznosc ? View.VISIBLE : View.GONE);
        if (showSummaryOdkSkutecznosc) {
            StatisticsItem siOdkSkutecznosc = StatisticsDAL.getItem(me, "ALL");
            if (siOdkSkutecznosc != null) {
                this.tvOdkSkutecznoscProc.setTextColor(HelperTkBussines.getSkutecznoscKolor(siOdkSkutecznosc.getOdkWskSkutecznosc()));
                // The indicator is shown with a percent sign. For example, a value of 87 displays
                // as "87%", in the color HelperTkBussines picks for that value.
                this.tvOdkSkutecznoscProc.setText(siOdkSkutecznosc.getOdkWskSkutecznosc().toString() + "%");
                this.tvOdkSkutecznoscProc.setTextColor(HelperTkBussines.getSkutecznoscKolor(siOdkSkutecznosc.getOdkWskSkutecznosc()));
            }
        }
    }
}
