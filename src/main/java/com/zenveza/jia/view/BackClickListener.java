/*
 * Back-arrow handler for SetPasswordDialog: it dismisses that dialog and then opens the login
 * dialog on the same fragment manager.
 */
package com.zenveza.jia.view;

import android.view.View;

import com.zenveza.jia.utils.DialogUtils;

final class BackClickListener implements View.OnClickListener {
    final SetPasswordDialog dialog;

    BackClickListener(SetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // 关闭当前页面dialog，显示登陆界面dialog
        this.dialog.dismiss();
        DialogUtils.showLoginDialogF(dialog.getFragmentManager());
    }
}
