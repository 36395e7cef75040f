/*
 * Runs a title-less password-reset dialog with a code field, a password field, a countdown button,
 * an eye icon and a next button, reporting input problems through toasts at the top of the screen.
 * onCreateView inflates the layout, wires every listener and creates the countdown timer, which
 * onDestroyView cancels so a running countdown does not outlive the views it updates. The return
 * button closes this dialog and opens the login dialog through DialogUtils, while the close icon
 * only dismisses. Both show and dismiss keep working after the host has saved its state.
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
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveza.jia.R;
import com.zenveza.jia.utils.DialogUtils;
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ValidFragment")
public class ForgetPasswordDialog extends DialogFragment implements View.OnClickListener{

    private boolean cancelable = true;

    private int dialogWidth = 700;
    private int dialogHeight = 300;
    /**
     * Created anew in each onCreateView; its callbacks write to checkCodeButton, so it must only
     * run while that view exists.
     */
    private CodeCountdownTimer codeTimer;
    private TextView checkCodeButton;
    private ImageView returnButton;
    private EditText checkCodeEdit;
    private EditText passwordEdit;
    private ImageView openPasswordIcon;
    /**
     * Tracks whether the password shows as plain text; only the eye-icon click flips it, always
     * together with the icon image and the transformation method.
     */
    private boolean passwordVisible = false;
    private TextView nextButton;

    public static ForgetPasswordDialog newInstance() {
        return new ForgetPasswordDialog();
    }

    public ForgetPasswordDialog() {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only drops the title bar; the style has to be
        // set here, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_forget_password, container, false);
        passwordEdit = (EditText)view.findViewById(R.id.et_password);
        returnButton = (ImageView) view.findViewById(R.id.iv_return);
        codeTimer = new CodeCountdownTimer();
        checkCodeButton = (TextView) view.findViewById(R.id.tv_get_check);
        checkCodeButton.setOnClickListener(this);
        openPasswordIcon = (ImageView) view.findViewById(R.id.iv_open_password);
        openPasswordIcon.setOnClickListener(this);
        nextButton = (TextView) view.findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        checkCodeEdit = (EditText)view.findViewById(R.id.et_check);

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                DialogUtils.showLoginDialogF(getFragmentManager());
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // A transparent window background lets the layout draw its own shape; outside touches no
        // longer cancel, but the back key still can, since cancelable stays at its default.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    /**
     * If the manager has already saved state, show throws IllegalStateException; the fallback then
     * removes whatever fragment holds the shared "dialog" tag and adds this one with a commit that
     * tolerates state loss.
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
    public void onDestroyView() {
        // The countdown belongs to this view; a new view makes its own.
        codeTimer.cancel();
        super.onDestroyView();
    }

    /**
     * dismissAllowingStateLoss lets closing succeed even after onSaveInstanceState; plain dismiss
     * is only tried if that throws.
     */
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
        switch (view.getId()){
            case R.id.iv_open_password:
                if(passwordVisible){
                    passwordVisible = false;
                    openPasswordIcon.setImageResource(R.drawable.yanjing1);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    passwordVisible = true;
                    openPasswordIcon.setImageResource(R.drawable.yanjing2);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                break;
            case R.id.tv_get_check:
                // The first onTick fires right after start and makes the button unclickable, so it
                // can't be restarted until onFinish re-enables it.
                codeTimer.start();
                break;
            case R.id.tv_next:
                String checkText = checkCodeEdit.getText().toString();
                // Checks run in order and only the first failure shows a toast: an empty code, a
                // code under 6 characters, an empty password, then a password with a character in
                // the regex range or under 6 characters. For example, code "12345" stops at the
                // second check, and code "123456" with password "abc" reaches the last one.
                if(checkText.equals("")){
                    showToast("请先输入验证码");
                }else if(checkText.length()<6){
                    showToast("验证码不合法");
                }else{
                    String password = passwordEdit.getText().toString();
                    if(password.equals("")){
                        showToast("请先输入密码");
                    }else{
                        // Passwords containing Chinese characters are rejected
                        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
                        Matcher matcher = pattern.matcher(password);
                        if(matcher.find()||password.length()<6){
                            showToast("密码不合法");
                        }
                    }
                }

                break;
        }
    }

    /**
     * Non-static inner class, so its callbacks reach the outer dialog's checkCodeButton directly.
     */
    final class CodeCountdownTimer extends CountDownTimer {

        public CodeCountdownTimer() {
            // Runs 60,000 ms in total with one tick every 1,000 ms.
            super(60*1000, 1*1000);
        }

        @Override
        public final void onTick(final long millisUntilFinished) {
            checkCodeButton.setBackgroundResource(R.drawable.round_yanzm_geted);
            checkCodeButton.setClickable(false);
            // Integer division floors the remaining time, so 59,400 ms left shows as 59.
            checkCodeButton.setText("("+(millisUntilFinished/1000)+") 秒");
            checkCodeButton.setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public final void onFinish() {
            // Restores the idle text, clickability, background and colour that onTick changed.
            checkCodeButton.setText("获取验证码");
            checkCodeButton.setClickable(true);
            checkCodeButton.setBackgroundResource(R.drawable.round_yanzm_get);
            checkCodeButton.setTextColor(Color.parseColor("#a94c00"));
        }
    }

    private void showToast(String content) {
        // Positions the toast at the top edge, offset downward by UIUtils.dip2px(30).
        Toast toast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, UIUtils.dip2px(30));
        toast.show();
    }
}
