/*
 * Drives a label printer through the LPAPI library behind the common printer interface. The chosen
 * printer's name, MAC and address type live in shared preferences: the selection dialog writes
 * them and getStoredPrinter reads them back before opening a connection. State is both polled with
 * api.getPrinterState and pushed through mCallback; both are mapped to PrinterState, and pushed
 * changes go to the PrinterStateCallback. Printing needs a connection first: doConnect or doPrint
 * starts opening, and a later doPrint runs the job. The final result arrives asynchronously via
 * onPrintProgress. pairedPrinters is shared by the selection dialog's adapter and its click
 * handler.
 */
package pl.brarozo.tkmobile.modules.printer.detonger;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syrovia.lpapi.LPAPI;
import com.syrovia.printer.IDzPrinter;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.helper.HelperImage;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperSharedPref;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.modules.printer.common.PrintResult;
import pl.brarozo.tkmobile.modules.printer.common.PrinterApiBase;
import pl.brarozo.tkmobile.modules.printer.common.PrinterConfig;
import pl.brarozo.tkmobile.modules.printer.common.PrinterItem;
import pl.brarozo.tkmobile.modules.printer.common.PrinterState;
import pl.brarozo.tkmobile.modules.printer.common.PrinterStateCallback;

public class DetongerPrinter extends PrinterApiBase {

    public static String PrinterType = "DETONGER";
    private PrinterConfig printerConfig = null;
    /**
     * Cache of the stored printer, rebuilt by each getStoredPrinter call; null unless all three
     * preference values are present.
     */
    private IDzPrinter.PrinterAddress mPrinterAddress = null;
    /**
     * Refilled on each doSelectPrinter; the adapter and click handler both index into it by row
     * position.
     */
    private List<IDzPrinter.PrinterAddress> pairedPrinters = new ArrayList<>();
    private LPAPI api;
    private PrinterStateCallback printerStateCallback;

    public DetongerPrinter(Context context, PrinterStateCallback printerStateCallback) {
        super(context);
        // printDPI 203 is what doPrint uses to convert bitmap pixel sizes; paperWidth is only
        // exposed via getPrinterConfig.
        this.printerConfig = new PrinterConfig(72, 203);
        // mCallback is already set here because field initializers run before the constructor
        // body.
        api = LPAPI.Factory.createInstance(mCallback);
        this.printerStateCallback = printerStateCallback;
        // Called only to fill mPrinterAddress; the returned value is not used.
        getStoredPrinter();
    }

    @Override
    public String getPrinterName() {
        return HelperSharedPref.getConfigString(ctx, PRINTER_NAME_KEY, "");
    }
    /**
     * Rebuilds the printer address from the three preference values, or returns null if any of
     * them is empty.
     */
    private IDzPrinter.PrinterAddress getStoredPrinter() {
        IDzPrinter.AddressType lastAddressType = null;
        mPrinterAddress = null;
        String printerName = getPrinterName();
        String printerMac = HelperSharedPref.getConfigString(ctx, PRINTER_MAC_KEY, "");
        String lastAddressTypeString = HelperSharedPref.getConfigString(ctx, PRINTER_ADDRESS_TYPE_KEY, "");
        if (!HelperString.nulltoEmptyString(lastAddressTypeString).equals("")) {
            // A stored string that names no AddressType constant makes Enum.valueOf throw
            // IllegalArgumentException.
            lastAddressType = Enum.valueOf(IDzPrinter.AddressType.class,lastAddressTypeString);
        }
        // All three values are required; e.g. with a name and MAC stored but an empty address
        // type, the result stays null.
        if (HelperString.nulltoEmptyString(printerName).equals("") == false
                && HelperString.nulltoEmptyString(printerMac).equals("") == false
                && HelperString.nulltoEmptyString(lastAddressTypeString).equals("") == false) {
            mPrinterAddress = new IDzPrinter.PrinterAddress(printerName, printerMac, lastAddressType);
        }
        return mPrinterAddress;
    }

