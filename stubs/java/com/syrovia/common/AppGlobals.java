// Stand-in for the label printer vendor's SDK: process-wide context and Bluetooth state.
package com.syrovia.common;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public final class AppGlobals {
    private AppGlobals() {
    }

    // The running application, taken from the framework (ActivityThread.currentApplication) so
    // that the SDK needs nothing from the app
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
