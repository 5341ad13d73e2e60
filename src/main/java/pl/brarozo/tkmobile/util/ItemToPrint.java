/*
 * Collects text for printing in a StringBuilder. A subclass's prepareData fills it through the add
 * helpers and can read the wrapped object through getData. sendToPrint calls prepareData first,
 * then puts the builder's text into a plain-text ACTION_SEND intent and passes it to
 * PrinterProxy_NOT_USED.sendToPrint.
 */
package pl.brarozo.tkmobile.util;

import android.content.Context;
import android.content.Intent;

import pl.brarozo.tkmobile.modules.printer.notused.PrinterProxy_NOT_USED;

public abstract class ItemToPrint<T> {

    protected Context ctx;

    private String endLine = "\n";

    protected void addSeparaorLine() {
        sb.append("-------------------------------------------" + endLine);
    }

    protected void addLine(String str) {
        sb.append(str + endLine);
    }

    /**
     * Appends the text unchanged with no line ending, so the caller supplies its own line breaks.
     */
    protected void addLines(String str) {
        sb.append(str);
    }

    protected void addEmptyLine() {
        sb.append(endLine);
    }

    /**
     * A count of zero or less appends nothing.
     */
    protected void addEmptyLines(int numbOfLines) {
        for (int i = 0; i < numbOfLines; i++) {
            addEmptyLine();
        }
    }

    private StringBuilder sb;
    private T data;

    protected T getData() {
        return this.data;
    }

    public void sendToPrint() {

        this.prepareData();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_TEXT, (CharSequence) sb);

        PrinterProxy_NOT_USED.sendToPrint(ctx, intent);
    }

    public ItemToPrint(Context context, T data) {
        this.ctx = context;
        sb = new StringBuilder();
        this.data = data;
    }

    protected abstract void prepareData();

}
