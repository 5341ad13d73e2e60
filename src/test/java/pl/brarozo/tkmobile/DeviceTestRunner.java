/*
 * Turns on content-provider installation in each sandbox's test environment before Robolectric
 * prepares the application for a test method.
 */
package pl.brarozo.tkmobile;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric as a device that, like Android, creates the manifest's content providers before
 * the application's onCreate (Robolectric leaves them out by default).
 */
public class DeviceTestRunner extends RobolectricTestRunner {

    public DeviceTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // The environment is loaded by the sandbox's class loader, so the setter is found by
        // reflection on its runtime class. It has to run before super.beforeTest, because that
        // call sets up the application state, which includes the providers.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
