/*
 * Shows the same login layout as a dialog built from a Context. onCreate sets the content view,
 * looks up the views by id and sends taps on the forget, WeChat text, clear, close, get-code,
 * terms, eye and social entries to onClick. It then makes the window transparent and keeps it open
 * on outside touches. onClick dismisses for the close, forget and social entries, empties the
 * number, starts the 60-second code countdown or toggles password masking. The countdown writes
 * its state into the get-code label.
 */
package com.zenveza.jia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenveza.jia.R;

@SuppressLint("ValidFragment")
public class LoginDialogNew extends DialogNew implements View.OnClickListener {
    private LinearLayout passwordLayout;              //密码输入区域
    private ImageView openPasswordIcon;               //打开密码显示按钮

    private LinearLayout phoneLayout;                 //手机号输入区域
    private LinearLayout wqLayout;                    //微信QQ登陆区域
    private LinearLayout authLayout;                  //底部的注册协议以及本机号码登陆
    private LinearLayout wxLayout;                    //微信登陆
    private LinearLayout qqLayout;                    //QQ登陆

    private EditText checkEdit;                       //验证码输入框
    LinearLayout checkLayout;                   //验证码选择区域

    private MyDialogListener listener;
    private LinearLayout contentLayout;                 //旋转
    private TextView forgetText;                        //忘记密码
    private TextView weixinText;                        //微信登陆
    private ImageView closeIcon;                        //关闭按钮
    private ImageView returnIcon;                       //返回按钮
    private TextView titleText;                         //标题文本
    private TextView getCheckText;                      //获取验证码
    private SendCodeTimer countDownTimer;   //验证码计数器
    private TextView loginAuthText;                      //本机号码登陆
    private RelativeLayout forgetLayout;                //忘记密码区域
    private EditText phoneEdit;                           //手机号码
    private EditText passwordEdit;                        //密码框
    private ImageView clearPhoneIcon;                    //清除手机号

    private TextView nextButton;                                       //下一步
    private boolean phoneStep = true;                                  //是否是输入手机号
    private int flipDuration = 700;                                    //旋转持续时间
    private int flipDepth = 300;                                       //旋转深度
    private CheckBox authCheckBox;                                     //同意用户协议

    boolean passwordLogin = false;                                      //是否是密码登陆

    /**
     * Only stores the context through the parent; the views are built later, in onCreate.
     */
    public LoginDialogNew(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将xml布局文件展开成view对象并添加到窗体
        setContentView(R.layout.dialog_login);

        titleText = (TextView) findViewById(R.id.tv_title);
        contentLayout = (LinearLayout) findViewById(R.id.rl);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        returnIcon = (ImageView) findViewById(R.id.iv_return);
        checkLayout = (LinearLayout) findViewById(R.id.ll_check);
        checkEdit = (EditText) findViewById(R.id.et_check);
        forgetLayout = (RelativeLayout) findViewById(R.id.ll_forget);
        forgetText = (TextView) findViewById(R.id.tv_forget);
        forgetText.setOnClickListener(this);
        weixinText = (TextView) findViewById(R.id.tv_weix);
        weixinText.setOnClickListener(this);
        clearPhoneIcon = (ImageView) findViewById(R.id.iv_clear_phone);
        clearPhoneIcon.setOnClickListener(this);
        nextButton = (TextView) findViewById(R.id.tv_next);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        // The timer writes into getCheckText, which is looked up on the next lines; it only runs
        // after a tap on that label.
        countDownTimer = new SendCodeTimer();
        getCheckText = (TextView) findViewById(R.id.tv_get_check);
        getCheckText.setOnClickListener(this);
        loginAuthText = (TextView) findViewById(R.id.tv_login_auth);
        loginAuthText.setOnClickListener(this);
        authCheckBox = (CheckBox) findViewById(R.id.check_auth);

        passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
        openPasswordIcon = (ImageView) findViewById(R.id.iv_open_password);
        openPasswordIcon.setOnClickListener(this);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        wqLayout = (LinearLayout) findViewById(R.id.ll_wq);
        authLayout = (LinearLayout) findViewById(R.id.ll_auth);

        wxLayout = (LinearLayout) findViewById(R.id.ll_wx);
        wxLayout.setOnClickListener(this);
        qqLayout = (LinearLayout) findViewById(R.id.ll_qq);
        qqLayout.setOnClickListener(this);

        /**
         * 把dialog背景设为透明的，这决定这我们自定义布局不会被dialog边界所限制(不是dialog布局大小影响自定义布局大小)
         * 自定义dialog有自己默认的矩形背景，所以弹出框都是有边距的
         **/
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //点击窗口外面不消失
        setCanceledOnTouchOutside(false);

    }

    /**
     * Taps are routed by view id. The close, forget and social entries only dismiss, and only the
     * cancel id calls the listener, skipping it when none is set.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.mydialog_confirm_btn) {
        } else if (v.getId() == R.id.mydialog_cancel_btn) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_forget) {
            dismiss();
        } else if (v.getId() == R.id.ll_wx) {
            dismiss();

        } else if (v.getId() == R.id.ll_qq) {
            dismiss();
        } else if (v.getId() == R.id.iv_clear_phone) {
            phoneEdit.setText("");
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_get_check) {
            // Starts the 60-second countdown; ticks make the label unclickable, so the count
            // cannot restart midway.
            countDownTimer.start();
        } else if (v.getId() == R.id.tv_login_auth) {

        } else if (v.getId() == R.id.iv_open_password) {
            // Switches between masked and plain password text and changes the eye icon to match.
            if (passwordVisible) {
                passwordVisible = false;
                openPasswordIcon.setImageResource(R.drawable.yanjing1);
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordVisible = true;
                openPasswordIcon.setImageResource(R.drawable.yanjing2);
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    /**
     * False means masked; only the eye icon changes it.
     */
    private boolean passwordVisible = false;

    /**
     * 发送验证码计数器
     */
    final class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer() {
            //倒计时60秒,每隔1秒刷新
            super(60000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCheckText.setBackgroundResource(R.drawable.round_yanzm_geted);
            getCheckText.setClickable(false);
            getCheckText.setText("(" + millisUntilFinished / 1000 + ") 秒");
            getCheckText.setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onFinish() {
            getCheckText.setText("获取验证码");
            getCheckText.setClickable(true);
            getCheckText.setBackgroundResource(R.drawable.round_yanzm_get);
            getCheckText.setTextColor(Color.parseColor("#a94c00"));
        }
    }
}
