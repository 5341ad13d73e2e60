/*
 * Checks whether the device has a Bluetooth adapter and whether it is on, each with a matching
 * information dialog; checkBluetooth combines both checks and shows at most one dialog.
 */
package pl.brarozo.tkmobile.helper;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import pl.brarozo.tkmobile.R;

public class HelperBluetooth {


    public static boolean checkBluetoothSupported(){

        if(BluetoothAdapter.getDefaultAdapter()==null)
            return  false;

        return true;
    }

    public static void bluetoothNotSupportedMsg(Context ctx){
        HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.blutetooth_not_supported), null);
    }

    // -------------------------------------------------------------------------------------------------
    public static boolean checkBluetoothEnabled(){
        // Precondition: an adapter exists, which checkBluetooth confirms first.
        if(BluetoothAdapter.getDefaultAdapter().isEnabled()==false)
            return false;
        return true;
    }

    public static void bluetoothNotEnabledMsg(Context ctx){
        HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.blutetooth_not_enabled), null);
    }

    // -------------------------------------------------------------------------------------------------
    public static boolean  checkBluetooth(Context ctx){

        // Returns true when there is a problem, after showing its message, and false when
        // Bluetooth is ready; the support check must run before the enabled check.
        if(checkBluetoothSupported()==false) {
            bluetoothNotSupportedMsg(ctx);
            return true;
        }
        //------------------------------------------
        if(checkBluetoothEnabled()==false) {
            bluetoothNotEnabledMsg(ctx);
            return true;
        }

        return false;
    }
}
