/*
 * Covers the path from an unconfigured app to the main menu. A scanned QR text, Base64-encoded
 * JSON as qr builds it, sets the API URL in ConfigDAL, and the login screen then swaps its QR
 * section for the login fields. The first online login runs the dictionary sync and sets the init
 * flag. Later logins work from stored data even with the server stopped. Each test launches
 * through AppStart or an AppDriver helper, so the scan always comes before a login, and a first
 * login before an offline one.
 */
package pl.brarozo.tkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.GenericDAL;
import pl.brarozo.tkmobile.dal.KodyDAL;
import pl.brarozo.tkmobile.dal.PnaAddressDAL;
import pl.brarozo.tkmobile.dal.PracownikDAL;
import pl.brarozo.tkmobile.model.przewoznik.Przewoznik;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikLinia;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanek;
import pl.brarozo.tkmobile.modules.ConfigActivity;
import pl.brarozo.tkmobile.modules.LoginActivity;
import pl.brarozo.tkmobile.modules.MainActivity;
import pl.brarozo.tkmobile.modules.ek.karta.EkKartyActivity;
import pl.brarozo.tkmobile.modules.ek.model.EkKarta;
import pl.brarozo.tkmobile.modules.ek.model.Mandat;
import pl.brarozo.tkmobile.modules.eodk.druk.main.EOdkMainActivity;

/**
 * Configure by QR, first login with the sync, offline login, main menu.
 */
public class FirstRunTest extends ServerTestBase {

