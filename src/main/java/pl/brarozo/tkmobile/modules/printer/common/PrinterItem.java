/*
 * Printer chosen in settings, with its name, address and address type; the fields have no getters.
 */
package pl.brarozo.tkmobile.modules.printer.common;

/**
 * A printer chosen in the settings: its name, address and address type.
 */
public class PrinterItem {
    private final String name;
    private final String macAddress;
    private final String addressType;

    public PrinterItem(String name, String macAddress, String addressType) {
        this.name = name;
        this.macAddress = macAddress;
        this.addressType = addressType;
    }
}
