// Stand-in for the label printer vendor's SDK: a GATT connection state change, as a state machine message.
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.syrovia.common.StateMachine;

final class ConnectionStateEvent extends StateMachine.Event {
    ConnectionStateEvent(BleDataChannel.GattCallback callback, BluetoothGatt gatt, int status, int newState) {
        super(1, newState, null);
    }
}
