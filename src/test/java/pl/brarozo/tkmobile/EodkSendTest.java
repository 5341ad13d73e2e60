/*
 * Drives the eODK screens from start to finish against the server from ServerTestBase. A notice is
 * filled in, accepted and printed, then sent from the issued list. The test checks the server's
 * saved items, its uploaded images and the report it generates, as the app shows them.
 * printedNotice builds the shared starting state and assigns main, which every EodkDriver.hub call
 * starts from. Each report test sends before opening the report list, because the list is expected
 * to hold the report from that send.
 */
package pl.brarozo.tkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.modules.MainActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.item.EOdkSubFormActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.list.EOdkListActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.main.EOdkMainActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.report.EOdkReportDetailActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.report.EOdkReportListActivity;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

/**
 * eODK notices sent to the back office, and the reports it sends back. The print form draws
 * itself, so graphics are native.
 */
public class EodkSendTest extends ServerTestBase {

    /**
     * Assigned either by printedNotice or directly by a test, and it must be set before any
     * EodkDriver.hub call in the same test.
     */
    private MainActivity main;

    /**
     * Logs in with the paired printer chosen, fills a new notice and prints it.
     */
    private EOdkSubFormActivity printedNotice() throws Exception {
        main = AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
        AppDriver.grantPermissions();
        // Pairing must come before choosePrinter, because the printer picker lists the adapter's
        // bonded devices and clicks the first one.
        PrintingTest.pairedPrinter();
        PrintingTest.choosePrinter();
        // The nested calls run from the inside out: hub, then the list of notices to accept, then
        // a new notice, which is then filled in.
        EOdkSubFormActivity print = EodkDriver.filled(EodkDriver.add(EodkDriver.toAccept(EodkDriver.hub(main))), null);
        // Connecting must come before printBoth, because connect waits until the print buttons
        // become visible.
        PrintingTest.connect(print);
        EodkDriver.printBoth(print);
        return print;
    }

    @Test
    public void sendStoresTheReportAndMarksTheNoticesSent() throws Exception {
        EOdkSubFormActivity print = printedNotice();
        EOdkListActivity issued = EodkDriver.issued(EodkDriver.hub(main));
        assertTrue(AppDriver.texts(issued).contains("EODK: E000001"));
        // Answering No at the confirmation must not reach the server, so the saved count is still
        // 0 before the real send.
        AppDriver.click(issued, R.id.btnSendToTK);
        assertEquals("Czy wysyłać wszystkie zaakceptowane eODK?", AppDriver.dialogMessage());
        EodkDriver.pressNo();
        assertEquals(0, server.getSavedEOdkItems().size());

        // send returns the final dialog text, which reads as sent and verified when the server
        // finds no errors.
        assertEquals("Dane zostały wysłane i zweryfikowane", EodkDriver.send(issued));
        JsonArray saved = server.getSavedEOdkItems();
        assertEquals(1, saved.size());
        assertEquals("E000001", saved.get(0).getAsJsonObject().get("eodkNr").getAsString());
        // Exactly one image upload is expected, for the single printed notice.
        assertEquals(1, server.getUploadedImageCount());
        EOdkItem item = EodkDriver.item(print);
        // Both fields are joined into one string so that a failure shows both values together; "1
        // 1" means getWyslano is 1 and getDropId is 1.
        assertEquals("1 1", item.getWyslano() + " " + item.getDropId());
        List<String> texts = AppDriver.texts(issued);
        // After the send, the default view is expected to show the empty-list text, because the
        // sent notice has left it. texts.toString() is the failure message, so it dumps the
        // screen's text.
        assertTrue(texts.toString(), texts.contains("Brak pozycji na liście"));
        // Switching spinWidok to "Wysłane" shows the notice again, now among the sent ones.
        EodkDriver.select(issued, R.id.spinWidok, "Wysłane");
        assertTrue(AppDriver.texts(issued).contains("EODK: E000001"));
    }

