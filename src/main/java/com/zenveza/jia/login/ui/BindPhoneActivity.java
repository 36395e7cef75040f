/*
 * Lets a user who arrived with a third-party uid and thirdType attach a phone number. Requesting
 * an SMS code starts a 60-second button lock; the user then enters the code and moves on to
 * SetPasswordActivity with phone, code, uid and thirdType as extras. A skip link instead sends a
 * bind request with empty phone, password and code, and closes without waiting. The LoginView
 * callbacks are empty, so presenter results change nothing on this screen.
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
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.basemvp.NetWorkCallBack;
import com.zenveza.jia.login.data.LoginResponse;
import com.zenveza.jia.login.data.PhoneTestResponse;
import com.zenveza.jia.login.data.RegisterResponse;
import com.zenveza.jia.login.data.ThirdLoginResponse;
import com.zenveza.jia.login.presenter.LoginPresenter;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class BindPhoneActivity extends MvpBaseActivity<LoginPresenter> implements View.OnClickListener, LoginView {
    private RelativeLayout rootLayout;
    EditText phoneEdit, codeEdit;
    ImageView clearPhoneView;
    private TextView getCodeText;
    /**
     * Single timer created in onCreate, reused for every code request and cancelled in onDestroy.
     */
    private SendCodeTimer codeTimer;
    private ImageView returnView;
    private String phone;

    /**
     * Taken from the "uid" extra and forwarded unchanged; null if the extra is missing.
     */
    String uid;
    /**
     * Falls back to 0 when the launching intent has no thirdType extra.
     */
    int thirdType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_phone_a);
        uid = getIntent().getStringExtra("uid");
        thirdType = getIntent().getIntExtra("thirdType", 0);

        returnView = (ImageView) findViewById(R.id.iv_return);
        clearPhoneView = (ImageView) findViewById(R.id.iv_clear_phone);
        clearPhoneView.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeTimer = new SendCodeTimer();
        getCodeText = (TextView) findViewById(R.id.tv_get_check);
        getCodeText.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.et_check);
        rootLayout = (RelativeLayout) findViewById(R.id.sl_all);
        rootLayout.setOnClickListener(this);
        findViewById(R.id.tv_jump).setOnClickListener(this);
        // Going back closes this screen and explicitly opens LoginActivity.
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(BindPhoneActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });
        // Checks run in order and stop at the first failure: empty phone, phone not exactly 11
        // characters, empty code, then code shorter than 4. The code is not verified here; it
        // travels on as the etcheck extra.
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(BindPhoneActivity.this, "Phone_Confirm");
                if (phoneEdit.getText().toString().equals("")) {
                    showToast("请先输入手机号");
                    return;
                }
                // Only the length is tested here; for example, a 10-digit entry is rejected and
                // any 11-character entry passes.
                if (phoneEdit.getText().toString().length() != 11) {
                    showToast("请输入合法的手机号");
                    return;
                }
                String code = codeEdit.getText().toString();
                if (code.equals("")) {
                    showToast("请先输入验证码");
                    return;
                }
                // For example, a 3-character code is rejected, while 4 or more characters pass.
                if (code.length() < 4) {
                    showToast("验证码不合法");
                    return;
                }
                // Finishing first removes this screen from the back stack, so going back from the
                // password screen does not return here.
                finish();
                Intent intent = new Intent(BindPhoneActivity.this, SetPasswordActivity.class);
                intent.putExtra("phone", phoneEdit.getText().toString());
                intent.putExtra("etcheck", codeEdit.getText().toString());
                intent.putExtra("uid",uid);
                intent.putExtra("thirdType",thirdType);
                startActivity(intent);
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);

            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = phoneEdit.getText().toString();
                // An empty field hides the clear button; any content shows it.
                if (phone.equals("")) {
                    clearPhoneView.setVisibility(View.GONE);
                } else {
                    clearPhoneView.setVisibility(View.VISIBLE);
                    // Fires on each edit that leaves exactly 11 characters, so the keyboard drops
                    // as soon as a full number is typed.
                    if (phone.length() == 11) {
                        hideKeyboard();
                    }
                }

            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only an exact length of 4 hides the keyboard; typing a fifth character leaves
                // the keyboard as it is.
                if (codeEdit.getText().toString().length() == 4) {
                    hideKeyboard();
                }

            }
        });

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }


    /*显示吐司*/
    void showToast(String toast) {
        Toast mToast = Toast.makeText(BindPhoneActivity.this, toast, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.TOP, 0, UIUtils.dip2px(30));
        mToast.show();
    }

    /*隐藏键盘*/
    final void hideKeyboard() {
        // peekDecorView can return null before the window's decor exists, and in that case nothing
        // is hidden.
        View view = BindPhoneActivity.this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /*发送验证码倒计时*/
    final class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer() {
            // Counts down 60,000 ms in 1,000 ms steps; onTick shows whole seconds by integer
            // division, so 59,400 ms left reads as 59秒.
            super(60 * 1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the click on every tick blocks further code requests until onFinish
            // restores it.
            getCodeText.setBackgroundResource(R.drawable.round_yanzm_geted);
            getCodeText.setClickable(false);
            getCodeText.setText(millisUntilFinished / 1000 + "秒");
            getCodeText.setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onFinish() {
            getCodeText.setText("获取验证码");
            getCodeText.setClickable(true);
            getCodeText.setBackgroundResource(R.drawable.round_yanzm_get);
            getCodeText.setTextColor(Color.parseColor("#a94c00"));
        }
    }

    @Override
    public void onDestroy() {
        // A code countdown still running would keep ticking on this closed screen's views.
        codeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sl_all:
                hideKeyboard();
                break;
            case R.id.iv_clear_phone:
                // Emptying the field fires the phone watcher, which then hides this clear button.
                phoneEdit.setText("");
                break;
            case R.id.tv_get_check:
                if (phoneEdit.getText().toString().equals("")) {
                    showToast("请先输入手机号");
                    return;
                }
                // This path validates with LoginActivity.isMobile, not with the plain 11-character
                // length test used by the next button.
                if (!LoginActivity.isMobile(phoneEdit.getText().toString())) {
                    showToast("请输入合法的手机号");
                    return;
                }
                phone = phoneEdit.getText().toString();
                // The countdown starts before the request is sent and is not stopped on failure,
                // since no send-code result reaches this screen.
                codeTimer.start();
                mBasePresenter.sendCode(phoneEdit.getText().toString());
                break;
            case R.id.tv_jump:
                MobclickAgent.onEvent(BindPhoneActivity.this, "Phone_Pass");
                // Skipping sends a bind with empty phone, password and code plus the stored uid
                // and thirdType; every callback only returns false, so the reply is never acted
                // on.
                NetworkDataApi.thirdPartyBind("", "","", uid,thirdType, new NetWorkCallBack() {
                    @Override
                    public boolean onStart(String method) {
                        return false;
                    }

                    @Override
                    public boolean onLoading(String method, long count, long current, boolean isUploading) {
                        return false;
                    }

                    @Override
                    public boolean onSuccess(String method, Object response) {
                        return false;
                    }

                    @Override
                    public boolean onFailure(String method, HttpException error) {
                        return false;
                    }
                });

                // Closes right after issuing the request, without waiting for it and without
                // opening another screen.
                finish();
                break;

        }
    }


    /**
     * All the LoginView callbacks are empty, so results the presenter forwards to this screen have
     * no visible effect.
     */
    @Override
    public void hasRegisted(PhoneTestResponse response) {

    }

    @Override
    public void hasRegistedFail() {

    }

    @Override
    public void loginSuccess(LoginResponse response) {

    }

    @Override
    public void loginFail() {

    }

    @Override
    public void registerSuccess(RegisterResponse response) {

    }

    @Override
    public void registerFail() {

    }

    @Override
    public void thirdLoginSuccess(ThirdLoginResponse response) {

    }

    @Override
    public void thirdLoginFail() {

    }

}
