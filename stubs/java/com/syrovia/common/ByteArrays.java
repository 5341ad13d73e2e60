// Stand-in for the label printer vendor's SDK: byte array helper.
package com.syrovia.common;

public final class ByteArrays {
    private ByteArrays() {
    }

    // Copies src[from, to) into dst at dstOffset
    public static void copy(byte[] dst, int dstOffset, byte[] src, int from, int to) {
        System.arraycopy(src, from, dst, dstOffset, to - from);
    }
}
