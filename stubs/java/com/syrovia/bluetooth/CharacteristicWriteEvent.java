// Stand-in for the label printer vendor's SDK: the end of a GATT characteristic write, as a state machine message.
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.syrovia.common.StateMachine;

final class CharacteristicWriteEvent extends StateMachine.Event {
    CharacteristicWriteEvent(BleDataChannel.GattCallback callback, BluetoothGatt gatt, int status) {
        super(0x101, status, null);
    }
}
