/*
 * Drives the parent centre screen against the test backend through its tabs. The account tab
 * covers the profile, copying the id, sex, the anti-addiction switch and logout; the other tests
 * cover WeChat and phone binding, guest redirects to login, VIP days with one chip per book, and
 * the scholarship list and balance. Each test signs in through signIn, sets account fields
 * directly on the backend, then opens the screen with openCentre. It then clicks views and checks
 * texts, preferences, backend fields and the next activity started.
 */
package com.zenveza.jia.parentcenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.login.ui.BindPhoneActivity;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.parentcenter.present.PatentCenterPresenter;
import com.zenveza.jia.setting.ui.LoginOutActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.view.SwitchView;
import com.zenveza.jia.vip.VipActivity;
import com.zenveza.jia.vip.data.VipBuyResponse;
import com.zenveza.jia.vip.data.VipDetailsRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Account;
import standin.backend.ParentApi;
import standin.backend.VipApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParentCenterTest extends ParentTestBase {

    /** Opens the parent centre as the gate does and waits for the profile. */
    ParentCenterActivity openCentre() throws Exception {
        final ParentCenterActivity c = open(ParentCenterActivity.class, new Intent());
        // An empty user id text means the profile has not arrived yet, so waiting for it keeps the
        // later checks from racing the profile request.
        waitUntil(() -> text(c, R.id.tv_userid).length() > 0);
        return c;
    }

    @Test
    public void accountTabShowsTheProfileCopiesTheIdAndSavesSexAndAntiAddiction() throws Exception {
        // Sex and qqKey are set on the backend account before the screen loads, so the profile
        // answer carries them.
        Account a = signIn(1);
        a.sex = "女生";
        a.qqKey = "qq-1";
        ParentCenterActivity c = openCentre();
        assertEquals("" + a.identifyingCode, text(c, R.id.tv_userid));
        assertEquals(a.nickName, text(c, R.id.tv_nick_name));
        assertEquals("13800001234", text(c, R.id.tv_phone));
        // With no wxKey the WeChat row shows its binding prompt, while the set qqKey makes the QQ
        // row read as bound.
        assertEquals("绑定后可通过微信登录>", text(c, R.id.tv_wx));
        assertEquals("已绑定", text(c, R.id.tv_qq));
        final TextView man = c.findViewById(R.id.sex_man);
        // The selected sex is drawn in white, and the account was given "女生", the value paired
        // with the sex_woman button.
        assertEquals(Color.WHITE, ((TextView) c.findViewById(R.id.sex_woman)).getCurrentTextColor());
        final SwitchView chenmi = c.findViewById(R.id.v_switch_1);
        // Once the profile has loaded, the anti-addiction switch and the KEY_CHENMI preference
        // both read as on.
        assertTrue(chenmi.isOpened());
        assertTrue(SharePreferenceUtil.getBoolean("KEY_CHENMI", false));
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_logout).getVisibility());

        c.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("" + a.identifyingCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", toast());

        // Choosing the other sex saves it on the backend account, and the man button turning white
        // marks that the reload after saving is done.
        man.performClick();
        waitUntil(() -> man.getCurrentTextColor() == Color.WHITE);
        assertEquals("男生", a.sex);

        // Switching off stores addiction 2 on the backend and false under KEY_CHENMI. Because the
        // wait reads the preference with a default of true, an absent key cannot pass it.
        chenmi.performClick();
        waitUntil(() -> !SharePreferenceUtil.getBoolean("KEY_CHENMI", true));
        assertEquals(2, a.addiction);
        assertFalse(chenmi.isOpened());

        c.findViewById(R.id.tv_logout).performClick();
        // Logout opens LoginOutActivity with isfromParent set to 1.
        Intent logout = shadowOf(c).getNextStartedActivity();
        assertEquals(LoginOutActivity.class.getName(), logout.getComponent().getClassName());
        assertEquals(1, logout.getIntExtra("isfromParent", 0));
        c.findViewById(R.id.wenh_fangcm).performClick();
        assertEquals(ParentChenmWHActivity.class.getName(), next(c));
    }

    @Test
    public void wechatIsBoundBehindTheSignInStandInAndAPhoneWithItsOpenid() throws Exception {
        Account a = signIn(1);
        // An empty passportName leaves the account without a phone, so the phone row reads as
        // unbound.
        a.passportName = "";
        ParentCenterActivity c = openCentre();
        assertEquals("未绑定>", text(c, R.id.tv_phone));
        c.findViewById(R.id.tv_wx).performClick();
        // Running what the WeChat click posted still leaves wxKey null, showing that the click by
        // itself binds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.wxKey);
        // WeChat sign-in is a stand-in that never succeeds: the run begins with the openid it would give.
        ((PatentCenterPresenter) ReflectionHelpers.getField(c, "mBasePresenter")).thirdPartyLogin("wx-open-1", 2);
        // After thirdPartyLogin the presenter has saved the openid both on the backend account and
        // under KEY_WX_OPENID.
        waitUntil(() -> text(c, R.id.tv_wx).equals("已绑定"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx-open-1", a.wxKey);
        assertEquals("wx-open-1", SharePreferenceUtil.getString("KEY_WX_OPENID", ""));

        // With WeChat bound but no phone, tapping the phone row opens BindPhoneActivity with the
        // openid as uid and thirdType 2, and finishes the centre.
        c.findViewById(R.id.tv_phone).performClick();
        Intent bind = shadowOf(c).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx-open-1", bind.getStringExtra("uid"));
        assertEquals(2, bind.getIntExtra("thirdType", 0));
        assertTrue(c.isFinishing());
    }

    @Test
    public void aGuestIsSentToLoginFromEveryAccountEntry() throws Exception {
        // signIn(0) signs in as a guest, for whom the logout entry is hidden.
        signIn(0);
        ParentCenterActivity c = openCentre();
        assertEquals(View.GONE, c.findViewById(R.id.tv_logout).getVisibility());
        // next(c) reads the activity started by each click, so every entry is checked for sending
        // the guest to LoginActivity.
        for (int id : new int[]{R.id.tv_phone, R.id.tv_wx, R.id.tv_qq, R.id.go_to_kait}) {
            c.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), next(c));
        }
        // In the scholarship tab a guest sees the login prompt instead of the balance row, and
        // that prompt leads to LoginActivity as well.
        c.findViewById(R.id.tv_jianxj).performClick();
        waitUntil(() -> c.findViewById(R.id.tv_dengljk).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, c.findViewById(R.id.rl_ye).getVisibility());
        c.findViewById(R.id.tv_dengljk).performClick();
        assertEquals(LoginActivity.class.getName(), next(c));
    }

    @Test
    public void vipTabShowsDaysAndOneChipPerBookAfterEveryReload() throws Exception {
        Account a = signIn(1);
        // Two books sharing grade g1 and version v1, differing only in term, are bought through
        // getVipInfo and marked paid so the account holds VIP days.
        List<VipDetailsRequest> books = new ArrayList<>();
        for (String term : new String[]{"m1", "m2"}) {
            VipDetailsRequest book = new VipDetailsRequest();
            book.setGrade("g1");
            book.setTerm(term);
            book.setGradeVersion("v1");
            books.add(book);
        }
        VipBuyResponse buy = request(cb -> NetworkDataApi.getVipInfo("college", 11, books, "wxpay", cb));
        VipApi.markPaid(backend, buy.getData().getOutTradeNo());

        ParentCenterActivity c = openCentre();
        c.findViewById(R.id.tv_huiyzx).performClick();
        assertEquals(View.VISIBLE, c.findViewById(R.id.scrollView2).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.scrollView1).getVisibility());
        LinearLayout chips = c.findViewById(R.id.hs1_ll);
        // Each bought book adds one chip, and the second chip shows the label the app gives term
        // m2.
        waitUntil(() -> chips.getChildCount() == 2);
        assertEquals("30天", text(c, R.id.shen_tian1));
        assertEquals("一年级下册", ((TextView) ((LinearLayout) chips.getChildAt(1)).getChildAt(0)).getText().toString());
        // For an account with VIP days the rl_weikt view stays hidden.
        assertEquals(View.GONE, c.findViewById(R.id.rl_weikt).getVisibility());
        // a reload (here after setting the sex) draws the chips again, not twice
        a.vipDays.put("eden", 5);
        c.findViewById(R.id.sex_man).performClick();
        // After the reload shen_tian2 shows the new 5 days, and a child count still of 2 shows the
        // chips were replaced rather than appended.
        waitUntil(() -> text(c, R.id.shen_tian2).equals("5天"));
        assertEquals(2, chips.getChildCount());
        // The open-VIP entry starts VipActivity with from set to 3.
        c.findViewById(R.id.go_to_kait).performClick();
        Intent vip = shadowOf(c).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(3, vip.getIntExtra("from", 0));
    }

    @Test
    public void scholarshipTabListsRebatesAndWithdrawalsByMonthWithTheBalance() throws Exception {
        Account a = signIn(1);
        Account friend = backend.newAccount();
        friend.passportName = "13912345678";
        long now = System.currentTimeMillis();
        // The friend is invited 9 days ago and pays 8 days ago. For this account a payment of
        // 30000 earns a rebate shown as 30.00, that is 3000 cents or 10%, and it counts both as
        // earned and as withdrawable.
        ParentApi.invite(a, friend, now - 9 * DAY);
        ParentApi.credit(friend, 30000, now - 8 * DAY);
        ParentCenterActivity c = openCentre();
        c.findViewById(R.id.tv_jianxj).performClick();
        waitUntil(() -> text(c, R.id.tv_ketxye_str).length() > 0);
        assertEquals("30.00", text(c, R.id.tv_leijsr));
        assertEquals("30.00", text(c, R.id.tv_ketxye_str));
        assertEquals(View.VISIBLE, c.findViewById(R.id.rl_ye).getVisibility());
        RecyclerView list = c.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // Row 0 is created and bound directly through the adapter instead of being read from
        // laid-out children.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        // The row shows the last four digits of the friend's passportName and the rebate with a
        // plus sign, and the first row shows its month header.
        assertEquals("尾号5678", text(row.itemView, R.id.wh));
        assertEquals("+ 30.00", text(row.itemView, R.id.money));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_month).getVisibility());

        c.findViewById(R.id.wenh_ketx).performClick();
        assertEquals(ParentGetMoneyWHActivity.class.getName(), next(c));
        // The withdrawal screen receives the withdrawable balance as the ketxje extra.
        c.findViewById(R.id.go_to_tx).performClick();
        Intent withdraw = shadowOf(c).getNextStartedActivity();
        assertEquals("30.00", withdraw.getStringExtra("ketxje"));
    }
}
