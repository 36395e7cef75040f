/*
 * Settings dialog with two buttons plus music and sound-effect toggles. Callers pass texts through
 * a constructor, and set the sound state with setYinxOpen and a listener with setListener before
 * it is shown; onCreateView then binds the views and applies those values. messageView and
 * soundView are package-visible so MusicToggleListener and SoundToggleListener can read and
 * relabel them. Confirm or cancel calls the listener first and then dismisses.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.StringUtil;
import com.zenveza.jia.utils.StringUtils;

/**
 * 两个按钮的dialog
 */
@SuppressLint("ValidFragment")
public class SettingDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Optional heading text; the content view is hidden when StringUtils.isEmpty reports it empty.
     */
    private String content;
    /**
     * Initial label of the music toggle; the music listener treats "开" as on and anything else as
     * off.
     */
    private String message;
    private String confirmText;
    private RelativeLayout rootLayout;
    private TextView contentView;
    TextView messageView;     // 音乐
    TextView soundView;     // 音效
    private TextView confirmButton;
    private MyDialogListener listener;
    /**
     * Read only in onCreateView, so setYinxOpen must come before the view is created to affect the
     * label.
     */
    private boolean soundOn;    // 音效是否开启


    public static SettingDialog newInstance() {
        return new SettingDialog();
    }

    public SettingDialog(String content, String message) {
        this.content = content;
        this.message = message;
    }

    public SettingDialog(String content, String message, String confirmText) {
        this.content = content;
        this.message = message;
        this.confirmText = confirmText;
    }

    public SettingDialog() {
    }

    public void setListener(MyDialogListener doConfirm) {
        // A null argument is ignored, so it never clears an earlier listener.
        if (doConfirm != null) {
            listener = doConfirm;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }


    /**
     * 用来设置音效的开和关的初始下
     */
    public  void setYinxOpen(boolean open){
        soundOn = open;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_two_button, container, false);

        rootLayout = (RelativeLayout) view.findViewById(R.id.rl);
        contentView = (TextView) view.findViewById(R.id.mydialog_content);
        messageView = (TextView) view.findViewById(R.id.tv_dialog_message);
        confirmButton = (TextView) view.findViewById(R.id.mydialog_confirm_btn);
        view.findViewById(R.id.mydialog_cancel_btn).setOnClickListener(this);
        confirmButton.setOnClickListener(this);



        if (StringUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
        }
        // This label doubles as the music state read by MusicToggleListener.
        messageView.setText(message);

        // Without confirmText, the button keeps the layout's text.
        if (!StringUtil.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        //  背景音乐按钮
        messageView.setOnClickListener(new MusicToggleListener(this));

        // 音效按钮
        soundView = (TextView) view.findViewById(R.id.tv_dialog_message2);

        // The sound label comes from soundOn, not from saved preferences; SoundToggleListener then
        // flips the text and saves the flag on each tap.
        if(soundOn)
            soundView.setText("音效：开");
        else
            soundView.setText("音效：关");

        soundView.setOnClickListener(new SoundToggleListener(this));


        // A do-nothing listener makes the content text clickable, so taps on it are consumed.
        contentView.setOnClickListener(new EmptyClickListener(this));

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }

    public void show(FragmentManager manager) {
        try {
            // On IllegalStateException after state save, the fallback removes any fragment under
            // "dialog" (also used by SetPasswordDialog), adds this one and commits allowing state
            // loss.
            this.show(manager, "dialog");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.add(this, "dialog");
            ft.commitAllowingStateLoss();
            LogUtil.e("MyDialogFragment", "", e);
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
    /**
     * These setters only act after onCreateView binds the views; earlier calls are lost.
     */
    public void setContent(String s) {
        if (contentView != null) {
            contentView.setText(s);
        }
    }public void setMessage(String s) {
        if (messageView != null) {
            messageView.setText(s);
        }
    }
    public void setRightBtnText(String s) {
        if (confirmButton != null) {
            confirmButton.setText(s);
        }
    }

    @Override
    public void onClick(View view) {
        // Confirm passes this dialog to onConfirm, and cancel calls onCancel with no argument. In
        // both cases the dialog dismisses after the callback, even with no listener set.
        if (view.getId() == R.id.mydialog_confirm_btn) {
            if (listener != null) {
                listener.onConfirm(this);
            }
            this.dismiss();
        } else if (view.getId() == R.id.mydialog_cancel_btn) {        // 取消按钮
            if (listener != null) {
                listener.onCancel();
            }
            this.dismiss();
        }
    }

    /**
     * A single no-argument confirm callback type nested here.
     */
    public interface OneButtonBtnListener {

        void onConfirm();
    }


}
