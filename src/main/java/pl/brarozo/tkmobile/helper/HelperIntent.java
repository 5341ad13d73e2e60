/*
 * Opens a URL in whatever app handles ACTION_VIEW; the new-task flag lets a context that is not an
 * activity start it.
 */
package pl.brarozo.tkmobile.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents to other apps.
 */
public class HelperIntent {

    public static void openDeviceBrowser(Context ctx, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
