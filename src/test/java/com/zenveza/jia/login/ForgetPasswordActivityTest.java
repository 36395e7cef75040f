/*
 * Tests the password reset screen: it validates the code and the new password, rejects a wrong
 * code, sends an SMS code, and resets the password with it. The screen is opened with the phone
 * number as an extra, and after the reset the saved passportId is the account's. A later login on
 * the same phone proves that the old password is refused and the new one works.
 */
package com.zenveza.jia.login;

import android.content.Intent;

import com.zenveza.jia.R;
import com.zenveza.jia.home.AccountTestBase;
import com.zenveza.jia.login.ui.ForgetPasswordActivity;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.Test;

import standin.backend.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ForgetPasswordActivityTest extends AccountTestBase {

    @Test
    public void theCodeResetsThePasswordAndOnlyTheNewOneLogsIn() throws Exception {
        Account user = backend.newAccount();
        user.passportName = "13800001234";
        user.password = "old123";
        ForgetPasswordActivity f = open(ForgetPasswordActivity.class, new Intent().putExtra("phoneNumber", "13800001234"));
        // Each next call checks the toast for the first rule that fails: a missing code, then a
        // 3-digit code, then a missing password, then a password with a non-ASCII character.
        next(f, "请先输入验证码");
        type(f, R.id.et_check, "123");
        next(f, "验证码不合法");
        type(f, R.id.et_check, "1234");
        next(f, "请先输入密码");
        type(f, R.id.et_password, "new一23");
        next(f, "密码不合法");
        type(f, R.id.et_password, "new123");
        // Both fields pass the local checks here, so the backend answers, and 1234 is not the code
        // it sent.
        click(f, R.id.tv_next);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(f.isFinishing());

        click(f, R.id.tv_get_check);
        // The button turns into a 60-second countdown as soon as the code is requested.
        assertEquals("60秒", text(f, R.id.tv_get_check));
        // The backend records the sent code for the phone, and the test types it back in.
        waitUntil(() -> sms("13800001234") != null);
        type(f, R.id.et_check, sms("13800001234"));
        click(f, R.id.tv_next);
        waitUntil(f::isFinishing);
        assertEquals("" + user.passportId, SharePreferenceUtil.getString("passportId", ""));

        LoginActivity l = open(LoginActivity.class, new Intent());
        // enterPhone passes the phone step first, because the password field is used only after
        // that step.
        LoginActivityTest.enterPhone(l, "13800001234");
        type(l, R.id.et_password, "old123");
        click(l, R.id.tv_next);
        waitUntil(() -> "密码错误".equals(toast()));
        type(l, R.id.et_password, "new123");
        click(l, R.id.tv_next);
        waitUntil(l::isFinishing);
    }
}
