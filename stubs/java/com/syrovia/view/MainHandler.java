// Stand-in for the label printer vendor's SDK: the handler of the main thread.
package com.syrovia.view;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {
    private static MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    // A new main looper (as between test runs) gets a new handler
    public static synchronized MainHandler get() {
        if (instance == null || instance.getLooper() != Looper.getMainLooper())
            instance = new MainHandler();
        return instance;
    }
}
