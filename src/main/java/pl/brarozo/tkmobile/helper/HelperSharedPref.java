/*
 * Stores and reads string, int and long settings, all in one private SharedPreferences file opened
 * by getSharedPref. Each getter takes a default that is returned when the key is absent. Each
 * setter writes one key and commits it at once. Values written with one type must be read back
 * with the same type's getter.
 */
package pl.brarozo.tkmobile.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class HelperSharedPref {
    private static String SHARED_PREF_NAME = "name";

    private static SharedPreferences getSharedPref(Context context)
    {
        // Every call reopens the file by the same fixed name, so all getters and setters share one
        // key space and a key reused across types collides.
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return pref;
    }
    public static String getConfigString(Context context, String keyName, String defValue)
    {
        SharedPreferences pref = getSharedPref(context);
        String value = pref.getString(keyName, defValue);
        return value;
    }
    public static void setConfigString(Context context, String keyName, String value)
    {
        SharedPreferences pref = getSharedPref(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(keyName,value);
        // commit() writes synchronously, so the value is on disk before the method returns.
        editor.commit();
    }
    public static int getConfigInt(Context context, String keyName, int defValue)
    {
        SharedPreferences pref = getSharedPref(context);
        int value = pref.getInt(keyName, defValue);
        return value;
    }
    /**
     * The primitive long read is autoboxed into the Long return value.
     */
    public static Long getConfigLong(Context context, String keyName, long defValue)
    {
        SharedPreferences pref = getSharedPref(context);
        long value = pref.getLong(keyName, defValue);
        return value;
    }
    public static void setConfigInt(Context context, String keyName, int value)
    {
        SharedPreferences pref = getSharedPref(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(keyName,value);
        editor.commit();
    }
    public static void setConfigLong(Context context, String keyName, Long value)
    {
        SharedPreferences pref = getSharedPref(context);
        SharedPreferences.Editor editor = pref.edit();
        // A null value throws NullPointerException here when unboxed to long.
        editor.putLong(keyName,value);
        editor.commit();
    }
}
