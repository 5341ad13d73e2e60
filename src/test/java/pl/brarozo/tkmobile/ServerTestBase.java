/*
 * Gives each test its own running KontrolerStubServer in server, started before the test and
 * stopped after it; JUnit 4 runs DeviceTestBase's @Before methods before startServer.
 */
package pl.brarozo.tkmobile;

import org.junit.After;
import org.junit.Before;

import stubserver.KontrolerStubServer;

/**
 * A device whose back office is the stand-in server, running for each test.
 */
public abstract class ServerTestBase extends DeviceTestBase {
    protected KontrolerStubServer server;

    @Before
    public void startServer() throws Exception {
        server = KontrolerStubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
