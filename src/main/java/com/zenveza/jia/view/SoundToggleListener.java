/*
 * Flips the sound-effects setting shown in SettingDialog's soundView. The label text is the state,
 * and each tap swaps "音效：开" (on) and "音效：关" (off) and saves the matching flag under
 * KEY_SET_AUDIO_YINX.
 */
package com.zenveza.jia.view;

import android.view.View;

import com.zenveza.jia.utils.SharePreferenceUtil;

final class SoundToggleListener implements View.OnClickListener {
    final SettingDialog dialog;

    SoundToggleListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {

        if (dialog.soundView.getText().toString().equals("音效：开")) {

            dialog.soundView.setText("音效：关");
            SharePreferenceUtil.saveBoolean("KEY_SET_AUDIO_YINX", false);
        } else {
            dialog.soundView.setText("音效：开");
            SharePreferenceUtil.saveBoolean("KEY_SET_AUDIO_YINX", true);
        }

    }
}
