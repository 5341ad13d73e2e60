/*
 * Checks in Robolectric what the app shows from the statistics of the KontrolerStubServer set up
 * by ServerTestBase, including the config flags that hide parts of it and the effectiveness colour
 * bands. Each test logs in afresh through AppDriver with the server's QR text and one fixed
 * account. It then moves between screens by clicking views and taking the activity that each click
 * started. Month labels come from month and so follow the current date, while the numbers are
 * those the server's data yields.
 */
package pl.brarozo.tkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.modules.MainActivity;
import pl.brarozo.tkmobile.modules.statistics.StatisticsActivity;
import pl.brarozo.tkmobile.modules.statistics.StatisticsListActivity;

/**
 * The statistics the sync stores: the summary on the main menu, the list and its three screens.
 */
public class StatisticsTest extends ServerTestBase {

    /**
     * Formats today moved by offset months with the app's HelperDate; -1 gives the prior month, as
     * the spinner labels and the main-menu titles are expected to read.
     */
    private static String month(int offset) {
        return HelperDate.DateToYYYY_MM(HelperDate.addMonths(new Date(), offset));
    }

    private StatisticsListActivity openList() throws Exception {
        MainActivity main = AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
        AppDriver.click(main, R.id.cvStatystyki);
        return AppDriver.nextStarted(main, StatisticsListActivity.class);
    }

    private StatisticsActivity openStat(int buttonId) throws Exception {
        StatisticsListActivity list = openList();
        AppDriver.click(list, buttonId);
        return AppDriver.nextStarted(list, StatisticsActivity.class);
    }

