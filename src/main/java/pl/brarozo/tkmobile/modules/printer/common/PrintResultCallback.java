/*
 * Declares the callback that reports a finished print job's outcome, the document's ids and types,
 * and when it happened.
 */
package pl.brarozo.tkmobile.modules.printer.common;

import java.util.Date;

import pl.brarozo.tkmobile.modules.eodk.druk.PrintDocType;

public interface PrintResultCallback {
    void onPrinterResult(PrintResult printStatus, long documentId, String documentType, PrintDocType docType, Date time);
}
