/*
 * Tests the EK card screens end to end against the server from ServerTestBase, starting each test
 * logged in at the main menu. Some tests put cards into the store directly with save; others build
 * cards through EkDriver, which fills in the forms. Results are checked both on screen, through
 * AppDriver.texts and dialog messages, and in the DAL tables. Sending needs the server to answer,
 * so the send tests rely on the result dialog that acceptAndSend returns.
 */
package pl.brarozo.tkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.EkDAL;
import pl.brarozo.tkmobile.dal.EkReportDAL;
import pl.brarozo.tkmobile.dal.GenericDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.modules.MainActivity;
import pl.brarozo.tkmobile.modules.common.report.ReportListFragment;
import pl.brarozo.tkmobile.modules.ek.karta.EkKartaItemActivty;
import pl.brarozo.tkmobile.modules.ek.karta.EkKartyActivity;
import pl.brarozo.tkmobile.modules.ek.kontrola.EkKontrolaItemActivity;
import pl.brarozo.tkmobile.modules.ek.model.EkKarta;
import pl.brarozo.tkmobile.modules.ek.model.EkKontrola;
import pl.brarozo.tkmobile.modules.ek.model.EkReport;
import pl.brarozo.tkmobile.modules.ek.report.EkReportDetailActivity;
import pl.brarozo.tkmobile.modules.ek.stats.EkStatsActivity;

/**
 * EK control cards: the list and its views, a new card, accept and delete, send, reports and the
 * monthly statistics.
 */
public class EkCardsTest extends ServerTestBase {
    /**
     * Set afresh before every test by logIn.
     */
    private MainActivity main;
    /**
     * JUnit creates a new instance for each test, so this is yesterday relative to that test's own
     * start; it is used as the control date throughout.
     */
    private final Date yesterday = HelperDate.addDayToDate(new Date(), -1);

    @Before
    public void logIn() throws Exception {
        // Runs the first login with its sync, then the offline login, so every test starts from a
        // configured app at the main menu.
        main = AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
    }

    @Test
    public void listShowsNotSentCardsFirstAndTheSpinnerSwitchesViews() {
        EkKarta notSent = new EkKarta();
        notSent.setKartaNr("01/K001");
        notSent.setKartaRodzaj("KP");
        // Saved straight to the store without the UI; the only thing that makes the other card
        // "sent" is its dataWyslania.
        notSent.save();
        EkKarta sent = new EkKarta();
        sent.setKartaNr("02/K001");
        sent.setKartaRodzaj("KG");
        sent.setDataWyslania(new Date());
        sent.save();

        EkKartyActivity list = EkDriver.openEk(main);
        Spinner views = list.findViewById(R.id.spinWidok);
        // NOT_SENT is the view selected when the list opens.
        assertEquals("NOT_SENT", ((Kod) views.getSelectedItem()).getKodSymbol());
        assertTrue(AppDriver.texts(list).contains("Karta nr 01/K001, rodzaj KP"));
        assertFalse(AppDriver.texts(list).contains("Karta nr 02/K001, rodzaj KG"));

        EkDriver.pick(list, R.id.spinWidok, "SENT");
        assertTrue(AppDriver.texts(list).contains("Karta nr 02/K001, rodzaj KG"));
        assertFalse(AppDriver.texts(list).contains("Karta nr 01/K001, rodzaj KP"));

        EkDriver.pick(list, R.id.spinWidok, "REPORTS");
        // The REPORTS entry swaps the card list for a ReportListFragment instead of filtering
        // cards.
        assertTrue(EkDriver.shown(list) instanceof ReportListFragment);
    }

    @Test
    public void firstSavedControlCreatesTheNextNumberedCardAndTheScreenSwitchesToEdit() {
        EkKarta earlier = new EkKarta();
        earlier.setKartaNrN(4L);
        // The highest existing kartaNrN is 4, so the card created by the first saved control must
        // get 5.
        earlier.save();

        EkKartaItemActivty card = EkDriver.cardWithControl(EkDriver.openEk(main), yesterday);

        EkKarta created = EkDAL.getKartaList(true).get(0);
        assertEquals(Long.valueOf(5), created.getKartaNrN());
        // The worked number: 4 + 1 = 5, padded to two digits and followed by "/K001".
        assertEquals("05/K001", created.getKartaNr());
        assertEquals("KP", created.getKartaRodzaj());
        assertEquals("Uwagi karty", created.getUwagi());
        assertEquals(1, created.getKontrole().size());
        // Once the card exists, its kind can no longer be changed, so the kind spinner is hidden.
        assertEquals(View.GONE, card.findViewById(R.id.spinKartaRodzaj).getVisibility());
        assertTrue(AppDriver.texts(card).contains("Lista kontroli (1)"));
        // The screen's own intent now carries mode "edit", so reopening it or recreating it keeps
        // the edit behaviour.
        assertEquals("edit", card.getIntent().getStringExtra("mode"));
    }