    /**
     * The address type is saved with toString and read back with Enum.valueOf, so those two must
     * produce the same text.
     */
    private void storePrinter(IDzPrinter.PrinterAddress printerAddress) {
        HelperSharedPref.setConfigString(ctx, PRINTER_NAME_KEY, printerAddress.shownName);
        HelperSharedPref.setConfigString(ctx,PRINTER_MAC_KEY, printerAddress.macAddress);
        HelperSharedPref.setConfigString(ctx, PRINTER_ADDRESS_TYPE_KEY, printerAddress.addressType.toString());
    }

    public void doDisconnectPrinter() {
        api.quit();
    }

    @Override
    public boolean isPrinterConnected() {
        // Returns true for any non-null state other than Disconnected and Connecting, so Working
        // and Printing also count as connected.
        IDzPrinter.PrinterState printerState = api.getPrinterState();
        if (printerState == null || printerState.equals(IDzPrinter.PrinterState.Disconnected))
            return false;
        if (printerState.equals(IDzPrinter.PrinterState.Connecting))
            return false;
        return true;
    }

    @Override
    public PrinterState getPrinterState() {
        IDzPrinter.PrinterState printerState = api.getPrinterState();
        if (printerState == null)
            return PrinterState.DISCONNECTED;
        // Connected and Connected2 both become CONNECTED; Working and Printing both become
        // PRINTING.
        switch (printerState) {
            case Disconnected:
                return PrinterState.DISCONNECTED;
            case Connecting:
                return PrinterState.CONNECTING;
            case Connected:
            case Connected2:
                return PrinterState.CONNECTED;
            case Working:
            case Printing:
                return PrinterState.PRINTING;
            // Any other library state yields null instead of a PrinterState.
            default:
                return null;
        }
    }

