/*
 * Shows the work-result figures for one date range picked from a spinner, for the user id returned
 * by MeHolder.GetMeId. onCreateViewCustom sets the title and close button, fills the spinner from
 * getZakresItems and attaches a selection listener. Each accepted selection stores the chosen
 * code's symbol in currentRange and calls loadStatData. That method fetches one StatisticsItem
 * through StatisticsDAL and copies its counts and indicators into fifteen value labels. It also
 * computes the paid-conditional percentage itself and shows llStatData only when a record exists.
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
import pl.brarozo.tkmobile.dal.StatisticsDAL;
import pl.brarozo.tkmobile.helper.HelperSpinner;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.modules.statistics.model.StatisticsItem;

public class StatisticsWynikiPracyFragment extends BaseFragment {

    /**
     * The bound view fields are public because StatisticsWynikiPracyFragment_ViewBinding assigns
     * and clears them directly.
     */
    @BindView(R.id.txtTitle)
    public TextView txtTitle;

    @BindView(R.id.btnNegative)
    public Button btnNegative;

    @BindView(R.id.spinWyborZakres)
    public Spinner spinWyborZakres;

    @BindView(R.id.llStatData)
    public LinearLayout llStatData;


    @BindView(R.id.labOgolemLiczbOdkValue)
    public TextView labOgolemLiczbOdkValue;
    @BindView(R.id.labLiczbaOdkWtymOdkValue)
    public TextView labLiczbaOdkWtymOdkValue;
    @BindView(R.id.labLiczbaOdkWtymeOdkValue)
    public TextView labLiczbaOdkWtymeOdkValue;
    @BindView(R.id.labLiczbaZaplaconychOdkBezOmValue)
    public TextView labLiczbaZaplaconychOdkBezOmValue;
    @BindView(R.id.labWskaznikSkutecznosciOdkValue)
    public TextView labWskaznikSkutecznosciOdkValue;
    @BindView(R.id.labLiczbaAnulacjiOdkValue)
    public TextView labLiczbaAnulacjiOdkValue;
    @BindView(R.id.labOdkZaliczWarunkowoValue)
    public TextView labOdkZaliczWarunkowoValue;
    @BindView(R.id.labOdkZaliczWarunkowoOZValue)
    public TextView labOdkZaliczWarunkowoOZValue;
    @BindView(R.id.labAnulowanychOdgValue)
    public TextView labAnulowanychOdgValue;
    @BindView(R.id.labNalozonychOdgValue)
    public TextView labNalozonychOdgValue;
    @BindView(R.id.labLiczbaKontroliValue)
    public TextView labLiczbaKontroliValue;
    @BindView(R.id.labLiczbaKontroliNieZaliczValue)
    public TextView labLiczbaKontroliNieZaliczValue;
    @BindView(R.id.labSkutecznoscKontroliValue)
    public TextView labSkutecznoscKontroliValue;
    @BindView(R.id.labOdkZaliczWarunkowoProcZaplDoWszystkich)
    public TextView labOdkZaliczWarunkowoProcZaplDoWszystkich;
    @BindView(R.id.labLiczbaZaplaconychOdkZOmValue)
    public TextView labLiczbaZaplaconychOdkZOmValue;


    /**
     * Becomes true only at the end of onCreateViewCustom; selection callbacks arriving before that
     * return without loading anything.
     */
    private boolean initDone = false;
    /**
     * Symbol of the last accepted spinner choice. It is null until then, and a null or empty value
     * makes loadStatData hide the panel.
     */
    private String currentRange = null;


    /**
     * The first entry always comes from KodyDAL.getEmptyItem, then one Kod per option in the order
     * StatisticsDAL returns them. With no options, only that first entry remains.
     */
    private List<Kod> getZakresItems() {
        List<Kod> items = new ArrayList<>();

        items.add(KodyDAL.getEmptyItem());

        List<String> options = StatisticsDAL.getOptionsList(MeHolder.GetMeId());

        if (options.size() > 0)
        {
            options.stream().forEach(i -> {

                // "ALL" keeps its raw symbol for the DAL query but displays the localized
                // all_data_range label. Other strings serve as both symbol and label.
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

        this.txtTitle.setText(ctx.getString(R.string.stat_wyniki_pracy));
        this.btnNegative.setText(R.string.app_close);

        // The spinner is populated before the listener is attached, so the listener always reads
        // Kod items from the adapter.
        HelperSpinner.setSpinnerSource(ctx, spinWyborZakres, getZakresItems());

        spinWyborZakres.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (!initDone) {
                    //wybor spinnera przy zaladowaniu strony piniemy
                    return;
                }

                // The cast relies on the adapter holding the list from getZakresItems.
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
        // No range means no query; the panel is hidden and the labels keep whatever they showed
        // before.
        if (this.currentRange == null || this.currentRange.equals(""))
        {
            llStatData.setVisibility(View.GONE);
            return;
        }

        StatisticsItem item = StatisticsDAL.getItem(MeHolder.GetMeId(), this.currentRange);

        // With no item found the panel is hidden rather than shown with an earlier range's figures.
        if (item != null)
        {
            labOgolemLiczbOdkValue.setText(item.getOdkOgolemNalozone().toString());
            labLiczbaOdkWtymOdkValue.setText(item.getOdkNalozone().toString());
            labLiczbaOdkWtymeOdkValue.setText(item.getEodkNalozone().toString());
            labLiczbaZaplaconychOdkBezOmValue.setText(item.getOdkZaplaconeBezOm().toString());
            // The effectiveness indicator is shown exactly as the record holds it, with "%"
            // appended and no rounding here; the same applies to the control indicator below.
            labWskaznikSkutecznosciOdkValue.setText(item.getOdkWskSkutecznosc().toString()+"%");

            labLiczbaZaplaconychOdkZOmValue.setText(item.getOdkIloscOm().toString());
            labLiczbaAnulacjiOdkValue.setText(item.getOdkAnulowane().toString());
            labOdkZaliczWarunkowoValue.setText(item.getOdkZaliczWarWszystkie().toString());
            labOdkZaliczWarunkowoOZValue.setText(item.getOdkZaliczWarZaplaconeOz().toString());

            // The default is set before the computation, so a total of zero or below shows "0.0%"
            // and never a previous range's value.
            labOdkZaliczWarunkowoProcZaplDoWszystkich.setText("0.0%");

            // The guard also keeps divide from receiving zero, which would throw an
            // ArithmeticException.
            if (item.getOdkZaliczWarWszystkie() > 0) {
                BigDecimal bd1 = BigDecimal.valueOf(item.getOdkZaliczWarZaplaconeOz());
                BigDecimal bd2 = BigDecimal.valueOf(item.getOdkZaliczWarWszystkie());

                // The value is multiplied by 100 before dividing so the two decimals are kept. For
                // example, 3 paid out of 8 gives 300 / 8 = 37.5, scaled to "37.50", and 1 of 3
                // gives 33.333… rounded HALF_UP to "33.33".
                bd1 = bd1.multiply(BigDecimal.valueOf(100)).divide(bd2, 2, RoundingMode.HALF_UP);
                labOdkZaliczWarunkowoProcZaplDoWszystkich.setText(bd1.toString() +"%");
            }

            labNalozonychOdgValue.setText(item.getOdgNalozone().toString());
            labAnulowanychOdgValue.setText(item.getOdgAnulowane().toString());

            labLiczbaKontroliValue.setText(item.getEkLiczba().toString());
            labLiczbaKontroliNieZaliczValue.setText(item.getEkLiczbaNiezalicz().toString());
            labSkutecznoscKontroliValue.setText(item.getEkWskSkutecznosc().toString()+"%");
        }

        // The panel is visible only when a record was found for this user and range.
        llStatData.setVisibility(item != null ? View.VISIBLE : View.GONE);
    }






    public static StatisticsWynikiPracyFragment newInstance() {
        StatisticsWynikiPracyFragment fr = new StatisticsWynikiPracyFragment();
        Bundle args = new Bundle();
        // The layout id is passed in the arguments bundle under AppConstans.LAYOUT_ID; this
        // fragment uses fragment_statistics.
        args.putInt (AppConstans.LAYOUT_ID, R.layout.fragment_statistics);

        preInstanceInternal(fr, args);

        return fr;
    }

}
