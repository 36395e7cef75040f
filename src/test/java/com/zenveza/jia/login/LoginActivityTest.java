/*
 * Walks through the login screen's two steps against the test backend. The phone step checks the
 * agreement box and the number; the second step either checks the password of a known phone or
 * registers a new phone with an SMS code and a password. fromHome opens the home screen as a guest
 * and follows its login icon, so tests can see home update afterwards. enterPhone is reused by
 * other test classes and waits until the button reads the confirm label, the sign that the card
 * has flipped. Further tests cover a failure that arrives after the screen is destroyed, going
 * back and the forgot-password hand-off, and the agreement page.
 */
package com.zenveza.jia.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.home.AccountTestBase;
import com.zenveza.jia.home.ui.HomeActivity;
import com.zenveza.jia.login.ui.ForgetPasswordActivity;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.login.presenter.LoginPresenter;
import com.zenveza.jia.login.ui.LoginAuthActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AccountTestBase {

    /** Home of a guest, then its login icon. */
    LoginActivity fromHome(HomeActivity[] home) throws Exception {
        // Passed as a one-element array so the caller keeps the home screen created here as well
        // as the returned login screen.
        home[0] = open(HomeActivity.class, new Intent());
        // The guest's nickname appears only after home has loaded its account, and that is when
        // the login icon can be used.
        waitUntil(() -> !text(home[0], R.id.nick_name).isEmpty());
        // Clears earlier started activities so that follow picks up the login screen and nothing
        // that home started on load.
        shadowOf(home[0]).clearNextStartedActivities();
        click(home[0], R.id.iv_login);
        return follow(home[0], LoginActivity.class);
    }

    /** The phone step passed: checkphone answered and the card flipped. */
    static void enterPhone(LoginActivity l, String phone) throws Exception {
        ((android.widget.CheckBox) l.findViewById(R.id.check_auth)).setChecked(true);
        type(l, R.id.et_phone, phone);
        click(l, R.id.tv_next);
        // The checkphone answer flips the card; the confirm label on the button shows the flip is
        // done.
        waitUntil(() -> "确认".equals(text(l, R.id.tv_next)));
    }

    @Test
    public void phoneStepChecks() {
        LoginActivity l = open(LoginActivity.class, new Intent());
        next(l, "您必须同意用户服务条款");
        ((android.widget.CheckBox) l.findViewById(R.id.check_auth)).setChecked(true);
        next(l, "请先输入手机号");
        // Each number fails a different check: prefix 128, ten digits, twelve digits and prefix
        // 172. None of them reaches the backend, as the empty log shows.
        for (String bad : new String[]{"12812345678", "1381234567", "138123456789", "17212345678"}) {
            type(l, R.id.et_phone, bad);
            next(l, "请输入合法的手机号");
        }
        assertTrue(backend.log.isEmpty());
        assertEquals(View.VISIBLE, l.findViewById(R.id.iv_clear_phone).getVisibility());
        click(l, R.id.iv_clear_phone);
        assertEquals("", text(l, R.id.et_phone));
        assertEquals(View.GONE, l.findViewById(R.id.iv_clear_phone).getVisibility());
    }

    @Test
    public void aRegisteredPhoneLogsInWithItsPasswordAndHomeShowsTheAccount() throws Exception {
        Account user = backend.newAccount();
        user.passportName = "13800001234";
        user.password = "abc123";
        user.passportType = 1;
        user.nickName = "小明";
        HomeActivity[] home = new HomeActivity[1];
        LoginActivity l = fromHome(home);
        enterPhone(l, "13800001234");
        assertEquals("输入密码", text(l, R.id.tv_title));
        assertEquals(View.VISIBLE, l.findViewById(R.id.ll_forget).getVisibility());
        assertEquals(View.GONE, l.findViewById(R.id.ll_check).getVisibility());

        next(l, "请先输入密码");
        // Rejected passwords: five characters, a non-ASCII character, an underscore and a space.
        for (String bad : new String[]{"abc12", "abc一23456", "abc_123", "abc 123"}) {
            type(l, R.id.et_password, bad);
            next(l, "密码不合法");
        }
        type(l, R.id.et_password, "abc124");
        click(l, R.id.tv_next);
        waitUntil(() -> "密码错误".equals(toast()));
        assertFalse(l.isFinishing());

        type(l, R.id.et_password, "abc123");
        click(l, R.id.tv_next);
        waitUntil(l::isFinishing);
        assertEquals("" + user.passportId, SharePreferenceUtil.getString("passportId", ""));
        assertEquals("13800001234", SharePreferenceUtil.getString("passportName", ""));
        waitUntil(() -> "小明".equals(text(home[0], R.id.nick_name)));
    }

    @Test
    public void aNewPhoneRegistersWithTheSmsCodeAndKeepsTheGuestsData() throws Exception {
        HomeActivity[] home = new HomeActivity[1];
        LoginActivity l = fromHome(home);
        // The guest account created while home loaded is looked up by the saved passportId, so its
        // raindrop count can be set before the upgrade.
        Account guest = backend.accounts.get(SharePreferenceUtil.getString("passportId", ""));
        guest.xuyuan = 9;
        enterPhone(l, "13900005678");
        assertEquals("设置密码", text(l, R.id.tv_title));
        assertEquals(View.VISIBLE, l.findViewById(R.id.ll_check).getVisibility());

        next(l, "请先输入验证码");
        type(l, R.id.et_check, "123");
        next(l, "验证码不合法");
        click(l, R.id.tv_get_check);
        assertEquals("60秒", text(l, R.id.tv_get_check));
        assertFalse(l.findViewById(R.id.tv_get_check).isClickable());
        waitUntil(() -> sms("13900005678") != null);
        String code = sms("13900005678");
        // Types whichever of 0000 and 1111 differs from the sent code, so the backend surely
        // rejects it.
        type(l, R.id.et_check, code.equals("0000") ? "1111" : "0000");
        next(l, "请先输入密码");
        type(l, R.id.et_password, "abc");
        next(l, "密码不合法");
        type(l, R.id.et_password, "abc123");
        click(l, R.id.tv_next);
        waitUntil(() -> "验证码错误".equals(toast()));

        type(l, R.id.et_check, code);
        click(l, R.id.tv_next);
        waitUntil(l::isFinishing);
        // Registration upgrades the guest in place: same passportId, type 1, and home then shows
        // the guest's 9 raindrops.
        assertEquals("" + guest.passportId, SharePreferenceUtil.getString("passportId", ""));
        assertEquals(1, guest.passportType);
        waitUntil(() -> "9".equals(text(home[0], R.id.shuidi_count)));
        // After the 60-second countdown the button reads its original label and is clickable
        // again.
        idleFor(60000);
        assertEquals("获取验证码", text(l, R.id.tv_get_check));
        assertTrue(l.findViewById(R.id.tv_get_check).isClickable());
    }

    @Test
    public void aRegisterFailingAfterTheScreenClosedIsDropped() throws Exception {
        ActivityController<LoginActivity> c = control(LoginActivity.class, new Intent());
        LoginActivity l = c.get();
        enterPhone(l, "13900005678");
        boolean[] failed = {false};
        // Subclass that records whether the register call's failure reached onFailure, while
        // keeping the normal handling.
        LoginPresenter p = new LoginPresenter() {
            @Override
            public boolean onFailure(String method, HttpException error) {
                boolean handled = super.onFailure(method, error);
                failed[0] = "/api/v1/math/register".equals(method);
                return handled;
            }
        };
        p.attachView(l);
        // Replaces the screen's presenter so the click below goes through the recording subclass.
        ReflectionHelpers.setField(l, "mBasePresenter", p);
        type(l, R.id.et_check, "1234");
        type(l, R.id.et_password, "abc123");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the register request fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        l.findViewById(R.id.tv_next).performClick();
        // The screen is destroyed before the failure arrives, and the wait proves the failure is
        // still delivered to the presenter without the test failing.
        c.pause().stop().destroy();
        waitUntil(() -> failed[0]);
    }

    @Test
    public void returnFlipsBackAndForgetCarriesThePhone() throws Exception {
        Account user = backend.newAccount();
        user.passportName = "13800001234";
        user.password = "abc123";
        LoginActivity l = open(LoginActivity.class, new Intent());
        enterPhone(l, "13800001234");
        click(l, R.id.iv_open_password);
        // The eye toggle switches its icon when the password is shown.
        assertEquals(R.drawable.yanjing2, image(l.findViewById(R.id.iv_open_password)));
        click(l, R.id.iv_return);
        waitUntil(() -> "下一步".equals(text(l, R.id.tv_next)));
        assertEquals("登录/注册", text(l, R.id.tv_title));
        assertEquals(View.VISIBLE, l.findViewById(R.id.ll_phone).getVisibility());
        enterPhone(l, "13800001234");
        click(l, R.id.tv_forget);
        Intent forget = shadowOf(l).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals("13800001234", forget.getStringExtra("phoneNumber"));
        // The login screen finishes itself when it hands over to the reset screen with the phone
        // number.
        assertTrue(l.isFinishing());
    }

    @Test
    public void theAgreementLinkLoadsItsPage() {
        LoginActivity l = open(LoginActivity.class, new Intent());
        click(l, R.id.tv_login_auth);
        LoginAuthActivity auth = follow(l, LoginAuthActivity.class);
        WebView web = auth.findViewById(R.id.regist_protocol_webview);
        assertEquals("http://app.example:8091/agreement/user", shadowOf(web).getLastLoadedUrl());
    }
}
