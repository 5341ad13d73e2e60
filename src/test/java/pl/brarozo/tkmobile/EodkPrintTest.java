/*
 * Drives the eODK print form end to end under Robolectric and checks what the screen, the stored
 * item and the printer output end up holding. Each test logs in against the test server from
 * ServerTestBase and walks from the main screen through the eODK hub and list into a filled print
 * form, optionally with a paired and chosen printer. The shared state is the stored EOdkItem,
 * re-read through EodkDriver.item after each step, and the printed page files collected by
 * PrintingTest. The order matters: the passenger signature or a no-signature reason must exist,
 * and the original must be accepted and printed before the copy.
 */
package pl.brarozo.tkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.modules.MainActivity;
import pl.brarozo.tkmobile.modules.SignatureActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.item.EOdkMandateToPrint;
import pl.brarozo.tkmobile.modules.eodk.druk.item.EOdkSubFormActivity;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

/**
 * eODK print form: the preview, the passenger's signature, accepting and printing the original
 * and the copy. The preview measures and draws itself, so graphics are native.
 */
public class EodkPrintTest extends ServerTestBase {

    /**
     * Logs in (with the paired printer chosen, if asked) and fills a new notice of the day.
     */
    private EOdkSubFormActivity printForm(Calendar day, boolean printer) throws Exception {
        // Permissions are granted before the printer is paired and chosen. The notice is then
        // walked from the hub through the list and a new item to the filled print form, and the
        // day is handed to EodkDriver.filled unchanged, null included.
        MainActivity main = AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
        if (printer) {
            AppDriver.grantPermissions();
            PrintingTest.pairedPrinter();
            PrintingTest.choosePrinter();
        }
        return EodkDriver.filled(EodkDriver.add(EodkDriver.toAccept(EodkDriver.hub(main))), day);
    }

    /**
     * What a QR code in the image says.
     */
    static String qr(Bitmap image) throws Exception {
        // getPixels copies ARGB values row by row with a stride equal to the width, so pixel (x,
        // y) lands at index y * width + x, the layout RGBLuminanceSource reads.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        // HybridBinarizer thresholds the luminance locally before decoding; QRCodeReader.decode
        // throws when it finds no code, which fails the calling test instead of returning null.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static String text(EOdkSubFormActivity print, int id) {
        // Throws ClassCastException if the id is not a TextView, so only label and field ids are
        // passed here.
        return ((TextView) print.findViewById(id)).getText().toString();
    }

    @Test
    public void previewShowsTheNoticeAsItWillPrint() throws Exception {
        Calendar day = Calendar.getInstance();
        // A fixed control day keeps the deadline dates asserted below the same on every run.
        day.set(2022, Calendar.DECEMBER, 3);
        MainActivity main = AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
        // The back office lets this controller enter notices of earlier days.
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_EODK_INPUT_DATE, "1");
        EOdkSubFormActivity print = EodkDriver.filled(EodkDriver.add(EodkDriver.toAccept(EodkDriver.hub(main))), day);

        List<String> texts = AppDriver.texts(print);
        // Each total adds the ticket fare to one fee: 150.00 + 4.60 = 154.60 when paid by the
        // first deadline, 250.00 + 4.60 = 254.60 by the later one.
        assertTrue(texts.toString(), texts.containsAll(List.of("Zarząd Transportu Lipowo", "62-200 Lipowo ul. Dworcowa 12 61 400 12 34",
                "Opłata dodatkowa nr E000001", "Przewoźnik: KM Lipowo", "JAN NOWAK ur. 1944-05-14", "250.00zł", "150.00zł", "4.60zł",
                // 7 days on is Saturday the 10th; 21 days on is Saturday the 24th, then Christmas and Boxing Day
                "Do zapłaty: 154.60 zł (do dnia 2022-12-12) lub", "Do zapłaty: 254.60 zł (najpóźniej do dnia 2022-12-27)",
                "Pieczęć nr: 0101", "ORYGINAŁ (pasażer)")));
        // the instructions and regulations valid on the control date, not their 2023 versions
        assertEquals("POUCZENIE\nOpłatę należy wpłacić na rachunek Bank Spółdzielczy w Lipowie nr 12 3456 7890 0000 1111 2222 3333"
                + " podając w tytule numer wezwania.", text(print, R.id.labInfo1));
        assertTrue(text(print, R.id.labInfo2).startsWith("Od wezwania przysługuje reklamacja"));
        // The QR image is read back through qr(), so the test checks the encoded text rather than
        // the view's bitmap.
        ImageView qr = print.findViewById(R.id.imgQrCode);
        assertEquals("https://ztl.lipowo.example/regulamin-przewozu", qr(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        // the controller's signature downloaded at the sync, in place of the space to sign by pen
        assertNotNull(((ImageView) print.findViewById(R.id.imgControllerSignature)).getDrawable());
        // With the downloaded signature drawn, the margin kept for a pen signature is hidden.
        assertEquals(View.GONE, print.findViewById(R.id.llSignaturesMargin).getVisibility());

        // The text printout goes on to the print app without the company data set.
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_COMPANY_DATA, "");
        // EodkDriver.item(print) hands the form's own item to the printout, so it prints exactly
        // what the preview shows.
        new EOdkMandateToPrint(print, EodkDriver.item(print)).sendToPrint();
        assertEquals(print.getString(R.string.printer_no_proxy_app_rawbt), AppDriver.dialogMessage());
    }

