/*
 * A dialog fragment with phone and code fields, a code button that starts a 60-second countdown,
 * and navigation buttons, all handled by one onClick. Next checks the two fields locally and, when
 * they pass, dismisses itself and opens the set-password dialog. Return goes back to the login
 * dialog; close and skip only dismiss. show and dismiss are overridden so that both still work
 * after the activity's state has been saved.
 */
package com.zenveza.jia.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveza.jia.R;
import com.zenveza.jia.utils.DialogUtils;
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.UIUtils;

/**
 * Dialog form of the bind-phone step after a WeChat or QQ login: phone and code, then the
 * set-password dialog.
 */
@SuppressLint("ValidFragment")
public class BindPhoneDialog extends DialogFragment implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText checkEdit;
    private TextView getCheckText;
    private SendCodeTimer countDownTimer;

    public BindPhoneDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme for this style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bind_phone, container, false);
        phoneEdit = (EditText) view.findViewById(R.id.et_phone);
        checkEdit = (EditText) view.findViewById(R.id.et_check);
        getCheckText = (TextView) view.findViewById(R.id.tv_get_check);
        getCheckText.setOnClickListener(this);
        // A fresh timer is made each time the view is created; it updates getCheckText, so it is
        // set up along with that view.
        countDownTimer = new SendCodeTimer();
        view.findViewById(R.id.iv_clear_phone).setOnClickListener(this);
        view.findViewById(R.id.iv_return).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_jump).setOnClickListener(this);
        view.findViewById(R.id.tv_next).setOnClickListener(this);

        // A transparent window background lets the layout's own shape show, and outside touches do
        // not cancel the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    public void show(FragmentManager manager) {
        try {
            show(manager, "dialog");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = getFragmentManager().findFragmentByTag("dialog");
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.add(this, "dialog");
            transaction.commitAllowingStateLoss();
            LogUtil.e("MyDialogFragment", "", e);
        }
    }

    @Override
    public void dismiss() {
        try {
            // Allows dismissal after the state has been saved; the plain dismiss is the fallback
            // if this throws.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clear_phone) {
            phoneEdit.setText("");
        } else if (v.getId() == R.id.tv_get_check) {
            // The countdown makes the text unclickable, so a second tap cannot restart the timer.
            countDownTimer.start();
        } else if (v.getId() == R.id.iv_return) {
            dismiss();
            DialogUtils.showLoginDialogF(getFragmentManager());
        } else if (v.getId() == R.id.iv_close || v.getId() == R.id.tv_jump) {
            dismiss();
        } else if (v.getId() == R.id.tv_next) {
            String phone = phoneEdit.getText().toString();
            String code = checkEdit.getText().toString();
            // The checks run in order and stop at the first failure: empty phone, phone not
            // exactly 11 characters, empty code, code under 4 characters. For example, a 10-digit
            // phone gets the invalid-phone toast even when the code is empty.
            if (phone.equals("")) {
                showToast("请先输入手机号");
            } else if (phone.length() != 11) {
                showToast("请输入合法的手机号");
            } else if (code.equals("")) {
                showToast("请先输入验证码");
            } else if (code.length() < 4) {
                showToast("验证码不合法");
            } else {
                // The phone and code are not passed on to the set-password dialog.
                dismiss();
                DialogUtils.showSetPasswordDF(getFragmentManager());
            }
        }
    }

    private void showToast(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, UIUtils.dip2px(30));
        toast.show();
    }

    /**
     * 发送验证码计数器
     */
    final class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer() {
            // 60000 ms in all, ticking every 1000 ms, so the label counts down from about 60 to 1.
            super(60000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCheckText.setBackgroundResource(R.drawable.round_yanzm_geted);
            getCheckText.setClickable(false);
            // Shows whole seconds left, truncated: 42500 ms shows "(42) 秒".
            getCheckText.setText("(" + millisUntilFinished / 1000 + ") 秒");
            getCheckText.setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onFinish() {
            // Restores the label, clickability, background and text colour that onTick changed.
            getCheckText.setText("获取验证码");
            getCheckText.setClickable(true);
            getCheckText.setBackgroundResource(R.drawable.round_yanzm_get);
            getCheckText.setTextColor(Color.parseColor("#a94c00"));
        }
    }
}
