/*
 * Holds a printer's paper width and print resolution as plain mutable ints; drivers create one
 * with fixed values and hand it out through getPrinterConfig.
 */
package pl.brarozo.tkmobile.modules.printer.common;

public class PrinterConfig {

    private int paperWidth;
    private int printDPI;

    public PrinterConfig(int paperWidth, int printDPI) {
        this.paperWidth = paperWidth;
        this.printDPI = printDPI;
    }

    public int getPaperWidth() {
        return paperWidth;
    }

    public void setPaperWidth(int paperWidth) {
        this.paperWidth = paperWidth;
    }

    public int getPrintDPI() {
        return printDPI;
    }

    public void setPrintDPI(int printDPI) {
        this.printDPI = printDPI;
    }
}