    @Test
    public void reportsListTheStoredReportsAndOneOpensConnectsAndPrints() throws Exception {
        main = AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
        // No printer setup happens here, so Bluetooth stays off for this notice.
        EOdkSubFormActivity print = EodkDriver.filled(EodkDriver.add(EodkDriver.toAccept(EodkDriver.hub(main))), null);
        // Bluetooth is off: the confirmed notice is accepted, but not printed.
        EodkDriver.pick(print, R.id.btnNoSignature, "Pasażer oddalił się");
        // The first OK confirms the print; the message that follows says Bluetooth is not enabled,
        // and the second OK dismisses it.
        AppDriver.click(print, R.id.btnPrintReportOryginal);
        AppDriver.pressOk();
        assertEquals(print.getString(R.string.blutetooth_not_enabled), AppDriver.dialogMessage());
        AppDriver.pressOk();
        EOdkMainActivity hub = EodkDriver.hub(main);
        // A report that is not stored: the screen says so.
        Robolectric.buildActivity(EOdkReportDetailActivity.class, new Intent(hub, EOdkReportDetailActivity.class)).setup();
        assertFalse(AppDriver.dialogMessage().isEmpty());
        AppDriver.pressOk();
        // This send produces the single report that the list is expected to show.
        EodkDriver.send(EodkDriver.issued(hub));

        AppDriver.click(hub, R.id.cvStatsEOdk);
        EOdkReportListActivity reports = AppDriver.nextStarted(hub, EOdkReportListActivity.class);
        // The report number is built from the current year with the sequence 000001, matching the
        // first report of the year.
        String number = String.format("ZR/%d/000001", LocalDate.now().getYear());
        ListView rows = reports.findViewById(R.id.lvReportList);
        assertEquals(1, rows.getAdapter().getCount());
        // The font size is stored before the row is tapped, so the detail screen created
        // afterwards sees the new value.
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_PRINT_FONT_SIZE, "4");
        EodkDriver.tapRow(rows, "Raport nr " + number);
        EOdkReportDetailActivity report = AppDriver.nextStarted(reports, EOdkReportDetailActivity.class);
        // the configured font increase reaches the report's rows too
        TextView row = (TextView) ((ViewGroup) report.findViewById(R.id.llOdkList)).getChildAt(0);
        // The expected size is 12sp converted to pixels, plus the configured 4. At a density and
        // font scale of 1 that is 12 + 4 = 16 pixels. The 0.01 tolerance covers float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, report.getResources().getDisplayMetrics()) + 4, row.getTextSize(), 0.01);
        // The issue date is formatted from the notice's own control date, in the same format the
        // report line uses.
        String issue = HelperDate.DateToYYYY_MM_DD_HH_mm(EodkDriver.item(print).getKontrolaData());
        List<String> texts = AppDriver.texts(report);
        // containsAll ignores the order of the lines and any extra lines on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("Raport eOdk nr " + number, "Sporządzający: K001 Jan Kowalski",
                "Łączna liczba zdawanych eODK: 1", "Przewoźnicy (1)", "KM Lipowo (1)", "Przyczyny spisania (1)",
                "Brak ważnego biletu (1)", "Wykaz eODK (1):", "1. eOdkNr: E000001, data nałożenia: " + issue + ", kwota eODK: 254.60",
                "Wykaz błędów (0):", "brak błędów")));

        // The printer is set up only now, after the report screen is open, and the connection is
        // made from the report screen itself.
        AppDriver.grantPermissions();
        PrintingTest.pairedPrinter();
        PrintingTest.choosePrinter();
        PrintingTest.connect(report);
        AppDriver.click(report, R.id.btnPrintReport);
        EodkDriver.printed(report);
        assertEquals(1, PrintingTest.printedPages().length);
    }

    @Test
    public void sendSaysWhenTheServerFindsErrorsAndLeavesNothingToSend() throws Exception {
        // This starts from a printed notice, so the original's page image exists at first.
        EOdkSubFormActivity print = printedNotice();
        // The original's page image is lost before the send.
        assertTrue(new File(print.getFilesDir(), HelperTkBussines.getEodkPrintOutFileName(EodkDriver.item(print))).delete());
        EOdkMainActivity hub = EodkDriver.hub(main);
        EOdkListActivity issued = EodkDriver.issued(hub);
        // The success text gains a suffix saying the server found errors that need review; the
        // following OK dismisses it.
        assertEquals("Dane zostały wysłane i zweryfikowane. znaleziono błędy wymagające weryfikacji operatora TK", EodkDriver.send(issued));
        AppDriver.pressOk();
        // No image reaches the server, because the only one was deleted.
        assertEquals(0, server.getUploadedImageCount());
        // A second send finds no accepted notices, so the first send took the notice off the
        // accepted list even though it had an error.
        AppDriver.click(issued, R.id.btnSendToTK);
        assertEquals("Brak zaakceptowanych pozycji na liście", AppDriver.dialogMessage());

        AppDriver.click(hub, R.id.cvStatsEOdk);
        EOdkReportListActivity reports = AppDriver.nextStarted(hub, EOdkReportListActivity.class);
        // Only the "Raport nr" prefix is matched, since there is a single row in the list.
        EodkDriver.tapRow(reports.findViewById(R.id.lvReportList), "Raport nr");
        List<String> texts = AppDriver.texts(AppDriver.nextStarted(reports, EOdkReportDetailActivity.class));
        // Error lines use "1:" numbering, while the notice lines in the other test use "1.".
        assertTrue(texts.toString(), texts.containsAll(List.of("Wykaz błędów (1):", "1: eOdkNr: E000001, opis błędu: Brak obrazu wydruku oryginału")));
    }
}
