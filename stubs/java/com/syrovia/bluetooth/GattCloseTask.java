// Stand-in for the label printer vendor's SDK: closes a GATT connection no longer used.
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

final class GattCloseTask implements Runnable {
    private final BluetoothGatt gatt;

    GattCloseTask(BleDataChannel channel, BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    @Override
    public void run() {
        gatt.disconnect();
        gatt.close();
    }
}
