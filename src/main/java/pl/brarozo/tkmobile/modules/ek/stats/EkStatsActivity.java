/*
 * Shows monthly EK statistics for a date range and a card filter passed in the launching intent.
 * onCreate binds the views, reads the range and the current-or-archive flag, then calls
 * prepareData. prepareData builds a StatsData object and fills the labels and the four list
 * containers from it. Any failure while loading is recorded in Crashlytics and shown in an error
 * dialog.
 */
package pl.brarozo.tkmobile.modules.ek.stats;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dialogs.YearMonthDialog;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;

public class EkStatsActivity extends AppCompatActivity {

    @BindView(R.id.txtTitle)
    public TextView txtTitle;
    @BindView(R.id.labYearMonth)
    public TextView labYearMonth;
    @BindView(R.id.valControlCount)
    public TextView valControlCount;
    @BindView(R.id.valOdkCount)
    public TextView valOdkCount;
    @BindView(R.id.valOdgCount)
    public TextView valOdgCount;
    @BindView(R.id.labFiltr)
    public TextView labFiltr;
    @BindView(R.id.llControlsByProviders)
    public LinearLayout llControlsByProviders;
    @BindView(R.id.llProvidersByControllers)
    public LinearLayout llProvidersByControllers;
    @BindView(R.id.llOdkByControllers)
    public LinearLayout llOdkByControllers;
    @BindView(R.id.llOdgByControllers)
    public LinearLayout llOdgByControllers;

    private Context ctx;
    private Date dateFrom;
    private Date dateTo;
    /**
     * true selects current cards and false selects archived ones; the value is passed unchanged to
     * StatsData and also picks the filter label.
     */
    private Boolean rangeCurrent;

    private void prepareData() {
        try {
            StatsData data = new StatsData(ctx, rangeCurrent, dateFrom, dateTo);

            // Only dateFrom is shown, as year and month; dateTo reaches StatsData only.
            labYearMonth.setText("Miesiąc: " + HelperDate.DateToYYYY_MM(dateFrom));
            valControlCount.setText(String.valueOf(data.getControlCount()));
            // Argument 0 fills the ODK count and 1 fills the ODG count; the per-controller lists
            // below use the same two indices.
            valOdkCount.setText(String.valueOf(data.getOdkOdgCount(0)));
            valOdgCount.setText(String.valueOf(data.getOdkOdgCount(1)));
            data.getControllsbyProvider(llControlsByProviders);
            data.getProvidersbyControllers(llProvidersByControllers);
            data.getOdkOdgByControllers(0, llOdkByControllers);
            data.getOdkOdgByControllers(1, llOdgByControllers);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.error), ex.getMessage(), null);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ek_stats);
        ctx = this;
        ButterKnife.bind(this);
        // An intent without these extras yields 0L, the Unix epoch, rather than failing.
        dateFrom = new Date(getIntent().getLongExtra(YearMonthDialog.DATE_FROM, 0L));
        dateTo = new Date(getIntent().getLongExtra(YearMonthDialog.DATE_TO, 0L));
        rangeCurrent = getIntent().getBooleanExtra(AppConstans.CURRENT_RANGE, true);
        String labFiltrText = rangeCurrent ? "Karty aktualne" : "Karty archiwalne";

        txtTitle.setText("Statystyka EK");
        labFiltr.setText(labFiltrText);
        // Runs last because it needs the bound views and all three range fields.
        prepareData();
    }
}
