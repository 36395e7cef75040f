/*
 * Builds the course player's dialogs and returns each shown fragment. The VIP, exit and
 * mobile-data confirms are handed to the app's two-button dialog helper with fixed messages. The
 * share and quiz dialogs are created here and given their listeners through package-level fields.
 * They are shown under the tags "fenxiang" and "xuanti".
 */
package cn.jzvd.view;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Dialogs of the course video player: the confirm dialogs are the app's two-button dialog.
 */
public class DialogUtils {

    /**
     * The title is empty, so only the fixed message shows; the listener gets the confirm or
     * cancel.
     */
    public static DialogFragment gotovipDialog(MyDialogListener listener, FragmentManager fragmentManager) {
        return com.zenveza.jia.utils.DialogUtils.showTwoBtnDialogFragment("", "开通VIP才能学习这节课哦", listener, fragmentManager);
    }

    public static DialogFragment exitVideoDoalog(MyDialogListener listener, FragmentManager fragmentManager) {
        return com.zenveza.jia.utils.DialogUtils.showTwoBtnDialogFragment("", "确定要退出视频吗？", listener, fragmentManager);
    }

    /**
     * Confirm means play over mobile data; size is the video's size, such as "8M".
     */
    public static DialogFragment showluliangPlayDoalog(String size, MyDialogListener listener, FragmentManager fragmentManager, String title) {
        // The size goes in the middle of the fixed message, so "8M" shows as part of the sentence;
        // the caller's title is passed on unchanged.
        return com.zenveza.jia.utils.DialogUtils.showluliangPlayDoalog(title, "当前不是WiFi网络，播放将消耗" + size + "流量", listener, fragmentManager);
    }

    public static DialogFragment fenxiangDoalog(MyDialogListener listener, MyDialogDismissListener dismissListener, FenxiangDialog.MyShareListener shareListener, FragmentManager fragmentManager) {
        FenxiangDialog d = new FenxiangDialog();
        d.listener = listener;
        d.dismissListener = dismissListener;
        d.shareListener = shareListener;
        // All three fields are set before show, because a tap reads shareListener and listener and
        // every dismissal reads dismissListener.
        d.show(fragmentManager, "fenxiang");
        return d;
    }

    public static DialogFragment xuantiDialog(MyDialogListener listener, MyDialogDismissListener dismissListener, FragmentManager fragmentManager, int optionCount) {
        XuanTiDialog d = new XuanTiDialog();
        d.listener = listener;
        d.dismissListener = dismissListener;
        // Must be set before show, since onCreateView reads it to build one button per option.
        d.optionCount = optionCount;
        d.show(fragmentManager, "xuanti");
        return d;
    }
}
