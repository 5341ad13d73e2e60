/*
 * Checks the refusal messages the eODK subforms show when data is missing, inconsistent or against
 * the carrier's tables and the clock. Most tests log in as a controller, open a new notice and one
 * subform, then alternately fill fields and call EodkDriver.save, which returns the refusal
 * message, or an empty string once the subform saves. Each save reports only the first failing
 * rule, so the steps follow the validator's own order of checks and change one field at a time. A
 * few tests instead read the stored item, its person-data-source rows or dialog lists to confirm
 * what an accepted form wrote.
 */
package pl.brarozo.tkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.EOdkPersonDataSourceDAL;
import pl.brarozo.tkmobile.exceptions.UserBadDataException;
import pl.brarozo.tkmobile.modules.MainActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.EOdkPersonDataValidator;
import pl.brarozo.tkmobile.modules.eodk.druk.item.EOdkItemActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.item.EOdkSubFormActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.list.EOdkListActivity;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkPersonDataSourceItem;

/**
 * The rules the eODK forms refuse in words.
 */
public class EodkRulesTest extends ServerTestBase {

    private EOdkItemActivity newNotice() throws Exception {
        // Goes from login through the hub and the list to a new notice, the starting point of most
        // tests here.
        return EodkDriver.add(EodkDriver.toAccept(EodkDriver.hub(AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1"))));
    }

    private static void pickDate(EOdkSubFormActivity form, Calendar day) {
        AppDriver.click(form, R.id.btnDatePicker);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        AppDriver.pressOk();
    }

    @Test
    public void addRefusesWithoutFreeBlank() throws Exception {
        // This controller has no free eODK blanks, so the list shows a count of 0.
        EOdkListActivity list = EodkDriver.toAccept(EodkDriver.hub(AppDriver.loggedIn(server.getQrText(), "pwisniewski", "kontrola3")));
        assertTrue(AppDriver.texts(list).contains("Dostępne druki eODK: 0"));

        AppDriver.click(list, R.id.btnAddItem);
        // Adding is refused before a notice is created while no blank is available.
        assertEquals(list.getString(R.string.add_eodk_no_mandate_to_use), AppDriver.dialogMessage());
    }

    @Test
    public void timeAndPlaceRefusesWhatTheCarrierAndClockDoNotAllow() throws Exception {
        MainActivity main = AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
        // eODK's GPS location on: a notice then needs coordinates or the "no coordinates" box.
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_EODK_GPS_LOCATION_ENABLED, "1");
        EOdkItemActivity notice = EodkDriver.add(EodkDriver.toAccept(EodkDriver.hub(main)));
        AppDriver.click(notice, R.id.cvEOdkPayments);
        // The payments card depends on the control date, so it refuses to open before time and
        // place are saved.
        assertEquals(notice.getString(R.string.set_first_date), AppDriver.dialogMessage());
        AppDriver.pressOk();
        EOdkSubFormActivity form = EodkDriver.openForm(notice, R.id.cvEOdkTimeAndPlace);

        assertEquals("Uzupełnij pole 'Przewoźnik'", EodkDriver.save(form));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(form, day);
        // A date one day ahead is refused as a future date.
        assertEquals("Data kontoli nie może być datą przyszłą", EodkDriver.save(form));
        day.add(Calendar.DAY_OF_MONTH, -2);
        pickDate(form, day);
        // A day back is past, yet outside the 60-minute tolerance against the current time, so it
        // is refused as well.
        assertEquals("Przekroczona dopuszczalna wartość 60 minut tolerancji daty kontroli w stosunku do daty aktualnej", EodkDriver.save(form));
        AppDriver.click(form, R.id.btnDateCurrent);
        // Both buttons set the current date and time, the only value passing both clock checks.
        AppDriver.click(form, R.id.btnTimeCurrent);

        EodkDriver.pick(form, R.id.btnSelectCarrier, "KM Lipowo");
        // A carrier with a line list hides the hand-entered line box, so lines must come from the
        // list.
        assertEquals(View.GONE, form.findViewById(R.id.chckNrLiniZReki).getVisibility());
        assertEquals("Uzupełnij pole 'Nr linii'", EodkDriver.save(form));
        EodkDriver.pick(form, R.id.btnSelectLine, "1");
        assertEquals("Uzupełnij pole 'Kurs'", EodkDriver.save(form));
        EodkDriver.pick(form, R.id.btnSelectCarrier, "PKS Borówka");
        // Switching carrier clears line, course and place already picked for the old carrier.
        assertEquals(form.getString(R.string.carrier_changed_others_cleared), ShadowToast.getTextOfLatestToast());
        AppDriver.click(form, R.id.btnSelectLine);
        // The new carrier has no lines, so only the hand-entered line number works from here on.
        assertEquals(form.getString(R.string.carrier_without_lines), AppDriver.dialogMessage());
        AppDriver.pressOk();
        AppDriver.click(form, R.id.chckNrLiniZReki);
        assertEquals("Uzupełnij pole 'Nr linii'", EodkDriver.save(form));
        AppDriver.type(form, R.id.eLineNo, "B7");
        assertEquals("Uzupełnij pole 'Miejsce'", EodkDriver.save(form));
        EodkDriver.pick(form, R.id.btnSelectPlace, "Dębina Skrzyżowanie");
        // With GPS location enabled in the config, a place without coordinates needs the
        // no-coordinates box ticked.
        assertEquals("Nie pobrano współrzędnych GPS. Jeżeli nie można ich pobrać zaznacz opcję 'Nie można pobrać współrzędnych GPS'",
                EodkDriver.save(form));
        AppDriver.click(form, R.id.chcNoGpsCoordinates);
        // An empty message means every rule passed and the subform saved.
        assertEquals("", EodkDriver.save(form));
        EOdkItem item = EodkDriver.item(notice);
        // The hand-entered line name, its flag and the no-coordinates flag are what reached the
        // stored item.
        assertEquals("B7 1 1", item.getLiniaNazwa() + " " + item.getNrLiniZReki() + " " + item.getGpsNoCoor());

        // The payments form opens next: this carrier takes no ticket fare.
        EodkDriver.returnResult(notice, form);
        EOdkSubFormActivity payments = EodkDriver.form(notice);
        AppDriver.click(payments, R.id.btnSelectTicketType);
        assertEquals(payments.getString(R.string.carrier_without_ticket_payment), AppDriver.dialogMessage());
    }

    @Test
    public void paymentsRefuseMissingReasonAndFeesOffTheCarriersTable() throws Exception {
        // Starts from a notice whose time and place are already saved, so the payments subform has
        // a carrier to check against.
        EOdkSubFormActivity form = EodkDriver.timeAndPlace(newNotice());

        assertEquals("Uzupełnij pole 'Przyczyna spisania'", EodkDriver.save(form));
        EodkDriver.pick(form, R.id.btnSelectReason, "Przewóz bagażu bez opłaty");
        AppDriver.type(form, R.id.ePaymentBase, "45");
        // Fees must match the carrier's table for the chosen reason, here code ZB: a base fee of
        // 45 is refused against the declared 50.00.
        assertEquals("Niezgodność opłaty podstawowej 45.00 z zadeklarowaną przy przewoźniku 'KM Lipowo' dla przczyny spisania 'ZB': 50.00",
                EodkDriver.save(form));
        AppDriver.type(form, R.id.ePaymentLowered, "20");
        // The reduced fee is checked the same way, 20.00 against the declared 30.00.
        assertEquals("Niezgodność opłaty obniżonej 20.00 z zadeklarowaną przy przewoźniku 'KM Lipowo' dla przczyny spisania 'ZB': 30.00",
                EodkDriver.save(form));
        EodkDriver.pick(form, R.id.btnSelectReason, "Brak ważnego biletu");
        // For this reason a ticket fare is needed and must be one of the carrier's two rates; an
        // unpicked fare is 0.00 and matches neither.
        assertEquals("Niezgodność opłaty za bilet '0.00'  z zadeklarowaną przy przewoźniku:   ulgowa: 2.30 normalna: 4.60",
                EodkDriver.save(form));
        EodkDriver.pick(form, R.id.btnSelectTicketType, "Opłata ulgowa");
        // Picking the reduced rate supplies 2.30, and with it the form saves.
        assertEquals("", EodkDriver.save(form));
    }

    @Test
    public void personRefusesBadOrMissingData() throws Exception {
        EOdkSubFormActivity form = EodkDriver.openForm(newNotice(), R.id.cvEOdkPunishedPerson);

        AppDriver.type(form, R.id.eFirstName, "Jan2");
        // Names and cities are refused when they contain digits.
        assertEquals("Imię nie może zawierać cyfr", EodkDriver.save(form));
        AppDriver.type(form, R.id.eFirstName, "Jan");
        AppDriver.type(form, R.id.eLastName, "Nowak");
        AppDriver.type(form, R.id.eZipCodeMasked, "622");
        // A postal code must have five digits; clearing it below lets the checks move on to the
        // city.
        assertEquals("Kod pocztowy musi zawierać 5 cyfr", EodkDriver.save(form));
        AppDriver.type(form, R.id.eZipCodeMasked, "");
        AppDriver.type(form, R.id.eCity, "Lipowo 2");
        assertEquals("Miejscowość nie może zawierać cyfr", EodkDriver.save(form));
        AppDriver.type(form, R.id.eCity, "Lipowo");
        assertEquals("Uzupełnij pole 'Typ dokumentu'", EodkDriver.save(form));
        EodkDriver.pick(form, R.id.btnSelectDocumentType, "PASZPORT");
        AppDriver.type(form, R.id.eStreet, "Polna");
        assertEquals("Uzupełnij pole 'Prefiks ulicy'", EodkDriver.save(form));
        EodkDriver.select(form, R.id.spinStreetPrefix, "ul.");
        AppDriver.type(form, R.id.eHouseNumber, "3");
        // With a house number given, either a flat number or the no-flat box is required.
        assertEquals("Uzupełnij nr lokalu lub zaznacz 'brak nr lokalu'", EodkDriver.save(form));
        AppDriver.type(form, R.id.eFlatNumber, "1");
        assertEquals("Uzupełnij pole 'Nr dokumentu'", EodkDriver.save(form));
        AppDriver.type(form, R.id.eDocumentNo, "ZS1234567");
        assertEquals("Uzupełnij pole 'Wystawca dokumentu'", EodkDriver.save(form));
        AppDriver.type(form, R.id.eDocumentIssuser, "Wojewoda");
        assertEquals("Uzupełnij pole 'PESEL'", EodkDriver.save(form));
        AppDriver.type(form, R.id.ePESEL, "44051401459");
        // PESEL check digit with weights 1 3 7 9 1 3 7 9 1 3: the first ten digits of 44051401459
        // give 4+12+0+45+1+12+0+9+4+15 = 102, and (10 - 2) % 10 = 8, so a final 9 is refused and 8
        // passes.
        assertEquals("PESEL jest nieprawidłowy", EodkDriver.save(form));
        AppDriver.type(form, R.id.ePESEL, "44051401458");
        EodkDriver.pick(form, R.id.btnSelectDocumentType, "DOWÓD OSOBISTY");
        // The Polish ID card number needs three letters and six digits, and its first digit is a
        // check digit.
        assertEquals("Numer dowodu osobistego musi mieć 3 litery i 6 cyfr", EodkDriver.save(form));
        AppDriver.type(form, R.id.eDocumentNo, "ABA300001");
        // Weights 7 3 1 on the letters (A = 10, B = 11) and 7 3 1 7 3 on the last five digits:
        // ABA300000 gives 70+33+10 = 113, so the check digit is 3; a final 1 adds 3 to make 116
        // and is refused.
        assertEquals("Nieprawidłowa cyfra kontrolna numeru dowodu osobistego", EodkDriver.save(form));
        AppDriver.type(form, R.id.eDocumentNo, "ABA300000");
        // The document-has-address question must be answered either way before saving.
        assertEquals("Podaj informację czy dokument posiada adres", EodkDriver.save(form));
        AppDriver.click(form, R.id.btnDocumentHasAddressYes);
        assertEquals("Uzupełnij pole 'Ulica na dokumencie'", EodkDriver.save(form));
        AppDriver.click(form, R.id.chcDocSameAddress);
        // Ticking same-as-home address still needs the document's own postal code.
        assertEquals("Uzupełnij pole 'Kod pocztowy na dokumencie'", EodkDriver.save(form));

        // A foreigner: a country instead of PESEL, and a foreign document.
        AppDriver.click(form, R.id.btnDocumentHasAddressNo);
        AppDriver.click(form, R.id.chckForeigner);
        // Ticking foreigner opens a country list; choosing a row there stores the country instead
        // of a PESEL.
        EodkDriver.tapRow(EodkDriver.dialog(form).getView().findViewById(R.id.lvItems), "Niemcy");
        EodkDriver.pick(form, R.id.btnSelectDocumentType, "DOKUMENT ZAGRANICZNY");
        AppDriver.click(form, R.id.btnDocumentHasAddressNo);
        AppDriver.click(form, R.id.btnPositive);
        // With missing fields left, the positive button asks whether to fill them in instead of
        // saving outright.
        assertTrue(AppDriver.dialogMessage(), AppDriver.dialogMessage().contains("Kod pocztowy. Czy chcesz uzupełnić?"));
        EOdkItem item = EodkDriver.item(form);
        // The foreigner flag is 1, the country is stored as DE and PESEL stays empty.
        assertEquals("1 DE ", item.getObcokrajowiec() + " " + item.getKraj() + " " + item.getPesel());
    }

    @Test
    public void documentAddressOfANoticeWithoutTheForeignerFlagIsChecked() throws Exception {
        AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
        // The test is skipped, not failed, when ObjectBox cannot load, since the postal-code
        // lookup needs its store.
        assumeTrue("ObjectBox's native library can't be loaded on this machine: the postal-address store is needed", AppDriver.objectBoxAvailable());
        EOdkItem item = new EOdkItem();
        // The item is built directly with document type 6, without the foreigner flag, so
        // validatePerson checks the document address against the postal store.
        item.setTypDokumentuId(6);
        item.setDokumentMaAdres(1);
        item.setDokumentUlicaPrefiks("ul.");
        item.setDokumentUlica("Polna");
        item.setDokumentNrDomu("3");
        item.setBrakDokumentNrLokalu(1);
        item.setDokumentKodPoczt("62-299");
        item.setDokumentMiejscowosc("Lipowo");
        assertEquals("Nie odnaleziono adresu dla podanego kodu pocztowego na dokumencie!",
                assertThrows(UserBadDataException.class, () -> EOdkPersonDataValidator.validatePerson(item)).getMessage());
    }

    @Test
    public void peselDateIsCheckedAgainstTheBirthYear() throws Exception {
        EOdkSubFormActivity form = EodkDriver.openForm(newNotice(), R.id.cvEOdkPunishedPerson);
        AppDriver.type(form, R.id.ePESEL, "84022902425");
        // Typing a PESEL fills birth date and sex: the month digits decode the birth date, and an
        // even tenth digit, 2 here, means a woman.
        assertEquals("1984-02-29 Kobieta", ((TextView) form.findViewById(R.id.eBirthDate)).getText() + " "
                + ((TextView) form.findViewById(R.id.labSex)).getText());
        // 29 February 2001 does not exist, though 2000 was a leap year.
        AppDriver.type(form, R.id.ePESEL, "01222912346");
        assertEquals("PESEL jest nieprawidłowy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personDialogsRefuseIncompleteOrContradictoryAnswers() throws Exception {
        EOdkSubFormActivity form = EodkDriver.openForm(newNotice(), R.id.cvEOdkPunishedPerson);
        AppDriver.type(form, R.id.eLastName, "Nowak");
        AppDriver.type(form, R.id.ePESEL, "44051401458");
        AppDriver.type(form, R.id.eCity, "Lipowo");
        EodkDriver.pick(form, R.id.btnSelectDocumentType, "DOWÓD OSOBISTY");
        AppDriver.type(form, R.id.eDocumentNo, "ABA300000");
        AppDriver.click(form, R.id.btnDocumentHasAddressNo);

        AppDriver.click(form, R.id.btnPositive);
        // pressOk accepts the offer to fill the gaps, so the form stays open with a toast instead
        // of saving.
        AppDriver.pressOk();
        assertEquals(form.getString(R.string.eodk_fill_empty_data), ShadowToast.getTextOfLatestToast());
        AppDriver.click(form, R.id.btnPositive);
        // Declining opens the no-data dialog, which lists each missing field and needs an answer
        // for every row.
        EodkDriver.pressNo();
        View noData = EodkDriver.dialog(form).getView();
        EodkDriver.clickInRow(noData.findViewById(R.id.lvNoData), "Imię", R.id.btnRejection);
        noData.findViewById(R.id.btnPositive).performClick();
        // Only one of the four rows is answered, so the dialog refuses to close.
        assertEquals("Uzupełnij wszystkie pozycje", AppDriver.dialogMessage());
        AppDriver.pressOk();
        for (String field : List.of("Ulica", "Nr domu", "Kod pocztowy")) {
            EodkDriver.clickInRow(noData.findViewById(R.id.lvNoData), field, R.id.btnDontKnow);
        }
        noData.findViewById(R.id.btnPositive).performClick();

        // After the no-data dialog, a second dialog asks where the data came from, and it needs an
        // answer to its question first.
        View source = EodkDriver.dialog(form).getView();
        source.findViewById(R.id.btnPositive).performClick();
        assertEquals("Podaj informację czy wszystkie dane zostały spisane z dokumentu", AppDriver.dialogMessage());
        AppDriver.pressOk();
        source.findViewById(R.id.btnNo).performClick();
        ListView fields = source.findViewById(R.id.lvOUItems);
        // Answering no means choosing a source per field; marking only PESEL as OU leaves other
        // rows open.
        EodkDriver.clickInRow(fields, "PESEL", R.id.btnOU);
        source.findViewById(R.id.btnPositive).performClick();
        assertEquals("Uzupełnij wszystkie pozycje", AppDriver.dialogMessage());
        AppDriver.pressOk();
        source.findViewById(R.id.btnYes).performClick();
        source.findViewById(R.id.btnPositive).performClick();
        // Answering yes claims every field came from the document, which contradicts the document
        // having no address.
        assertEquals("Zaznaczono przy adresie 'dokument' a dokument nie posiada adresu. Popraw dane", AppDriver.dialogMessage());
        AppDriver.pressOk();
        source.findViewById(R.id.btnNo).performClick();
        EodkDriver.clickInRow(fields, "PESEL", R.id.btnOU);
        source.findViewById(R.id.btnPositive).performClick();
        // OU on PESEL contradicts a document that holds a PESEL.
        assertEquals("Zaznaczono przy PESEL 'OU' a dokument posiada PESEL. Popraw dane", AppDriver.dialogMessage());
        AppDriver.pressOk();
        source.findViewById(R.id.btnNegative).performClick();
        // The negative button closes the dialog; idling the looper runs pending work, after which
        // the form must still be open.
        ShadowLooper.idleMainLooper();
        assertFalse(form.isFinishing());

        // The punished person's statement (OU) is its own source: no question, every field from it.
        EodkDriver.pick(form, R.id.btnSelectDocumentType, "OŚWIADCZENIE UKARANEGO");
        AppDriver.click(form, R.id.btnPositive);
        EodkDriver.dialog(form).getView().findViewById(R.id.btnPositive).performClick();
        ShadowLooper.idleMainLooper();
        // This time the form finishes, saving the person.
        assertTrue(form.isFinishing());
        EOdkItem item = EodkDriver.item(form);
        assertEquals(Integer.valueOf(0), item.getWszystkieDaneZDok());
        List<EOdkPersonDataSourceItem> rows = EOdkPersonDataSourceDAL.getList(item.getId());
        assertEquals(4, rows.size());
        for (EOdkPersonDataSourceItem row : rows) {
            // One source row per field, four in all, each with OU set to 1, and the
            // all-from-document flag stays 0.
            assertEquals(row.getName(), Integer.valueOf(1), row.getOu());
        }
    }

    @Test
    public void commentsNeedBothAnswersAndTextWhereYes() throws Exception {
        EOdkSubFormActivity form = EodkDriver.openForm(newNotice(), R.id.cvEOdkComments);

        // Both yes/no questions must be answered, and each yes needs its text.
        assertEquals("Uzupełnij pole 'Czy kontroler wnosi uwagi'", EodkDriver.save(form));
        AppDriver.click(form, R.id.btnControllerCommentsYes);
        assertEquals("Uzupełnij pole 'Podaj uwagi kontrolera'", EodkDriver.save(form));
        AppDriver.type(form, R.id.eControllerComments, "Pasażer bez biletu");
        assertEquals("Uzupełnij pole 'Czy pasażer wnosi uwagi'", EodkDriver.save(form));
        AppDriver.click(form, R.id.btnPunishedCommentsYes);
        // A passenger yes without text is refused, but switching to no drops that need and the
        // form saves.
        assertEquals("Uzupełnij pole 'Podaj uwagi pasażera'", EodkDriver.save(form));
        AppDriver.click(form, R.id.btnPunishedCommentsNo);
        assertEquals("", EodkDriver.save(form));
    }
}
