// Stand-in for the label printer vendor's SDK: a GATT RSSI reading, as a state machine message.
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.syrovia.common.StateMachine;

final class RssiEvent extends StateMachine.Event {
    RssiEvent(BleDataChannel.GattCallback callback, BluetoothGatt gatt, int status, int rssi) {
        super(5, status, rssi);
    }
}
