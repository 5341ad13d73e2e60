// Stand-in for the label printer vendor's SDK: byte formatting for logs.
package com.syrovia.common;

public final class ByteFormat {
    private ByteFormat() {
    }

    public static String format(byte value) {
        return String.format("0x%02X", value & 0xFF);
    }
}