    /**
     * Encodes the JSON as UTF-8 bytes and then Base64, so tests can build configurations that the
     * server's own QR text does not contain.
     */
    private static String qr(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void qrCodeConfiguresServerAndShowsLoginFields() throws Exception {
        LoginActivity activity = (LoginActivity) AppStart.launch();

        AppDriver.scanQr(activity, R.id.btnReadQRCode, server.getQrText());
        // startsWith is used because further text follows the success message in the same dialog.
        assertTrue(AppDriver.dialogMessage().startsWith(activity.getString(R.string.read_qr_success)));
        AppDriver.pressOk();

        // The stored API URL must equal the server's base URL exactly.
        assertEquals(server.getBaseUrl(), ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_INIT_API_URL, ""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llLoginInputs).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llScanQRCode).getVisibility());
    }

    @Test
    public void qrCodeOfOtherAppOrModeIsRefusedAndStoresNothing() throws Exception {
        LoginActivity activity = (LoginActivity) AppStart.launch();

        // A wrong appName is refused first. The second scan has the right app but TEST mode, and
        // the message is formatted with "PROD" and "TEST" in that order.
        AppDriver.scanQr(activity, R.id.btnReadQRCode, qr("{\"appName\":\"other\",\"apiMode\":\"PROD\",\"apiUrl\":\"" + server.getBaseUrl() + "\"}"));
        assertTrue(AppDriver.dialogMessage().contains("Wrong app type!"));
        AppDriver.pressOk();
        AppDriver.scanQr(activity, R.id.btnReadQRCode, qr("{\"appName\":\"tk_mobile\",\"apiMode\":\"TEST\",\"apiUrl\":\"" + server.getBaseUrl() + "\"}"));
        assertTrue(AppDriver.dialogMessage().contains(activity.getString(R.string.wrong_environments, "PROD", "TEST")));
        AppDriver.pressOk();

        // Neither refused scan stores anything: the URL stays empty and the login fields stay
        // hidden.
        assertEquals("", ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_INIT_API_URL, ""));
        assertEquals(View.GONE, activity.findViewById(R.id.llLoginInputs).getVisibility());
    }

    @Test
    public void firstLoginSyncsTheServersDictionaries() throws Exception {
        // assumeTrue skips the test instead of failing it when ObjectBox cannot load, because the
        // postal-address count below needs that store.
        assumeTrue("ObjectBox's native library can't be loaded on this machine: the postal-address store is needed", AppDriver.objectBoxAvailable());
        LoginActivity activity = (LoginActivity) AppStart.launch();
        AppDriver.scanQr(activity, R.id.btnReadQRCode, server.getQrText());
        AppDriver.pressOk();

        AppDriver.login(activity, "jkowalski", "kontrola1");
        // waitForDialog is used because the first-login success message appears only after the
        // sync.
        AppDriver.waitForDialog(activity.getString(R.string.app_first_login_success));

        // The init flag "1" marks a completed first login. The counts that follow match the test
        // server's dictionaries: 3 Kontroler, 2 Kierowca, 3 carriers and 25 postal addresses.
        assertEquals("1", ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_INIT_DONE, ""));
        assertEquals("Jan", ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_FIRSTNAME, ""));
        assertEquals(3, PracownikDAL.getList("Kontroler").size());
        assertEquals(2, PracownikDAL.getList("Kierowca").size());
        assertEquals(3, GenericDAL.getAllList(Przewoznik.class, "nazwa").size());
        assertFalse(GenericDAL.getAllList(PrzewoznikLinia.class, "nazwa").isEmpty());
        assertFalse(GenericDAL.getAllList(PrzewoznikPrzystanek.class, "przystanekNazwa").isEmpty());
        assertFalse(KodyDAL.getListByGroup(3).isEmpty());
        assertFalse(GenericDAL.getAllList(Mandat.class, "drukId").isEmpty());
        assertEquals(25, PnaAddressDAL.getCount());
    }

    @Test
    public void loginRefusalsAreShownInWords() throws Exception {
        LoginActivity activity = (LoginActivity) AppStart.launch();
        AppDriver.scanQr(activity, R.id.btnReadQRCode, server.getQrText());
        AppDriver.pressOk();

        // An empty login is refused on the screen itself, so its message is read at once without
        // waiting.
        AppDriver.login(activity, "", "kontrola1");
        assertEquals(activity.getString(R.string.enter_login), AppDriver.dialogMessage());
        AppDriver.pressOk();

        // A wrong password is refused after a round trip, so the test waits for the message, and
        // the init flag stays empty afterwards.
        AppDriver.login(activity, "jkowalski", "zle-haslo");
        AppDriver.waitForDialog(activity.getString(R.string.bad_login_or_password));
        assertEquals("", ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_INIT_DONE, ""));
    }

    @Test
    public void offlineLoginOpensMainMenuWithServerStopped() throws Exception {
        LoginActivity activity = AppDriver.firstLogin(server.getQrText(), "jkowalski", "kontrola1");
        // The server stops after a successful first login, so only stored data can answer from
        // here on.
        server.stop();

        // Offline, a wrong password is still refused, and the message is read at once.
        AppDriver.login(activity, "jkowalski", "zle-haslo");
        assertEquals(activity.getString(R.string.bad_login_or_password), AppDriver.dialogMessage());
        AppDriver.pressOk();

        AppDriver.login(activity, "jkowalski", "kontrola1");
        MainActivity main = AppDriver.nextStarted(activity, MainActivity.class);
        // A successful login starts MainActivity and finishes the login screen.
        assertTrue(activity.isFinishing());
        assertTrue(AppDriver.texts(main).contains(main.getString(R.string.app_loged_as) + " Jan Kowalski"));
    }

    @Test
    public void mainMenuTilesOpenTheirScreensAndCountersShow() throws Exception {
        MainActivity main = AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
        TextView counter = main.findViewById(R.id.tvEkToAcceptCount);
        // The counter stays hidden while there are no cards to accept.
        assertEquals(View.GONE, counter.getVisibility());

        // Each tile click must start its own activity, and nextStarted checks which activity was
        // started.
        AppDriver.click(main, R.id.cvEwidencjaEk);
        AppDriver.nextStarted(main, EkKartyActivity.class);
        AppDriver.click(main, R.id.cvEOdk);
        AppDriver.nextStarted(main, EOdkMainActivity.class);
        AppDriver.click(main, R.id.cvUstawienia);
        AppDriver.nextStarted(main, ConfigActivity.class);

        // A saved card shows in the counter only after a pause and resume of the main screen,
        // which is where the counter is refreshed.
        EkKarta card = new EkKarta();
        card.setKartaNrN(1L);
        card.save();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(View.VISIBLE, counter.getVisibility());
        assertEquals("1", counter.getText().toString());
    }

    @Test
    public void syncMakesWzDocumentOfUsersBufferAndNotifies() throws Exception {
        // This user's first-login sync is expected to turn the user's buffer into a WZ document
        // and post one notification about it.
        AppDriver.firstLogin(server.getQrText(), "anowak", "kontrola2");

        // Robolectric's shadow of the notification manager records every notification posted.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> notifications = shadowOf(nm).getAllNotifications();
        assertEquals(1, notifications.size());
        String text = String.valueOf(notifications.get(0).extras.getCharSequence(android.app.Notification.EXTRA_BIG_TEXT));
        // The big text is checked for the "WZ/" document prefix and ": 5"; the text itself is the
        // failure message.
        assertTrue(text, text.contains("WZ/") && text.contains(": 5"));
    }
}
