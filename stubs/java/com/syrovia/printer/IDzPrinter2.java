// Stand-in for the label printer vendor's SDK: the printer parameters read by the BLE data channel.
package com.syrovia.printer;

public interface IDzPrinter2 {

    class PrinterParam {
        // Bit 0: the printer takes batched writes
        public int attributeFlags;
    }
}
