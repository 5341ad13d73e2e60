/*
 * Builds the Gson for the app's own JSON, which serializes only @Expose fields and passes dates
 * through GsonDateSerializer. deepCopy round-trips an object through it.
 */
package pl.brarozo.tkmobile.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * The app's own JSON: only @Expose fields, dates as local time without zone.
 */
public class HelperJson {

    public static Gson getParser() {
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(Date.class, new GsonDateSerializer())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();
    }

    /**
     * A copy of the exposed fields, not tied to the database row.
     */
    public static <T> T deepCopy(Class<T> type, T item) {
        Gson parser = getParser();
        // Fields without @Expose come back at their default values in the copy.
        return parser.fromJson(parser.toJson(item, type), type);
    }
}
