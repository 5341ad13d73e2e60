/*
 * Event-bus message sent when a print job ends, with the result and the printer's extra
 * information.
 */
package pl.brarozo.tkmobile.modules.printer.common;

/**
 * EventBus message: a print job ended, with the printer's information.
 */
public class PrintResultMessage {
    private final PrintResult result;
    private final String addInfo;

    public PrintResultMessage(PrintResult result, String addInfo) {
        this.result = result;
        this.addInfo = addInfo;
    }

    public PrintResult getResult() {
        return result;
    }

    public String getAddInfo() {
        return addInfo;
    }
}
