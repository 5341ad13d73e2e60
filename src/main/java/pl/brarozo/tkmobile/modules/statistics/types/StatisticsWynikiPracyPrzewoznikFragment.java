/*
 * Lets the user pick a range from a spinner and shows a per-carrier table of three counts for it.
 * onCreateViewCustom fills the spinner from getZakresItems and attaches a selection listener. Each
 * handled selection stores the chosen symbol in currentRange and calls loadStatData. loadStatData
 * reads rows from StatisticsWynikiPracyPrzewoznikDAL for the current user and rebuilds statTable.
 * newInstance puts the layout id into the arguments bundle that preInstanceInternal receives.
 */
package pl.brarozo.tkmobile.modules.statistics.types;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.application.MeHolder;
import pl.brarozo.tkmobile.component.BaseFragment;
import pl.brarozo.tkmobile.dal.KodyDAL;
import pl.brarozo.tkmobile.dal.StatisticsWynikiPracyPrzewoznikDAL;
import pl.brarozo.tkmobile.helper.HelperSpinner;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.modules.statistics.model.StatisticsPrzewoznik;

public class StatisticsWynikiPracyPrzewoznikFragment extends BaseFragment {

    @BindView(R.id.txtTitle)
    public TextView txtTitle;
    @BindView(R.id.btnNegative)
    public Button btnNegative;
    @BindView(R.id.spinWyborZakres)
    public Spinner spinWyborZakres;

    @BindView(R.id.llStatData)
    public LinearLayout llStatData;


    @BindView(R.id.statTable)
    public TableLayout statTable;

    /**
     * Set to true at the end of onCreateViewCustom, after the listener is attached; while it is
     * false, onItemSelected returns without loading anything.
     */
    private boolean initDone = false;
    /**
     * Symbol of the last handled spinner choice, or null before any; loadStatData treats null and
     * the empty string alike.
     */
    private String currentRange = null;


    /**
     * Builds the spinner items with an empty item always first. For example, options ["ALL", "X"]
     * give three items: the empty one, ALL with the localized all-range label, and X shown as
     * itself. An empty options list leaves only the empty item.
     */
    private List<Kod> getZakresItems() {
        List<Kod> kody = new ArrayList<>();
        kody.add(KodyDAL.getEmptyItem());
        List<String> list = StatisticsWynikiPracyPrzewoznikDAL.getOptionsList(MeHolder.GetMeId());
        if (list.size() > 0)
            list.stream().forEach(l -> {
                // Only the literal "ALL" gets a translated label; every other option uses its
                // symbol as its label.
                if (l.equals("ALL")) {
                    kody.add(new Kod(l, ctx.getString(R.string.all_data_range)));
                } else
                    kody.add(new Kod(l, l));
            });
        return kody;
    }

    @Override
    public void onCreateViewCustom(View view, Bundle savedInstanceState) {
        btnNegative.setOnClickListener(v -> {
            getActivity().finish();
        });
        txtTitle.setText(ctx.getString(R.string.stat_wyniki_pracy_wg_przewoz));
        btnNegative.setText(R.string.app_close);
        HelperSpinner.setSpinnerSource(ctx, spinWyborZakres, getZakresItems());
        spinWyborZakres.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Selections delivered before initialisation has finished are ignored.
                if (!StatisticsWynikiPracyPrzewoznikFragment.this.initDone) return;
                Kod k = (Kod) spinWyborZakres.getAdapter().getItem(position);
                StatisticsWynikiPracyPrzewoznikFragment.this.currentRange = k.getKodSymbol();
                loadStatData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        initDone = true;
    }

    /**
     * Appends one data row for a carrier, forcing a normal typeface on all four cells; the header
     * row built in loadStatData keeps the layout's own style.
     */
    private void addRowToTable(StatisticsPrzewoznik spz) {
        TableRow row;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        row = (TableRow) inflater.inflate(R.layout.table_row_4_column, null);
        ((TextView) row.findViewById(R.id.attrib_name)).setText(spz.getPrzewoznikNazwa());
        ((TextView) row.findViewById(R.id.attrib_name)).setTypeface(null, Typeface.NORMAL);
        ((TextView) row.findViewById(R.id.attrib_value1)).setText(spz.getIloscOdk().toString());
        ((TextView) row.findViewById(R.id.attrib_value1)).setTypeface(null, Typeface.NORMAL);
        ((TextView) row.findViewById(R.id.attrib_value2)).setText(spz.getIloscOdg().toString());
        ((TextView) row.findViewById(R.id.attrib_value2)).setTypeface(null, Typeface.NORMAL);
        ((TextView) row.findViewById(R.id.attrib_value3)).setText(spz.getIloscEk().toString());
        ((TextView) row.findViewById(R.id.attrib_value3)).setTypeface(null, Typeface.NORMAL);
        statTable.addView(row);
    }

    private void loadStatData() {
        // Choosing the empty item hides the data area and leaves the table as it is, without
        // querying the DAL.
        if (currentRange == null || currentRange.equals("")) {
            llStatData.setVisibility(View.GONE);
            return;
        }
        List<StatisticsPrzewoznik> list = StatisticsWynikiPracyPrzewoznikDAL.getList(MeHolder.GetMeId(), currentRange);
        // The table is cleared before the header is added, so each selection rebuilds the table
        // instead of appending to it.
        statTable.removeAllViews();
        TableRow row;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        row = (TableRow) inflater.inflate(R.layout.table_row_4_column, null);
        ((TextView) row.findViewById(R.id.attrib_name)).setText("Przewoźnik");
        ((TextView) row.findViewById(R.id.attrib_value1)).setText("Ilość ODK");
        ((TextView) row.findViewById(R.id.attrib_value2)).setText("Ilość ODG");
        ((TextView) row.findViewById(R.id.attrib_value3)).setText("Ilość EK");
        statTable.addView(row);

        if (list != null && list.size() > 0) {
            list.stream().forEach(x -> {
                // Carriers whose three counts are all zero are skipped: counts 0, 0, 0 add no row,
                // while 0, 2, 0 add one.
                if (x.getIloscOdk() > 0 || x.getIloscOdg() > 0 || x.getIloscEk() > 0)
                    addRowToTable(x);
            });
        }
        // The area is shown even when no carrier row passed the filter, leaving only the header
        // visible.
        llStatData.setVisibility(View.VISIBLE);
    }

    /**
     * Factory used instead of the constructor so that the layout id reaches BaseFragment through
     * the arguments bundle.
     */
    public static StatisticsWynikiPracyPrzewoznikFragment newInstance() {
        StatisticsWynikiPracyPrzewoznikFragment f = new StatisticsWynikiPracyPrzewoznikFragment();

        Bundle args = new Bundle();
        args.putInt(AppConstans.LAYOUT_ID, R.layout.fragment_statistics_przewoznik);
        preInstanceInternal(f, args);

        return f;
    }

}
