/*
 * Resets a password with a verification code requested for the phone number passed in the
 * launching intent. Tapping get-code starts a 60-second CodeCountDownTimer, which locks that
 * button, and asks the presenter to send a code. Tapping next checks the code and the new password
 * locally, and only then asks the presenter to update the password. The result comes back through
 * the ForgetPwdView callbacks: a 200 response stores the returned account fields in shared
 * preferences, closes the screen and posts ReloadUserInfoEvent. The click handler and onDestroy
 * share the timer, and onDestroy cancels it.
 */
package com.zenveza.jia.login.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.login.data.UpdatePasswordResponse;
import com.zenveza.jia.login.event.ReloadUserInfoEvent;
import com.zenveza.jia.login.presenter.ForgetPresenter;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class ForgetPasswordActivity extends MvpBaseActivity<ForgetPresenter> implements View.OnClickListener, ForgetPwdView {


    private RelativeLayout rootLayout;
    private boolean enabled = true;
    private int longDelay = 700;
    private int shortDelay = 300;
    private ImageView backButton;
    private TextView getCodeButton;
    private ImageView eyeButton;
    private TextView nextButton;
    private EditText passwordEdit;
    EditText codeEdit;
    /**
     * Read from the intent's "phoneNumber" extra, and null if that extra is absent. The same value
     * is passed to both the code request and the password update.
     */
    private String phoneNumber;
    /**
     * Created once in onCreate and restarted on each get-code tap.
     */
    private CodeCountDownTimer codeTimer;
    /**
     * False means the password field masks its input; the eye button flips this flag together with
     * the icon and the transformation method.
     */
    private boolean passwordVisible = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_forget_password_a);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        passwordEdit = (EditText) findViewById(R.id.et_password);
        backButton = (ImageView)findViewById(R.id.iv_return);
        codeTimer = new CodeCountDownTimer();

        getCodeButton = (TextView) findViewById(R.id.tv_get_check);
        getCodeButton.setOnClickListener(this);

        eyeButton = (ImageView) findViewById(R.id.iv_open_password);
        eyeButton.setOnClickListener(this);

        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);

        codeEdit = (EditText) findViewById(R.id.et_check);

        // Back closes this screen and reopens LoginActivity. The close button below only finishes
        // and does not open it.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(ForgetPasswordActivity.this, LoginActivity.class));
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });

        rootLayout = (RelativeLayout) findViewById(R.id.sl_all);
        rootLayout.setOnClickListener( this );

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // hide the keyboard once the full 4-digit code is entered
                if(codeEdit.getText().toString().length()==4){
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // peekDecorView returns null when the window has no decor view yet, so the
                    // token lookup is guarded.
                    View v = getWindow().peekDecorView();
                    if (null != v) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }

        });

    }

    @Override
    protected ForgetPresenter createPresenter() {
        return new ForgetPresenter();
    }


    @Override
    public void onDestroy() {
        // A code countdown still running would keep ticking on this closed screen's views.
        codeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_open_password:
                if(passwordVisible){
                    passwordVisible = false;
                    eyeButton.setImageResource(R.drawable.yanjing1);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }else{
                    passwordVisible = true;
                    eyeButton.setImageResource(R.drawable.yanjing2);
                    // HideReturnsTransformationMethod shows the typed characters as plain text.
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_next:
                String codeString = codeEdit.getText().toString();
                // Each failed check shows a top toast and returns early, so no request is sent. An
                // empty code is reported separately from a short one.
                if(codeString.equals("")) {
                    showMessage("\u8bf7\u5148\u8f93\u5165\u9a8c\u8bc1\u7801");
                    return;
                }
                // Only a minimum length is enforced: "123" is rejected, while "1234" and "12345"
                // pass.
                if(codeString.length() < 4) {
                    showMessage("\u9a8c\u8bc1\u7801\u4e0d\u5408\u6cd5");
                    return;
                }

                String passwordString = passwordEdit.getText().toString();
                if(passwordString.equals("")) {
                    showMessage("\u8bf7\u5148\u8f93\u5165\u5bc6\u7801");
                    return;
                }
                // Rejects any password that contains a character in the range U+4E00 to U+9FA5
                // (CJK ideographs) or is shorter than 6 characters. For example, "abc12" fails on
                // length and "abcdef" passes.
                Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher m = p.matcher(passwordString);
                if(m.find() || passwordString.length() < 6) {
                    showMessage("\u5bc6\u7801\u4e0d\u5408\u6cd5");
                    return;
                }
                // Arguments go in the order phone, new password, code.
                mBasePresenter.updatePassword(phoneNumber,passwordString, codeString);
                break;
            case R.id.tv_get_check:
                // The countdown starts before the request and runs whatever the request's outcome.
                // Its first tick makes the button unclickable, which blocks repeat requests for 60
                // seconds.
                codeTimer.start();
                mBasePresenter.sendCode(phoneNumber);
                break;

            case R.id.sl_all:
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    View decorView = getWindow().peekDecorView();
                    if (null != decorView) {
                        imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                    }
                    break;
                }

        }
    }

    @Override
    public void updatePwdSuccess(UpdatePasswordResponse response) {
        UIUtils.showToast(response.getMessage());
        if(response.getCode() == 200) {
            SharePreferenceUtil.saveString("passportName", response.getData().getPassportName());
            // Concatenating with "" turns the returned value into the string form that saveString
            // stores, and the same applies to passportId below.
            SharePreferenceUtil.saveString("passportType", response.getData().getPassportType() + "");
            SharePreferenceUtil.saveString("KEY_NICK_NAME", response.getData().getNickName());
            SharePreferenceUtil.saveString("passportId", response.getData().getPassportId() + "");
            SharePreferenceUtil.saveString("userPic", response.getData().getHeaderPic());


            // The screen finishes first, then ReloadUserInfoEvent lets any EventBus subscribers
            // refresh with the newly saved fields.
            finish();
            EventBus.getDefault().post(new ReloadUserInfoEvent());
        }
    }

    @Override
    public void updatePwdFail() {
        UIUtils.showToast("密码更新失败");
    }


    /**
     * Runs for 60,000 ms with a tick every 1,000 ms, and drives the get-code button's label and
     * clickability.
     */
    final class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer() {
            super(60*1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick reapplies the locked style and disables clicks, so the button stays
            // locked for the whole countdown.
            getCodeButton.setBackgroundResource(R.drawable.round_yanzm_geted);
            getCodeButton.setClickable(false);
            // Integer division truncates the remaining time: 59,999 ms shows 59, and 1,500 ms
            // shows 1.
            getCodeButton.setText(millisUntilFinished / 1000 + "\u79d2");
            getCodeButton.setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onFinish() {
            // Restores the get-code label, clickability, background and text colour, so the user
            // can request another code.
            getCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.round_yanzm_get);
            getCodeButton.setTextColor(Color.parseColor("#a94c00"));
        }
    }


    /**
     * Shows validation errors as a short toast pinned to the top, 30 dp down, converted to pixels
     * by UIUtils.dip2px.
     */
    private void showMessage(String content) {
        Toast toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, UIUtils.dip2px(30));
        toast.show();
    }
}
