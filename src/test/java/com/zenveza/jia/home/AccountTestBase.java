package com.zenveza.jia.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.Account;

import static org.robolectric.Shadows.shadowOf;

/** Opens screens as the app does and reads what they show; screens are destroyed after each test. */
@Config(shadows = AccountTestBase.TextlessToast.class)
public abstract class AccountTestBase extends BackendTestBase {

    /** The login screens make their toast without text and set it after, as Android allows. */
    @Implements(Toast.class)
    public static class TextlessToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    protected final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Home's endless animations draw a frame only when the clock reaches it, so idling ends; a
     * drawing screen holds other messages until its frame, so waiting moves the clock a frame on.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> screen : opened) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
    }

    /** A passport signed in on the device; a phone account when phone is given. */
    protected Account signIn(int type, String phone, String password) {
        Account a = backend.newAccount();
        a.passportType = type;
        if (phone != null) {
            a.passportName = phone;
            a.password = password;
        }
        SharePreferenceUtil.saveString("passportId", "" + a.passportId);
        return a;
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

    protected static String next(Activity a) {
        Intent intent = started(a);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The next screen started, past Home's permission request. */
    protected static Intent started(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent != null && intent.getComponent() == null ? started(a) : intent;
    }

    protected static String toast() {
        later(16);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        later(16);
    }

    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected String sms(String phone) {
        return backend.codes.get(phone);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) throws Exception {
        return (T) find(o.getClass(), name).get(o);
    }

    protected static void set(Object o, String name, Object value) throws Exception {
        find(o.getClass(), name).set(o, value);
    }

    private static Field find(Class<?> c, String name) throws Exception {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            return find(c.getSuperclass(), name);
        }
    }
}
