/*
 * Drives the app from a test through Robolectric shadows: clicks and typing on views, the camera's
 * scan result, alert dialogs and the activities a screen starts. Almost every step ends with
 * ShadowLooper.idleMainLooper, so work posted to the main thread has run before the test checks
 * anything. waitFor also loops with short sleeps, so background threads can finish. The flows
 * build on each other: firstLogin launches the app, marks the postal addresses current, scans the
 * configuration QR and logs in. loggedIn then logs in a second time and returns the MainActivity
 * that this login starts.
 */
package pl.brarozo.tkmobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import pl.brarozo.tkmobile.application.ObjectBox;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.modules.LoginActivity;
import pl.brarozo.tkmobile.modules.MainActivity;

/**
 * What a user does with the app, and the host's part of it (permissions granted, the camera's
 * scan result, time passing while background work runs).
 */
public final class AppDriver {

    /**
     * Marks these five permissions as granted on the shadow application, so the app's checks for
     * them succeed without a request dialog; scanQr calls it before clicking.
     */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * findViewById gives null for an id the screen lacks, and performClick then throws; idling
     * afterwards runs whatever the click handler posted, so callers see its effects.
     */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text directly without idling the looper; the click that usually follows does the
     * idling.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the scan button, then hands the camera's result (the QR text) back to the screen.
     */
    public static void scanQr(Activity activity, int scanButtonId, String qrText) {
        grantPermissions();
        click(activity, scanButtonId);
        ShadowActivity shadow = shadowOf(activity);
        // The scan button must have started an activity for result, or this is null and the next
        // line throws; receiveResult sends the result back to the activity's onActivityResult for
        // that same intent, with the QR text under the SCAN_RESULT extra.
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", qrText));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper until the condition holds; background tasks run meanwhile.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Wall-clock deadline of 60 seconds; fail throws an AssertionError, which is what ends the
        // loop on timeout, and its message includes the dialog on screen to help explain the hang.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what + "; dialog: " + Screen.dialog());
            }
            try {
                // The pause between passes gives background threads time to post their results to
                // the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Waits for an alert dialog whose message holds the text, and returns its message.
     */
    public static String waitForDialog(String text) {
        // The condition reads only the latest alert dialog, so an older dialog still underneath
        // never matches; with an empty text it holds at once, because dialogMessage returns ""
        // when nothing is showing.
        waitFor("a dialog with \"" + text + "\"", () -> dialogMessage().contains(text));
        return dialogMessage();
    }

    public static String dialogMessage() {
        // A dismissed or never-shown dialog gives "", so callers can use contains without a null
        // check; a null message becomes the text "null" through String.valueOf.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Presses the positive (OK) button of the dialog shown last.
     */
    public static void pressOk() {
        // The cast needs the latest dialog to be an AlertDialog, and it throws if no dialog was
        // shown; idling runs the button's handler and anything it posted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static <T extends Activity> T nextStarted(Activity from, Class<T> type) {
        // Takes the next intent `from` started, so each call consumes one started activity; a
        // different class or no start fails the test with the intent in the message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("Expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // setup takes the new activity through create, start and resume with the same intent the
        // app built, so its extras reach it.
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The device already holds the server's current postal addresses, so a sync leaves the
     * ObjectBox store alone (for the jobs that don't need it).
     */
    public static void postalAddressesCurrent() {
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_PNA_LAST_TK_UPD_DATE, HelperDate.DateToYYYY_MM_DD_HH_mm_ss(new Date()));
    }

    /**
     * Whether ObjectBox's native library loads here (it is served for x86-64 Linux only).
     */
    public static boolean objectBoxAvailable() {
        // The lazily created application has to exist before ObjectBox.get is called.
        RuntimeEnvironment.getApplication();
        try {
            ObjectBox.get();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Starts the app, configures it by QR and logs in for the first time (the sync, without the
     * postal addresses).
     */
    public static LoginActivity firstLogin(String qrText, String login, String password) throws Exception {
        LoginActivity activity = (LoginActivity) AppStart.launch();
        // Must come before the login below, because that login runs the sync that reads this date.
        postalAddressesCurrent();
        scanQr(activity, R.id.btnReadQRCode, qrText);
        // Dismisses the dialog the QR configuration shows, so the login fields can be used.
        pressOk();
        login(activity, login, password);
        waitForDialog(activity.getString(R.string.app_first_login_success));
        // Closes the success dialog, leaving LoginActivity ready for the offline login that
        // loggedIn performs.
        pressOk();
        return activity;
    }

    public static void login(LoginActivity activity, String login, String password) {
        type(activity, R.id.eUserName, login);
        type(activity, R.id.eUserPwd, password);
        // The click idles the looper; waiting for the sync or a dialog is up to the caller.
        click(activity, R.id.btnLogin);
    }

    /**
     * First login with the sync, then the offline login that opens the main menu.
     */
    public static MainActivity loggedIn(String qrText, String login, String password) throws Exception {
        LoginActivity activity = firstLogin(qrText, login, password);
        login(activity, login, password);
        return nextStarted(activity, MainActivity.class);
    }

    /**
     * Idles first, so texts set by work that is still queued appear in the list.
     */
    public static List<String> texts(Activity activity) {
        ShadowLooper.idleMainLooper();
        return Screen.texts(activity);
    }
}