    @Test
    public void acceptIsRefusedWithoutControlsTogglesOnTheNewCardAndDeleteRemovesItsControls() {
        EkKartyActivity list = EkDriver.openEk(main);
        EkKartaItemActivty empty = EkDriver.newCard(list, "KP", "");
        AppDriver.click(empty, R.id.btnAcceptCard);
        // Accepting a card with no controls is refused with a message, not asked as a question.
        assertEquals("Brak kontroli w karcie kontroli", AppDriver.dialogMessage());
        AppDriver.pressOk();
        AppDriver.click(empty, R.id.btnDeleteCard);
        AppDriver.pressOk();
        // Deleting a card with no controls also asks first, and closes the screen once confirmed.
        assertTrue(empty.isFinishing());

        EkKartaItemActivty card = EkDriver.cardWithControl(list, yesterday);
        AppDriver.click(card, R.id.btnAcceptCard);
        assertEquals("Czy napewno zaakceptować kartę?", AppDriver.dialogMessage());
        AppDriver.pressOk();
        EkKarta saved = EkDAL.getKartaList(true).get(0);
        // Confirming sets akceptacja to 1, and the button text switches to the cancel-acceptance
        // string.
        assertEquals(Integer.valueOf(1), EkDAL.getItem(EkKarta.class, saved.getId()).getAkceptacja());
        assertTrue(AppDriver.texts(card).contains(card.getString(R.string.item_accept_cancel)));

        AppDriver.click(card, R.id.btnAcceptCard);
        assertEquals("Czy napewno anulować akceptację kartę?", AppDriver.dialogMessage());
        AppDriver.pressOk();
        // A second press asks a different question and sets the flag back to 0, so the button
        // toggles.
        assertEquals(Integer.valueOf(0), EkDAL.getItem(EkKarta.class, saved.getId()).getAkceptacja());

        AppDriver.click(card, R.id.btnDeleteCard);
        assertEquals("Czy napewno usunąć całą kartę wraz z wszystkimi kontrolami?", AppDriver.dialogMessage());
        AppDriver.pressOk();
        assertTrue(card.isFinishing());
        assertTrue(EkDAL.getKartaList(true).isEmpty());
        // Deleting the card removes its controls too, leaving no EkKontrola rows at all.
        assertTrue(GenericDAL.getAllList(EkKontrola.class, "Id").isEmpty());
    }

