package com.zenveza.jia;

import android.os.Looper;

import com.zenveza.jia.net.APIClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in backend, which the app reaches through APIClient.setHost.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class BackendTestBase {

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start(0);
        APIClient.setHost(backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Runs the main looper, 10 ms of its clock at a time, until the condition holds (the app's requests answer on
     * other threads).
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
