/*
 * Checks location permission and the GPS provider state, always through the application context
 * from AppInit.
 */
package pl.brarozo.tkmobile.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

import pl.brarozo.tkmobile.application.AppInit;

public class HelperGps {

    public static boolean chceckPermissionsForGPs(){

        // Either fine or coarse location permission counts as granted.
        if (ActivityCompat.checkSelfPermission(AppInit.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(AppInit.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    public static boolean isGpsEnabled(){
        LocationManager lm = (LocationManager)AppInit.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, so network-based location being on does not make this
        // true.
        boolean iGpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return  iGpsEnabled;
    }
}
