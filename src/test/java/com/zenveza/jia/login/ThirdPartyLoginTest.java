/*
 * Tests third-party sign-in from the point where the login screen has its openId and thirdType and
 * calls the presenter's thirdPartyLogin. signInWith sets both fields by reflection, calls the
 * presenter and waits for the screen to finish. An unbound id leads to the bind-phone screen and
 * then to set-password, which stores the phone and the id on the guest account, so the next
 * sign-in with that id logs straight in. Skipping the bind ties a type 3 id to the guest. A server
 * error leaves the login open and the saved ids unchanged.
 */
package com.zenveza.jia.login;

import android.content.Intent;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.home.AccountTestBase;
import com.zenveza.jia.login.presenter.LoginPresenter;
import com.zenveza.jia.login.ui.BindPhoneActivity;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.login.ui.SetPasswordActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Account;
import standin.backend.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The sign-in SDK is a stand-in that never authorises, so each run starts where its listener would
 * hand the openid on: the screen's openId and thirdType, then the presenter call it makes.
 */
public class ThirdPartyLoginTest extends AccountTestBase {

    LoginActivity signInWith(String openId, int thirdType) throws Exception {
        LoginActivity l = open(LoginActivity.class, new Intent());
        // The fields are set as well as passed to the call, because the screen's handling of the
        // response reads them.
        ReflectionHelpers.setField(l, "thirdType", thirdType);
        ReflectionHelpers.setField(l, "openId", openId);
        ((LoginPresenter) ReflectionHelpers.getField(l, "mBasePresenter")).thirdPartyLogin(openId, thirdType);
        // The screen finishes whether the id is bound or not; an unbound one starts the bind-phone
        // screen before finishing.
        waitUntil(l::isFinishing);
        return l;
    }

    @Test
    public void anUnboundWeChatIdBindsAPhoneWithAPasswordAndThenLogsIn() throws Exception {
        Account guest = signIn(0, null, null);
        BindPhoneActivity bind = follow(signInWith("wx-openid-1", 2), BindPhoneActivity.class);
        next(bind, "请先输入手机号");
        type(bind, R.id.et_phone, "1380000123");
        next(bind, "请输入合法的手机号");
        click(bind, R.id.tv_get_check);
        // Requesting a code with an invalid number is refused with the same toast and sends
        // nothing.
        assertEquals("请输入合法的手机号", toast());
        type(bind, R.id.et_phone, "13800001234");
        next(bind, "请先输入验证码");
        type(bind, R.id.et_check, "12");
        next(bind, "验证码不合法");
        click(bind, R.id.tv_get_check);
        assertEquals("60秒", text(bind, R.id.tv_get_check));
        waitUntil(() -> sms("13800001234") != null);
        type(bind, R.id.et_check, sms("13800001234"));
        click(bind, R.id.tv_next);

        SetPasswordActivity set = follow(bind, SetPasswordActivity.class);
        // The openid travels to the set-password screen as "uid" together with thirdType 2, so the
        // bind can attach the id to the account.
        assertEquals("wx-openid-1", set.getIntent().getStringExtra("uid"));
        assertEquals(2, set.getIntent().getIntExtra("thirdType", 0));
        next(set, "请先输入密码");
        type(set, R.id.et_password, "abc12");
        next(set, "密码不合法");
        type(set, R.id.et_password, "abc123");
        click(set, R.id.tv_next);
        waitUntil(set::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals("13800001234", guest.passportName);
        assertEquals("wx-openid-1", guest.wxKey);
        // Binding makes the guest a registered passport, type 1.
        assertEquals("1", SharePreferenceUtil.getString("passportType", ""));

        // Clearing the saved passportId makes the second sign-in find the account through the
        // bound openid alone.
        SharePreferenceUtil.saveString("passportId", "");
        LoginActivity again = signInWith("wx-openid-1", 2);
        // A bound id logs straight in without starting another screen, and its openid is saved
        // under KEY_WX_OPENID.
        assertNull(next(again));
        assertEquals("微信登录成功", toast());
        assertEquals("" + guest.passportId, SharePreferenceUtil.getString("passportId", ""));
        assertEquals("wx-openid-1", SharePreferenceUtil.getString("KEY_WX_OPENID", ""));
    }

    @Test
    public void skippingTheBindTiesTheQqIdToTheGuest() throws Exception {
        Account guest = signIn(0, null, null);
        BindPhoneActivity bind = follow(signInWith("qq-openid-1", 3), BindPhoneActivity.class);
        click(bind, R.id.tv_jump);
        assertTrue(bind.isFinishing());
        // The skip call reaches the backend asynchronously, so the test polls until the guest
        // carries the thirdType 3 id.
        waitUntil(() -> "qq-openid-1".equals(guest.qqKey));
        signInWith("qq-openid-1", 3);
        assertEquals("qq登录成功", toast());
        assertEquals("" + guest.passportId, SharePreferenceUtil.getString("passportId", ""));
    }

    @Test
    public void aServerErrorIsNoLogin() throws Exception {
        Account guest = signIn(0, null, null);
        // Every thirdParty_login request now gets a 500 failure reply.
        backend.route("/api/v1/math/thirdParty_login", call -> Reply.fail(500, "服务器繁忙"));
        LoginActivity l = open(LoginActivity.class, new Intent());
        boolean[] answered = {false};
        LoginPresenter p = new LoginPresenter() {
            @Override
            public boolean onSuccess(String method, BaseResponse response) {
                // The flag is set after the normal handling, so the assertions run only once the
                // reply has been processed.
                boolean handled = super.onSuccess(method, response);
                answered[0] = true;
                return handled;
            }
        };
        p.attachView(l);
        ReflectionHelpers.setField(l, "mBasePresenter", p);
        ReflectionHelpers.setField(l, "thirdType", 2);
        ReflectionHelpers.setField(l, "openId", "wx-openid-2");
        p.thirdPartyLogin("wx-openid-2", 2);
        waitUntil(() -> answered[0]);
        // The failed reply keeps the screen open, keeps the guest's passportId and saves no
        // openid.
        assertFalse(l.isFinishing());
        assertNotEquals("微信登录成功", toast());
        assertEquals("" + guest.passportId, SharePreferenceUtil.getString("passportId", ""));
        assertEquals("", SharePreferenceUtil.getString("KEY_WX_OPENID", ""));
    }
}
