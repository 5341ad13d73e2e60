// Stand-in for Firebase Crashlytics: no crash reporting service; the custom keys are kept in memory
// and recorded exceptions go to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, String> keys = new HashMap<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomKeys(CustomKeysAndValues keysAndValues) {
        keys.putAll(keysAndValues.keysAndValues);
    }

    /**
     * Only logged; real Crashlytics records it as a non-fatal issue for upload.
     */
    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "Recorded exception", throwable);
    }
}
