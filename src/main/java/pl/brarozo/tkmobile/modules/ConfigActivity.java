/*
 * This screen shows the app's stored configuration and offers setup actions. Every displayed value
 * is read through ConfigDAL with a default. The server address and last refresh date are re-read
 * by initUI whenever something may have changed them. QR setup goes through ZXing: the result
 * comes back in onActivityResult to ConfigScan, and ConfigScan reports success through
 * configScanResult. In test mode with emulation enabled, setup uses a fixed URL instead. A
 * dictionary refresh runs InitTask in refresh-only mode. A MessageEvent with source
 * "last_upd_date", received while the activity is registered between onStart and onStop, redraws
 * the fields.
 */
package pl.brarozo.tkmobile.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.ActiveAndroid;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

import pl.brarozo.tkmobile.BuildConfig;
import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.async.InitTask;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.PnaAddressDAL;
import pl.brarozo.tkmobile.helper.HelperDevice;
import pl.brarozo.tkmobile.helper.HelperIntent;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.helper.HelperView;
import pl.brarozo.tkmobile.model.MessageEvent;
import pl.brarozo.tkmobile.modules.config.ConfigScan;
import pl.brarozo.tkmobile.modules.config.ConfigScanCallback;
import pl.brarozo.tkmobile.modules.ek.report.TestPrint;

public class ConfigActivity extends AppCompatActivity implements ConfigScanCallback{
    @BindView(R.id.btnScanQrCode)        Button btnScanQrCode;
    @BindView(R.id.btnReloadDicts)       Button btnReloadDicts;
    @BindView(R.id.txtTitle)             TextView txtTitle;
    @BindView(R.id.tvServerUrlAddress)   TextView tvServerUrlAddress;
    @BindView(R.id.tvLastRefreshDictsDate)  TextView tvLastRefreshDictsDate;
    @BindView(R.id.btnPrinterConfig)     Button btnPrinterConfig;
    @BindView(R.id.tvSerialNo)           TextView tvSerialNo;
    @BindView(R.id.tvEnvironementMode)   TextView tvEnvironementMode;
    @BindView(R.id.tvPnaDate)            TextView tvPnaDate;
    @BindView(R.id.btnDbBackup)          Button btnDbBackup;
    @BindView(R.id.btnAppUpdate)            Button btnAppUpdate;

    private Context ctx;

    /**
     * The label text is joined to the stored refresh date, or to "---" when none has been saved.
     */
    private void showLastRefreshDictsDate(){
        String s = this.getResources().getText(R.string.app_config_refresh_last_date) + " " +
                ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_LAST_REFRESH_DATE,"---");
        tvLastRefreshDictsDate.setText(s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ctx = this;
        setContentView(R.layout.activity_config);
        // Binding must come after setContentView, because it looks the views up in the inflated
        // layout. Every @BindView field is null until this call.
        ButterKnife.bind(this);
        txtTitle.setText(getString(R.string.app_config));
        btnScanQrCode.setOnClickListener(view -> doScanQrCode());
        btnReloadDicts.setOnClickListener(view -> handleRefreshDicts());
        btnPrinterConfig.setOnClickListener(view -> showPrinterConfig());
            tvSerialNo.setText(getString(R.string.device_id) + ": "  + HelperDevice.getVirtualDeviceSN(ctx));
        btnDbBackup.setVisibility(View.GONE);

        // The update button starts inactive and is activated only when the update flag is set at
        // creation time.
        HelperView.setButtonInactive(btnAppUpdate);
        if(HelperTkBussines.checkUpdateAvailableFlag()) {
            HelperView.setButtonActive(btnAppUpdate);

        }
            btnAppUpdate.setOnClickListener(view -> {
                // The flag is checked again on click, so a click after the flag clears does
                // nothing.
                if(HelperTkBussines.checkUpdateAvailableFlag()) {
                    if(HelperTkBussines.checkEkOrEodkToSentExistsBeforeUpdate(ctx))
                        return;
                    String environment = BuildConfig.ENV;
                    // The stored URL template is formatted with the lower-cased build environment.
                    // ENV "PROD" puts "prod" into the template's format slot.
                    String urlFileUpd = String.format(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_UPDATE_URL, ""), environment.toLowerCase());
                    HelperIntent.openDeviceBrowser(this, urlFileUpd);
                }
            });
        btnDbBackup.setOnClickListener(view -> {
        });

