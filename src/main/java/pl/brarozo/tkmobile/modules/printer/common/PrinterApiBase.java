/*
 * Base for printer drivers: it keeps the Android context and defines the shared-preference keys
 * under which the chosen printer's name, MAC and address type are stored.
 */
package pl.brarozo.tkmobile.modules.printer.common;

import android.content.Context;

public abstract class PrinterApiBase implements PrinterApiInterface {

    public static String PRINTER_ADDRESS_TYPE_KEY = "printer_address_type";
    public static String PRINTER_MAC_KEY = "printer_mac";
    public static String PRINTER_NAME_KEY = "printer_name";

    /**
     * Set once by the constructor; subclasses use it for preference access, dialogs and layout
     * inflation.
     */
    protected Context ctx = null;

    public PrinterApiBase(Context ctx) {
        this.ctx = ctx;
    }
}