    @Test
    public void passengerSignsOnScreenOrAReasonForNoSignatureIsShown() throws Exception {
        EOdkSubFormActivity print = printForm(null, false);
        AppDriver.click(print, R.id.btnSignatureOnScreen);
        // peekNextStartedActivityForResult leaves the intent queued; its extras are reused to
        // build the signature pad as the app would start it.
        Intent intent = shadowOf(print).peekNextStartedActivityForResult().intent;
        SignatureActivity pad = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        // Accepting an empty pad is refused with a dialog, and pressOk dismisses it so the pad
        // stays open for drawing.
        AppDriver.click(pad, R.id.btnPositive);
        assertEquals("Nie złożono podpisu!", AppDriver.dialogMessage());
        AppDriver.pressOk();
        View signaturePad = pad.findViewById(R.id.signaturePad);
        long t = SystemClock.uptimeMillis();
        // Four points make one stroke: index 0 is ACTION_DOWN, the last is ACTION_UP and the two
        // between are ACTION_MOVE, each event 40 ms after the one before, all sharing the same
        // down time t.
        int[][] stroke = {{40, 60}, {120, 90}, {200, 40}, {260, 80}};
        for (int i = 0; i < stroke.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, action, stroke[i][0], stroke[i][1], 0));
        }
        AppDriver.click(pad, R.id.btnPositive);
        // Only a pad holding a stroke finishes on the positive button.
        assertTrue(pad.isFinishing());
        // Passes the pad's result back to the print form, which saves the signature file and shows
        // it.
        EodkDriver.returnResult(print, pad);

        EOdkItem item = EodkDriver.item(print);
        // The file name is built from the module name, the notice number and the item id, so it is
        // the same path the form wrote to.
        File signature = new File(print.getFilesDir(), HelperTkBussines.getSignatureFileName("eodk", "E000001", item.getId().toString()));
        assertEquals("screen 0", item.getSignatureType() + " " + item.getBrakPodpisu());
        assertTrue(signature.exists());
        ImageView shown = print.findViewById(R.id.imgPassengerSignature);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertNotNull(shown.getDrawable());

        // The passenger then refuses to sign after all.
        EodkDriver.pick(print, R.id.btnNoSignature, "Pasażer odmówił podpisu");
        item = EodkDriver.item(print);
        // Choosing a no-signature reason flips the type to none, sets the missing-signature flag
        // to 1 and records the reason's code.
        assertEquals("none 1 REJECTION", item.getSignatureType() + " " + item.getBrakPodpisu() + " " + item.getPrzyczynaBrakPodpis());
        // The earlier screen signature is deleted from disk, not only hidden.
        assertFalse(signature.exists());
        assertEquals(View.GONE, shown.getVisibility());
        assertEquals(View.GONE, print.findViewById(R.id.rlSignatureType).getVisibility());
        assertTrue(AppDriver.texts(print).contains("Pasażer odmówił podpisu"));
        // The chosen reason is also appended to the controller's comments, so it shows on the
        // printout.
        assertTrue(text(print, R.id.labControllerComments).endsWith("Pasażer odmówił podpisu"));
    }

    @Test
    public void acceptedOriginalThenCopyPrintOnceEach() throws Exception {
        EOdkSubFormActivity print = printForm(null, true);
        // The printer must be connected before printing, and a no-signature reason stands in for
        // the passenger signature required by the print buttons.
        PrintingTest.connect(print);
        EodkDriver.pick(print, R.id.btnNoSignature, "Pasażer oddalił się");

        AppDriver.click(print, R.id.btnPrintReportOryginal);
        // The original asks for confirmation that all data is correct; pressing OK accepts the
        // notice and sends the page to the printer.
        assertEquals(print.getString(R.string.eodk_must_print_confitmp_all_data_ok), AppDriver.dialogMessage());
        AppDriver.pressOk();
        EodkDriver.printed(print);
        EOdkItem item = EodkDriver.item(print);
        // Saved, accepted and original printed are 1, copy printed is still 0, and the controller
        // signature kind is img after printing.
        assertEquals("1 1 1 0 img", item.getZapisany() + " " + item.getAkceptacja() + " " + item.getWydrukOryginal() + " "
                + item.getWydrukKopia() + " " + item.getKoPodpisRodzaj());
        File[] pages = PrintingTest.printedPages();
        assertEquals(1, pages.length);
        // the page is the preview, scaled to the paper's 72 mm at 203 dpi
        Bitmap page = BitmapFactory.decodeFile(pages[0].getPath());
        // 72 mm is 72 / 25.4 = 2.835 in, and 2.835 * 203 = 575.4 dots, so the width is checked as
        // 576 within a delta of 1.
        assertEquals(576, page.getWidth(), 1);
        assertTrue(page.getHeight() > page.getWidth());
        // Besides the page sent to the printer, a printout file named from the item is kept in the
        // app's files directory.
        assertTrue(new File(print.getFilesDir(), HelperTkBussines.getEodkPrintOutFileName(item)).exists());
        AppDriver.click(print, R.id.btnPrintReportOryginal);
        // The original-printed flag blocks a second print of the original.
        assertEquals("Oryginał został już wydrukowany. Nie można wydrukować ponownie!", AppDriver.dialogMessage());
        AppDriver.pressOk();

        // The copy needs no confirmation dialog, since the notice was already accepted with the
        // original.
        AppDriver.click(print, R.id.btnPrintReportCopy);
        EodkDriver.printed(print);
        assertEquals("KOPIA (kontroler)", text(print, R.id.labPrintType));
        assertEquals(Integer.valueOf(1), EodkDriver.item(print).getWydrukKopia());
        // The copy adds one page to the one already printed, so two page files exist.
        assertEquals(2, PrintingTest.printedPages().length);
        AppDriver.click(print, R.id.btnPrintReportCopy);
        assertEquals("Kopia została już wydrukowana. Nie można wydrukować ponownie!", AppDriver.dialogMessage());
    }

    @Test
    public void printRefusesWithoutSignatureCopyFirstCancelledOrUnconnected() throws Exception {
        EOdkSubFormActivity print = printForm(null, true);
        // No signature and no reason yet: the print buttons stop at the request for an on-screen
        // signature.
        AppDriver.click(print, R.id.btnPrintReportOryginal);
        assertEquals(print.getString(R.string.enter_print_signature_on_screen), AppDriver.dialogMessage());
        AppDriver.pressOk();
        EodkDriver.pick(print, R.id.btnNoSignature, "Pasażer oddalił się");
        AppDriver.click(print, R.id.btnPrintReportCopy);
        // The copy is refused while the original is unprinted, even with a reason chosen.
        assertEquals(print.getString(R.string.eodk_must_print_firs_oryginal), AppDriver.dialogMessage());
        AppDriver.pressOk();
        AppDriver.click(print, R.id.btnPrintReportOryginal);
        // Answering no to the confirmation only shows a toast; acceptance stays 0, so the next
        // attempt asks again.
        EodkDriver.pressNo();
        assertEquals(print.getString(R.string.canceled), ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(0), EodkDriver.item(print).getAkceptacja());

        // Confirmed while the printer is not connected: accepted, not printed.
        AppDriver.click(print, R.id.btnPrintReportOryginal);
        AppDriver.pressOk();
        assertEquals(print.getString(R.string.printer_state_not_connected), AppDriver.dialogMessage());
        EOdkItem item = EodkDriver.item(print);
        // Acceptance is recorded before the printer check, so a failed print leaves the notice
        // accepted with the original still unprinted.
        assertEquals("1 0", item.getAkceptacja() + " " + item.getWydrukOryginal());
        assertEquals(0, PrintingTest.printedPages().length);
    }

    @Test
    public void paymentDeadlineMovesPastWeekendsAndHolidaysOnly() throws Exception {
        AppDriver.firstLogin(server.getQrText(), "jkowalski", "kontrola1");
        // The pattern includes hours and minutes, so the assertions also show that moving the
        // deadline keeps the time of day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // a Wednesday stays; All Saints' Day, a Tuesday, moves a day; Independence Day, a Friday, past the weekend
        String[][] cases = {{"2022-12-07 13:45", "2022-12-07 13:45"}, {"2022-11-01 13:45", "2022-11-02 13:45"},
                {"2022-11-11 13:45", "2022-11-14 13:45"}};
        for (String[] c : cases) {
            // Each case parses the control moment, lets wyznaczTerminPlat move it past non-working
            // days and compares the formatted result with the expected one.
            assertEquals(c[1], format.format(HelperTkBussines.wyznaczTerminPlat(format.parse(c[0]))));
        }
    }
}
