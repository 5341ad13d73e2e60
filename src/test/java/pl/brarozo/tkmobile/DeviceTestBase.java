/*
 * Gives each test what a real device has before the app starts: DeviceTestRunner installs the
 * content providers, and the lazy application lets setUpDevice store ANDROID_ID before the app
 * first reads it. It also resets the EventBus and Retrofit statics that tests would otherwise
 * share.
 */
package pl.brarozo.tkmobile;

import android.provider.Settings;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;

/**
 * The host's part of a device: it starts the manifest's content providers, has an ANDROID_ID
 * before the app starts (the app is created lazily, on first use) and is a Dalvik VM to Retrofit.
 */
@RunWith(DeviceTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class DeviceTestBase {
    public static final String ANDROID_ID = "a1b2c3d4e5f60718";

    @Before
    public void setUpDevice() throws ReflectiveOperationException {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
        // a new process: no subscriber of an earlier test's screens gets the events
        Field eventBus = EventBus.class.getDeclaredField("defaultInstance");
        eventBus.setAccessible(true);
        // Nulling defaultInstance makes the next EventBus.getDefault build a new bus.
        eventBus.set(null, null);
        // Retrofit hands its callbacks to the main thread when it runs on a Dalvik VM
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Class.forName initialises retrofit2.Platform, so its platform choice is fixed while
            // the property reads Dalvik; the finally block puts the real VM name back for
            // everything else.
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }
}
