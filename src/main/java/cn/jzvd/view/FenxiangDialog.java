/*
 * Shows a share panel with four targets and no title. A tap calls the matching MyShareListener
 * method, then the confirm listener, then closes the panel. Every dismissal, including a cancel
 * that skips the buttons, ends in onDismiss, which tells the dismiss listener.
 * DialogUtils.fenxiangDoalog sets all three listener fields before showing the dialog.
 */
package cn.jzvd.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenveza.jia.R;

/**
 * Share panel: WeChat friend, WeChat moments, QQ and QZone.
 */
public class FenxiangDialog extends DialogFragment implements View.OnClickListener {

    /**
     * One method per share button; only the one tapped is called.
     */
    public interface MyShareListener {
        void wx();

        void wxp();

        void qq();

        void qqp();
    }

    MyDialogListener listener;
    MyDialogDismissListener dismissListener;
    MyShareListener shareListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title bar is dropped.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fenxiang, container, false);
        view.findViewById(R.id.wx).setOnClickListener(this);
        view.findViewById(R.id.wxp).setOnClickListener(this);
        view.findViewById(R.id.qq).setOnClickListener(this);
        view.findViewById(R.id.qqp).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wx) {
            shareListener.wx();
        } else if (id == R.id.wxp) {
            shareListener.wxp();
        } else if (id == R.id.qq) {
            shareListener.qq();
        } else {
            shareListener.qqp();
        }
        // Confirm comes after the share callback, with this dialog as its argument.
        // dismissAllowingStateLoss still closes the dialog after the host has saved its state.
        listener.onConfirm(this);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, taps and cancels alike, so dismissListener must not be null.
        dismissListener.onDismiss();
    }
}
