/*
 * Receives printer events from a driver: state changes, the user's printer choice, and the outcome
 * of a print job.
 */
package pl.brarozo.tkmobile.modules.printer.common;

public interface PrinterStateCallback {

    void onStateChange(String printerName, PrinterState state);

    void printerSelected(String printerName, String macAddress);

    void printResult(PrintResult status, String message);

}
