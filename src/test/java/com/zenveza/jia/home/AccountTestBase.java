package com.zenveza.jia.home;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.R;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Account;

import static org.junit.Assert.assertEquals;

/** Signs passports in and fills in and taps the account screens. */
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

    /**
     * Home's endless animations draw a frame only when the clock reaches it, so idling ends; a
     * drawing screen holds other messages until its frame, so waiting moves the clock a frame on.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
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

    /** Taps the screen's next button and reads the toast that it shows. */
    protected static void next(Activity a, String expected) {
        click(a, R.id.tv_next);
        assertEquals(expected, toast());
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleFor(16);
    }

    protected String sms(String phone) {
        return backend.codes.get(phone);
    }
}
