package com.zenveza.jia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.basemvp.NetWorkCallBack;
import com.zenveza.jia.net.APIClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import standin.backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in backend, which the app reaches through APIClient.setHost; opens screens as
 * the app does and reads what they show. Screens opened here are destroyed after each test.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class BackendTestBase {

    protected Backend backend;
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() {
        backend = Backend.start(0);
        APIClient.setHost(backend.url());
    }

    /** Screens stay registered on EventBus until destroyed. */
    @After
    public void stopBackend() {
        try {
            for (ActivityController<?> screen : opened) {
                if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
            }
        } finally {
            backend.stop();
        }
    }

    /**
     * Runs the main looper, 10 ms of its clock at a time, until the condition holds (the app's requests answer on
     * other threads).
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idleFor(10);
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Sends one request as a screen does and waits for its answer. */
    @SuppressWarnings("unchecked")
    protected static <T extends BaseResponse> T request(Consumer<NetWorkCallBack> send) throws Exception {
        final BaseResponse[] answer = new BaseResponse[1];
        send.accept(new MvpBasePresenter() {
            @Override
            public boolean onSuccess(String path, BaseResponse response) {
                answer[0] = response;
                return false;
            }
        });
        waitUntil(() -> answer[0] != null);
        return (T) answer[0];
    }

    protected <T extends Activity> ActivityController<T> control(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
        opened.add(c);
        return c.setup();
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return control(screen, intent).get();
    }

    /** The screen that the given one started last, checked to be of the given class. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = started(from);
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but started " + intent);
        }
        return open(screen, intent);
    }

    /** The class name of the next screen started. */
    protected static String next(Activity a) {
        Intent intent = started(a);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The next screen started, past Home's permission request. */
    protected static Intent started(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent != null && intent.getComponent() == null ? started(a) : intent;
    }

    /** The latest toast, a frame later: a drawing screen holds other messages until its frame. */
    protected static String toast() {
        idleFor(16);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The drawable resource that the image view shows. */
    protected static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The last URL that the screen's web view loaded. */
    protected static String lastUrl(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Runs the main looper for millis of its clock. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
