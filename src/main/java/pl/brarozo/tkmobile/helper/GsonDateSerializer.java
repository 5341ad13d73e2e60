/*
 * Gson serializer that writes a date as a yyyy-MM-ddTHH:mm:ss string in the default time zone,
 * with no milliseconds or zone.
 */
package pl.brarozo.tkmobile.helper;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;

public class GsonDateSerializer  implements JsonSerializer {

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {

        JsonElement retString=null;

        // A new formatter per call, so no formatter state is shared between calls.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {

            // format accepts a Date or a Number of milliseconds; anything else throws, and the
            // catch returns null.
            String currentDate = dateFormat.format(src);
            retString = new JsonPrimitive(currentDate);

        } catch (Exception e) {
            e.getMessage();
            return null;
        }

        return retString;
    }


}
