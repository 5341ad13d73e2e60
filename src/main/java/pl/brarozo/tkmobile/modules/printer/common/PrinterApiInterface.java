/*
 * Lists the operations every printer driver offers: choosing, connecting and closing, querying
 * state and configuration, testing the connection, and printing a bitmap.
 */
package pl.brarozo.tkmobile.modules.printer.common;

import android.content.Context;
import android.graphics.Bitmap;

public interface PrinterApiInterface {

    String getPrinterName();

    boolean isPrinterConnected();

    int doPrint (Bitmap bitmap);

    PrinterItem getStoredPrinterItem();

    void doSelectPrinter(Context context);

    PrinterConfig getPrinterConfig();

    String testConnection();

    boolean doCloseConnection();

    PrinterState getPrinterState();

    int doConnect();
}
