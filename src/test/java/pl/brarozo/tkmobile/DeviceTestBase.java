package pl.brarozo.tkmobile;

import android.provider.Settings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The host's part of a device: it starts the manifest's content providers and has an ANDROID_ID
 * before the app starts (the app is created lazily, on first use).
 */
@RunWith(DeviceTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class DeviceTestBase {
    public static final String ANDROID_ID = "a1b2c3d4e5f60718";

    @Before
    public void setUpDevice() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
    }
}
