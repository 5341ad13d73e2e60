/*
 * Tests the form for a single control on an EK card. It covers filling and saving the trip, adding
 * extra controllers and fees, editing and deleting, and the refusals the form shows for bad input.
 * Each test starts logged in and builds its card through EkDriver. Some checks read the saved
 * EkKontrola, EkKontroler and EkOplata rows. The refusal checks enter one fault at a time, correct
 * it and move on to the next, so the order of steps follows the order in which the form reports
 * problems.
 */
package pl.brarozo.tkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.EkDAL;
import pl.brarozo.tkmobile.dal.GenericDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanek;
import pl.brarozo.tkmobile.modules.MainActivity;
import pl.brarozo.tkmobile.modules.ek.karta.EkKartaItemActivty;
import pl.brarozo.tkmobile.modules.ek.kontrola.EkKontrolaItemActivity;
import pl.brarozo.tkmobile.modules.ek.model.EkKontrola;
import pl.brarozo.tkmobile.modules.ek.model.EkKontroler;
import pl.brarozo.tkmobile.modules.ek.model.EkOplata;
import pl.brarozo.tkmobile.modules.ek.model.Mandat;

/**
 * The control form of an EK card: its fields, extra controllers, fees and the rules of its checks.
 */
public class EkControlRulesTest extends ServerTestBase {
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        // Every test starts logged in at the main menu, with the dictionaries from the sync in
        // place.
        main = AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
    }

    /**
     * Formats a date that many days back in the form the date field takes; for example, 1 gives
     * yesterday and 10 gives a date past the allowed range.
     */
    private static String daysAgo(int days) {
        return HelperDate.DateToYYYY_MM_DD(HelperDate.addDayToDate(new Date(), -days));
    }

    /**
     * A KPR card with a saved control yesterday on KM Lipowo, with Anna Nowak (102) and the fees.
     */
    private EkKartaItemActivty pairCard(String... fees) {
        EkKartaItemActivty card = EkDriver.newCard(EkDriver.openEk(main), "KPR", "");
        // -1 opens a new control; 0, used elsewhere, opens the card's first saved one.
        EkKontrolaItemActivity control = EkDriver.openControl(card, -1);
        // Carrier 1 and stop 1002 are the ids the saved control is later checked against; the date
        // is yesterday, which lies within the allowed range.
        EkDriver.fillTrip(control, daysAgo(1), "0930", 1, 11, 111, 1002);
        AppDriver.click(control, R.id.btnAdditionalControllerExists);
        EkDriver.addController(control, 102, false);
        // With no fees given the answer is "no fees", because the form refuses to save while that
        // question is unanswered.
        AppDriver.click(control, fees.length == 0 ? R.id.btnMandateNotExists : R.id.btnMandateExists);
        for (String fee : fees) {
            EkDriver.addFee(control, fee, false, null, 0);
        }
        EkDriver.save(control, card);
        return card;
    }

    @Test
    public void controlWithControllersAndFeesIsSavedKeptOnEditAndDeletedAfterAsking() {
        EkKartaItemActivty card = EkDriver.newCard(EkDriver.openEk(main), "KPR", "");
        EkKontrolaItemActivity control = EkDriver.openControl(card, -1);
        EkDriver.fillTrip(control, daysAgo(1), "0930", 1, 11, 111, 1002);
        // Ticking this box is what makes the saved zmianaKursu 1.
        AppDriver.click(control, R.id.chckZmianaKursu);
        AppDriver.click(control, R.id.btnAdditionalControllerExists);
        EkDriver.addController(control, 102, false);
        AppDriver.click(control, R.id.btnMandateExists);
        EkDriver.addFee(control, "G000101", false, null, 0);
        EkDriver.addFee(control, "A000201", false, null, 0);
        // The true flag requires a controller to own the print, here 102; the same call with
        // controller 0 is refused in the fee dialog test.
        EkDriver.addFee(control, "A000301", true, null, 102);
        // "0" picks a fee kind, and 101 is the controller; "-" as the kind is refused in the fee
        // dialog test.
        EkDriver.addFee(control, "R123", false, "0", 101);
        AppDriver.type(control, R.id.eUwagi, "Uwagi kontroli");
        EkDriver.save(control, card);

        assertTrue(AppDriver.texts(card).contains("Przewoźnik, linia: KM Lipowo 1"));
        EkKontrola saved = GenericDAL.getAllList(EkKontrola.class, "Id").get(0);
        // The zone is not typed here: it comes from stop 1002, which is why a later test clears
        // that stop's zone to force a zone typed by hand.
        assertEquals("A", saved.getStrefa());
        assertEquals(Integer.valueOf(1), saved.getZmianaKursu());
        assertEquals("Uwagi kontroli", saved.getUwagi());

        EkKontrolaItemActivity edit = EkDriver.openControl(card, 0);
        List<String> texts = AppDriver.texts(edit);
        assertTrue(texts.toString(), texts.contains("K002 Nowak Anna"));
        // The fee rows show type, print number and, for G000101, the face value 150.0, the same
        // value the suggestion list shows as "Nominał: 150.00".
        assertTrue(texts.contains("ODG G000101 150.0") && texts.contains("ODK R123"));
        AppDriver.click(edit, R.id.btnPositive);
        assertTrue(edit.isFinishing());
        assertEquals(1, GenericDAL.getAllList(EkKontroler.class, "Id").size());
        // Saving the unchanged edit keeps exactly one extra controller and four fees, so a second
        // save does not add duplicates.
        assertEquals(4, GenericDAL.getAllList(EkOplata.class, "Id").size());
        EkDriver.back(card);

        EkKontrolaItemActivity delete = EkDriver.openControl(card, 0);
        AppDriver.click(delete, R.id.btnDeleteControl);
        assertEquals("Czy napewno usunąć kontrolę?", AppDriver.dialogMessage());
        AppDriver.pressOk();
        assertTrue(delete.isFinishing());
        // back returns to the card screen, so that its count of controls is refreshed before the
        // check.
        EkDriver.back(card);
        assertTrue(AppDriver.texts(card).contains("Lista kontroli (0)"));
        // Deleting the control also deletes its fees.
        assertTrue(GenericDAL.getAllList(EkOplata.class, "Id").isEmpty());
    }

    @Test
    public void carrierWithoutLinesTakesTheLineByHandAndTheKindWithDriverNeedsOne() {
        EkKartaItemActivty card = EkDriver.newCard(EkDriver.openEk(main), "KK", "");
        EkKontrolaItemActivity control = EkDriver.openControl(card, -1);
        // Carrier 2, given with 0 for the other two ids, has no lines, so the form shows a field
        // for typing the line number and hides the zone.
        EkDriver.fillTrip(control, daysAgo(1), "0700", 2, 0, 0, 2003);
        assertEquals(View.VISIBLE, control.findViewById(R.id.eNrLinii).getVisibility());
        assertEquals(View.GONE, control.findViewById(R.id.llStrefa).getVisibility());
        AppDriver.type(control, R.id.eNrLinii, "B12");
        AppDriver.type(control, R.id.eKursDo, "Jarzębina");
        AppDriver.click(control, R.id.btnAdditionalControllerExists);
        EkDriver.addController(control, 103, true);
        AppDriver.click(control, R.id.chckCzySzkolenie);
        AppDriver.click(control, R.id.btnMandateNotExists);

        // The KK kind needs a driver, and that check comes before the training limit.
        EkDriver.refuses(control, "Uzupełnij pole 'Kierowca'");
        EkDriver.pick(control, R.id.spinKierowca, 201);
        // Controller 103, added with true, and the form's training box together give two trainees,
        // one more than the limit of 1 in the message; unticking the box lets the save go through.
        EkDriver.refuses(control, "Przekroczona liczba osób szkolących się - maksymalna to: 1");
        AppDriver.click(control, R.id.chckCzySzkolenie);
        EkDriver.save(control, card);

        EkKontrola saved = EkDAL.getKartaList(true).get(0).getKontrole().get(0);
        assertEquals("B12", saved.getLiniaNr());
        assertEquals("Jarzębina", saved.getKursDo());
        // The place comes from stop 2003 and is not typed.
        assertEquals("Dębina Skrzyżowanie", saved.getMiejsce());
        assertEquals(Long.valueOf(201), saved.getKierowcaId());
    }

    @Test
    public void formChecksRefuseInWords() {
        // The card already has a control saved yesterday, which the last check below relies on.
        EkKartaItemActivty card = pairCard();
        EkKontrolaItemActivity control = EkDriver.openControl(card, -1);

        AppDriver.type(control, R.id.eData, HelperDate.DateToYYYY_MM_DD(HelperDate.addDayToDate(new Date(), 1)));
        EkDriver.refuses(control, "Nie może być datą przyszłą");
        AppDriver.type(control, R.id.eData, daysAgo(10));
        EkDriver.refuses(control, "Data kontroli może być maksymalnie 7 dni wstecz od bieżącej");
        AppDriver.type(control, R.id.eData, daysAgo(1));
        // 0 leaves no carrier chosen, which produces the missing-carrier refusal; fillTrip then
        // sets the carrier again.
        EkDriver.pick(control, R.id.spinKontrolaPrzewoznik, 0);
        EkDriver.refuses(control, "Uzupełnij pole 'Przewoźnik'");
        EkDriver.fillTrip(control, daysAgo(1), "1000", 1, 11, 111, 1002);
        AppDriver.click(control, R.id.chckStrefaZreki);
        // With the zone entered by hand, "C" differs from the zone the trip gives and is refused.
        AppDriver.type(control, R.id.eStrefa, "C");
        EkDriver.refuses(control, "Niezgodność wprowadzonej strefy 'C'");
        AppDriver.click(control, R.id.chckStrefaZreki);
        AppDriver.click(control, R.id.btnAdditionalControllerNotExists);
        // The KPR kind requires controls in pairs, so answering "no extra controller" is refused.
        EkDriver.refuses(control, "Ten rodzaj kontroli wymaga kontroli w parach");
        AppDriver.click(control, R.id.btnAdditionalControllerExists);
        EkDriver.refuses(control, "Dodaj dodatkowych kontrolerów do listy");
        EkDriver.addController(control, 103, false);
        // The fees question comes last among the form's own checks; answering it lets the date
        // check against the card run.
        EkDriver.refuses(control, "Uzupełnij pole 'Opłaty dodatkowe'");
        AppDriver.click(control, R.id.btnMandateNotExists);
        AppDriver.type(control, R.id.eData, daysAgo(2));
        // The card's existing control is from yesterday, so a control two days back is refused.
        EkDriver.refuses(control, "Wszystkie kontrole na karcie muszą dotyczyć tego samego dnia");
    }

    @Test
    public void feeDialogShowsFaceValuesAndRefusesInWords() {
        // A000101 is already used in this card's saved control, which is still unsent, so it must
        // be missing from the suggestions and refused when typed.
        EkKartaItemActivty card = pairCard("A000101");
        EkKontrolaItemActivity control = EkDriver.openControl(card, -1);
        AppDriver.click(control, R.id.btnMandateExists);

        AppDriver.click(control, R.id.btnDodajOplateDodatkowa);
        View dialog = EkDriver.dialog(control, "fragment_prac_list");
        ListAdapter suggestions = ((AutoCompleteTextView) dialog.findViewById(R.id.atMandates)).getAdapter();
        // Scans every suggestion, checking the face value on G000101's row and that A000101 never
        // appears.
        for (int i = 0; i < suggestions.getCount(); i++) {
            if (suggestions.getItem(i).toString().equals("G000101")) {
                View row = suggestions.getView(i, null, null);
                assertEquals("Nominał: 150.00", ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());
            }
            assertFalse(suggestions.getItem(i).toString().equals("A000101"));
        }
        dialog.findViewById(R.id.btnNegative).performClick();

        // Each call enters one faulty fee and expects the given refusal, so the dialog's checks
        // are tested one at a time.
        EkDriver.feeRefused(control, "", false, null, 0, "Wpisz numer druku");
        EkDriver.feeRefused(control, "X999", false, null, 0, "Nie znaleziono druku o podanym numerze");
        EkDriver.feeRefused(control, "G000102", false, null, 0, "Kwota ODG nie zgadza się z opłatą dodatkową przewoźnika");
        // This new control has no extra controller, so a print that belongs to someone else's
        // control is refused as belonging to no controller of this one.
        EkDriver.feeRefused(control, "A000301", false, null, 0, "Druk nie należy do żadnego kontrolera tej kontroli");
        Mandat unassigned = new Mandat();
        unassigned.setDrukNr("A000999");
        unassigned.setDrukTyp(0L);
        unassigned.save();
        // A print saved with no controller at all gets the same refusal as one owned by someone
        // outside the control.
        EkDriver.feeRefused(control, "A000999", false, null, 0, "Druk nie należy do żadnego kontrolera tej kontroli");
        EkDriver.feeRefused(control, "A000101", false, null, 0, "Ten druk jest już użyty w innej niewysłanej kontroli");
        EkDriver.feeRefused(control, "A000302", true, null, 0, "Wybierz kontrolera, do którego należy druk");
        EkDriver.feeRefused(control, "R1", false, "-", 0, "Wybierz rodzaj opłaty");
        EkDriver.addFee(control, "G000101", false, null, 0);
        // Adding the same print twice to one control is refused as already on the list.
        EkDriver.feeRefused(control, "G000101", false, null, 0, "Ten druk jest już na liście");

        // With number entry by hand disabled, the dialog hides the box for ignoring a print that
        // was not found.
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_EK_ALLOW_MANDATE_NO_FROM_HAND, "0");
        AppDriver.click(control, R.id.btnDodajOplateDodatkowa);
        assertEquals(View.GONE, EkDriver.dialog(control, "fragment_prac_list").findViewById(R.id.chckIgnoreNotFound).getVisibility());
    }

    @Test
    public void anEditedControlOfASingleCarrierCardTakesAnotherCarrierAndFees() {
        EkKartaItemActivty card = EkDriver.newCard(EkDriver.openEk(main), "KK", "");
        EkKontrolaItemActivity control = EkDriver.openControl(card, -1);
        EkDriver.fillTrip(control, daysAgo(1), "0700", 2, 0, 0, 2003);
        AppDriver.type(control, R.id.eNrLinii, "B12");
        AppDriver.type(control, R.id.eKursDo, "Jarzębina");
        AppDriver.click(control, R.id.btnAdditionalControllerNotExists);
        AppDriver.click(control, R.id.btnMandateNotExists);
        EkDriver.pick(control, R.id.spinKierowca, 201);
        EkDriver.save(control, card);

        EkKontrolaItemActivity edit = EkDriver.openControl(card, 0);
        // Switching to carrier 1, which has lines, on an already saved KK control is allowed, and
        // that carrier takes fees.
        EkDriver.fillTrip(edit, daysAgo(1), "0700", 1, 11, 111, 1002);
        AppDriver.click(edit, R.id.btnMandateExists);
        EkDriver.addFee(edit, "G000101", false, null, 0);
        AppDriver.click(edit, R.id.btnPositive);
        // Passing the dialog message as the assertion text shows the refusal if the save did not
        // close the screen.
        assertTrue(AppDriver.dialogMessage(), edit.isFinishing());
        EkKontrola saved = GenericDAL.getAllList(EkKontrola.class, "Id").get(0);
        assertEquals(Long.valueOf(1), saved.getPrzewoznikId());
        assertEquals(1, saved.getOplaty().size());
    }

    @Test
    public void theOnlyControlOfAOneDayCardMovesToAnotherDayAndANewOneIsSavedAfterItIsDeleted() {
        EkKartaItemActivty card = EkDriver.cardWithControl(EkDriver.openEk(main), HelperDate.addDayToDate(new Date(), -1));
        EkKontrolaItemActivity edit = EkDriver.openControl(card, 0);
        // A control may move to another day only because it is the card's only one.
        AppDriver.type(edit, R.id.eData, daysAgo(2));
        AppDriver.click(edit, R.id.btnPositive);
        assertTrue(AppDriver.dialogMessage(), edit.isFinishing());
        EkDriver.back(card);
        EkKontrolaItemActivity delete = EkDriver.openControl(card, 0);
        AppDriver.click(delete, R.id.btnDeleteControl);
        AppDriver.pressOk();
        EkDriver.back(card);

        // Clearing stop 1002's zone means the zone can come only from the box filled by hand.
        PrzewoznikPrzystanek noZone = GenericDAL.getItem(PrzewoznikPrzystanek.class, "przystanekId", 1002);
        noZone.setStrefa(null);
        noZone.save();
        EkKontrolaItemActivity control = EkDriver.openControl(card, -1);
        EkDriver.fillTrip(control, daysAgo(1), "1215", 1, 11, 111, 1002);
        AppDriver.click(control, R.id.chckStrefaZreki);
        AppDriver.type(control, R.id.eStrefa, "A");
        AppDriver.click(control, R.id.btnAdditionalControllerNotExists);
        AppDriver.click(control, R.id.btnMandateNotExists);
        AppDriver.click(control, R.id.btnPositive);
        assertTrue(AppDriver.dialogMessage(), control.isFinishing());
        // The new control saves, and it is the only one left, so the deleted control did not
        // remain in the store.
        assertEquals(1, GenericDAL.getAllList(EkKontrola.class, "Id").size());
    }
}
