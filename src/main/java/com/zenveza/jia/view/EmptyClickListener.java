/*
 * Click handler that does nothing; SettingDialog sets it on its content text, so taps there are
 * consumed.
 */
package com.zenveza.jia.view;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final SettingDialog dialog;

    EmptyClickListener(SettingDialog dialog) {
        this.dialog= dialog;
    }

    public final void onClick(View v) {

    }
}
