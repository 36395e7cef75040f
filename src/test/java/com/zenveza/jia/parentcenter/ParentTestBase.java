package com.zenveza.jia.parentcenter;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.home.data.SalesConfigResponse;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.utils.SharePreferenceUtil;

import standin.backend.Account;

/** Signs a passport in on the device and stores what the parent screens read. */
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
