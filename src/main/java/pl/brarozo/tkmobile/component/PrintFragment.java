/*
 * Base for fragments that print a document through the shared PrinterManager and show printer
 * status in a connect button, a print button and an info label supplied by subclasses. Printer
 * state and print result messages arrive on EventBus background threads while the fragment is
 * started, and they are reposted through mHandler so setPrintUI and processPrintResult update
 * views on its thread. startPrint checks Bluetooth and the connection, shows a spinner dialog and
 * hands the print view to the manager. The dialog is dismissed on a print result, on a CONNECTED
 * or DISCONNECTED state, or right away for asynchronous printers.
 */
package pl.brarozo.tkmobile.component;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.helper.HelperBluetooth;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.HelperView;
import pl.brarozo.tkmobile.modules.eodk.druk.PrintDocType;
import pl.brarozo.tkmobile.modules.printer.PrinterManager;
import pl.brarozo.tkmobile.modules.printer.common.PrintResult;
import pl.brarozo.tkmobile.modules.printer.common.PrintResultMessage;
import pl.brarozo.tkmobile.modules.printer.common.PrinterState;
import pl.brarozo.tkmobile.modules.printer.common.PrinterStateMessage;

public abstract class PrintFragment extends BaseFragment {

    protected abstract TextView getConnectInfoView();

    protected abstract Button getConnectButton();

    protected abstract View getPrintButtonView();

    protected abstract View getPrintView();

    protected abstract void refreshDataAfterPrint();

    /**
     * Created with the looper of the thread that constructs the fragment, normally the main
     * thread, so posted work runs there.
     */
    protected final Handler mHandler = new Handler();
    /**
     * Progress dialog for the current print. It is replaced on each startPrint call and dismissed
     * through hideDialog.
     */
    private ProgressDialog printDialog;

    protected PrinterManager getPrinterManager() {
        return AppInit.getPrinterManager();
    }

    /**
     * Sets up the initial controls without toasts. If both an interface and a printer are
     * selected, it uses the manager's current state; otherwise it uses DISCONNECTED with an empty
     * name.
     */
    protected void preparePrinterUI() {
        if (getPrinterManager().checkPrinterInterfaceSelected()) {
            if (getPrinterManager().checkPrinterSelected()) {
                String printerName = getPrinterManager().getPrinterName();
                setPrintUI(getPrinterManager().getPrinterState(), printerName, true);
            } else { //no printer selected
                setPrintUI(PrinterState.DISCONNECTED, "", true);
            }
        } else { // printer interface not selected
            setPrintUI(PrinterState.DISCONNECTED, "", true);
        }
    }

    protected void setPrintUI(PrinterState state, String printerName, boolean silent) {
        Button connectBtn = getConnectButton();
        TextView connectInfo = getConnectInfoView();
        // Resets the connect button to hidden, with its default label and active, and shows the
        // print button, so every state below starts from the same base. CONNECTING is the only
        // case that disables the button.
        connectBtn.setVisibility(View.GONE);
        connectBtn.setText("Połącz");
        HelperView.setButtonActive(connectBtn);
        View printBtn = getPrintButtonView();
        printBtn.setVisibility(View.VISIBLE);


        switch (state) {
            case CONNECTED:
                connectInfo.setText(ctx.getString(R.string.print_click_to_print_document));
                connectBtn.setVisibility(View.GONE);
                printBtn.setVisibility(View.VISIBLE);

                if (!silent) {
                    HelperMessageDlg.showToast(ctx, ctx.getString(R.string.printer_connnect_success) + " " + printerName, true);
                }
                hideDialog();
                break;
            case PRINTING:
                connectBtn.setVisibility(View.GONE);
                printBtn.setVisibility(View.VISIBLE);
                // A PRINTING state also reloads data and leaves the info text unchanged.
                refreshDataAfterPrint();
                break;
            case DISCONNECTED:
                printBtn.setVisibility(View.GONE);
                connectBtn.setVisibility(View.VISIBLE);
                connectInfo.setText(ctx.getString(R.string.printer_not_connected_info));

                if (!silent) {
                    HelperMessageDlg.showToast(ctx, ctx.getString(R.string.printer_connect_dicconnected) + " " + printerName, true);
                }
                hideDialog();
                break;
            // CONNECTING leaves any print dialog open.
            case CONNECTING:
                printBtn.setVisibility(View.GONE);
                connectInfo.setText("Łączenie... " + printerName);
                connectBtn.setText("Łączenie...");
                HelperView.setButtonInactive(connectBtn);
                connectBtn.setVisibility(View.VISIBLE);
        }
    }

