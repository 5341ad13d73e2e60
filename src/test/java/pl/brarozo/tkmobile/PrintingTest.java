/*
 * Sets up Bluetooth and printer selection through Robolectric shadows. It checks the printer
 * settings screen and printing an EK report. pairedPrinter prepares the host side, choosePrinter
 * drives the settings screen to pick that device, connect presses a print screen's connect button,
 * and printedPages collects the page files that printing leaves in the app's files directory. The
 * eODK tests reuse these static helpers in the same order: pair, choose, connect, print.
 */
package pl.brarozo.tkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.Date;

import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.modules.MainActivity;
import pl.brarozo.tkmobile.modules.PrinterConfigActivity;
import pl.brarozo.tkmobile.modules.ek.karta.EkKartyActivity;
import pl.brarozo.tkmobile.modules.ek.report.EkReportDetailActivity;

/**
 * Printer settings, connecting, and printing through the printer stand-in.
 */
public class PrintingTest extends ServerTestBase {
    /**
     * This is the paired device's address, and choosePrinter waits for it to appear in the printer
     * name label.
     */
    static final String PRINTER_MAC = "00:11:22:33:44:55";

    /**
     * The host's part: Bluetooth on, with a paired label printer.
     */
    static void pairedPrinter() {
        // Bluetooth is switched on, a named device is created, and that device is made the only
        // bonded one. The picker in choosePrinter relies on this, since it clicks the first row.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(PRINTER_MAC);
        shadowOf(device).setName("Drukarka P1");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
    }

    /**
     * Printer settings: the DETONGER interface and the paired printer picked from the list.
     */
    static PrinterConfigActivity choosePrinter() {
        // A new settings screen is built each time, and spinner position 1 is the interface that
        // the Javadoc calls DETONGER.
        PrinterConfigActivity config = Robolectric.buildActivity(PrinterConfigActivity.class).setup().get();
        ((Spinner) config.findViewById(R.id.spinPrinterInterface)).setSelection(1);
        // Idling the main looper lets the spinner's selection take effect before the select button
        // is clicked.
        ShadowLooper.idleMainLooper();
        AppDriver.click(config, R.id.btnSelectPrinter);
        // The latest dialog is the printer picker. Clicking row 0 picks the single bonded device.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // waitFor polls until the name label contains the device address, which shows that the
        // choice was stored.
        AppDriver.waitFor("the chosen printer", () -> ((TextView) config.findViewById(R.id.txtPrinterName)).getText().toString().contains(PRINTER_MAC));
        return config;
    }

    @Test
    public void printerSettingsChooseShowAndTestThePairedPrinter() throws Exception {
        AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
        AppDriver.grantPermissions();
        // At this point no pairing has happened, so Bluetooth is off and a test print is refused
        // with that message.
        PrinterConfigActivity config = Robolectric.buildActivity(PrinterConfigActivity.class).setup().get();
        AppDriver.click(config, R.id.btnTestPrint);
        assertEquals(config.getString(R.string.blutetooth_not_enabled), AppDriver.dialogMessage());
        AppDriver.pressOk();

        // Once paired but not yet chosen, the refusal asks for an interface to be selected first.
        pairedPrinter();
        AppDriver.click(config, R.id.btnTestPrint);
        assertEquals(config.getString(R.string.printer_config_select_interface_first), AppDriver.dialogMessage());
        AppDriver.pressOk();

        // The returned screen replaces config, and the label check reads the printer name from it.
        config = choosePrinter();
        assertEquals("Drukarka P1 " + PRINTER_MAC, ((TextView) config.findViewById(R.id.txtPrinterName)).getText().toString());
        AppDriver.click(config, R.id.btnTestPrint);
        // waitForDialog returns the printer info message. It must report 203 DPI and a 72mm width.
        String info = AppDriver.waitForDialog("Drukarka: Drukarka P1");
        assertTrue(info, info.contains("DPI: 203") && info.contains("72mm"));
    }

    /**
     * "Connect" on a print screen: the printer connects, the screen shows it and the print buttons.
     */
    static void connect(Activity screen) {
        AppDriver.click(screen, R.id.btnPrinterConnect);
        // The waits end once the print buttons are visible. The label then invites printing and
        // the connect button is hidden.
        AppDriver.waitFor("the connected printer", () -> screen.findViewById(R.id.rlPrintButtons).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.print_click_to_print_document), ((TextView) screen.findViewById(R.id.labDoPrint)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.btnPrinterConnect).getVisibility());
    }

    /**
     * The pages the printer stand-in wrote.
     */
    static File[] printedPages() {
        // Only files whose names start with "print_" count as printed pages.
        return RuntimeEnvironment.getApplication().getFilesDir().listFiles((dir, name) -> name.startsWith("print_"));
    }

    @Test
    public void ekReportConnectsAndPrints() throws Exception {
        MainActivity main = AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
        AppDriver.grantPermissions();
        pairedPrinter();
        choosePrinter();
        EkKartyActivity list = EkDriver.openEk(main);
        // The card's control is dated one day before today, and it is accepted and sent; the OK
        // dismisses the result dialog.
        EkDriver.acceptAndSend(list, EkDriver.cardWithControl(list, HelperDate.addDayToDate(new Date(), -1), "G000101"));
        AppDriver.pressOk();
        // Switching the view to REPORTS lists the report made by the send, and clicking position 0
        // with a null view opens it.
        EkDriver.pick(list, R.id.spinWidok, "REPORTS");
        ((ListView) list.findViewById(R.id.lvReportList)).performItemClick(null, 0, 0);
        EkReportDetailActivity report = AppDriver.nextStarted(list, EkReportDetailActivity.class);
        // The connect button must be visible before connecting, since connect asserts it is hidden
        // afterwards.
        assertEquals(View.VISIBLE, report.findViewById(R.id.btnPrinterConnect).getVisibility());

        connect(report);
        AppDriver.click(report, R.id.btnPrintReport);
        // Printing ends with a toast, so the test waits until the latest toast text equals
        // printer_printed.
        AppDriver.waitFor("the printed report", () -> report.getString(R.string.printer_printed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, printedPages().length);
    }
}
