/*
 * Reports whether an active network exists and is connected or connecting; no active network gives
 * false.
 */
package pl.brarozo.tkmobile.helper;

import android.content.Context;
import android.net.ConnectivityManager;

public class HelperNetwork {

    public static boolean isOnline(Context ctx) {

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean res=cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();

        return  res;
    }

}
