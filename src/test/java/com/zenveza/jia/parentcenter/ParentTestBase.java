package com.zenveza.jia.parentcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.basemvp.NetWorkCallBack;
import com.zenveza.jia.home.data.SalesConfigResponse;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import standin.backend.Account;

import static org.robolectric.Shadows.shadowOf;

/** Signs a passport in on the device and reads what the screens show. */
public abstract class ParentTestBase extends BackendTestBase {

    protected static final long DAY = 24L * 60 * 60 * 1000;

    /** A passport of this type, signed in on the device as the app stores it. */
    protected Account signIn(int type) {
        Account a = backend.newAccount();
        a.passportType = type;
        a.passportName = type == 0 ? "" : "13800001234";
        SharePreferenceUtil.saveString("passportId", "" + a.passportId);
        SharePreferenceUtil.saveString("passportType", "" + type);
        return a;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Sends one request as a screen does and waits for its answer. */
    protected static BaseResponse request(Consumer<NetWorkCallBack> send) throws Exception {
        final BaseResponse[] answer = new BaseResponse[1];
        send.accept(new MvpBasePresenter() {
            @Override
            public boolean onSuccess(String path, BaseResponse response) {
                answer[0] = response;
                return false;
            }
        });
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** Stores the stand-in's sales config under the keys Home keeps it (Home's own tests start Home). */
    protected static void storeSalesConfig() throws Exception {
        SalesConfigResponse.DataBean config = ((SalesConfigResponse) request(cb -> NetworkDataApi.salesConfig(cb))).getData();
        SharePreferenceUtil.saveString("KEY_VIP_PERCERT", config.getVip_percent());
        SharePreferenceUtil.saveString("KEY_SALES_PASS_PORT_PERCERT", config.getPassport_percent());
        SharePreferenceUtil.saveString("KEY_SALES_REBATE_DAYS", config.getRebate_days());
        SharePreferenceUtil.saveString("KEY_SALES_WITHDRAW_DAYS", config.getWithdraw_days());
        SharePreferenceUtil.saveString("KEY_SALES_WITHDRAW_LIMIT", config.getWithdraw_limit());
    }
}
