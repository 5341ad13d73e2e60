// Stand-in for the label printer vendor's SDK: receiver of the data notified by a BLE printer.
package com.syrovia.bluetooth;

import com.syrovia.data.DataProcessor;

final class DataReceiver extends DataProcessor {
    DataReceiver(BleDataChannel channel) {
    }
}
