/*
 * Covers withdrawing rebates. The tests exercise the screen's input checks and a paid withdrawal,
 * help pages whose rules text follows the sales config, and the server's result codes for a wrong
 * openid, a zero amount, an amount over the balance, the daily limit and the rebate window.
 * rebates seeds a user with two invited friends whose payments have set ages, and withdraw calls
 * the API directly, bypassing the screen.
 */
package com.zenveza.jia.parentcenter;

import android.content.Intent;
import android.widget.EditText;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.parentcenter.present.PatentGetMoneyPresenter;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Account;
import standin.backend.ParentApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ParentGetMoneyTest extends ParentTestBase {

    /**
     * Set by rebates or by the test itself, and read by the tests afterwards.
     */
    Account user;

    /** A registered user bound to WeChat "wx-1", with rebates of 8 (withdrawable) and 2 (recent) days ago. */
    void rebates(int oldCents, int newCents) {
        user = signIn(1);
        user.wxKey = "wx-1";
        long now = System.currentTimeMillis();
        for (int cents : new int[]{oldCents, newCents}) {
            Account friend = backend.newAccount();
            // Building the name from passportId gives each friend a distinct phone-like
            // passportName.
            friend.passportName = "1390000" + friend.passportId;
            // The old payment is 8 days back and counts as withdrawable, while the new one is 2
            // days back and does not. Each friend is invited a day before paying.
            long at = cents == oldCents ? now - 8 * DAY : now - 2 * DAY;
            ParentApi.invite(user, friend, at - DAY);
            // At the 10% share of a signIn(1) account, multiplying by 10 makes the rebate equal
            // the given cents: for example, 4000 becomes a payment of 40000 and a rebate of 40.00.
            ParentApi.credit(friend, cents * 10, at);
        }
    }

    /** The answer of POST /api/v1/sales/withdraw. */
    BaseResponse withdraw(String openId, int cents) throws Exception {
        return request(cb -> NetworkDataApi.salesWithdraw(openId, cents, cb));
    }

    @Test
    public void aWithdrawalIsCheckedPaidToTheBoundWechatAndLowersTheBalance() throws Exception {
        rebates(4000, 1000);
        Intent intent = new Intent().putExtra("ketxje", "40.00");
        ParentGetMoneyActivity screen = open(ParentGetMoneyActivity.class, intent);
        assertEquals("可提现金额40.00元", text(screen, R.id.tv_ketxje));
        assertEquals("每日最多可提现500元", text(screen, R.id.tv_meirzd));
        EditText input = screen.findViewById(R.id.et_tx);
        input.setText("10");
        screen.findViewById(R.id.go_to_tx).performClick();
        // KEY_WX_OPENID is not stored yet, so the screen refuses even a valid amount.
        assertEquals("请先在账号中心里绑定微信", toast());
        // the parent centre stores the bound openid from the profile
        SharePreferenceUtil.saveString("KEY_WX_OPENID", "wx-1");
        // An empty amount, text that is not a number and 40.5 above the 40.00 balance are each
        // refused with their own toast.
        input.setText("");
        screen.findViewById(R.id.go_to_tx).performClick();
        assertEquals("请输入提现金额", toast());
        input.setText("abc");
        screen.findViewById(R.id.go_to_tx).performClick();
        assertEquals("提现金额输入有误", toast());
        input.setText("40.5");
        screen.findViewById(R.id.go_to_tx).performClick();
        assertEquals("提现金额过高", toast());

        input.setText("10");
        screen.findViewById(R.id.go_to_tx).performClick();
        // WeChat sign-in is a stand-in that never succeeds: the run begins with the matching openid.
        ((PatentGetMoneyPresenter) ReflectionHelpers.getField(screen, "mBasePresenter"))
                .salesWithdraw(SharePreferenceUtil.getString("KEY_WX_OPENID", ""), 1000);
        waitUntil(() -> "提现成功".equals(toast()));
        // 40.00 minus 10 leaves 30.0, shown with one decimal, and the withdraw-all button copies
        // that balance into the input.
        assertEquals("可提现金额30.0元", text(screen, R.id.tv_ketxje));
        screen.findViewById(R.id.tv_all_tx).performClick();
        assertEquals("30.0", input.getText().toString());

        ParentCenterActivity centre = open(ParentCenterActivity.class, new Intent());
        centre.findViewById(R.id.tv_jianxj).performClick();
        waitUntil(() -> text(centre, R.id.tv_ketxye_str).length() > 0);
        // The centre shows a balance of 30.00 but 50.00 earned in all (4000 + 1000 cents). Its
        // list has 3 rows: the two rebates and the withdrawal.
        assertEquals("30.00", text(centre, R.id.tv_ketxye_str));
        assertEquals("50.00", text(centre, R.id.tv_leijsr));
        assertEquals(3, ((android.support.v7.widget.RecyclerView) centre.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void theHelpPagesShowTheRulesOfTheSalesConfigAndClose() throws Exception {
        storeSalesConfig();
        ParentGetMoneyWHActivity rules = open(ParentGetMoneyWHActivity.class, new Intent());
        String text = text(rules, R.id.tv_onlyone_update);
        assertTrue(text, text.contains("会员：20%，非会员：10%") && text.contains("7天后才可提现") && text.contains("8号才可提现")
                && text.contains("每天提现限额为500元"));
        rules.findViewById(R.id.guanb).performClick();
        assertTrue(rules.isFinishing());
        ParentChenmWHActivity help = open(ParentChenmWHActivity.class, new Intent());
        help.findViewById(R.id.guanb).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void theServerPaysOnlyTheBoundWechatWithinTheBalanceAndTheDailyLimit() throws Exception {
        // This leaves 60000 cents withdrawable; the 5000 from 2 days ago is not yet.
        rebates(60000, 5000);
        // 1021 is for an unbound openid and 1022 for a zero amount. 1023 is for 60001, one cent
        // over the balance. Then 30000 + 20000 fill the 500-yuan daily limit, so even 1 more cent
        // gives 1024.
        assertEquals(1021, withdraw("wx-2", 100).getCode());
        assertEquals(1022, withdraw("wx-1", 0).getCode());
        assertEquals(1023, withdraw("wx-1", 60001).getCode());
        assertEquals(200, withdraw("wx-1", 30000).getCode());
        assertEquals(200, withdraw("wx-1", 20000).getCode());
        BaseResponse overLimit = withdraw("wx-1", 1);
        assertEquals(1024, overLimit.getCode());
        assertEquals("超出每日提现限额500元", overLimit.getMsg());
        // Only the two accepted withdrawals are written to the backend log.
        assertEquals(2, backend.log.stream().filter(line -> line.startsWith("withdraw ")).count());
    }

    @Test
    public void onlyTheFirstPaymentWithinTheRebateDaysEarnsTheInviterItsShare() throws Exception {
        // signIn(2) makes an account whose share is 20%, as the numbers below show.
        user = signIn(2);
        long now = System.currentTimeMillis();
        Account late = backend.newAccount(), twice = backend.newAccount();
        // The late friend pays 32 days after the invitation and earns nothing. The twice friend's
        // first payment earns 20% of 10000, which is 2000; the second earns nothing. So 2000 is
        // exactly the balance, and 2001 is refused.
        ParentApi.invite(user, late, now - 40 * DAY);
        ParentApi.credit(late, 10000, now - 8 * DAY);
        ParentApi.invite(user, twice, now - 20 * DAY);
        ParentApi.credit(twice, 10000, now - 10 * DAY);
        ParentApi.credit(twice, 10000, now - 9 * DAY);
        user.wxKey = "wx-1";
        assertEquals(1023, withdraw("wx-1", 2001).getCode());
        assertEquals(200, withdraw("wx-1", 2000).getCode());
    }
}
