package com.zenveza.jia.view;

import android.annotation.SuppressLint;
import android.support.v4.app.DialogFragment;

/**
 * Two-button dialog that asks whether to leave without opening VIP.
 */
@SuppressLint("ValidFragment")
public class ExitVipDialog extends TwoButtonDialog {

    public ExitVipDialog() {
        super("", "确定要放弃开通VIP吗？");
    }

    public void setListener(final cn.jzvd.view.MyDialogListener listener) {
        setListener(new MyDialogListener() {
            @Override
            public void onConfirm(DialogFragment df) {
                listener.onConfirm(df);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }
}
