/*
 * Starts the splash activity twice and then throws from a background thread. A recording lambda is
 * set as the default handler beforehand, so the test can see what the app's handler passes on and
 * what it writes to crash_log.txt in the files folder.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelvavex.AppTest;
import com.pelvavex.photosuit.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** An uncaught exception is written to crash_log.txt, then handed to the previous handler. */
public class CustomExceptionHandlerTest extends AppTest {

    @Test
    public void uncaughtExceptionIsRecordedThenHandedOn() throws Exception {
        // The real default handler is kept so the finally block can restore it. Without that,
        // later tests in the same JVM would still run with the recording lambda.
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // The recorder is the handler the app's handler finds as the previous one when it is
        // installed.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            // each home screen start installs the handler; the second must not chain onto the first
            Robolectric.buildActivity(SplashActivity.class).create();
            Robolectric.buildActivity(SplashActivity.class).create();

            RuntimeException crash = new RuntimeException("crash-for-test");
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            // join returns only after the thread has died, so its uncaught exception has been
            // dispatched before the checks run.
            thread.join();

            // Exactly one hand-off, and of the same object, shows that the exception reached the
            // previous handler once.
            assertEquals(1, handedOn.size());
            assertSame(crash, handedOn.get(0));
            String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash_log.txt").toPath()));
            assertTrue(log.contains("crash-for-test"));
            // Equal first and last indexes mean the message appears once in the log, so only one
            // handler wrote it.
            assertEquals(log.indexOf("crash-for-test"), log.lastIndexOf("crash-for-test"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }
}
