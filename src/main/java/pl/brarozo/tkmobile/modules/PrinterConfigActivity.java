/*
 * Lets the user pick a printer interface, choose a printer and run a test connection, and shows
 * the stored printer name and the print font enlargement. onCreate sets the layout, context and
 * bindings before init wires the spinner and buttons, since all of them use ctx and the bound
 * views. EventBus printer state messages arrive on a background thread, only while the activity is
 * started, and are passed to mHandler so loadPrinterConfig reruns on the main thread. The test
 * connection runs on its own worker thread and posts back to the main looper to close the progress
 * dialog and show the result.
 */
package pl.brarozo.tkmobile.modules;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.helper.HelperBluetooth;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperSharedPref;
import pl.brarozo.tkmobile.helper.HelperSpinner;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.modules.common.TitleActivity;
import pl.brarozo.tkmobile.modules.printer.PrinterManager;
import pl.brarozo.tkmobile.modules.printer.common.PrinterApiBase;
import pl.brarozo.tkmobile.modules.printer.common.PrinterStateMessage;

public class PrinterConfigActivity extends TitleActivity {

    private boolean printerStateHandlerEnabled = false;

    @BindView(R.id.txtPrinterName)
    TextView txtPrinterName;

    @BindView(R.id.btnSelectPrinter)
    Button btnSelectPrinter;

    @BindView(R.id.btnTestPrint)
    Button btnTestPrint;

    @BindView(R.id.spinPrinterInterface)
    Spinner spinPrinterInterface;

    @BindView(R.id.tvFontSizeOnPrint)
    TextView tvFontSizeOnPrint;

    private PrinterManager getPrinterManager(){
        return AppInit.getPrinterManager();
    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and its posted tasks may touch views.
     */
    protected final Handler mHandler = new Handler();

    /**
     * Name and MAC both default to "". The label becomes the name, a space and the MAC. It is left
     * unchanged when no name is stored, even if a MAC is.
     */
    private void loadPrinterConfig(){
        String printerName = HelperSharedPref.getConfigString(ctx, PrinterApiBase.PRINTER_NAME_KEY, "");
        String printerMac = HelperSharedPref.getConfigString(ctx, PrinterApiBase.PRINTER_MAC_KEY, "");
        if( !printerName.equals("")){
            txtPrinterName.setText(printerName + " " + printerMac);
        }
    }

    private void showFontSizeOnPrintDoc(){
        // The value comes as text with "0" as default, and a non-numeric value makes parseInt
        // throw. Example: a stored "3" shows the enlargement message with 3 px in bold, while 0 or
        // any negative number shows the no-enlargement message.
        int fontSize = Integer.parseInt(
                ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_PRINT_FONT_SIZE, "0" )
        );
        if( fontSize > 0 )
        {
            tvFontSizeOnPrint.setText(HelperString.fromHtml("Powiększenie czcionki na wydrukach o <b>"+fontSize+" px</b>"));
        }else{
            tvFontSizeOnPrint.setText("Brak powiększenia czcionki na wydrukach");
        }
    }

    private void init(){

        // wyświetl powiększenie czcionki na papierze do druku
        showFontSizeOnPrintDoc();

        // init spinner with printer interface
        HelperSpinner.setSpinnerSource(ctx, spinPrinterInterface, PrinterManager.getSupportedPrinters() );
        HelperSpinner.setSpinnerValue(spinPrinterInterface, PrinterManager.getStoredPrinterInterface(ctx) );

        spinPrinterInterface.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each item is a Kod whose symbol is stored as the interface type. The driver is
                // reloaded at once so later printer selection and tests use the new interface.
                // Android also calls this when the spinner is first laid out, so opening the
                // screen stores and reloads the current choice once.
                Kod kod = (Kod)adapterView.getAdapter().getItem(i);
                PrinterManager.storePrinterInterfaceType( ctx, kod.getKodSymbol()  );
                getPrinterManager().loadPrinterDriver();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        loadPrinterConfig();

        // Choosing a printer is blocked, with an information dialog, until an interface type has
        // been stored.
        btnSelectPrinter.setOnClickListener(
                v -> {
                    // sprawdź czy wybrano metodę drukowania
                    if( getPrinterInterface().equals("") )
                        return;
                    selectPrinter();
                }
        );

        btnTestPrint.setOnClickListener(
                v -> {
                    testConnection();
                }
        );
    }

    /**
     * Returns the stored interface type, or "" when none is stored. In that case it also shows a
     * dialog asking to select the interface first.
     */
    private String getPrinterInterface(){
        String interfaceType = PrinterManager.getStoredPrinterInterface( ctx );
        if( interfaceType.equals("") )
        {
            HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.printer_config_select_interface_first), null );
        }
        return interfaceType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_config);
        this.initContext();
        this.initButterKnife();

        // set activity name
        txtTitle.setText(ctx.getString(R.string.printer_config_title));

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop. EventBus rejects registering the same subscriber
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A printer chosen in the list is shown at once.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onPrinterStateChange(PrinterStateMessage printerState) {
        // ThreadMode.ASYNC delivers on a background thread, and views may only change on the main
        // thread, hence the post.
        mHandler.post(this::loadPrinterConfig);
    }

    public void selectPrinter() {
        getPrinterManager().selectPrinter(ctx);
    }

    private void hidePrintDialog(){
        if( printDialog != null && printDialog.isShowing() )
            printDialog.dismiss();
    }

    private ProgressDialog printDialog;
    private void testConnection()
    {
        // The test stops when checkBluetooth returns true, then when no interface or no printer is
        // selected. The two PrinterManager checks show their own messages.
        if(HelperBluetooth.checkBluetooth(ctx))
            return;

        if( !getPrinterManager().checkPrinterInterfaceSelectedWithMsg(ctx) )
            return;

        if( !getPrinterManager().checkPrinterSelectedWithMsg(ctx))
            return;

        printDialog = new ProgressDialog(ctx);
        printDialog.setTitle(ctx.getString(R.string.information));
        printDialog.setMessage("Test połączenia...");
        // Not cancelable, so the dialog stays until the worker's result is posted and
        // hidePrintDialog closes it.
        printDialog.setCancelable(false);
        printDialog.setIndeterminate(false);
        printDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        printDialog.show();

        // A new single-thread executor per test; it is shut down once the test has run.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Handler uiThread = new Handler(Looper.getMainLooper());
        service.execute(
            () -> {
                // Blocks only the worker thread. The returned text is shown unchanged in the
                // result dialog.
                String printResult = getPrinterManager().doTestConnection();
                uiThread.post(
                        ()->{
                            hidePrintDialog();
                            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), printResult, null );
            });
        });
        // shutdown lets the already submitted test finish and only refuses new tasks, so the
        // worker thread ends after this one test.
        service.shutdown();
    }
}
