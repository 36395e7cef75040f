/*
 * Full-screen variant of ProgressDialogFragment with the same animation, content rule, dim removal
 * and show/dismiss fallbacks. It inflates dialog_loading_game instead, and onActivityCreated makes
 * the window title-less and transparent, sized to fill its parent. Both classes show under the tag
 * "ProgressDialogFragment", so the fallback in show replaces whichever of them is already there.
 */
package com.zenveza.jia.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.utils.StringUtil;

@SuppressLint("ValidFragment")
public class ProgressDialogGameFragment extends DialogFragment {

    private TextView hintView;

    private String content;

    public static ProgressDialogGameFragment newInstance() {
        return new ProgressDialogGameFragment();
    }

    public ProgressDialogGameFragment(String content) {
        this.content = content;
    }

    public ProgressDialogGameFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.dialog_loading_game, container, false);
        hintView = (TextView) view.findViewById(R.id.dialog_loading_hint);
        ImageView loadingIcon = (ImageView) view.findViewById(R.id.msg_list_item_content_icon);
        loadingIcon.setBackgroundResource(R.drawable.loading);
        AnimationDrawable frameAnim = (AnimationDrawable) loadingIcon.getBackground();
        // The cast requires the loading drawable to be a frame animation; start() begins cycling
        // its frames.
        frameAnim.start();
        // Null content keeps the layout's hint; "tree" hides the spinner icon, and any other
        // string is passed to setContent.
        if (content != null) {
            if (content.equals("tree")) {
                loadingIcon.setVisibility(View.GONE);
            } else
                setContent(content);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content view is set, which
        // super.onActivityCreated does, so this call has to come first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Background and size are set after super, once the content view is in the dialog;
        // MATCH_PARENT in both directions makes the window fill its parent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void show(FragmentManager manager) {
        try {
            // On IllegalStateException after state save, the fallback removes the fragment under
            // this tag and adds this one with state loss allowed.
            this.show(manager, "ProgressDialogFragment");
        } catch (IllegalStateException e) {
            FragmentTransaction ft = manager.beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("ProgressDialogFragment");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.add(this, "ProgressDialogFragment");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Dismiss that tolerates a saved state, with plain dismiss as the second try.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void setContent(String s) {
        // Has no effect before onCreateView binds hintView, or for empty text.
        if (hintView != null && !StringUtil.isEmpty(s)) {
            hintView.setText(s);
            hintView.setVisibility(View.VISIBLE);
        }

    }

    public boolean Showing() {
        return super.isVisible();
    }


    public void cancel() {
        dismiss();
    }
}
