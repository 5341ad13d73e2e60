/*
 * Prints a LinearLayout by rendering it to a bitmap scaled to the driver's paper width and DPI,
 * then handing it to the selected driver. Driver state and results are relayed to EventBus and to
 * a PrintResultCallback. The chosen driver type lives in shared preferences under
 * INTERFACE_TYPE_KEY, and loadPrinterDriver turns it into a driver; the constructor runs that
 * method. doPrint also stores the document being printed in shared preferences before printing, so
 * the asynchronous driver callbacks can say which document a result belongs to.
 */
package pl.brarozo.tkmobile.modules.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.greenrobot.eventbus.EventBus;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.dal.KodyDAL;
import pl.brarozo.tkmobile.helper.HelperBluetooth;
import pl.brarozo.tkmobile.helper.HelperFile;
import pl.brarozo.tkmobile.helper.HelperImage;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperSharedPref;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.modules.eodk.druk.PrintDocType;
import pl.brarozo.tkmobile.modules.printer.common.PrintResult;
import pl.brarozo.tkmobile.modules.printer.common.PrintResultCallback;
import pl.brarozo.tkmobile.modules.printer.common.PrintResultMessage;
import pl.brarozo.tkmobile.modules.printer.common.PrinterApiInterface;
import pl.brarozo.tkmobile.modules.printer.common.PrinterConfig;
import pl.brarozo.tkmobile.modules.printer.common.PrinterState;
import pl.brarozo.tkmobile.modules.printer.common.PrinterStateCallback;
import pl.brarozo.tkmobile.modules.printer.common.PrinterStateMessage;
import pl.brarozo.tkmobile.modules.printer.detonger.DetongerPrinter;

public class PrinterManager {

    /**
     * These are the shared-preference keys for the document currently being printed. Their values
     * persist until the next setPrintedDocument call overwrites them.
     */
    private final static String CURRENT_DOCUMENT_ID = "current_document_id";
    private final static String CURRENT_DOCUMENT_TYPE = "current_document_type";
    private final static String CURRENT_DOCUMENT_PRINT_TYPE = "current_document_print_type";
    private static String INTERFACE_TYPE_KEY = "PRINTER_INTERFACE_TYPE";

    private final Handler mHandler = new Handler();
    private Context ctx;
    private String type;
    private PrinterApiInterface printer;

    private PrintResultCallback printResultCallback;

    /**
     * Receives events from the driver and posts every state change to EventBus. Reaching PRINTING
     * is already reported to printResultCallback as SUCCESS for the stored document.
     */
    private final PrinterStateCallback printerStateCallback = new PrinterStateCallback() {
        @Override
        public void onStateChange(String deviceName, PrinterState newState) {
            Log.d("Printer", newState.name());
            EventBus.getDefault().post(new PrinterStateMessage(newState, deviceName));

            if (newState == PrinterState.PRINTING)
                if (printResultCallback != null)
                    printResultCallback.onPrinterResult(PrintResult.SUCCESS, getPrintedDocumentId(), getPrintedDocumentType(), getPrintedDocumentPrintedType(), new java.util.Date());
        }

        @Override
        public void printerSelected(String deviceName, String deviceMac) {
            EventBus.getDefault().post(new PrinterStateMessage(getPrinterState(), deviceName));
        }

        @Override
        public void printResult(PrintResult printResult, String description) {
            Log.d("Printer", String.valueOf(printResult));

            EventBus.getDefault().post(new PrintResultMessage(printResult, description));
            // Each driver result goes both to EventBus subscribers and to printResultCallback,
            // with the current time as the result date.
            printResultCallback.onPrinterResult(printResult, getPrintedDocumentId(), getPrintedDocumentType(), getPrintedDocumentPrintedType(), new java.util.Date());
        }
    };

    public PrinterManager(Context ctx, PrintResultCallback printResultCallback) {
        this.ctx = ctx;
        this.printResultCallback = printResultCallback;
        loadPrinterDriver();
    }

