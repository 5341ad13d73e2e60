/*
 * Checks the camera, location, Bluetooth connect and notification permissions as one batch through
 * EasyPermissions, and requests all the missing ones under request code 100.
 */
package pl.brarozo.tkmobile.helper;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The runtime permissions the app needs: camera for the QR code, location for GPS, Bluetooth for
 * the printer and notifications.
 */
public class HelperPermission {
    public static final int PERMISSIONS_REQUEST_CODE = 100;

    /**
     * True when all are granted; otherwise asks for the missing ones and returns false.
     */
    public static boolean checkForPermissions(Activity activity) {
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.CAMERA);
        perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
        perms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S), and
        // POST_NOTIFICATIONS only from Android 13, so older versions leave them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            perms.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        String[] permArray = perms.toArray(new String[0]);
        if (EasyPermissions.hasPermissions(activity, permArray)) {
            return true;
        }
        EasyPermissions.requestPermissions(activity, "Aplikacja potrzebuje dostępu do aparatu, lokalizacji, Bluetooth i powiadomień",
                PERMISSIONS_REQUEST_CODE, permArray);
        // False means the request has been started; the outcome arrives later in the activity's
        // permission result callback, with PERMISSIONS_REQUEST_CODE.
        return false;
    }
}
