/*
 * Runs the eODK screens against a test server through the drivers: the hub's counts and lists,
 * adding a notice from a free blank, each sub-form and what it stores, the postal-code lookup, and
 * deleting a notice. Each test logs in with the server's QR text and walks the screens as a user
 * would. It then checks both the screens' texts and the stored notice, read back through
 * EodkDriver.item or the DAL classes. Sub-forms run through EodkDriver's form and returnResult, so
 * the notice's screen receives each result and starts the next form.
 */
package pl.brarozo.tkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.EOdkPersonDataSourceDAL;
import pl.brarozo.tkmobile.dal.EOdkPersonNoDataReasonDAL;
import pl.brarozo.tkmobile.dal.EodkDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.model.SimpleItem;
import pl.brarozo.tkmobile.modules.LoginActivity;
import pl.brarozo.tkmobile.modules.MainActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.item.EOdkItemActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.item.EOdkSubFormActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.item.PnaKodListActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.list.EOdkListActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.main.EOdkMainActivity;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

/**
 * eODK notices: hub, lists, a new notice and its forms, postal-code lookup, delete.
 */
public class EodkFormsTest extends ServerTestBase {

    /**
     * Logs in, opens the hub and its to-accept list, and adds a notice, returning the new notice's
     * screen, so each test using it starts from a fresh notice.
     */
    private EOdkItemActivity newNotice() throws Exception {
        MainActivity main = AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
        return EodkDriver.add(EodkDriver.toAccept(EodkDriver.hub(main)));
    }

