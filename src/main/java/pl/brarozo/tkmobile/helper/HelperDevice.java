/*
 * Reports the device name and OS release and supplies a per-install device id. The upper-cased
 * ANDROID_ID is stored in the config table on first use and read back from there afterwards.
 */
package pl.brarozo.tkmobile.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import pl.brarozo.tkmobile.dal.ConfigDAL;

public class HelperDevice {

    private static String DEVICE_UUID_TAG = "device_uuid";

    public static String GetDeviceName(){
        return Build.MANUFACTURER+" "+Build.MODEL;
    }

    public static String GetSystemVersion(){

        return "Android v"+Build.VERSION.RELEASE;
    }

    public static String getAndroidUUID(Context ctx) {

        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        id=id.toUpperCase();

        return id;
    }

    public static String getVirtualDeviceSN(Context ctx){

        String uuid=null;
        //----------------------------------------------------
        uuid= ConfigDAL.getItemValueOrDefault(DEVICE_UUID_TAG,"");
        //----------------------------------------------------
        if(uuid.equals("")){
            // An empty stored value means no id yet, e.g. on first launch. Later calls return the
            // saved value even if ANDROID_ID changes.
            uuid = getAndroidUUID(ctx);

            ConfigDAL.insertOrUpdateValue(DEVICE_UUID_TAG, uuid);
        }
        //----------------------------------------------------
        return uuid;

    }

}
