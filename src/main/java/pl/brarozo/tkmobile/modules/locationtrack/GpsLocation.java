/*
 * Wraps the fused location provider of Google Play services to stream location fixes to a
 * GpsListener. The constructor prepares one client, one request and one callback. start registers
 * them and stop unregisters that same callback, so calls are meant to alternate start then stop.
 * Each batch of results is reduced to its last location before it reaches the listener.
 */
package pl.brarozo.tkmobile.modules.locationtrack;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public class GpsLocation {
    private Context ctx;

    private FusedLocationProviderClient mClient;

    private LocationRequest locationRequest;

    private LocationCallback locationCallback;

    private GpsListener gpsListener;

    private LocationRequest createLocationRequest() {
        LocationRequest result = LocationRequest.create();
        // Requests high accuracy with updates about every 10000 ms, but accepts them as often as
        // every 5000 ms when faster fixes are available.
        result.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        result.setInterval(10000);
        result.setFastestInterval(5000);
        return result;
    }

    private LocationCallback createCallback() {
        return new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult != null) {
                    gpsListener.onGetLocation(locationResult.getLastLocation());
                }
            }
        };
    }

    public GpsLocation(Context ctx, GpsListener gpsListener) {
        this.ctx = ctx;
        mClient = LocationServices.getFusedLocationProviderClient(ctx);
        locationRequest = createLocationRequest();
        locationCallback = createCallback();
        this.gpsListener = gpsListener;
    }

    public void start() {
        getLocation();
    }

    private void getLocation() {
        // Passing a null Looper makes the client deliver callbacks on the calling thread's Looper.
        mClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    public void stop() {
        mClient.removeLocationUpdates(locationCallback);
    }

    public interface GpsListener {
        void onGetLocation(Location location);
    }

}