    @Test
    public void sendStoresTheReportStampsTheCardsAndListsThemUnderSent() {
        EkKartyActivity list = EkDriver.openEk(main);
        EkKartaItemActivty card = EkDriver.cardWithControl(list, yesterday, "G000101");

        // acceptAndSend returns the message of the result dialog; this text is the success case
        // with no errors found.
        assertEquals("Dane zostały wysłane i zweryfikowane", EkDriver.acceptAndSend(list, card));

        List<EkReport> reports = EkReportDAL.getList();
        assertEquals(1, reports.size());
        String reportNo = reports.get(0).getReportNr();
        // The first report's number ends in the sequence 000001.
        assertTrue(reportNo, reportNo.matches("EK/\\d{4}/000001"));
        EkKarta sent = EkDAL.getKartaList(false).get(0);
        assertNotNull(sent.getDataWyslania());
        // The sent card gets a send date and the id of the report that covered it, which is how
        // the report screen finds its cards.
        assertEquals(reports.get(0).getReportId(), sent.getReportId());
        // A successful send also sets CONFIG_APP_INIT_DONE to "1".
        assertEquals("1", ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_INIT_DONE, ""));
        AppDriver.pressOk();
        // After the result dialog is closed, the NOT_SENT view is empty and the card appears under
        // SENT.
        assertTrue(AppDriver.texts(list).contains("Brak kart na liście"));
        EkDriver.pick(list, R.id.spinWidok, "SENT");
        assertTrue(AppDriver.texts(list).contains("Karta nr 01/K001, rodzaj KP"));
    }

    @Test
    public void reportRowOpensTheReportWithItsCountsControllersAndErrors() {
        EkKartyActivity list = EkDriver.openEk(main);
        EkKartaItemActivty card = EkDriver.cardWithControl(list, yesterday, "G000101", "R123");
        // The fee R123 makes the server report errors, but the report is still stored and listed.
        assertTrue(EkDriver.acceptAndSend(list, card).contains("znaleziono błędy"));
        AppDriver.pressOk();

        EkDriver.pick(list, R.id.spinWidok, "REPORTS");
        // Set before the report opens so that its rows are built with a font size 4 larger than
        // the base.
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_PRINT_FONT_SIZE, "4");
        ((ListView) list.findViewById(R.id.lvReportList)).performItemClick(null, 0, 0);
        EkReportDetailActivity report = AppDriver.nextStarted(list, EkReportDetailActivity.class);

        List<String> texts = AppDriver.texts(report);
        String reportNo = EkReportDAL.getList().get(0).getReportNr();
        assertTrue(texts.toString(), texts.contains("Raport Ek nr " + reportNo));
        assertTrue(texts.contains("Liczba kart KP (1)"));
        assertTrue(texts.contains("KM Lipowo (1)"));
        // The card's two fees count once each: G000101 as ODG and R123 as ODK, which are the
        // labels the control form gives them.
        assertTrue(texts.contains("ODK (1)") && texts.contains("ODG (1)"));
        assertTrue(texts.contains("K001 Jan Kowalski K (1) ODK (1) ODG (1)"));
        TextView row = (TextView) ((ViewGroup) report.findViewById(R.id.llCardList)).getChildAt(0);
        float base = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, report.getResources().getDisplayMetrics());
        // The expected size is the 12 sp base in pixels plus the configured 4; for example, at a
        // scale of 1 that is 12 + 4 = 16 px.
        assertEquals(base + 4, row.getTextSize(), 0.01);
        // The 12:15 expected here is the control time that cardWithControl enters.
        assertTrue(texts.contains("Karta Ek nr: 01/K001, data kontroli: " + HelperDate.DateToYYYY_MM_DD(yesterday)
                + " 12:15 opis błędu: Druk nr R123 nie jest przypisany do kontrolera"));
    }

    @Test
    public void statisticsOfTheChosenMonthCountControlsAndFeesPerCarrierAndController() {
        EkKartyActivity list = EkDriver.openEk(main);
        // The card screen is finished by hand, and back returns the test to the list so the list's
        // stat button can be used.
        EkDriver.cardWithControl(list, yesterday, "G000101", "A000101").finish();
        EkDriver.back(list);

        AppDriver.click(list, R.id.btnStat);
        View dialog = EkDriver.dialogIn(EkDriver.shown(list), "fragment_stat_dlg");
        dialog.findViewById(R.id.rdSelectedMonth).performClick();
        EkDriver.pickIn(dialog.findViewById(R.id.spinYear), HelperDate.getYearFromDate(yesterday));
        // The spinner holds zero-padded months, so for example month 3 is picked as "03".
        EkDriver.pickIn(dialog.findViewById(R.id.spinMonth), String.format("%02d", HelperDate.getMonthFromDate(yesterday)));
        dialog.findViewById(R.id.btnPositive).performClick();
        // The positive button starts EkStatsActivity from the list screen for the chosen year and
        // month.
        EkStatsActivity stats = AppDriver.nextStarted(list, EkStatsActivity.class);

        assertEquals("1", ((TextView) stats.findViewById(R.id.valControlCount)).getText().toString());
        assertEquals("1", ((TextView) stats.findViewById(R.id.valOdkCount)).getText().toString());
        assertEquals("1", ((TextView) stats.findViewById(R.id.valOdgCount)).getText().toString());
        List<String> texts = AppDriver.texts(stats);
        assertTrue(texts.toString(), texts.contains("Miesiąc: " + HelperDate.DateToYYYY_MM(yesterday)));
        assertTrue(texts.contains("KM Lipowo (1)"));
        assertTrue(texts.contains("K001 (KM Lipowo (1))"));
        // The controller row "K001 (1)" is expected in exactly two sections of the statistics.
        assertEquals(2, Collections.frequency(texts, "K001 (1)"));
    }
}
