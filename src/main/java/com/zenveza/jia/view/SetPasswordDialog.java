/*
 * Password-entry dialog. onCreateView binds the views and wires the back and close buttons to
 * separate listener classes, while the eye and next buttons come back to this class's onClick. The
 * eye button switches between masked and plain text. The next button checks the input and shows a
 * toast at the top of the screen for an empty or invalid password. show and dismiss fall back to
 * state-loss-tolerant calls when the host has already saved its state.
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
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ValidFragment")
public class SetPasswordDialog extends DialogFragment implements View.OnClickListener {

    private EditText passwordEdit;
    private TextView nextButton;
    private ImageView eyeButton;
    private ImageView backButton;
    private boolean enabled = true;
    private int longDelay = 700;
    private int shortDelay = 300;
    boolean pending = false;
    /**
     * Tracks whether the password is currently shown as plain text; the eye button flips it and
     * picks the icon to match.
     */
    private boolean passwordVisible = false;


    public static SetPasswordDialog newInstance() {
        return new SetPasswordDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_set_password, container, false);
        passwordEdit = (EditText) view.findViewById(R.id.et_password);

        // 返回键
        backButton = (ImageView) view.findViewById(R.id.iv_return);
        // Back closes this dialog and opens the login dialog; close only dismisses.
        backButton.setOnClickListener(new BackClickListener(this));

        view.findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));

        eyeButton = (ImageView) view.findViewById(R.id.iv_open_password);
        eyeButton.setOnClickListener(this);
        nextButton = (TextView) view.findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);

        // Fully transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog do not cancel it.
        getDialog().setCanceledOnTouchOutside(false);

        return view;
    }


    public void show(FragmentManager manager) {
        try {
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
            // Tolerates dismissal after state save, with plain dismiss as a fallback.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // 点击下一步
                String pwdStr = passwordEdit.getText().toString();

                // Empty input gets its own prompt ("please enter a password first") and stops
                // here.
                if (pwdStr.equals("")) {
                    showToast("请先输入密码");
                    return;
                }
                /** 验证密码 */
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher matchPwd = pattern.matcher(pwdStr);
                boolean hasChinese = matchPwd.find();
                // For example, "abc12" fails on length 5 and "密码abc123" fails on the Chinese
                // characters, and both get the "invalid password" toast; "abc123" passes and the
                // switch ends.
                if (hasChinese || pwdStr.length() < 6) {
                    showToast("密码不合法");
                    return;
                }
                break;
            case R.id.iv_open_password:
                // 点击是否密码可见
                if (passwordVisible) {
                    passwordVisible = false;
                    eyeButton.setImageResource(R.drawable.yanjing1);
                    // The password method masks the characters, while
                    // HideReturnsTransformationMethod below shows them as typed.
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod .getInstance());

                } else {
                    passwordVisible = true;
                    eyeButton.setImageResource(R.drawable.yanjing2);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }
    private void showToast(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        // The toast sits at the top, 30dp down after conversion to pixels.
        toast.setGravity(Gravity.TOP, 0, UIUtils.dip2px(30));
        toast.show();
    }
}