    private boolean isPrinterConnectedWithMsg() {
        // Applies the same checks as isPrinterConnected but also shows a dialog; its message
        // arguments are literal text, not string resources.
        IDzPrinter.PrinterState printerState = api.getPrinterState();
        if (printerState == null || printerState.equals(IDzPrinter.PrinterState.Disconnected)) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information),"pleaseconnectprinter", null);
            return false;
        }
        if (printerState.equals(IDzPrinter.PrinterState.Connecting)) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information),"waitconnectingprinter", null);
            return false;
        }
        return true;
    }

    private Bundle getPrintParam() {
        // Offset, alignment and left margin are all zero.
        Bundle param = new Bundle();
        param.putInt("HORIZONTAL_OFFSET_01MM", 0);
        param.putInt("PRINT_ALIGNMENT", 0);
        param.putInt("LEFT_MARGIN_01MM", 0);
        return param;
    }

    /**
     * 图片打印
     */
    private boolean doPrintInternal(int paperWidth, int labelHeight, Bitmap bmp) {
        // Runs one job in a fixed order: start the job, start a page, draw the bitmap stretched to
        // the full label at (0, 1), then commit. doPrint treats a true commit as printing started;
        // success or failure arrives later through onPrintProgress.
        api.startJob(paperWidth, labelHeight, 0); // 开始打印图片

        api.startPage();

        api.setItemHorizontalAlignment(0);
        api.drawBitmap(bmp, 0, 1, paperWidth, labelHeight);
        return api.commitJobWithParam(getPrintParam());
    }

    @Override
    public PrinterItem getStoredPrinterItem() {
        String printerName = HelperSharedPref.getConfigString(ctx, PRINTER_NAME_KEY, "");
        String printerMac = HelperSharedPref.getConfigString(ctx, PRINTER_MAC_KEY, "");
        // Only the MAC is required here, unlike getStoredPrinter, so the name may be empty.
        return (!printerMac.equals("") ? new PrinterItem(printerName, printerMac, "") : null);
    }

    @Override
    public PrinterConfig getPrinterConfig() {
        return printerConfig;
    }

    private void onPrintStart() {
    }

    @Override
    public int doPrint(Bitmap bmp) {
        // The state is read once and not re-read after openPrinterByAddress. A call that starts
        // opening therefore prints nothing and returns -1, and printing happens on a later call
        // once the state is Connected or Connected2.
        IDzPrinter.PrinterState printerState = api.getPrinterState();
        int result = -1;
        if (printerState == null || printerState.equals(IDzPrinter.PrinterState.Disconnected)) {
                IDzPrinter.PrinterAddress printerAddress = getStoredPrinter();
                // No stored printer: the user is told to select one.
                if (printerAddress == null) {
                    HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.app_config_printer_no_printer_select_printer),null);
                    return -1;
                } else {
                    api.openPrinterByAddress(printerAddress);
                }
        }
        // Connecting, Working and Printing skip both branches and return -1 without a dialog.
        if (printerState != null && (printerState.equals(IDzPrinter.PrinterState.Connected2) || printerState.equals(IDzPrinter.PrinterState.Connected))) {
            onPrintStart();
            // Width and height are converted from pixels at the configured printDPI before being
            // passed as the label size.
            if (doPrintInternal(HelperImage.pixelToMm(bmp.getWidth(),this.printerConfig.getPrintDPI()) ,HelperImage.pixelToMm(bmp.getHeight(),this.printerConfig.getPrintDPI()), bmp))
            {
                // Return codes: 1 means the job was committed and PRINTING was reported, 0 means
                // the commit failed, and -1 means nothing was printed.
                result = 1;
                printerStateCallback.onStateChange(getPrinterName(), PrinterState.PRINTING);
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Receives pushed events from LPAPI and forwards them to printerStateCallback in PrinterState
     * and PrintResult terms.
     */
    private final LPAPI.Callback mCallback = new LPAPI.Callback() {

        @Override
        public void onStateChange(IDzPrinter.PrinterAddress printer, IDzPrinter.PrinterState state) {
            // Unlike getPrinterState, Working is not forwarded here; it falls to default.
            switch (state) {
                case Disconnected:
                    printerStateCallback.onStateChange(printer.shownName, PrinterState.DISCONNECTED);
                    break;
                case Connecting:
                    printerStateCallback.onStateChange(printer.shownName, PrinterState.CONNECTING);
                    break;
                case Connected:
                case Connected2:
                    printerStateCallback.onStateChange(printer.shownName, PrinterState.CONNECTED);
                    break;
                case Printing:
                    printerStateCallback.onStateChange(printer.shownName, PrinterState.PRINTING);
                    // The printer is printing data, cannot print any more.
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPrintProgress(IDzPrinter.PrinterAddress printer, Object object, IDzPrinter.PrintProgress progress, Object appendInfo) {
            // Only Success and Failed are forwarded, and toString is called on appendInfo, so it
            // must be non-null for those two.
            switch (progress) {
                case Success:
                    printerStateCallback.printResult(PrintResult.SUCCESS, appendInfo.toString());
                    break;
                case Failed:
                    printerStateCallback.printResult(PrintResult.FAILED, appendInfo.toString());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPrinterDiscovery(IDzPrinter.PrinterAddress printer, IDzPrinter.PrinterInfo info) {
        }

        @Override
        public void onProgressInfo(IDzPrinter.ProgressInfo info, Object extra) {
            // Each progress step is only logged by name.
            Log.d("ProgressInfo", info.name());
        }
    };

    /**
     * Handles a tap in the selection dialog: the chosen printer is saved and reported, but no
     * connection is opened.
     */
    private class DeviceListItemClicker implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the tapped row's position, a valid index because the adapter shows this
            // same list.
            IDzPrinter.PrinterAddress printerAddress = pairedPrinters.get(which);
            if (printerAddress != null) {
                storePrinter(printerAddress);
                printerStateCallback.printerSelected(printerAddress.shownName, printerAddress.macAddress);
            }
        }
    }

    @Override
    public void doSelectPrinter(Context context) {
        // The list is refreshed before the dialog is built, so the rows and the click indexes stay
        // in step.
        pairedPrinters = api.getAllPrinterAddresses(null);
        // The dialog uses the given context, while rows are inflated with ctx.
        new AlertDialog.Builder(context)
            .setTitle(R.string.printer_config_select_printer)
            .setAdapter(new DeviceListAdapter(), new DeviceListItemClicker())
            .show();
    }

    @Override
    public String testConnection() {
        // The stored address may be null when nothing was saved; the open is synchronous and
        // blocks the caller until it returns.
        IDzPrinter.PrinterAddress printerAddress = getStoredPrinter();
        boolean openPrinterResult = api.openPrinterByAddressSync(printerAddress);
        String result = "Nie udało się połączyć z drukarką!";
        if (openPrinterResult) {
            // The open call can succeed while the printer still reports it is not opened; that
            // case returns the failure text.
            if (api.isPrinterOpened() == false)
                return "Nie udało się połączyć z drukarką!";
            IDzPrinter.PrinterInfo printerInfo = api.getPrinterInfo();
            if (printerInfo != null) {
                // Gives two lines, e.g. "Drukarka: <name> ver.<version>" and then "DPI: <dpi>,
                // Paper width:  <width>mm".
                result = "Drukarka: " + printerInfo.deviceName + " ver." + printerInfo.deviceVersion + System.getProperty("line.separator");
                result+= "DPI: " + HelperString.nulltoEmptyString(printerInfo.deviceDPI) + ", Paper width:  " + HelperString.nulltoEmptyString(printerInfo.deviceWidth) + "mm";
            } else
                result = "Brak informacji!";
        }
        return result;
    }

    @Override
    public boolean doCloseConnection() {
        // Same call as doDisconnectPrinter; it always reports true.
        api.quit();
        return true;
    }

    @Override
    public int doConnect() {
        // Returns 1 if already Connected2 (CONNECTED is also reported), 2 if opening was started,
        // and 0 otherwise, e.g. plain Connected, Connecting, Printing, or disconnected with
        // nothing stored.
        int result = 0;
        IDzPrinter.PrinterState printerState = api.getPrinterState();
        if (printerState != null && printerState.equals(IDzPrinter.PrinterState.Connected2)) {
            printerStateCallback.onStateChange(getPrinterName(), PrinterState.CONNECTED);
            result = 1;
        }

        if (printerState == null || printerState.equals(IDzPrinter.PrinterState.Disconnected)) {
            IDzPrinter.PrinterAddress printerAddress = getStoredPrinter();
            // Nothing is started when no printer is stored.
            if (printerAddress != null) {
                api.openPrinterByAddress(printerAddress);
                result = 2;
            }
        }
        return result;
    }

    /**
     * Shows each entry of pairedPrinters as a row with the printer's name and MAC.
     */
    private class DeviceListAdapter extends BaseAdapter {

        private TextView tv_name = null;
        private TextView tv_mac = null;

        @Override
        public int getCount() {
            return pairedPrinters.size();
        }

        @Override
        public Object getItem(int position) {
            return pairedPrinters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                // Rows are inflated without a parent and reused when convertView is supplied.
                convertView = LayoutInflater.from(ctx).inflate(R.layout.printer_item, null);
            }

            // The two fields are overwritten on every call and hold only the views of the last row
            // bound.
            tv_name = convertView.findViewById(R.id.tv_device_name);
            tv_mac = convertView.findViewById(R.id.tv_macaddress);

            // Guards against a position past the list's end, leaving the row's text unchanged.
            if (pairedPrinters != null && pairedPrinters.size() > position) {
                IDzPrinter.PrinterAddress printer = pairedPrinters.get(position);
                tv_name.setText(printer.shownName);
                tv_mac.setText(printer.macAddress);
            }
            return convertView;
        }
    }


}
