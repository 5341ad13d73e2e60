/*
 * Null-tolerant string helpers used to normalise text before comparisons and display.
 */
package pl.brarozo.tkmobile.helper;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

public class HelperString {

    public static Spanned fromHtml(String source) {
        return(Html.fromHtml(source));
    }

    public static String asString(String s)
    {
        return  TextUtils.isEmpty(s)? "" : s;
    }

    /**
     * Prefixes a zero to single-digit values: 7 gives "07", 12 gives "12".
     */
    public static String padString(long val)
    {
        if (val>=10)
            return String.valueOf(val);
        else
            return "0" + String.valueOf(val);
    }

    public static String nulltoEmptyString(Object obj)
    {
        // The result is trimmed, so whitespace-only input also becomes "".
        String result = obj!=null ? obj.toString().trim() : "";
        return result;
    }

}