    private void saveToFile(Bitmap src, String filename) {
        OutputStream outputStream = null;
        try {

            String path = HelperFile.getAppInternatDirectory(ctx).toString();
            File file = new File(path, filename);

            // Any earlier file of the same name is deleted first. Failures are logged and the
            // stream is closed quietly, so nothing is thrown to the caller.
            if (file.exists()) {
                file.delete();
            }
            outputStream = new FileOutputStream(file);
            src.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (Exception e) {
            IOUtils.closeQuietly(outputStream);
            Log.d("Test", e.getMessage());
        }
    }

    private Bitmap takeScreenShotOfView(View v) {
        // The view must already be laid out, because Bitmap.createBitmap rejects a width or height
        // of zero.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // The background is drawn before the view, or white when the view has none, so transparent
        // areas are not left empty.
        Drawable d = v.getBackground(); //lay out to copy is done on an area on white background
        if (d != null)
            d.draw(c);
        else
            c.drawColor(Color.WHITE);
        v.draw(c);
        return b;
    }

    private Bitmap generateBitmap(LinearLayout layout, String debug_filename) {
        PrinterConfig printerConfig = getPrinterApi().getPrinterConfig();

        // Paper width in millimetres times DPI, divided by 25.4 mm per inch, gives the pixel
        // width. For example, 58 mm at 203 DPI gives 11774 / 25.4 = 463.5, which the int cast cuts
        // to 463.
        int width_for_pixels = (int) (printerConfig.getPaperWidth() * printerConfig.getPrintDPI() /* convert MM to INCH */ / 25.4);
        Bitmap bmp = takeScreenShotOfView(layout);
        bmp = HelperImage.scaleBitmap(bmp, width_for_pixels, HelperImage.getScaledHeight(bmp.getWidth(), bmp.getHeight(), width_for_pixels));

        // A debug copy is written only when a filename is given.
        if (!HelperString.nulltoEmptyString(debug_filename).equals("")) {
            saveToFile(bmp, debug_filename);
        }

        return bmp;
    }

    public static String getStoredPrinterInterface(Context ctx) {
        return HelperSharedPref.getConfigString(ctx, INTERFACE_TYPE_KEY, "");
    }

    public static void storePrinterInterfaceType(Context ctx, String interfaceType) {
        HelperSharedPref.setConfigString(ctx, INTERFACE_TYPE_KEY, interfaceType);
    }

    /**
     * The first entry is KodyDAL's empty item, followed by one entry per known driver that uses
     * the driver type as both code and name.
     */
    public static List<Kod> getSupportedPrinters() {
        List<Kod> printers = new ArrayList<Kod>();
        printers.add(KodyDAL.getEmptyItem1Line());

        // === printer wrappers ===
        printers.add(new Kod(DetongerPrinter.PrinterType, DetongerPrinter.PrinterType));

        return printers;
    }


    /**
     * Only DetongerPrinter.PrinterType yields a driver; any other stored value, including the
     * empty default, leaves type and printer null. An existing driver's connection is closed
     * before that driver is replaced or dropped.
     */
    public void loadPrinterDriver() {
        String selectedInterface = getStoredPrinterInterface(ctx);
        if (selectedInterface.equals(DetongerPrinter.PrinterType)) {
            type = selectedInterface;
            if (printer != null)
                printer.doCloseConnection();
            printer = new DetongerPrinter(ctx, printerStateCallback);
        } else {
            if (printer != null)
                printer.doCloseConnection();
            type = null;
            printer = null;
        }
    }

    public boolean checkPrinterInterfaceSelected() {
        return ((type != null) && !type.equals(""));
    }

    public boolean checkPrinterInterfaceSelectedWithMsg(Context ctx) {
        if (!checkPrinterInterfaceSelected()) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.printer_config_select_interface_first), null);
            return false;
        }
        return true;
    }

    /**
     * This needs a loaded driver, since printer is dereferenced without a check. The same holds
     * for doTestConnection, isPrinterConnected, getPrinterState and getPrinterName, so callers
     * check checkPrinterInterfaceSelected first.
     */
    public boolean checkPrinterSelected() {
        return printer.getStoredPrinterItem() != null;
    }

    public boolean checkPrinterSelectedWithMsg(Context ctx) {
        if (!checkPrinterSelected()) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.printer_config_select_printer_first), null);
            return false;
        }
        return true;
    }

    private PrinterApiInterface getPrinterApi() {
        return printer;
    }


    public void doCloseConnection() {
        if (printer != null)
            printer.doCloseConnection();
    }


    public String doTestConnection() {
        return printer.testConnection();
    }

    /**
     * The checks run in order. A true result from HelperBluetooth.checkBluetooth stops here, and a
     * missing interface shows a dialog; only after both pass is the driver's doSelectPrinter
     * called.
     */
    public void selectPrinter(Context ctx) {
        // ====== HelperBluetooth bluetooth - sprawdz czy bluetooth jest włączony ======
        if (HelperBluetooth.checkBluetooth(ctx))
            return;
        // ==============================================================

        if (!checkPrinterInterfaceSelectedWithMsg(ctx))
            return;

        printer.doSelectPrinter(ctx);
    }

    /**
     * Returns -1 when the Bluetooth check, the interface check or the printer check stops it; the
     * last two show a dialog first. Otherwise it returns whatever the driver's doConnect returns.
     */
    public int doConnect(Context ctx) {
        // ====== HelperBluetooth bluetooth - sprawdz czy bluetooth jest włączony ======
        if (HelperBluetooth.checkBluetooth(ctx))
            return -1;
        // ==============================================================

        if (!checkPrinterInterfaceSelectedWithMsg(ctx))
            return -1;

        if (!checkPrinterSelectedWithMsg(ctx))
            return -1;

        return printer.doConnect();
    }

    public boolean isPrinterConnected() {
        return printer.isPrinterConnected();
    }

    /**
     * The document is stored before rendering so that driver callbacks fired during printing
     * report the right id, type and print type. With printOnlySkip the bitmap is still built and
     * any debug file saved. The status is then set to SUCCESS directly and 1 is returned, without
     * touching the printer or printResultCallback.
     */
    public int doPrint(LinearLayout layout, long documentId, String documentType, PrintDocType printDocType, String debugFilename,
                       boolean printOnlySkip // mock printer
    ) {
        setPrintedDocument(documentId, documentType, printDocType);
        Bitmap bmp = generateBitmap(layout, debugFilename);

        if (printOnlySkip) {
            HelperTkBussines.setPrintedDocumentStatus(PrintResult.SUCCESS, documentId, documentType, printDocType, null);
            return 1;
        } else
            return printer.doPrint(bmp);
    }

    public PrinterState getPrinterState() {
        return getPrinterApi().getPrinterState();
    }

    public String getPrinterName() {
        return getPrinterApi().getPrinterName();
    }

    // === printed document ===
    public void setPrintedDocument(long documentId, String documentType, PrintDocType printDocType) {
        HelperSharedPref.setConfigLong(ctx, CURRENT_DOCUMENT_ID, documentId);
        HelperSharedPref.setConfigString(ctx, CURRENT_DOCUMENT_TYPE, documentType);
        // getPrintedDocumentPrintedType parses this text back with PrintDocType.valueOf, so it
        // must stay a name that valueOf accepts.
        HelperSharedPref.setConfigString(ctx, CURRENT_DOCUMENT_PRINT_TYPE, printDocType.toString());
    }

    public long getPrintedDocumentId() {
        return HelperSharedPref.getConfigLong(ctx, CURRENT_DOCUMENT_ID, -1);
    }

    public String getPrintedDocumentType() {
        return HelperSharedPref.getConfigString(ctx, CURRENT_DOCUMENT_TYPE, "");
    }

    public PrintDocType getPrintedDocumentPrintedType() {
        // Before any setPrintedDocument call, valueOf receives the empty default string. The
        // driver callbacks call this method, so a document must be set before a print starts.
        return PrintDocType.valueOf(HelperSharedPref.getConfigString(ctx, CURRENT_DOCUMENT_PRINT_TYPE, ""));
    }
}
