package com.pelvavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.pelvavex.photosuit.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.LocalServer;

/** Runs each test with the replacement server from stubs/ on the port of the app's server_url setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The port is taken from server_url so the app's own requests reach this local server.
        server = LocalServer.start(Uri.parse(app.getString(R.string.server_url)).getPort(), dataDir());
    }

    /** The server's data folder; a test may serve a changed copy. */
    protected File dataDir() throws Exception {
        return new File("stubs/server/data");
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once, so the next test can bind the same port.
        server.stop(0);
    }

    /** Runs the main looper (and its delayed work) until the condition holds or about 10 s pass. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms real sleep come to about 10 s. The sleep lets background threads
        // progress, and idleFor advances the looper clock 100 ms so delayed posts also run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more so a condition that turns true in the last round still counts.
        return condition.getAsBoolean();
    }
}