    /**
     * The view with the id must be a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Follows one notice from added to printed: the to-accept count and list, the issued count and
     * list, and the sent view, reached both through the spinner and through the list's mode extra.
     */
    @Test
    public void hubCountsAndListsShowNoticesAndFreeBlanks() throws Exception {
        EOdkMainActivity hub = EodkDriver.hub(AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1"));
        TextView toAccept = hub.findViewById(R.id.tvToAcceptCount);
        TextView issued = hub.findViewById(R.id.tvIssuedCount);
        // With no notices, the to-accept count is hidden rather than showing 0.
        assertEquals(View.GONE, toAccept.getVisibility());
        EOdkListActivity list = EodkDriver.toAccept(hub);
        // Five free blanks and an empty list before anything is added.
        assertTrue(AppDriver.texts(list).containsAll(List.of("Dostępne druki eODK: 5", "Brak pozycji na liście")));

        EOdkItemActivity notice = EodkDriver.add(list);
        list = EodkDriver.toAccept(hub);
        List<String> texts = AppDriver.texts(list);
        // Adding takes one blank, 5 down to 4, and the list, opened again, shows the new notice's
        // number.
        assertTrue(texts.toString(), texts.containsAll(List.of("Dostępne druki eODK: 4", "EODK: E000001")));
        EodkDriver.tapRow(list.findViewById(R.id.lvEOdkList), "E000001");
        // Tapping an existing notice opens it in EDIT mode.
        assertEquals("EDIT", AppDriver.nextStarted(list, EOdkItemActivity.class).getIntent().getStringExtra(AppConstans.ITEM_MODE));
        EodkDriver.resume(hub);
        // The hub reads its counts again on resume; the TextView found earlier is still the one on
        // screen.
        assertEquals("1", toAccept.getText().toString());

        // Printed (the print form's part): it leaves "to accept" for "issued", to be sent.
        long id = EodkDriver.item(notice).getId();
        // Marking both the original and the copy printed directly in the store does the print
        // form's part; after resume the notice counts as issued, not as to accept.
        EodkDAL.updateWydrukOryginal(id, 1);
        EodkDAL.updateWydrukKopia(id, 1);
        EodkDriver.resume(hub);
        assertEquals(View.GONE, toAccept.getVisibility());
        assertEquals("1", issued.getText().toString());
        AppDriver.click(hub, R.id.cvIssuedEOdk);
        EOdkListActivity printed = AppDriver.nextStarted(hub, EOdkListActivity.class);
        texts = AppDriver.texts(printed);
        assertTrue(texts.toString(), texts.containsAll(List.of("Do wysłania", "EODK: E000001", "Wyślij")));
        // The issued list opens on the notices to send, with a send button; the sent view is
        // empty, as nothing was sent, and has no send button.
        EodkDriver.select(printed, R.id.spinWidok, "Wysłane");
        texts = AppDriver.texts(printed);
        assertTrue(texts.toString(), texts.containsAll(List.of("Wysłane", "Brak pozycji na liście")) && !texts.contains("Wyślij"));
        // The list opened on the sent notices stays on them.
        EOdkListActivity sent = Robolectric.buildActivity(EOdkListActivity.class, new Intent(hub, EOdkListActivity.class)
                .putExtra(AppConstans.ITEM_MODE, EOdkListActivity.LIST_SENDED)).setup().get();
        // Built with LIST_SENDED, the list starts on the sent view without any spinner change.
        texts = AppDriver.texts(sent);
        assertTrue(texts.toString(), texts.containsAll(List.of("Wysłane", "Brak pozycji na liście")) && !texts.contains("Wyślij"));
    }

    /**
     * Checks the new notice's number, its five form cards and its blank, and that a second add is
     * refused while the first notice is unfinished.
     */
    @Test
    public void addTakesFirstFreeBlankAndRefusesWhileOneIsUnfinished() throws Exception {
        EOdkListActivity list = EodkDriver.toAccept(EodkDriver.hub(AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1")));
        EOdkItemActivity notice = EodkDriver.add(list);

        assertTrue(AppDriver.texts(notice).containsAll(List.of("EODK: E000001", "Czas i miejsce kontroli", "Opłata",
                "Osoba ukarana", "Uwagi", "Podpis i wydruk")));
        // The stored notice is tied to the blank it took, expected to have the id 3001.
        assertEquals(Long.valueOf(3001), EodkDriver.item(notice).getDrukId());

        // The list is the one the first add started from; pressing add again names the unfinished
        // notice and adds nothing, so the store still holds one notice.
        AppDriver.click(list, R.id.btnAddItem);
        assertEquals("Dokończ lub usuń rozpoczęty EODK nr E000001", AppDriver.dialogMessage());
        assertEquals(1, EodkDAL.getMyList().size());
    }

    @Test
    public void timeAndPlaceFromPickersAndSyncedListsIsSaved() throws Exception {
        EOdkItemActivity notice = newNotice();
        EOdkSubFormActivity form = EodkDriver.openForm(notice, R.id.cvEOdkTimeAndPlace);

        // Typing "0709" gives 07:09; plus adds one minute, making 07:10, and two clicks on minus
        // bring it to 07:08.
        AppDriver.type(form, R.id.eGodz, "0709");
        AppDriver.click(form, R.id.btnGodzPlus);
        assertEquals("07:10", text(form, R.id.eGodz));
        AppDriver.click(form, R.id.btnGodzMinus);
        AppDriver.click(form, R.id.btnGodzMinus);
        assertEquals("07:08", text(form, R.id.eGodz));
        // The time picker is set to 06:05; the date picker's month is zero-based, so 2 means March
        // and the form shows 2024-03-05.
        AppDriver.click(form, R.id.btnTimePicker);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(6, 5);
        AppDriver.pressOk();
        AppDriver.click(form, R.id.btnDatePicker);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2024, 2, 5);
        AppDriver.pressOk();
        assertEquals("2024-03-05 06:05", text(form, R.id.eData) + " " + text(form, R.id.eGodz));
        // The current-date and current-time buttons replace the picked values with now, which is
        // why the stored time is compared with now below.
        AppDriver.click(form, R.id.btnDateCurrent);
        AppDriver.click(form, R.id.btnTimeCurrent);

        EodkDriver.pick(form, R.id.btnSelectCarrier, "KM Lipowo");
        EodkDriver.pick(form, R.id.btnSelectLine, "5");
        EodkDriver.pick(form, R.id.btnSelectDirection, "Rynek");
        EodkDriver.pick(form, R.id.btnSelectPlace, "Szpital");
        // Picking the place fills the area field, here "A".
        assertEquals("A", text(form, R.id.eArea));
        // An empty message means the form saved without complaint.
        assertEquals("", EodkDriver.save(form));
        EodkDriver.returnResult(notice, form);

        EOdkItem item = EodkDriver.item(notice);
        // The stored control time must lie within 120000 ms, two minutes, of now.
        assertTrue(new Date().getTime() - item.getKontrolaData().getTime() < 120000);
        assertEquals("KM Lipowo 5 Rynek Szpital A", item.getPrzewoznikNazwa() + " " + item.getLiniaNazwa() + " "
                + item.getKursNazwa() + " " + item.getMiejsceNazwa() + " " + item.getStrefa());
        // After time and place, the notice's screen starts the payments form.
        assertEquals(EOdkSubFormActivity.FORM_PAYMENTS, EodkDriver.form(notice).getIntent().getStringExtra(EOdkSubFormActivity.FORM_TYPE));
        EodkDriver.resume(notice);
        assertTrue(AppDriver.texts(notice).contains("Przewoźnik: KM Lipowo"));
        // Once resumed, the notice's screen shows the carrier and the time-and-place card's accept
        // mark.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.imgEOdkTimeAndPlaceAccept).getVisibility());
    }

    /**
     * For the time picker, the date picker and the carrier list, each is opened and the sub-form
     * recreated as on a screen turn; the open dialog must not survive, and the carrier list still
     * works afterwards.
     */
    @Test
    public void pickersAndListsOpenWhenTheScreenTurnsAreClosed() throws Exception {
        EOdkItemActivity notice = newNotice();
        AppDriver.click(notice, R.id.cvEOdkTimeAndPlace);
        // Built through an ActivityController rather than EodkDriver.form, so the test can
        // recreate it.
        ActivityController<EOdkSubFormActivity> form = Robolectric.buildActivity(EOdkSubFormActivity.class,
                shadowOf(notice).peekNextStartedActivityForResult().intent).setup();
        // a picker or list recreated without its listener or items would drop or crash on the pick
        for (int button : new int[]{R.id.btnTimePicker, R.id.btnDatePicker, R.id.btnSelectCarrier}) {
            AppDriver.click(form.get(), button);
            form.recreate();
            ShadowLooper.idleMainLooper();
            // getLatestDialog is still the dialog opened before recreation, and it must no longer
            // be showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        EodkDriver.pick(form.get(), R.id.btnSelectCarrier, "KM Lipowo");
        assertTrue(AppDriver.texts(form.get()).contains("KM Lipowo"));
    }

    @Test
    public void paymentsFillFeesOfReasonAndTicketFare() throws Exception {
        EOdkItemActivity notice = newNotice();
        EOdkSubFormActivity form = EodkDriver.timeAndPlace(notice);

        // The ticket type can't be chosen before a reason; the form asks for the reason first.
        AppDriver.click(form, R.id.btnSelectTicketType);
        assertEquals(form.getString(R.string.set_first_reason), AppDriver.dialogMessage());
        AppDriver.pressOk();
        EodkDriver.pick(form, R.id.btnSelectReason, "Brak ważnego biletu");
        // Picking the reason fills the base fee with 250.00 and the lowered fee with 150.00.
        assertEquals("250.00 150.00", text(form, R.id.ePaymentBase) + " " + text(form, R.id.ePaymentLowered));
        EodkDriver.pick(form, R.id.btnSelectTicketType, "Opłata normalna");
        // The normal-fare ticket fills the ticket amount with 4.60.
        assertEquals("4.60", text(form, R.id.ePaymentTicket));
        assertEquals("", EodkDriver.save(form));
        EodkDriver.returnResult(notice, form);

        EOdkItem item = EodkDriver.item(notice);
        // The stored reason id, code and amounts; the amounts print as Java numbers, so 250.00
        // reads 250.0.
        assertEquals("301 BB 250.0 150.0 4.6", item.getPrzyczynaId() + " " + item.getPrzyczyna() + " " + item.getOplataPodst()
                + " " + item.getOplataObnizona() + " " + item.getOplataBilet());
        // After payments, the person form comes next.
        assertEquals(EOdkSubFormActivity.FORM_PERSON, EodkDriver.form(notice).getIntent().getStringExtra(EOdkSubFormActivity.FORM_TYPE));
    }

    /**
     * Takes the same route as EodkDriver.filled, but checks each step's message and the stored
     * record.
     */
    @Test
    public void personIsSavedWithNoDataReasonsAndDataSources() throws Exception {
        EOdkItemActivity notice = newNotice();
        EOdkSubFormActivity form = EodkDriver.openForm(notice, R.id.cvEOdkPunishedPerson);
        AppDriver.type(form, R.id.eFirstName, "Jan");
        AppDriver.type(form, R.id.eLastName, "Nowak");
        AppDriver.type(form, R.id.ePESEL, "44051401458");
        // The form fills the birth date and sex from the PESEL typed.
        assertEquals("1944-05-14 Mężczyzna", text(form, R.id.eBirthDate) + " " + text(form, R.id.labSex));
        EodkDriver.select(form, R.id.spinStreetPrefix, "ul.");
        AppDriver.type(form, R.id.eStreet, "polna");
        AppDriver.type(form, R.id.eHouseNumber, "3");
        AppDriver.click(form, R.id.chkNoFlatNumber);
        AppDriver.type(form, R.id.eCity, "Lipowo");
        EodkDriver.pick(form, R.id.btnSelectDocumentType, "DOWÓD OSOBISTY");
        AppDriver.type(form, R.id.eDocumentNo, "aba300000");
        AppDriver.type(form, R.id.eDocumentIssuser, "Prezydent Lipowa");
        AppDriver.click(form, R.id.btnDocumentHasAddressNo);

        AppDriver.click(form, R.id.btnPositive);
        // The first save names the postal code as the missing field.
        assertTrue(AppDriver.dialogMessage().startsWith("Nie uzupełniono wszystkich danych osobowych:  Kod pocztowy."));
        // No here leads to the no-data dialog rather than back to the form.
        EodkDriver.pressNo();
        View noData = EodkDriver.dialog(form).getView();
        EodkDriver.clickInRow(noData.findViewById(R.id.lvNoData), "Kod pocztowy", R.id.btnDontKnow);
        noData.findViewById(R.id.btnPositive).performClick();
        View source = EodkDriver.dialog(form).getView();
        source.findViewById(R.id.btnNo).performClick();
        ListView fields = source.findViewById(R.id.lvOUItems);
        for (String field : List.of("Imię", "Nazwisko", "PESEL", "Data urodzenia")) {
            EodkDriver.clickInRow(fields, field, R.id.btnDOK);
        }
        EodkDriver.clickInRow(fields, "Adres", R.id.btnOU);
        source.findViewById(R.id.btnPositive).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the data sources saves and finishes the form by itself.
        assertTrue(form.isFinishing());
        EodkDriver.returnResult(notice, form);

        EOdkItem item = EodkDriver.item(notice);
        // Names and document number are stored in upper case, the typed street with a capital
        // first letter, and the rest as typed.
        assertEquals("JAN NOWAK 44051401458 1944-05-14 ul. Polna 3 Lipowo DOWÓD OSOBISTY ABA300000 Prezydent Lipowa",
                item.getImie() + " " + item.getNazwisko() + " " + item.getPesel() + " " + HelperDate.DateToYYYY_MM_DD(item.getDataUr())
                        + " " + item.getUlicaPrefiks() + " " + item.getUlica() + " " + item.getNrDomu() + " " + item.getMiejscowosc()
                        + " " + item.getTypDokumentu() + " " + item.getNrDokumentu() + " " + item.getDokumentWystawca());
        // The unknown field and the fields taken from the statement are also kept as remark texts.
        assertEquals("Nie zna danych: Kod pocztowy.", item.getUwagiBrakiDanychOs());
        assertEquals("Dane z oświadczenia ukaranego: Adres.", item.getUwagiZrodloDanychOs());
        // Expected to be 0 here, with the address marked as from the statement.
        assertEquals(Integer.valueOf(0), item.getWszystkieDaneZDok());
        // Five source answers, one for each field marked: the four personal fields and the
        // address.
        assertEquals(5, EOdkPersonDataSourceDAL.getList(item.getId()).size());
        // The postal code's reason is stored under its own key.
        assertEquals("NOT_KNOW", EOdkPersonNoDataReasonDAL.getItemByName(item.getId(), "ZIP_CODE").getReason());
        assertEquals(EOdkSubFormActivity.FORM_COMMENTS, EodkDriver.form(notice).getIntent().getStringExtra(EOdkSubFormActivity.FORM_TYPE));
    }

    @Test
    public void postalCodeLookupFillsTheAddress() throws Exception {
        // Logs in through the login screen itself: reads the QR code, logs in once, accepts the
        // first-login message, then logs in again, which starts the main screen.
        LoginActivity login = (LoginActivity) AppStart.launch();
        // assumeTrue skips rather than fails the test when ObjectBox's native library can't be
        // loaded.
        assumeTrue("ObjectBox's native library can't be loaded on this machine: the postal-address store is needed", AppDriver.objectBoxAvailable());
        AppDriver.scanQr(login, R.id.btnReadQRCode, server.getQrText());
        AppDriver.pressOk();
        AppDriver.login(login, "jkowalski", "kontrola1");
        AppDriver.waitForDialog(login.getString(R.string.app_first_login_success));
        AppDriver.pressOk();
        AppDriver.login(login, "jkowalski", "kontrola1");
        EOdkItemActivity notice = EodkDriver.add(EodkDriver.toAccept(EodkDriver.hub(AppDriver.nextStarted(login, MainActivity.class))));
        EOdkSubFormActivity form = EodkDriver.openForm(notice, R.id.cvEOdkPunishedPerson);
        // The city "Li" is too short for the lookup's search; the street and house number typed
        // here should survive the pick.
        AppDriver.type(form, R.id.eCity, "Li");
        AppDriver.type(form, R.id.eStreet, "Słoneczne");
        AppDriver.type(form, R.id.eHouseNumber, "5");

        AppDriver.click(form, R.id.btnCityList);
        PnaKodListActivity lookup = AppDriver.nextStarted(form, PnaKodListActivity.class);
        // Searching with the city as passed from the form is refused because of its length.
        AppDriver.click(lookup, R.id.btnSearch);
        assertEquals(lookup.getString(R.string.address_search_form_city_name_length), AppDriver.dialogMessage());
        AppDriver.pressOk();
        // With the city cleared, the search uses the postal code alone and finds exactly one row.
        AppDriver.type(lookup, R.id.eCity, "");
        AppDriver.type(lookup, R.id.eZipCodeMasked, "62202");
        AppDriver.click(lookup, R.id.btnSearch);
        ListView rows = lookup.findViewById(R.id.lvPnaCodeList);
        assertEquals(1, rows.getAdapter().getCount());
        EodkDriver.tapRow(rows, "Słoneczne");
        // Tapping the street asks whether to add that address, with the code shown as 62-202.
        assertEquals("Dodać adres 62-202 Lipowo Słoneczne ?", AppDriver.dialogMessage());
        AppDriver.pressOk();

        // Accepting closes the lookup and fills the form: the city, the code with its dash, the
        // street, and the house number kept from before.
        assertTrue(lookup.isFinishing());
        assertEquals("Lipowo 62-202 Słoneczne 5", text(form, R.id.eCity) + " " + text(form, R.id.eZipCodeMasked) + " "
                + text(form, R.id.eStreet) + " " + text(form, R.id.eHouseNumber));
        // The picked street is in the address base, so the form saves without the "no street in the base" tick.
        EodkDriver.select(form, R.id.spinStreetPrefix, "os.");
        AppDriver.click(form, R.id.chkNoFlatNumber);
        AppDriver.type(form, R.id.eFirstName, "Jan");
        AppDriver.type(form, R.id.eLastName, "Nowak");
        AppDriver.type(form, R.id.ePESEL, "44051401458");
        EodkDriver.pick(form, R.id.btnSelectDocumentType, "OŚWIADCZENIE UKARANEGO");
        // With the flat-number box ticked and a statement chosen as the document, the form saves
        // without a message and closes.
        assertEquals("", EodkDriver.save(form));
        assertTrue(form.isFinishing());
        EOdkItem item = EodkDriver.item(form);
        // The flag for a street missing from the address base is stored as 0, as the street came
        // from the lookup.
        assertEquals("os. Słoneczne 62-202 0", item.getUlicaPrefiks() + " " + item.getUlica() + " " + item.getKodPoczt() + " " + item.getAdresBrakUlicyWBazie());

        // A village without streets, a street typed and no flat number given.
        Intent search = new Intent(form, PnaKodListActivity.class).putExtra(AppConstans.CUSTOM_DATA, "{\"city\":\"Dębina\",\"street\":\"Polna\",\"homeNo\":\"3\"}");
        // The lookup is built directly, with the form's data passed in CUSTOM_DATA as JSON: city,
        // street and house number.
        lookup = Robolectric.buildActivity(PnaKodListActivity.class, search).setup().get();
        AppDriver.click(lookup, R.id.btnSearch);
        // OK closes the dialog the search shows for this village.
        AppDriver.pressOk();
        ListView village = lookup.findViewById(R.id.lvPnaCodeList);
        // its row, without house numbers, reused for the street that has them
        View row = village.getAdapter().getView(0, null, village);
        // A row view from the village list, whose house numbers are hidden, is passed as the
        // reused view to the first lookup's adapter; its house-number view must come back visible.
        assertEquals(View.VISIBLE, rows.getAdapter().getView(0, row, rows).findViewById(R.id.tvHomeNo).getVisibility());
        EodkDriver.tapRow(village, "Dębina");
        AppDriver.pressOk();
        // Picking the village and confirming leads to the question whether to keep the typed
        // street and house number, as the village has no streets.
        assertEquals("Wybrana miejscowość nie posiada ulic. Wpisałeś ulicę Polna, nr domu/miekszania 3 Czy chcesz ją zachować?", AppDriver.dialogMessage());
    }

    @Test
    public void commentsStoreBothAnswersWithTextWhereYes() throws Exception {
        EOdkItemActivity notice = newNotice();
        EOdkSubFormActivity form = EodkDriver.openForm(notice, R.id.cvEOdkComments);
        // The controller answers no, and the penalised passenger answers yes with a text.
        AppDriver.click(form, R.id.btnControllerCommentsNo);
        AppDriver.click(form, R.id.btnPunishedCommentsYes);
        AppDriver.type(form, R.id.ePunishedComments, "Bilet zgubiony");
        assertEquals("", EodkDriver.save(form));
        EodkDriver.returnResult(notice, form);

        EOdkItem item = EodkDriver.item(notice);
        // Stored: 0 and no text for the controller, 1 and the text for the passenger.
        assertEquals("0 null 1 Bilet zgubiony", item.getCzyKontrolerUwagi() + " " + item.getKontrolerUwagi() + " "
                + item.getCzyUkaranyUwagi() + " " + item.getUkaranyUwagi());
        EodkDriver.resume(notice);
        // After resume, the comments card shows its accept mark.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.imgEOdkCommentsAccept).getVisibility());
    }

    @Test
    public void deleteRemovesNoticeAnswersAndSignatureUnlessAccepted() throws Exception {
        EOdkItemActivity notice = newNotice();
        EOdkItem item = EodkDriver.item(notice);
        // One answer is stored both as a data source and as a no-data reason, so deletion can be
        // checked in both stores.
        List<SimpleItem<String>> answers = List.of(new SimpleItem<>("ADDRESS", "Adres", 5, "1"));
        EOdkPersonDataSourceDAL.addNewOrUpdate(item.getId(), answers);
        EOdkPersonNoDataReasonDAL.addNewOrUpdate(item.getId(), answers);
        // An empty file under the notice's signature file name is created, so its deletion can be
        // checked.
        File signature = new File(notice.getFilesDir(), HelperTkBussines.getSignatureFileName("eodk", "E000001", item.getId().toString()));
        assertTrue(signature.createNewFile());

        // While the notice is accepted (1), delete is refused and nothing is removed.
        item.setAkceptacja(1);
        item.save();
        AppDriver.click(notice, R.id.btnDeleteEOdk);
        assertEquals("Nie można usunąć - opłata jest już zaakceptowana", AppDriver.dialogMessage());
        AppDriver.pressOk();
        // Set back to 0 and saved, the notice can be deleted, and delete asks for confirmation
        // first.
        item.setAkceptacja(0);
        item.save();
        AppDriver.click(notice, R.id.btnDeleteEOdk);
        assertEquals("Czy napewno usunąć?", AppDriver.dialogMessage());
        AppDriver.pressOk();

        // After deletion the screen closes, the record reads back as null and both answer lists
        // are empty; the item object keeps its id for these queries.
        assertTrue(notice.isFinishing());
        assertNull(EodkDriver.item(notice));
        assertTrue(EOdkPersonDataSourceDAL.getList(item.getId()).isEmpty() && EOdkPersonNoDataReasonDAL.getList(item.getId()).isEmpty());
        // The signature file is deleted along with the notice.
        assertFalse(signature.exists());
    }
}
