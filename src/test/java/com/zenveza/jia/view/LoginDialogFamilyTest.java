/*
 * Drives the login dialogs on a FragmentActivity host: LoginDialog, ForgetPasswordDialog,
 * BindPhoneDialog and SetPasswordDialog, all shown through DialogUtils, plus the separate
 * LoginDialogNew. The helpers find the current fragment by the tag "dialog", click views and idle
 * the paused main looper for 600 ms so that flips and fragment transactions finish. The latest
 * toast is then read as the validation message. Each test steps through the input checks in the
 * order the dialogs apply them: the agreement box, then the phone, then the password or code.
 */
package com.zenveza.jia.view;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.login.ui.LoginAuthActivity;
import com.zenveza.jia.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginDialogFamilyTest {

    FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

    DialogFragment shown(Class<?> type) {
        // Idling 600 ms of looper time lets pending transactions and delayed work run before the
        // fragment is looked up; a dialog of the wrong class fails here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        DialogFragment d = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(type, d.getClass());
        return d;
    }

    static View tap(DialogFragment d, int id) {
        View v = d.getView().findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return v;
    }

    static void next(DialogFragment d, String expected) {
        tap(d, R.id.tv_next);
        // Only the most recent toast is read, so each call expects the tap on next to have raised
        // exactly this message.
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    static void type(DialogFragment d, int id, String text) {
        ((TextView) d.getView().findViewById(id)).setText(text);
    }

    static String text(DialogFragment d, int id) {
        return ((TextView) d.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void loginDialogFlipsToItsFacesAndChecksEachStep() {
        DialogUtils.showLoginDialogF(host.getSupportFragmentManager());
        DialogFragment login = shown(LoginDialog.class);
        // The agreement check comes first: with the box unticked, even an empty phone field gives
        // the terms message.
        next(login, "您必须同意用户服务条款");
        ((CheckBox) login.getView().findViewById(R.id.check_auth)).setChecked(true);
        next(login, "请先输入手机号");
        // Ten digits fail the phone check; the eleven digits that follow pass, and the dialog
        // flips to its password face.
        type(login, R.id.et_phone, "1380000123");
        next(login, "请输入合法的手机号");
        type(login, R.id.et_phone, "12345678901");
        tap(login, R.id.tv_next);
        assertEquals("输入密码", text(login, R.id.tv_title));
        next(login, "请先输入密码");
        type(login, R.id.et_password, "abc12");
        next(login, "密码不合法");

        // After return, the number 13800001234 leads to the set-password face instead, and its
        // code row is visible.
        tap(login, R.id.iv_return);
        assertEquals("登录/注册", text(login, R.id.tv_title));
        type(login, R.id.et_phone, "13800001234");
        tap(login, R.id.tv_next);
        assertEquals("设置密码", text(login, R.id.tv_title));
        assertEquals(View.VISIBLE, login.getView().findViewById(R.id.ll_check).getVisibility());
        next(login, "请先输入验证码");
        type(login, R.id.et_check, "123");
        next(login, "验证码不合法");
        // Tapping get-code starts a 60-second countdown shown on that same view.
        assertEquals("(60) 秒", ((TextView) tap(login, R.id.tv_get_check)).getText().toString());

        tap(login, R.id.tv_login_auth);
        Intent auth = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("http://app.example:8091/agreement/user", auth.getStringExtra("url"));

        // Closing the dialog shuts its speech engine down.
        tap(login, R.id.iv_close);
        assertTrue(shadowOf(((LoginDialog) login).tts).isShutdown());
    }

    /** Frames follow the clock, so a flip takes its time. */
    static void frames(int millis) {
        // Steps of 10 ms let the paused choreographer deliver frames one at a time instead of
        // skipping over a whole animation.
        for (int t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void aSecondReturnTapDuringTheFlipBackKeepsThePhoneStep() {
        ShadowChoreographer.setPaused(true);
        DialogUtils.showLoginDialogF(host.getSupportFragmentManager());
        DialogFragment login = shown(LoginDialog.class);
        ((CheckBox) login.getView().findViewById(R.id.check_auth)).setChecked(true);
        type(login, R.id.et_phone, "12345678901");
        login.getView().findViewById(R.id.tv_next).performClick();
        frames(600);
        assertEquals("输入密码", text(login, R.id.tv_title));
        login.getView().findViewById(R.id.iv_return).performClick();
        // The second return tap lands 50 ms into the flip back, while it is still running; the
        // dialog must still end on the phone face.
        frames(50);
        login.getView().findViewById(R.id.iv_return).performClick();
        frames(600);
        assertEquals("登录/注册", text(login, R.id.tv_title));
        // The phone step must still validate: a ten-digit number raises the invalid-phone toast.
        type(login, R.id.et_phone, "1380000123");
        login.getView().findViewById(R.id.tv_next).performClick();
        frames(20);
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgetBindAndSetPasswordDialogsLeadOnAndBack() {
        DialogUtils.showLoginDialogF(host.getSupportFragmentManager());
        tap(shown(LoginDialog.class), R.id.tv_forget);
        DialogFragment forget = shown(ForgetPasswordDialog.class);
        type(forget, R.id.et_check, "1234");
        // The forget dialog rejects a four-digit code and accepts six digits, while
        // BindPhoneDialog below accepts four.
        next(forget, "验证码不合法");
        type(forget, R.id.et_check, "123456");
        next(forget, "请先输入密码");
        type(forget, R.id.et_password, "abc");
        next(forget, "密码不合法");
        tap(forget, R.id.iv_return);

        tap(shown(LoginDialog.class), R.id.ll_wx);
        DialogFragment bind = shown(BindPhoneDialog.class);
        next(bind, "请先输入手机号");
        type(bind, R.id.et_phone, "1380000123");
        next(bind, "请输入合法的手机号");
        type(bind, R.id.et_phone, "13800001234");
        next(bind, "请先输入验证码");
        type(bind, R.id.et_check, "123");
        next(bind, "验证码不合法");
        type(bind, R.id.et_check, "1234");
        tap(bind, R.id.tv_next);

        DialogFragment set = shown(SetPasswordDialog.class);
        next(set, "请先输入密码");
        // A non-ASCII character mixed with letters and digits fails the password check.
        type(set, R.id.et_password, "abc一2345");
        next(set, "密码不合法");
        tap(set, R.id.iv_return);
        tap(shown(LoginDialog.class), R.id.iv_close);
        // An empty fragment list shows that each dialog was removed, not just hidden, as the flow
        // moved between them.
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void loginDialogNewOnlyClosesClearsAndShowsThePassword() {
        // LoginDialogNew is a plain dialog shown directly, so its views are found on the dialog
        // itself rather than on a fragment view.
        LoginDialogNew d = new LoginDialogNew(host);
        d.show();
        d.findViewById(R.id.iv_open_password).performClick();
        assertEquals(R.drawable.yanjing2, shadowOf(((android.widget.ImageView) d.findViewById(R.id.iv_open_password)).getDrawable()).getCreatedFromResId());
        ((TextView) d.findViewById(R.id.et_phone)).setText("13800001234");
        d.findViewById(R.id.iv_clear_phone).performClick();
        assertEquals("", ((TextView) d.findViewById(R.id.et_phone)).getText().toString());
        d.findViewById(R.id.iv_close).performClick();
        assertFalse(d.isShowing());
    }
}
