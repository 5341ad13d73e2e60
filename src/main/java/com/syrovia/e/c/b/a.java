/*
 * Holds a pair of byte arrays and provides static scores over a grid of byte cells read through
 * c(), with a() used as the row count and b() as the column count. The run score adds a row pass
 * and a column pass of the same counter. The pattern score tries every cell as the start of a
 * horizontal and a vertical seven-cell pattern, then multiplies the hit count by 40. The
 * clear-range helpers count any cell not equal to 1 as clear.
 */
package com.syrovia.e.c.b;

class a {
    private final byte[] a;
    private final byte[] b;

    a(byte[] first, byte[] second) {
        this.a = first;
        this.b = second;
    }

    public final byte[] a() {
        return this.a;
    }

    public final byte[] b() {
        return this.b;
    }

    // Penalty for runs of five or more equal cells, counted over rows and columns.
    static int a(b matrix) {
        return a(matrix, true) + a(matrix, false);
    }

    // Penalty for 1:0:1:1:1:0:1 patterns that have four clear cells on at least one side.
    static int b(b matrix) {
        int penalty = 0;
        byte[][] array = matrix.c();
        int w = matrix.b();
        int h = matrix.a();
        for (int i = 0; i < h; ++i) {
            for (int j = 0; j < w; ++j) {
                if ((j + 6) < w) {
                    byte[] row = array[i];
                    // A hit also needs four clear positions before j or the four after the pattern
                    // (j+7 to j+10). The helper skips positions outside the row, so with j = 0 the
                    // range -4 to -1 counts as clear and a pattern at the edge still scores.
                    if ((row[j] == 1) && (row[j + 1] == 0) && (row[j + 2] == 1) && (row[j + 3] == 1) && (row[j + 4] == 1) && (row[j + 5] == 0) && (row[j + 6] == 1) && ((a(row, j - 4, j) || a(row, j + 7, j + 11)))) {
                        ++penalty;
                    }
                }
                // The vertical test runs for every column j of row i, and reads array[i+k][j] for
                // k from 0 to 6.
                if (((i + 6) < h) && (array[(i + 0)][j] == 1) && (array[(i + 1)][j] == 0) && (array[(i + 2)][j] == 1) && (array[(i + 3)][j] == 1) && (array[(i + 4)][j] == 1) && (array[(i + 5)][j] == 0) && (array[(i + 6)][j] == 1) && ((a(array, j, i - 4, i) || a(array, j, i + 7, i + 11)))) {
                    ++penalty;
                }
            }
        }
        // Horizontal and vertical hits weigh the same, so three hits give 120.
        return penalty * 40;
    }

    /**
     * True when no index in [indexBegin, indexEnd) holds 1. Indices below 0 or past the end are
     * skipped, so a range lying fully outside the row gives true.
     */
    private static boolean a(byte[] dataBuf, int indexBegin, int indexEnd) {
        for (int i = indexBegin; i < indexEnd; ++i) {
            if ((i >= 0) && (i < dataBuf.length) && (dataBuf[i] == 1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Column form of the helper above: the index walks rows while col stays fixed, and
     * dataBuf.length bounds it as the row count.
     */
    private static boolean a(byte[][] dataBuf, int col, int indexBegin, int indexEnd) {
        for (int i = indexBegin; i < indexEnd; ++i) {
            if ((i >= 0) && (i < dataBuf.length) && (dataBuf[i][col] == 1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * When byRows is true it scans rows, otherwise columns. A run of n equal cells with n >= 5 adds 3 +
     * (n - 5), so a run of 7 adds 5.
     */
    private static int a(b matrix, boolean byRows) {
        int lines = (byRows ? matrix.a() : matrix.b());
        int length = (byRows ? matrix.b() : matrix.a());
        byte[][] array = matrix.c();
        int penalty = 0;
        for (int i = 0; i < lines; ++i) {
            int runLength = 0;
            // The value -1 makes the first cell open a new run rather than extend one, for cells
            // that never hold -1.
            byte previous = -1;
            for (int j = 0; j < length; ++j) {
                byte cell = (byRows ? array[i][j] : array[j][i]);
                if (cell == previous) {
                    ++runLength;
                } else {
                    // A run is scored only when it ends, either here at a change of value or after
                    // the loop.
                    if (runLength >= 5) {
                        penalty += 3 + (runLength - 5);
                    }
                    previous = cell;
                    runLength = 1;
                }
            }
            // A run that reaches the end of the line is scored only here; six equal cells to the
            // end add 3 + 1 = 4.
            if (runLength >= 5) {
                penalty += 3 + (runLength - 5);
            }
        }
        return penalty;
    }
}
