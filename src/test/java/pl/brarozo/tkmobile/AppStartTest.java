/*
 * Checks that the first launch, before any QR configuration, opens LoginActivity. The screen must
 * show the version line, the device serial made from ANDROID_ID in upper case, and the QR scan
 * button, but not the "Zaloguj" text.
 */
package pl.brarozo.tkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import java.util.List;

import pl.brarozo.tkmobile.modules.LoginActivity;

public class AppStartTest extends DeviceTestBase {

    @Test
    public void startShowsLoginScreenWithVersionSerialAndQrButton() throws Exception {
        Activity activity = AppStart.launch();

        assertEquals(LoginActivity.class, activity.getClass());
        List<String> texts = Screen.texts(activity);
        // contains compares whole strings, so one view's text must be exactly this line.
        assertTrue(texts.toString(), texts.contains("TK Mobile v5.8.7 DB: v"));
        assertTrue(texts.toString(), texts.contains("Nr seryjny urządzenia: " + ANDROID_ID.toUpperCase()));
        assertTrue(texts.toString(), texts.contains("Skanuj kod QR konfiguracji"));
        assertTrue(texts.toString(), !texts.contains("Zaloguj"));
    }
}