    /**
     * Picks the period shown under the label in the screen's spinner; returns the spinner's labels.
     */
    private static String pick(Activity activity, String label) {
        Spinner spinner = activity.findViewById(R.id.spinWyborZakres);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            String opis = ((Kod) spinner.getItemAtPosition(i)).getOpis();
            // Each label gets a trailing '|', so items a, b, c give "a|b|c|"; that is why the
            // expected string in workResultsShowThePeriodAndPaidShare ends with '|'.
            labels.append(opis).append('|');
            // The loop does not stop at a match: all labels are still collected, a repeated label
            // selects its last item, and an unknown label leaves the selection as it was.
            if (opis.equals(label)) {
                spinner.setSelection(i);
            }
        }
        AppDriver.texts(activity);
        return labels.toString();
    }

    private static void resume(Activity activity) {
        // Pauses and resumes through the instrumentation, then idles the main looper so that work
        // posted meanwhile runs. configFlagsDecideTheTileAndTheSummaryRows needs this for the main
        // screen to show flags changed after login.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        // findViewById gives null for an id missing from the layout, so getText then throws; the
        // id of a view that is not a TextView throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mainMenuShowsSummaryOfBothMonthsAndColouredEffectiveness() throws Exception {
        MainActivity main = AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");

        assertEquals(View.GONE, main.findViewById(R.id.imgLogo).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.statisticsLayout).getVisibility());
        assertEquals(month(-1), text(main, R.id.tvStatsTitlePriorMonth));
        assertEquals(month(0), text(main, R.id.tvStatsTitleCurrentMonth));
        // Each pair joins the prior and current month with a space: "18 12" is 18 for the prior
        // month and 12 for the current one.
        assertEquals("18 12", text(main, R.id.tvStatsOdkRowPriorMonthValue) + " " + text(main, R.id.tvStatsOdkRowCurrentMonthValue));
        assertEquals("6 4", text(main, R.id.tvStatsOdgRowPriorMonthValue) + " " + text(main, R.id.tvStatsOdgRowCurrentMonthValue));
        assertEquals("42 30", text(main, R.id.tvStatsEkRowPriorMonthValue) + " " + text(main, R.id.tvStatsEkRowCurrentMonthValue));
        TextView skutecznosc = main.findViewById(R.id.tvOdkSkutecznoscProc);
        assertEquals("48.16%", skutecznosc.getText().toString());
        // 48.16 lies in the band that starts at 40 in
        // effectivenessTakesTheColourOfTheHighestThresholdReached, so the colour equals
        // getSkutecznoscKolor(40f).
        assertEquals(Color.parseColor("#F9A825"), skutecznosc.getCurrentTextColor());
    }

    @Test
    public void statisticsTileOpensListWithDataDateSummaryAndThreeScreens() throws Exception {
        StatisticsListActivity list = openList();

        // startsWith allows anything after the label and today's date; the first argument is the
        // failure message and shows the actual text.
        assertTrue(text(list, R.id.labStatDataTitle), text(list, R.id.labStatDataTitle).startsWith(
                list.getString(R.string.statistics_date) + " " + HelperDate.DateToYYYY_MM_DD(new Date())));
        assertEquals("48.16%", text(list, R.id.tvOdkSkutecznoscProc));
        // buttons and titles are parallel: the screen opened by buttons[i] must carry the title
        // string titles[i], and every round clicks on the same list activity.
        int[] buttons = {R.id.btnStat1WynikiPracy, R.id.btnStat2WynikiPracyPrzewoznik, R.id.btnStat3CzasPracy};
        int[] titles = {R.string.stat_wyniki_pracy, R.string.stat_wyniki_pracy_wg_przewoz, R.string.stat_czas_pracy};
        for (int i = 0; i < buttons.length; i++) {
            AppDriver.click(list, buttons[i]);
            StatisticsActivity stat = AppDriver.nextStarted(list, StatisticsActivity.class);
            assertEquals(list.getString(titles[i]), text(stat, R.id.txtTitle));
        }
    }

    @Test
    public void workResultsShowThePeriodAndPaidShare() throws Exception {
        StatisticsActivity stat = openStat(R.id.btnStat1WynikiPracy);

        String labels = pick(stat, month(0));
        // The spinner must list a placeholder, the two months before this one, this month and the
        // all-data entry, in that order.
        assertEquals("--Wybierz--|" + month(-2) + "|" + month(-1) + "|" + month(0) + "|" + stat.getString(R.string.all_data_range) + "|", labels);
        assertEquals(View.VISIBLE, stat.findViewById(R.id.llStatData).getVisibility());
        assertEquals("12", text(stat, R.id.labOgolemLiczbOdkValue));
        assertEquals("41.67%", text(stat, R.id.labWskaznikSkutecznosciOdkValue));
        assertEquals("33.33%", text(stat, R.id.labOdkZaliczWarunkowoProcZaplDoWszystkich));

        pick(stat, "--Wybierz--");
        assertEquals(View.GONE, stat.findViewById(R.id.llStatData).getVisibility());
        pick(stat, stat.getString(R.string.all_data_range));
        // The all-data entry must replace the month's values: 245 counted instead of 12, and a
        // paid share of 55.00% instead of 33.33%.
        assertEquals("245", text(stat, R.id.labOgolemLiczbOdkValue));
        assertEquals("55.00%", text(stat, R.id.labOdkZaliczWarunkowoProcZaplDoWszystkich));
    }

    @Test
    public void perCarrierResultsListTheCarriersOfThePeriod() throws Exception {
        StatisticsActivity stat = openStat(R.id.btnStat2WynikiPracyPrzewoznik);

        pick(stat, month(0));
        List<String> texts = AppDriver.texts(stat);
        // Keeps the texts from the "Przewoźnik" header on: four column heads, then four cells per
        // carrier, then "Zamknij". Without the header, indexOf gives -1 and subList throws.
        String table = String.join("|", texts.subList(texts.indexOf("Przewoźnik"), texts.size()));
        // The carrier rows add up to the main menu's current month: 8 + 4 = 12 ODK, 3 + 1 = 4 ODG
        // and 20 + 10 = 30 EK.
        assertEquals("Przewoźnik|Ilość ODK|Ilość ODG|Ilość EK|KM Lipowo|8|3|20|PKS Borówka|4|1|10|Zamknij", table);
    }

    @Test
    public void workTimeShowsDaysAndHoursPerDay() throws Exception {
        StatisticsActivity stat = openStat(R.id.btnStat3CzasPracy);

        pick(stat, month(-1));
        assertEquals("20", text(stat, R.id.labLiczbaDniOgolemValue));
        assertEquals("164", text(stat, R.id.labLiczbaGodzinValue));
        // The three values agree: 164 over 20 days is 8.20 per day, shown with two decimals.
        assertEquals("8.20", text(stat, R.id.labSredniaGodzinValue));

        pick(stat, stat.getString(R.string.all_data_range));
        assertEquals("230", text(stat, R.id.labLiczbaDniOgolemValue));
        assertEquals("8.04", text(stat, R.id.labSredniaGodzinValue));
    }

    @Test
    public void configFlagsDecideTheTileAndTheSummaryRows() throws Exception {
        MainActivity main = AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
        for (String flag : new String[]{ConfigDAL.CONFIG_APP_USER_STATISTICS, ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_ODK,
                ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_ODG, ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_EK}) {
            // Each flag is stored as the string "false" before the main screen is resumed.
            ConfigDAL.insertOrUpdateValue(flag, "false");
        }
        resume(main);
        assertEquals(View.GONE, main.findViewById(R.id.cvStatystyki).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llStats1).getVisibility());
        // With those four off, llStats12 is still expected visible; only turning off WSK_ODK as
        // well replaces the statistics block with the logo.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llStats12).getVisibility());

        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_WSK_ODK, "false");
        resume(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgLogo).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.statisticsLayout).getVisibility());
    }

    @Test
    public void effectivenessTakesTheColourOfTheHighestThresholdReached() throws Exception {
        AppDriver.firstLogin(server.getQrText(), "jkowalski", "kontrola1");

        // The pair 39.99 and 40 pins the first band edge at exactly 40. The green edge itself is
        // not tested, only that 100 reaches it and that 48.16 on the main menu does not.
        assertEquals(Color.parseColor("#C62828"), HelperTkBussines.getSkutecznoscKolor(0f));
        assertEquals(Color.parseColor("#C62828"), HelperTkBussines.getSkutecznoscKolor(39.99f));
        assertEquals(Color.parseColor("#F9A825"), HelperTkBussines.getSkutecznoscKolor(40f));
        assertEquals(Color.parseColor("#2E7D32"), HelperTkBussines.getSkutecznoscKolor(100f));
        assertEquals(Color.BLACK, HelperTkBussines.getSkutecznoscKolor(-1f));
    }
}
