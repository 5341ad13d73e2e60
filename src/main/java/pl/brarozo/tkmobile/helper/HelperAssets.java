/*
 * Reads a whole asset file as UTF-8 text; try-with-resources closes the stream.
 */
package pl.brarozo.tkmobile.helper;

import android.content.Context;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text files shipped in the app's assets.
 */
public class HelperAssets {

    public static String LoadData(Context ctx, String fileName) {
        try (InputStream in = ctx.getAssets().open(fileName)) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable asset gives "", so callers cannot tell it from an empty
            // file.
            return "";
        }
    }
}
