// Stand-in for the label printer vendor's SDK: data notified by a GATT characteristic, as a state machine message.
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.syrovia.common.StateMachine;

final class CharacteristicChangedEvent extends StateMachine.Event {
    CharacteristicChangedEvent(BleDataChannel.GattCallback callback, BluetoothGatt gatt, byte[] data) {
        super(0x102, 0, data);
    }
}
