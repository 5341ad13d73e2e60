/*
 * Robolectric tests that drive the login, settings and test screens against the test server from
 * ServerTestBase through AppDriver helpers. Each test reads or writes stored settings through
 * ConfigDAL, idles the main looper so posted work and dialogs appear, then checks views, dialog
 * texts and the requests the server received.
 */
package pl.brarozo.tkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;

import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.PnaAddressDAL;
import pl.brarozo.tkmobile.modules.ConfigActivity;
import pl.brarozo.tkmobile.modules.LoginActivity;
import pl.brarozo.tkmobile.modules.MainActivity;
import pl.brarozo.tkmobile.modules.TestActivity;
import pl.brarozo.tkmobile.modules.ek.model.EkKarta;

/**
 * Inactivity lock and unlock request, password reset, settings screen, test screen.
 */
public class AccountTest extends ServerTestBase {
    /**
     * A long constant, so days * DAY is long math: 31 * 86,400,000 = 2,678,400,000 would overflow
     * an int.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * The login screen as it opens after the last online login was the given days ago.
     */
    private LoginActivity reopenAfterDays(int days) {
        // The back-dated time must be stored before setup(), because the screen shows its
        // inactivity state when it is built.
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_LAST_LOGIN_TIME, String.valueOf(System.currentTimeMillis() - days * DAY));
        // setup() runs the whole lifecycle up to resumed, and idling the main looper then lets
        // dialogs posted during it appear.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void inactivityLocksLoginUntilUnlockIsGranted() throws Exception {
        // A first online login stores the login, which the unlock request needs later.
        AppDriver.firstLogin(server.getQrText(), "jkowalski", "kontrola1");
        // 29 days is still inside the allowed inactivity, so the login button stays shown.
        LoginActivity activity = reopenAfterDays(29);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLogin).getVisibility());

        // 31 days is past the limit, so a notice is shown and login and the forgot-password link
        // are swapped for the unlock button.
        activity = reopenAfterDays(31);
        assertEquals(activity.getString(R.string.app_inactivity_time_exceeded), AppDriver.dialogMessage());
        AppDriver.pressOk();
        assertEquals(View.GONE, activity.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.labForgotPassword).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnUnLockApp).getVisibility());

        // The first press sends a request and waits for a decision, and the second press only
        // reports that it is still waiting.
        AppDriver.click(activity, R.id.btnUnLockApp);
        AppDriver.waitForDialog(activity.getString(R.string.app_unlock_sent_and_waiting_for_decision));
        AppDriver.pressOk();
        AppDriver.click(activity, R.id.btnUnLockApp);
        AppDriver.waitForDialog(activity.getString(R.string.app_unlock_waiting_for_decision));
        AppDriver.pressOk();
        // Exactly one request reached the server, so the second press did not send another.
        assertEquals(Collections.singletonList("jkowalski"), server.getUnlockRequests());
        // Without a grant the lock stays, and the extra pressOk closes the inactivity notice of
        // the reopened screen.
        assertTrue(reopenAfterDays(31).findViewById(R.id.btnLogin).getVisibility() == View.GONE);
        AppDriver.pressOk();

        // The stored last-login time is still 31 days old, so the new screen shows the notice
        // again, and pressOk closes it.
        server.grantUnlock("jkowalski");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.pressOk();
        // After the grant, the unlock press lifts the lock and shows the login button again.
        AppDriver.click(activity, R.id.btnUnLockApp);
        AppDriver.waitForDialog(activity.getString(R.string.app_unlock_done));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnUnLockApp).getVisibility());
    }

    @Test
    public void unlockWithoutStoredLoginIsImpossible() throws Exception {
        // A fresh launch has no stored login, so an unlock request can't name a user.
        LoginActivity activity = (LoginActivity) AppStart.launch();
        activity.createUnlockAppRequest();
        assertEquals(activity.getString(R.string.app_unlock_impossible_bacause_no_login), AppDriver.dialogMessage());
    }

    private DialogFragment openPasswordDialog(LoginActivity activity) {
        AppDriver.click(activity, R.id.labForgotPassword);
        // The dialog is found by its fragment tag, and the lookup gives null if the click did not
        // show it.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_pwd_change_dlg");
    }

    /**
     * Fills the three fields, presses the positive button and idles the looper so the answer
     * dialog is showing before the caller checks it.
     */
    private void sendPasswordChange(DialogFragment dialog, String login, String password, String password2) {
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.eLogin)).setText(login);
        ((EditText) view.findViewById(R.id.eNewPassword)).setText(password);
        ((EditText) view.findViewById(R.id.eNewPassword2)).setText(password2);
        view.findViewById(R.id.btnPositive).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void passwordResetChecksInputThenLoginUsesNewPassword() throws Exception {
        LoginActivity activity = AppDriver.firstLogin(server.getQrText(), "jkowalski", "kontrola1");
        DialogFragment dialog = openPasswordDialog(activity);

        // The same dialog is reused for each attempt; each error is closed with pressOk before the
        // next one, and the checks go from too short, to mismatch, to wrong login.
        sendPasswordChange(dialog, "jkowalski", "krotkie", "krotkie");
        assertEquals(activity.getString(R.string.password_must_have_min_characters), AppDriver.dialogMessage());
        AppDriver.pressOk();
        sendPasswordChange(dialog, "jkowalski", "nowehaslo1", "nowehaslo2");
        assertEquals(activity.getString(R.string.passwords_do_not_match), AppDriver.dialogMessage());
        AppDriver.pressOk();
        // The login must equal the one stored at the first login, so another user is refused
        // before the server is asked.
        sendPasswordChange(dialog, "anowak", "nowehaslo1", "nowehaslo1");
        assertEquals(activity.getString(R.string.enter_login_used_on_first_login), AppDriver.dialogMessage());
        AppDriver.pressOk();

        // Valid input reaches the server and waits for its answer.
        sendPasswordChange(dialog, "jkowalski", "nowehaslo1", "nowehaslo1");
        AppDriver.waitForDialog(activity.getString(R.string.pwd_change_request_success));
        AppDriver.pressOk();

        // The first login after a reset is treated as a first login again and clears the reset
        // flag in ConfigDAL.
        AppDriver.login(activity, "jkowalski", "nowehaslo1");
        AppDriver.waitForDialog(activity.getString(R.string.app_first_login_success));
        AppDriver.pressOk();
        assertEquals("", ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_AFTER_PWD_RESET, ""));

        // The old password is now refused, while the new one opens MainActivity.
        AppDriver.login(activity, "jkowalski", "kontrola1");
        assertEquals(activity.getString(R.string.bad_login_or_password), AppDriver.dialogMessage());
        AppDriver.pressOk();
        AppDriver.login(activity, "jkowalski", "nowehaslo1");
        AppDriver.nextStarted(activity, MainActivity.class);
    }

    @Test
    public void settingsShowConfigAndReloadDictionaries() throws Exception {
        MainActivity main = AppDriver.loggedIn(server.getQrText(), "jkowalski", "kontrola1");
        AppDriver.click(main, R.id.cvUstawienia);
        ConfigActivity config = AppDriver.nextStarted(main, ConfigActivity.class);
        // The settings screen shows the server address, the device id in upper case and the
        // production mode.
        assertTrue(AppDriver.texts(config).contains(server.getBaseUrl()));
        assertTrue(AppDriver.texts(config).contains(config.getString(R.string.device_id) + ": " + ANDROID_ID.toUpperCase()));
        assertTrue(AppDriver.texts(config).contains(config.getString(R.string.app_environment_mode_prod)));
        // No newer version is published in this test, so the update button stays disabled.
        assertFalse(config.findViewById(R.id.btnAppUpdate).isEnabled());

        // the reload counts the postal addresses in the store first
        assumeTrue("ObjectBox's native library can't be loaded on this machine: the postal-address store is needed", AppDriver.objectBoxAvailable());
        // A stored old date lets the test see that the reload writes a new one.
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_LAST_REFRESH_DATE, "2020-01-01 10:00");
        AppDriver.click(config, R.id.btnReloadDicts);
        AppDriver.waitForDialog(config.getString(R.string.app_refresh_dict_success));
        String shown = config.getString(R.string.app_config_refresh_last_date) + " " + ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_LAST_REFRESH_DATE, "");
        // The text is built from the value stored after the reload, and the endsWith check proves
        // the date changed.
        assertFalse(shown.endsWith("2020-01-01 10:00"));
        assertTrue(AppDriver.texts(config).contains(shown));
    }

    @Test
    public void reloadThatCannotStoreAnAddressPageKeepsTheAddresses() throws Exception {
        assumeTrue("ObjectBox's native library can't be loaded on this machine: the postal-address store is needed", AppDriver.objectBoxAvailable());
        LoginActivity login = (LoginActivity) AppStart.launch();
        AppDriver.scanQr(login, R.id.btnReadQRCode, server.getQrText());
        AppDriver.pressOk();
        AppDriver.login(login, "jkowalski", "kontrola1");
        AppDriver.waitForDialog(login.getString(R.string.app_first_login_success));
        AppDriver.pressOk();
        // The first login loads the 25 addresses that the test server offers.
        assertEquals(25, PnaAddressDAL.getCount());

        // the addresses are fetched again, and storage can't take the first page
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_PNA_LAST_TK_UPD_DATE, "");
        // A directory named pna1.json, with a child in it, takes the place where the first page
        // file would be written.
        File page = new File(login.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "pna1.json");
        assertTrue(new File(page, "in-use").mkdirs());
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        AppDriver.click(config, R.id.btnReloadDicts);
        // The error dialog names the path that could not be written.
        AppDriver.waitForDialog(page.getPath());
        // The count stays at 25, so a failed page leaves the stored addresses as they were.
        assertEquals(25, PnaAddressDAL.getCount());
    }

    @Test
    public void appUpdateWaitsForUnsentCardsThenOpensBrowser() throws Exception {
        // A newer version published on the server makes login show the update notice.
        server.publishVersion("5.8.10");
        LoginActivity login = (LoginActivity) AppStart.launch();
        AppDriver.postalAddressesCurrent();
        AppDriver.scanQr(login, R.id.btnReadQRCode, server.getQrText());
        AppDriver.pressOk();
        AppDriver.login(login, "jkowalski", "kontrola1");
        AppDriver.waitForDialog(login.getString(R.string.app_update_new_version_info, "5.8.10"));
        AppDriver.pressOk();

        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        // Once a newer version is known, the update button is enabled.
        assertTrue(config.findViewById(R.id.btnAppUpdate).isEnabled());
        // A card with akceptacja 1 counts as waiting to be sent, so the update is blocked with a
        // notice.
        EkKarta card = new EkKarta();
        card.setAkceptacja(1);
        card.save();
        AppDriver.click(config, R.id.btnAppUpdate);
        assertEquals(config.getString(R.string.app_update_ek_to_sent_exists), AppDriver.dialogMessage());
        AppDriver.pressOk();

        // With no cards waiting, the update opens the app package at the server address with
        // ACTION_VIEW.
        card.delete();
        AppDriver.click(config, R.id.btnAppUpdate);
        Intent browser = shadowOf(config).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.getBaseUrl() + "aktualizacja/tk_mobile_prod.apk", browser.getDataString());
    }

    @Test
    public void testButtonShowsTemplateInWebView() throws Exception {
        LoginActivity activity = (LoginActivity) AppStart.launch();
        // The test button opens TestActivity, whose WebView has JavaScript on and loads a page
        // whose data contains "eODK".
        AppDriver.click(activity, R.id.btnTest);
        TestActivity test = AppDriver.nextStarted(activity, TestActivity.class);
        WebView web = test.findViewById(R.id.wvTest);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("eODK"));
    }
}
