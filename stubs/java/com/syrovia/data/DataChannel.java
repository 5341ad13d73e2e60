// Stand-in for the label printer vendor's SDK: a data link to a printer. The last four methods are
// what a concrete channel tells the printer layer.
package com.syrovia.data;

import com.syrovia.common.DataNotifier;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.IDzPrinter2;

public interface DataChannel {

    interface Writer {
        boolean write(byte[] buff, int offset, int count);
    }

    interface FlowControl {
        boolean setFlowControl(boolean on);
    }

    void disconnect();

    String getDeviceAddress();

    boolean isBatchWriteSupported(IDzPrinter2.PrinterParam printerParam);

    void setDataListener(DataNotifier.Listener listener);

    // Called before a new connection starts
    void prepare();

    void setPrinterState(IDzPrinter.PrinterState state);

    void updateRssi(int rssi);

    void notifyWriteFinished(boolean successful);
}
