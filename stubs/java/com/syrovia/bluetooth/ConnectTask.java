// Stand-in for the label printer vendor's SDK: opens the GATT connection of a BLE data channel.
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothDevice;

final class ConnectTask implements Runnable {
    private final BleDataChannel channel;
    private final BluetoothDevice device;

    ConnectTask(BleDataChannel channel, BluetoothDevice device) {
        this.channel = channel;
        this.device = device;
    }

    @Override
    public void run() {
        synchronized (channel) {
            channel.device = device;
            channel.gatt = device.connectGatt(channel.context, false, channel.new GattCallback());
        }
    }
}
