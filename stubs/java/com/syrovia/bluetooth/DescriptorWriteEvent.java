// Stand-in for the label printer vendor's SDK: the end of a GATT descriptor write, as a state machine message.
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.syrovia.common.StateMachine;

final class DescriptorWriteEvent extends StateMachine.Event {
    DescriptorWriteEvent(BleDataChannel.GattCallback callback, BluetoothGatt gatt, int status) {
        super(3, status, null);
    }
}
