/*
 * Sets a password to bind a third-party account to a phone number, using the phone, code, uid and
 * third-party type passed in the launching intent. Tapping next checks the password locally and
 * then asks the presenter to bind with all five values. The outcome arrives through SetPwdView: a
 * 200 response saves the login fields, including the token, to shared preferences, closes the
 * screen and posts ReloadUserInfoEvent, and any other code toasts the server message.
 * MobclickAgent records the quit and confirm taps as analytics events.
 */
package com.zenveza.jia.login.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.zenveza.jia.login.data.SetPwdThirdBindResponse;
import com.zenveza.jia.login.event.ReloadUserInfoEvent;
import com.zenveza.jia.login.presenter.SetPassWPresenter;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class SetPasswordActivity extends MvpBaseActivity<SetPassWPresenter> implements View.OnClickListener, SetPwdView {


    private RelativeLayout rootLayout;
    private boolean enabled = true;
    private int longDelay = 700;
    private int shortDelay = 300;
    private EditText passwordEdit;
    boolean pending = false;
    private ImageView backButton;
    private ImageView eyeButton;
    private TextView nextButton;
    private String phone;
    /**
     * Taken from the "etcheck" extra and sent unchanged with the bind, since this screen has no
     * code field of its own.
     */
    private String checkCode;
    private String uid;
    /**
     * Defaults to 0 when the "thirdType" extra is absent.
     */
    private int thirdType;
    private boolean passwordVisible = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_password_a);
        phone = getIntent().getStringExtra("phone");
        checkCode = getIntent().getStringExtra("etcheck");
        uid = getIntent().getStringExtra("uid");
        thirdType = getIntent().getIntExtra("thirdType",0);

        passwordEdit = (EditText) findViewById(R.id.et_password);

        backButton = (ImageView)findViewById(R.id.iv_return);
        // Back closes this screen and reopens LoginActivity. The close button below logs a quit
        // event and only finishes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(SetPasswordActivity.this, LoginActivity.class));
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SetPasswordActivity.this, "SetPassword_Quit");
                finish();
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });

        eyeButton = (ImageView) findViewById(R.id.iv_open_password);
        eyeButton.setOnClickListener(this);

        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);

        rootLayout = (RelativeLayout) findViewById(R.id.sl_all);
        rootLayout.setOnClickListener( this );

    }

    @Override
    protected SetPassWPresenter createPresenter() {
        return new SetPassWPresenter();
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
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_next:
                // The confirm event is logged before validation, so it counts taps that the checks
                // below go on to reject.
                MobclickAgent.onEvent(SetPasswordActivity.this, "SetPassword_Confirm");

                String passwordString = passwordEdit.getText().toString();
                if(passwordString.equals("")) {
                    showMessage("请先输入密码");
                    return;
                }
                // Applies the same rule as the forget-password screen: any character in U+4E00 to
                // U+9FA5 (CJK ideographs), or fewer than 6 characters, is rejected. For example,
                // "abcdef" passes.
                Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher m = p.matcher(passwordString);
                if(m.find() || passwordString.length() < 6) {
                    showMessage("密码不合法");
                    return;
                }
                // Arguments go in the order phone, password, code, uid, third-party type.
                mBasePresenter.thirdPartyBind(phone,passwordString,checkCode,uid,thirdType);


                break;

            case R.id.sl_all:
                {
                // A tap on the background hides the soft keyboard. peekDecorView may return null,
                // so the token lookup is guarded.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                View decorView = getWindow().peekDecorView();
                if (null != decorView) {
                    imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
                break;
            }
        }
    }


    private void showMessage(String content) {
        Toast toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, UIUtils.dip2px(30));
        toast.show();
    }

    @Override
    public void thirdBindSuccess(SetPwdThirdBindResponse response) {
        if(response.getCode()==200){
            UIUtils.showToast("绑定成功");
            SharePreferenceUtil.saveString("passportName", phone);
            SharePreferenceUtil.saveString("passportType",response.getData().getPassportType());
            SharePreferenceUtil.saveString("token",response.getData().getToken());
            SharePreferenceUtil.saveString("passportId",response.getData().getPassportId());
            SharePreferenceUtil.saveString("userPic",response.getData().getPic());
            SharePreferenceUtil.saveString("KEY_NICK_NAME",response.getData().getNickName());

            // The screen finishes first, then ReloadUserInfoEvent lets any EventBus subscribers
            // refresh with the newly saved fields.
            finish();
            EventBus.getDefault().post(new ReloadUserInfoEvent());
        }else{
            // Any other code shows the server message and keeps the screen open for another
            // attempt.
            UIUtils.showToast(response.getMessage());
        }
    }

    @Override
    public void thirdBindFail() {

    }
}
