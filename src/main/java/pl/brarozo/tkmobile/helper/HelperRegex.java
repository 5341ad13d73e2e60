package pl.brarozo.tkmobile.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HelperRegex {
    /**
     * True when the input has at least one digit anywhere, e.g. "ab1"; null input throws.
     */
    public static boolean hasNumbers(String input){
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher( input );
        return m.find();
    }
}
