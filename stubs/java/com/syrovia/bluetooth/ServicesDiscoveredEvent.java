// Stand-in for the label printer vendor's SDK: the end of a GATT service discovery, as a state machine message.
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.syrovia.common.StateMachine;

final class ServicesDiscoveredEvent extends StateMachine.Event {
    ServicesDiscoveredEvent(BleDataChannel.GattCallback callback, BluetoothGatt gatt, int status) {
        super(2, status, null);
    }
}
