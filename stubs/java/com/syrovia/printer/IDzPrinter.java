// Stand-in for the label printer vendor's SDK: the printer types that LPAPI hands to its callers.
package com.syrovia.printer;

public interface IDzPrinter {

    // A printer as the app lists and stores it
    class PrinterAddress {
        public final String shownName;
        public final String macAddress;
        public final AddressType addressType;

        public PrinterAddress(String shownName, String macAddress, AddressType addressType) {
            this.shownName = shownName;
            this.macAddress = macAddress;
            this.addressType = addressType;
        }
    }

    // The app stores the name of the constant and reads it back with Enum.valueOf
    enum AddressType {
        SPP, BLE
    }

    // Exactly these: the app maps each of them and has no branch for any other
    enum PrinterState {
        Disconnected, Connecting, Connected, Connected2, Working, Printing
    }

    enum PrintProgress {
        Success, Failed
    }

    // The stand-in reports no progress details
    enum ProgressInfo {
    }

    class PrinterInfo {
        public String deviceName;
        public String deviceVersion;
        public int deviceDPI;
        public int deviceWidth;
    }
}
