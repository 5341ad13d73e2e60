/*
 * Prints what a fresh launch shows, for running by hand. The start test brings up a
 * KontrolerStubServer, prints its base URL and QR text, launches the app, and prints the screen's
 * texts and any dialog lines before stopping the server. launch is also how the other tests start
 * the app.
 */
package pl.brarozo.tkmobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.KontrolerStubServer;

/**
 * The app's start: Robolectric is the device. It starts the stand-in back-office server, prints
 * the QR text that points the app at it, launches the manifest's launcher activity and prints
 * what the screen shows. Run it with: mvn -q test -Dtest=AppStart
 */
public class AppStart extends DeviceTestBase {

    @Test
    public void start() throws Exception {
        KontrolerStubServer server = KontrolerStubServer.start();
        System.out.println("Serwer zaplecza: " + server.getBaseUrl());
        System.out.println("Kod QR konfiguracji: " + server.getQrText());
        Activity activity = launch();
        System.out.println("--- " + activity.getClass().getSimpleName() + " ---");
        for (String text : Screen.texts(activity)) {
            System.out.println(text);
        }
        for (String text : Screen.dialog()) {
            System.out.println("[dialog] " + text);
        }
        server.stop();
    }

    /**
     * Starts the activity the manifest names as the launcher.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        Context ctx = RuntimeEnvironment.getApplication();
        // The class comes from the launch intent instead of being named here, so whichever
        // activity the manifest marks as launcher is started; without one the intent is null and
        // the next line throws.
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume; idling afterwards runs the
        // work those callbacks posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
