/*
 * Holds one lazily built ObjectBox store, shared app-wide under the class lock. init must run
 * before get, because get reads the saved application context. Calling init again closes any open
 * store, so the next get builds a fresh one in the files/objectbox directory.
 */
package pl.brarozo.tkmobile.application;

import android.content.Context;

import java.io.File;

import io.objectbox.BoxStore;
import pl.brarozo.tkmobile.model.objectbox.MyObjectBox;

/**
 * The ObjectBox store of the postal addresses. It is opened when first used, so the app starts
 * where ObjectBox's native library can't be loaded.
 */
public class ObjectBox {
    private static Context context;
    private static BoxStore boxStore;

    public static synchronized void init(Context ctx) {
        if (boxStore != null) {
            boxStore.close();
            boxStore = null;
        }
        context = ctx.getApplicationContext();
    }

    public static synchronized BoxStore get() {
        if (boxStore == null) {
            boxStore = MyObjectBox.builder().directory(new File(context.getFilesDir(), "objectbox")).build();
        }
        return boxStore;
    }
}