        // Only the exact value "TEST" selects the test label. Any other value, including the "-"
        // default, shows production.
        if( ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_ENVIRONMENT_MODE,"-").equals("TEST"))
            tvEnvironementMode.setText(getString(R.string.app_environment_mode_test));
        else tvEnvironementMode.setText(getString(R.string.app_environment_mode_prod));
        String pnaDate = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_PNA_LAST_TK_UPD_DATE, "");
        tvPnaDate.setText("Baza adresów z dnia: " + pnaDate);

    }

    private void handlePrinterConfigClick(){
        TestPrint t = new TestPrint(ctx, "");
        t.sendToPrint(); //Print Test!!
    }

    /**
     * In emulated test mode the fake config is applied and the view refreshed at once. Otherwise
     * the ZXing scanner opens, and its result comes back through onActivityResult.
     */
    private void doScanQrCode(){
        if (AppInit.getTestMode() && AppInit.doEmaulteScanQR()) {
            ConfigScan.fakeScanConfig(this, AppConstans.TEST_QR_SCAN_EMULATE_API_URL);
            initUI();
        } else {
            IntentIntegrator intentIntegrator = new IntentIntegrator(this);
            intentIntegrator.initiateScan();
        }
    }
    /**
     * InitTask gets the stored login and password, each "" when absent, and runs in refresh-only
     * mode. The new date then reaches the screen through the EventBus handler or onResume.
     */
    public void handleRefreshDicts(){
        Log.d("count",String.valueOf(PnaAddressDAL.getCount()));
        InitTask initTask = new InitTask(
                ctx, ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_LOGIN, ""),
                ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_PASSWORD, "")
        );
        initTask.setModeRefreshOnly();
        initTask.execute("");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events reach the activity only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events whose source is "last_upd_date" trigger a redraw; all others are ignored.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if(event.getSource().equals("last_upd_date")){
            initUI();
        }
    }

    /**
     * Both values are re-read from ConfigDAL on every call, so changes made by the scan or the
     * refresh task appear on screen.
     */
    private void initUI(){
        tvServerUrlAddress.setText(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_INIT_API_URL, ""));
        showLastRefreshDictsDate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those go to super. A cancelled scan has null contents and is ignored.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (scanResult.getContents() != null)
                ConfigScan.afterScanConfig(this, scanResult);
        }
        else super.onActivityResult(requestCode, resultCode, data);
    }

    public void showPrinterConfig(){
        Intent i = new Intent(this, PrinterConfigActivity.class);
        startActivity(i);
    }

    /**
     * The fields are refreshed each time the screen returns to the foreground, for example after
     * PrinterConfigActivity closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        initUI();
    }

    @Override
    public void configScanResult(boolean result) {
        if(result) initUI();
    }

    /**
     * This copies the ActiveAndroid database file byte for byte to a fixed file name in external
     * storage, replacing any earlier copy. Any exception is shown as a dialog with its message.
     */
    private void doDBBackup() {
        try {
                String path = ActiveAndroid.getDatabase().getPath();
                Log.d("Db path", path);
                File originalDb = new File(path);
                File externalDir = Environment.getExternalStorageDirectory();
                new DateTime();

                File myDb = new File(externalDir, "dbKkontrolerTK.db" );
                FileChannel src = new FileInputStream(originalDb).getChannel();
                FileChannel dst = new FileOutputStream(myDb).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                HelperMessageDlg.showDialog(this, "Informacja", "Zapisano na ścieżce: " + path, null);
            }catch(Exception e){
            HelperMessageDlg.showDialog(this, "Błąd",  e.getMessage(), null);
            }
            }

}
