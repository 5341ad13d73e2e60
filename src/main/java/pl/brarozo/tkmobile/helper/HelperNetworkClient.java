/*
 * Supplies the JSON UTF-8 media type for OkHttp request bodies.
 */
package pl.brarozo.tkmobile.helper;

import okhttp3.MediaType;

public class HelperNetworkClient {
    public static MediaType getJSONMediaType(){
        return MediaType.parse("application/json; charset=utf-8");
    }
}
