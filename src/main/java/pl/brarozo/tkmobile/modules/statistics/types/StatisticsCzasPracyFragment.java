/*
 * Shows the work-time figures for one date range picked from a spinner, for the user id returned
 * by MeHolder.GetMeId. onCreateViewCustom wires the close button, fills the spinner from
 * getZakresItems and attaches a selection listener. Each selection that passes the initDone guard
 * stores the chosen code's symbol in currentRange and calls loadStatData. loadStatData fetches one
 * StatisticsWorkTime record through StatisticsCzasPracyDAL, writes its counts into the value
 * labels and shows or hides llStatData. The view fields are set by
 * StatisticsCzasPracyFragment_ViewBinding and are null before binding and after unbind.
 */
package pl.brarozo.tkmobile.modules.statistics.types;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.application.MeHolder;
import pl.brarozo.tkmobile.component.BaseFragment;
import pl.brarozo.tkmobile.dal.KodyDAL;
import pl.brarozo.tkmobile.dal.StatisticsCzasPracyDAL;
import pl.brarozo.tkmobile.helper.HelperSpinner;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.modules.statistics.model.StatisticsWorkTime;

public class StatisticsCzasPracyFragment extends BaseFragment {

    /**
     * The bound view fields are public so the binding class in the same package can assign and
     * clear them directly.
     */
    @BindView(R.id.txtTitle)
    public TextView txtTitle;

    @BindView(R.id.btnNegative)
    public Button btnNegative;

    @BindView(R.id.spinWyborZakres)
    public Spinner spinWyborZakres;

    @BindView(R.id.llStatData)
    public LinearLayout llStatData;


    @BindView(R.id.labLiczbaDniOgolemValue)
    public TextView labLiczbaDniOgolemValue;
    @BindView(R.id.labLiczbaSobotyValue)
    public TextView labLiczbaSobotyValue;
    @BindView(R.id.labLiczbaNiedzieleValue)
    public TextView labLiczbaNiedzieleValue;
    @BindView(R.id.labLiczbaPozostaleSwietaValue)
    public TextView labLiczbaPozostaleSwietaValue;
    @BindView(R.id.labLiczbaGodzinValue)
    public TextView labLiczbaGodzinValue;
    @BindView(R.id.labSredniaGodzinValue)
    public TextView labSredniaGodzinValue;

    /**
     * Set to true as the last step of onCreateViewCustom; selection callbacks that arrive while it
     * is still false return before touching currentRange.
     */
    private boolean initDone = false;
    /**
     * Symbol of the last accepted spinner choice. It is null until the first accepted choice, and
     * loadStatData treats null or an empty string as no range and hides the panel.
     */
    private String currentRange = null;


    /**
     * The item from KodyDAL.getEmptyItem always comes first, followed by one Kod per option string
     * in the order the DAL returns them. An empty options list leaves only that first entry.
     */
    private List<Kod> getZakresItems() {
        List<Kod> items = new ArrayList<>();

        items.add(KodyDAL.getEmptyItem());

        List<String> options = StatisticsCzasPracyDAL.getOptionsList(MeHolder.GetMeId());

        if (options.size() > 0)
        {
            options.stream().forEach(i -> {

                // "ALL" keeps "ALL" as its symbol, so the query in loadStatData receives it
                // unchanged, but it shows the localized all_data_range text. Any other string is
                // used as both symbol and label.
                if (i.equals("ALL")) {
                    items.add(new Kod(i, ctx.getString(R.string.all_data_range)));
                } else {
                    items.add(new Kod(i, i));
                }

            });
        }

        return items;
    }


    @Override
    public void onCreateViewCustom(View view, Bundle savedInstanceState) {
        btnNegative.setOnClickListener( listener -> {
            getActivity().finish();
        });

        this.txtTitle.setText(ctx.getString(R.string.stat_czas_pracy));
        this.btnNegative.setText(R.string.app_close);

        // The spinner is filled before the listener is attached, so the adapter already holds Kod
        // items when the first callback reads one.
        HelperSpinner.setSpinnerSource(ctx, spinWyborZakres, getZakresItems());

        spinWyborZakres.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (!initDone) {
                    //wybor spinnera przy zaladowaniu strony piniemy
                    return;
                }

                // The cast holds because the adapter source is the Kod list built by
                // getZakresItems.
                Kod item = (Kod) spinWyborZakres.getAdapter().getItem(position);

                currentRange = item.getKodSymbol();

                loadStatData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        initDone = true;
    }


    private void loadStatData()
    {
        // No query is made without a range; the panel is simply hidden.
        if (this.currentRange == null || this.currentRange.equals(""))
        {
            llStatData.setVisibility(View.GONE);
            return;
        }

        StatisticsWorkTime item = StatisticsCzasPracyDAL.getItem(MeHolder.GetMeId(), this.currentRange);

        // When no item is found, the panel is hidden rather than shown with an earlier range's figures.
        if (item != null)
        {

            labLiczbaDniOgolemValue.setText(item.getIloscDniOgolem().toString());
            labLiczbaSobotyValue.setText(item.getIloscSoboty().toString());
            labLiczbaNiedzieleValue.setText(item.getIloscNiedziele().toString());

            labLiczbaPozostaleSwietaValue.setText(item.getIloscPozostSwieta().toString());
            labLiczbaGodzinValue.setText(item.getIloscGodzin().toString());

            // The label is reset first, so a zero or negative average shows "0.00" instead of the
            // previous range's value.
            labSredniaGodzinValue.setText("0.00");

            if (item.getSrIloscGodzNaDzien() > 0) {
                // The average is taken from its decimal text before rounding to two places with
                // HALF_UP, for example 7.455 gives "7.46".
                BigDecimal bd = new BigDecimal(item.getSrIloscGodzNaDzien().toString());
                labSredniaGodzinValue.setText(bd.setScale(2, RoundingMode.HALF_UP).toString());
            }
        }

        // The panel is visible only when the DAL returned a record for this user and range.
        llStatData.setVisibility(item != null ? View.VISIBLE : View.GONE);
    }






    public static StatisticsCzasPracyFragment newInstance() {
        StatisticsCzasPracyFragment fr = new StatisticsCzasPracyFragment();
        Bundle args = new Bundle();
        // The layout id travels in the arguments bundle under AppConstans.LAYOUT_ID. This fragment
        // uses fragment_statistics_work_time; the results fragment uses fragment_statistics.
        args.putInt (AppConstans.LAYOUT_ID, R.layout.fragment_statistics_work_time);

        preInstanceInternal(fr, args);

        return fr;
    }

}
