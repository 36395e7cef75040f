/*
 * Toggles background music from SettingDialog. The label of its messageView, "开" (on) or "关"
 * (off), holds the state. Each tap flips the label, saves the flag under KEY_SET_BG_AUDIO, and
 * stops or starts MediaService to match.
 */
package com.zenveza.jia.view;

import android.content.Intent;
import android.view.View;

import com.zenveza.jia.MediaService;
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.SharePreferenceUtil;

final class MusicToggleListener implements View.OnClickListener {
    final SettingDialog dialog;

    MusicToggleListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {

        // Any label other than "开", such as a different initial message text, is treated as off,
        // so the tap turns music on.
        if (dialog.messageView.getText().toString().equals("开")) {

            dialog.messageView.setText("关");
            SharePreferenceUtil.saveBoolean("KEY_SET_BG_AUDIO", false);

            // 停止背景音乐
            Intent mediaIntent = new Intent(dialog.getContext(), MediaService.class);
            dialog.getContext().stopService(mediaIntent);

        } else {

            dialog.messageView.setText("开");
            SharePreferenceUtil.saveBoolean("KEY_SET_BG_AUDIO", true);

            // 开始背景音乐
            Intent mediaIntent = new Intent(dialog.getContext(), MediaService.class);
            dialog.getContext().startService(mediaIntent);

            LogUtil.d("API","media_start");


        }
    }
}
