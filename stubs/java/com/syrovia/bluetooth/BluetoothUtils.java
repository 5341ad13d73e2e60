// Stand-in for the label printer vendor's SDK: Bluetooth helpers.
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothDevice;

final class BluetoothUtils {
    private BluetoothUtils() {
    }

    static String getAddress(BluetoothDevice device) {
        return device == null ? null : device.getAddress();
    }
}
