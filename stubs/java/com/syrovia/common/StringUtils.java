// Stand-in for the label printer vendor's SDK: null-safe string helpers.
package com.syrovia.common;

import java.util.Locale;

public final class StringUtils {
    private StringUtils() {
    }

    public static String toUpper(String s) {
        return s == null ? null : s.toUpperCase(Locale.US);
    }

    // Indices beyond the string are cut to its length
    public static String substring(String s, int begin, int end) {
        if (s == null)
            return null;
        end = Math.min(end, s.length());
        return begin >= end ? "" : s.substring(Math.max(begin, 0), end);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
