/*
 * Shows a title-less dialog that inflates dialog_liuliang_play over a transparent window
 * background, with no controls wired in code. The constructors can keep a flow name, code and
 * description. The show and dismiss wrappers work like those in ForgetPasswordDialog and fall back
 * to state-loss-tolerant calls when the normal ones fail.
 */
package com.zenveza.jia.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenveza.jia.R;
import com.zenveza.jia.utils.LogUtil;

@SuppressLint("ValidFragment")
public class LiuliangPlayDialog extends DialogFragment implements View.OnClickListener{

    private boolean playing = false;
    private String flowName;
    private String flowCode;
    private int dialogWidth = 700;
    private int dialogHeight = 300;
    private String flowDesc;

    public LiuliangPlayDialog() {

    }
    /**
     * The framework recreates fragments through the no-argument constructor, so values passed here
     * are not restored after recreation; ValidFragment lint is suppressed to allow these
     * constructors.
     */
    public LiuliangPlayDialog(String flowName,String flowCode) {
        this.flowName = flowName;
        this.flowCode = flowCode;
    }

    public LiuliangPlayDialog(String flowName, String flowCode, String flowDesc) {
        this.flowName = flowName;
        this.flowCode = flowCode;
        this.flowDesc = flowDesc;
    }

    /**
     * Uses the no-argument constructor, so flowName, flowCode and flowDesc stay null.
     */
    public static LiuliangPlayDialog newInstance() {
        return new LiuliangPlayDialog();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_liuliang_play, container, false);
        // Only the background is changed here; outside touches still cancel this dialog, unlike
        // ForgetPasswordDialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }

    /**
     * Uses the same "dialog" tag as ForgetPasswordDialog, so the fallback path removes whichever
     * of the two currently holds that tag.
     */
    public void show(final FragmentManager manager) {
        try {
            show(manager, "dialog"); //$NON-NLS-1$
        } catch (final IllegalStateException e) {
            e.printStackTrace();
            final FragmentTransaction ft = manager.beginTransaction();
            final Fragment prev = getFragmentManager().findFragmentByTag("dialog"); //$NON-NLS-1$
            if (prev != null) {
                ft.remove(prev);
            }
            ft.add(this, "dialog"); //$NON-NLS-1$
            ft.commitAllowingStateLoss();
            LogUtil.e("MyDialogFragment", "", e); //$NON-NLS-1$
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void onClick(View view) {

    }
}