    private void hideDialog() {
        if (printDialog != null && printDialog.isShowing())
            printDialog.dismiss();
    }

    protected void processPrinterStateChange(PrinterState state, String printerName) {
        setPrintUI(state, printerName, false);
    }

    /**
     * For every result, dismisses the dialog and reloads data. It then shows a toast on SUCCESS,
     * or a dialog with the extra info on FAILED, where a null addInfo is shown as empty.
     */
    protected void processPrintResult(PrintResult result, String addInfo) {
        hideDialog();
        refreshDataAfterPrint();

        switch (result) {
            case SUCCESS:
                HelperMessageDlg.showToast(ctx, ctx.getString(R.string.printer_printed), true);
                break;
            case FAILED:
                HelperMessageDlg.showDialog(ctx,
                        ctx.getString(R.string.information), ctx.getString(R.string.printer_printing_failed) + " " + HelperString.nulltoEmptyString(addInfo),
                        null);
        }
    }

    /**
     * Builds the dialog without showing it. The dialog cannot be cancelled unless showAbort adds a
     * cancel button wired to listener.
     */
    private void createPrintDialog(String msg, boolean showAbort, DialogInterface.OnClickListener listener) {
        printDialog = new ProgressDialog(ctx);
        printDialog.setTitle(ctx.getString(R.string.information));
        printDialog.setMessage(msg);
        printDialog.setCancelable(false);
        printDialog.setIndeterminate(false);
        printDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        if (showAbort) {
            printDialog.setCancelable(true);
            printDialog.setButton(DialogInterface.BUTTON_NEGATIVE, ctx.getText(R.string.btn_cancel), listener);
        }
    }

    protected void startPrint(long docNagId, String docNagNum, PrintDocType docType, String fiscalPrinterSymbol, boolean isPrinterAsync) {
        // Stops here when checkBluetooth returns true, before any printer check.
        if (HelperBluetooth.checkBluetooth(ctx)) return;

        if (!getPrinterManager().isPrinterConnected()) {
            HelperMessageDlg.showDialog(ctx,
                    ctx.getString(R.string.information), ctx.getString(R.string.printer_state_not_connected),
                    null);
            return;
        }
        // The print view must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout layout = (LinearLayout) getPrintView();
        createPrintDialog(ctx.getString(R.string.printer_printing), false, null);
        printDialog.show();
        getPrinterManager().doPrint(layout, docNagId, docNagNum, docType, fiscalPrinterSymbol, isPrinterAsync);
        // For an asynchronous printer the dialog closes as soon as doPrint returns. Otherwise it
        // stays open until a result, or a CONNECTED or DISCONNECTED state, dismisses it.
        if (isPrinterAsync) hideDialog();
    }


    // Printer events are received only while the fragment is started.
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onPrintResult(PrintResultMessage printResult) {
        // EventBus delivers this on a background thread, so the UI work is posted to mHandler. By
        // the time it runs, the fragment may already be stopped.
        mHandler.post(() -> processPrintResult(printResult.getResult(), printResult.getAddInfo()));
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onPrinterStateChange(PrinterStateMessage printerState) {
        mHandler.post(() -> processPrinterStateChange(printerState.getState(), printerState.getPrinterName()));
    }

    protected void connectButtonClick() {
        // Passes the fragment's context to the manager to start connecting.
        getPrinterManager().doConnect(ctx);

    }
}
