package com.zenveza.jia.view;

import android.annotation.SuppressLint;

/**
 * Two-button dialog that asks whether to leave without opening VIP.
 */
@SuppressLint("ValidFragment")
public class ExitVipDialog extends TwoButtonDialog {

    public ExitVipDialog() {
        super("", "确定要放弃开通VIP吗？");
    }
}
