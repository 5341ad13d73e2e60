/*
 * Event-bus message sent when a printer's connection state changes, with the printer's name.
 */
package pl.brarozo.tkmobile.modules.printer.common;

/**
 * EventBus message: the printer's connection state changed.
 */
public class PrinterStateMessage {
    private final PrinterState state;
    private final String printerName;

    public PrinterStateMessage(PrinterState state, String printerName) {
        this.state = state;
        this.printerName = printerName;
    }

    public PrinterState getState() {
        return state;
    }

    public String getPrinterName() {
        return printerName;
    }
}
