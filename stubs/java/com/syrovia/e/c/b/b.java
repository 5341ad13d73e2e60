// Stand-in for the label printer vendor's SDK: a matrix of 0/1 cells (of a QR code), [row][column].
package com.syrovia.e.c.b;

final class b {
    private final byte[][] cells;

    b(int width, int height) {
        cells = new byte[height][width];
    }

    // Height
    int a() {
        return cells.length;
    }

    // Width
    int b() {
        return cells.length == 0 ? 0 : cells[0].length;
    }

    byte[][] c() {
        return cells;
    }
}
