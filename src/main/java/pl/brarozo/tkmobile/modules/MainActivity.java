/*
 * Home screen shown after a successful login. The header shows the app and database versions and
 * the stored first and last name. Four cards each start their own activity. Counters and the
 * statistics area are rebuilt in onResume, so returning from a child activity shows current DAL
 * counts. Back must be pressed twice within two seconds to leave.
 */
package pl.brarozo.tkmobile.modules;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.EkDAL;
import pl.brarozo.tkmobile.dal.EodkDAL;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.helper.HelperView;
import pl.brarozo.tkmobile.modules.ek.karta.EkKartyActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.main.EOdkMainActivity;
import pl.brarozo.tkmobile.modules.statistics.StatisticsListActivity;
import pl.brarozo.tkmobile.modules.statistics.StatisticsSummaryFragment;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.txtAppName) TextView txtAppName;
    @BindView(R.id.txtLogedAs) TextView txtLogedAs;
    @BindView(R.id.cvEwidencjaEk) CardView cvEwidencjaEk;
    @BindView(R.id.cvEOdk) CardView cvEOdk;
    @BindView(R.id.cvUstawienia) CardView cvUstawienia;
    @BindView(R.id.cvStatystyki) CardView cvStatystyki;
    @BindView(R.id.tvEkToAcceptCount) TextView tvEkToAcceptCount;
    @BindView(R.id.tvEkToSendCount) TextView tvEkToSendCount;
    @BindView(R.id.tvEOdkToAcceptCount) TextView tvEOdkToAcceptCount;
    @BindView(R.id.tvEOdkToSendCount) TextView tvEOdkToSendCount;
    @BindView(R.id.statisticsLayout) FrameLayout statisticsLayout;
    @BindView(R.id.imgLogo) ImageView imgLogo;

    /**
     * Set by the first Back press and cleared by a delayed Runnable, which makes a two-second
     * window for the confirming press.
     */
    private boolean doubleBackToExitPressedOnce=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        txtAppName.setText(getString(R.string.app_name) + " " + AppInit.getAppVersion() + " DB: v" + AppInit.geAppDbVersion());
        // Missing name parts default to empty strings, so the label still shows the prefix and
        // spaces.
        txtLogedAs.setText(getString(R.string.app_loged_as) + " " + ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_FIRSTNAME, "") + " " +  ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_LASTNAME, ""));
        cvEwidencjaEk.setOnClickListener((v) -> showEkList());
        cvUstawienia.setOnClickListener((v) -> showSettings());
        cvEOdk.setOnClickListener((v) -> showEOdkList());
        cvStatystyki.setOnClickListener((v) -> showStaticstics());
    }

    @Override
    public void onBackPressed() {
        // Example: the first press at t=0 sets the flag and shows a toast. A second press before
        // t=2000 ms calls super and leaves. A press after the reset starts the cycle again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        }
        else {
            doubleBackToExitPressedOnce = true;
            HelperMessageDlg.showToast(this, getString(R.string.app_press_again_to_close_app), true);
            // Handler() binds to the current thread's looper, here the main thread, so the reset
            // runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    private void showEkList()
    {
        Intent intent = new Intent(this, EkKartyActivity.class);
        this.startActivity(intent);
    }

    private void showEOdkList()
    {
        Intent intent = new Intent(this, EOdkMainActivity.class);
        this.startActivity(intent);
    }

    private void showSettings()
    {
        Intent intent = new Intent(this, ConfigActivity.class);
        this.startActivity(intent);
    }

    private void showStaticstics()
    {
        Intent intent = new Intent(this, StatisticsListActivity.class);
        this.startActivity(intent);
    }

    /**
     * Counts are read from EodkDAL on every call, and HelperView formats them into the badge
     * views.
     */
    private void showCurrentEOdkCount()
    {
        HelperView.setCounterValue(tvEOdkToAcceptCount, EodkDAL.getToAcceptCount());
        HelperView.setCounterValue(tvEOdkToSendCount, EodkDAL.getToSentCount());
    }

    /**
     * Same refresh for the EK counters, read from EkDAL.
     */
    private void showCurrentEkCount()
    {
        HelperView.setCounterValue(tvEkToAcceptCount, EkDAL.getEkToAcceptCount());
        HelperView.setCounterValue(tvEkToSendCount, EkDAL.getEkReadyToSend());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume rather than once in onCreate, so changes made in child
        // activities appear on return.
        showCurrentEkCount();
        showCurrentEOdkCount();
        initSummary();
    }

    /**
     * The statistics card is shown or hidden on every resume, so its visibility follows the
     * current HelperTkBussines setting.
     */
    private void initSummary()
    {
        cvStatystyki.setVisibility((HelperTkBussines.canShowStatisticsMenu()) ? View.VISIBLE : View.GONE);
        if (HelperTkBussines.canShowStatisticsSummary())
        {
            statisticsLayout.setVisibility(View.VISIBLE);
            imgLogo.setVisibility(View.GONE);
            StatisticsSummaryFragment fragment = StatisticsSummaryFragment.newInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace(), unlike add(), leaves a single summary fragment in the container even
            // though a new one is committed on every resume.
            fragmentTransaction.replace(R.id.statisticsLayout, fragment);
            fragmentTransaction.commit();
        }
        else
        {
            // Without a summary, the logo takes the place of the statistics container.
            statisticsLayout.setVisibility(View.GONE);
            imgLogo.setVisibility(View.VISIBLE);
        }
    }
}
