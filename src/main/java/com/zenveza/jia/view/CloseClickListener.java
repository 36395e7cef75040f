/*
 * Close-button handler for SetPasswordDialog that only dismisses it, unlike the back handler,
 * which also opens the login dialog.
 */
package com.zenveza.jia.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final SetPasswordDialog dialog;

    CloseClickListener(SetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // 关闭设置密码dialog
        this.dialog.dismiss();
    }
}
