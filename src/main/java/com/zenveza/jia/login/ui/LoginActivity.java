/*
 * Runs a two-step phone login and registration screen. The first step checks the agreement box and
 * the phone format, then asks the presenter whether the number is registered. The answer flips the
 * card to a password step, which logs in, or registers with an SMS code. The next button, the back
 * icon and the presenter callbacks share isPhoneStep and isRegistered, which pick the request the
 * next button sends. Each successful login saves session fields to shared preferences, closes the
 * screen and posts ReloadUserInfoEvent; the WeChat and QQ buttons authorize through the share SDK
 * before sending the platform openid to the presenter.
 */
package com.zenveza.jia.login.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveza.jia.R;
import com.zenveza.jia.anim.Rotate3dAnimation;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.login.data.LoginResponse;
import com.zenveza.jia.login.data.PhoneTestResponse;
import com.zenveza.jia.login.data.RegisterResponse;
import com.zenveza.jia.login.data.ThirdLoginResponse;
import com.zenveza.jia.login.event.ReloadUserInfoEvent;
import com.zenveza.jia.login.presenter.LoginPresenter;
import com.zenveza.jia.mvpdemo.OnePlayResponse;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the LoginView that LoginPresenter reports back to. One onClick dispatches most
 * controls by view id, while the next button and the back icon use their own lambdas set in
 * onCreate.
 */
public class LoginActivity extends MvpBaseActivity<LoginPresenter> implements View.OnClickListener,LoginView {
    private TextView titleText;
    private LinearLayout container;
    private ImageView backIcon;
    private RelativeLayout forgetLayout;
    /**
     * True while the phone entry is showing. It is toggled only when startFlipAnimation returns
     * true, so a refused flip leaves the step unchanged.
     */
    private boolean isPhoneStep = true;
    private ImageView clearPhoneIcon;
    private TextView nextButton;
    private ImageView closeIcon;
    private LinearLayout phoneLayout;
    private LinearLayout wqLayout;
    private LinearLayout authLayout;
    private TextView forgetText;
    private TextView wxText;
    private LinearLayout checkLayout;
    private LinearLayout wxLayout;
    private LinearLayout qqLayout;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private LinearLayout passwordLayout;
    EditText checkCodeEdit;
    private TextView getCodeButton;
    /**
     * The same depth value goes to all four Rotate3dAnimation instances, so both halves of each
     * flip match.
     */
    private final int depthZ = 300;
    /**
     * Each half of a flip lasts 200 ms, so a full flip with its second half takes about 400 ms.
     */
    private final int animationDuration = 200;
    /**
     * Both flip animations are built lazily on the first flip, because they need the container's
     * measured center.
     */
    private Rotate3dAnimation flipToPasswordAnimation;
    private Rotate3dAnimation flipToPhoneAnimation;
    /**
     * These are recomputed on every flip. The first-half animations keep the pivot from the moment
     * they were built, but each second half reads the current values when it is created in
     * onAnimationEnd.
     */
    private int centerX,centerY;
    /**
     * Null until the phone step passes validation. Afterwards it is the number used by login,
     * register, sendCode and the forget-password screen, and it is saved as passportName.
     */
    String phone;
    /**
     * Set by hasRegisted. It chooses login or register on the next tap, and onAnimationEnd reads
     * it to choose the password or set-password layout.
     */
    boolean isRegistered = false;
    /**
     * A single timer instance drives the get-code button's 60-second lockout for every request.
     */
    private CheckCodeTimer countDownTimer;
    private CheckBox agreementCheck;
    private TextView authText;
    private ImageView openPasswordIcon;

    /**
     * The display height in pixels, read once in onCreate.
     */
    private int screenHeight;
    private Display display;
    /**
     * Tracks whether the password is shown in plain text, and flips on each tap of the eye icon.
     */
    private boolean passwordVisible = false;
    private RelativeLayout rootLayout;
    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_a);
        titleText = ((TextView) findViewById(R.id.tv_title));
        container = (LinearLayout)findViewById(R.id.rl);
        phoneEdit = ((EditText)findViewById(R.id.et_phone));
        passwordEdit = (EditText)findViewById(R.id.et_password);
        backIcon = ((ImageView)findViewById(R.id.iv_return));
        checkLayout = (LinearLayout)findViewById(R.id.ll_check);
        checkCodeEdit = (EditText)findViewById(R.id.et_check);
        forgetLayout = ((RelativeLayout) findViewById(R.id.ll_forget));
        forgetText = ((TextView) findViewById(R.id.tv_forget));
        forgetText.setOnClickListener(this);
        wxText = (TextView)findViewById(R.id.tv_weix);
        wxText.setOnClickListener(this);
        clearPhoneIcon  = ((ImageView)findViewById(R.id.iv_clear_phone));
        clearPhoneIcon.setOnClickListener(this);
        nextButton = ((TextView)findViewById(R.id.tv_next));
        closeIcon = (ImageView)findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        // The timer is created before any tap can reach tv_get_check, so onClick never sees it
        // null.
        countDownTimer = new CheckCodeTimer();
        getCodeButton = (TextView)findViewById(R.id.tv_get_check);
        getCodeButton.setOnClickListener(this);
        authText = (TextView)findViewById(R.id.tv_login_auth);
        authText.setOnClickListener(this);
        agreementCheck = ((CheckBox)findViewById(R.id.check_auth));
        display = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

        screenHeight = display.getHeight();
        passwordLayout = (LinearLayout)findViewById(R.id.ll_password);
        openPasswordIcon = ((ImageView) findViewById(R.id.iv_open_password));
        openPasswordIcon.setOnClickListener(this);
        phoneLayout = (LinearLayout)findViewById(R.id.ll_phone);
        wqLayout = (LinearLayout)findViewById(R.id.ll_wq);
        authLayout = (LinearLayout)findViewById(R.id.ll_auth);
        //微信登录
        wxLayout = (LinearLayout)findViewById(R.id.ll_wx);
        wxLayout.setOnClickListener(this);
        //qq登录
        qqLayout = (LinearLayout)findViewById(R.id.ll_qq);
        qqLayout.setOnClickListener(this);

        rootLayout = (RelativeLayout)findViewById(R.id.sl_all);
        //点击空白处隐藏软件盘
        rootLayout.setOnClickListener(this);

        // Each tap first logs an analytics event, then takes one of three branches: the phone
        // check, login for a registered number, or registration with a code.
        nextButton.setOnClickListener(v->
        {
            MobclickAgent.onEvent(LoginActivity.this,"Register_SetPassword");
            if (isPhoneStep){
                // The checks run in order and stop at the first failure with a top toast:
                // agreement, then empty input, then isMobile. For example, "12000000000" passes
                // the first two and fails the format check.
                if (!agreementCheck.isChecked()){
                    showToast(LoginActivity.this,"您必须同意用户服务条款");
                }else if (phoneEdit.getText().toString().equals("")){
                    showToast(LoginActivity.this,"请先输入手机号");
                }else if (!isMobile(phoneEdit.getText().toString())){
                    showToast(LoginActivity.this,"请输入合法的手机号");
                }else {
                    // The number is stored before the request, so the later login, register and
                    // sendCode calls use the number that was checked.
                    phone = phoneEdit.getText().toString();
                    mBasePresenter.testPhone(phoneEdit.getText().toString());

                }
            }else if (isRegistered){
                String passString = passwordEdit.getText().toString();
                if (passString.equals("")){
                    showToast(LoginActivity.this,"请先输入密码");
                }else if (Pattern.compile("[\u4e00-\u9fa5]").matcher(passString).find()){
                    showToast(LoginActivity.this,"密码不合法");
                }else if (passString.length()<6){
                    showToast(LoginActivity.this,"密码不合法");
                }else if (isSpecialChar(passString)){
                    showToast(LoginActivity.this,"密码不合法");
                }else {
                    mBasePresenter.login(phone,passwordEdit.getText().toString());
                }
            }else {
                // For an unregistered number, the code must be at least four characters before the
                // same password rules apply. Register then receives the phone, the password and
                // the code, in that order.
                String checkString = checkCodeEdit.getText().toString();
                if (checkString.equals("")){
                    showToast(LoginActivity.this,"请先输入验证码");
                }else if (checkString.length()<4){
                    showToast(LoginActivity.this,"验证码不合法");
                }else {
                    String passString = passwordEdit.getText().toString();
                    if (passString.equals("")){
                        showToast(LoginActivity.this,"请先输入密码");
                    }else if (Pattern.compile("[\u4e00-\u9fa5]").matcher(passString).find()){
                        showToast(LoginActivity.this,"密码不合法");
                    }else if (passString.length()<6){
                        showToast(LoginActivity.this,"密码不合法");
                    }else if (isSpecialChar(passString)){
                        showToast(LoginActivity.this,"密码不合法");
                    }else {
                        mBasePresenter.register(phone,passwordEdit.getText().toString(),checkString);
                    }
                }
            }

        });
        // The back icon only shows on the password step. A flip back to the phone step returns
        // true unless one is already running, and the toggle then restores isPhoneStep to true.
        backIcon.setOnClickListener(v->{
            if (startFlipAnimation(false,false)) {
                isPhoneStep = !isPhoneStep;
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
                // This reads the field rather than s, but both hold the same text after a change.
                String inputString = phoneEdit.getText().toString();
                if (inputString.equals("")){
                    // An empty field hides the clear icon, so it never offers to clear nothing.
                    clearPhoneIcon.setVisibility(View.GONE);
                }else {
                    clearPhoneIcon.setVisibility(View.VISIBLE);
                    // Eleven is the exact length isMobile accepts, so the keyboard closes as soon
                    // as a complete number is typed.
                    if (inputString.length() == 11){
                        hideSoftInput();
                    }
                }
            }
        });
        checkCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String checkCode = checkCodeEdit.getText().toString();
                // The keyboard closes at exactly four characters, the minimum code length the next
                // button accepts. Longer input is still allowed.
                if (checkCode.length() == 4){
                    hideSoftInput();
                }

            }
        });

    }


    /**
     * Empty input returns false before the regex runs. A null argument would throw
     * NullPointerException at equals, but callers pass the text from an EditText.
     */
    public static boolean isMobile(String mobile) {
        if (mobile.equals("")){
            return false;
        }else {
            // A match needs a leading 1, then an allowed two-digit prefix, then exactly eight
            // digits, 11 in all. For example, "17300000000" matches with prefix 73, while
            // "17200000000" fails because 2 is not listed after 7.
            Pattern p = Pattern.compile("^[1](([3|5|8][\\d])|([4][5,6,7,8,9])|([6][5,6])|([7][1,3,4,5,6,7,8])|([9][8,9]))[\\d]{8}$");// 验证手机号
            Matcher m = p.matcher(mobile);
            return m.matches();
        }
    }

    /**
     * Counts down for 60000 ms and ticks every 1000 ms, locking the get-code button for about a
     * minute.
     */
    class CheckCodeTimer extends CountDownTimer{


        public CheckCodeTimer() {
            super(60000, 1000);
        }

        /**
         * callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick reapplies the locked style and shows whole seconds left. Integer division
            // floors the value, so 59999 ms shows as "59秒".
            getCodeButton.setBackgroundResource(R.drawable.round_yanzm_geted);
            getCodeButton.setClickable(false);
            getCodeButton.setText(millisUntilFinished/1000+"秒");
            getCodeButton.setTextColor(Color.parseColor("#ffffff"));
        }

        /**
         * callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            // Restores the original text, background, text color and clickability, so the user can
            // request a new code.
            getCodeButton.setText("获取验证码");
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.round_yanzm_get);
            getCodeButton.setTextColor(Color.parseColor("#a94c00"));
        }
    }

    //手机号是否已注册的检测结果
    @Override
    public void hasRegisted(PhoneTestResponse response) {
        // Only code 200 acts. Any other code changes nothing and shows no message.
        if (response.getCode() == 200){
            // Both branches start the same flip to the password card. The field is set first
            // because onAnimationEnd reads it about 200 ms later to choose the password-only
            // layout or the code-plus-password layout.
            if (!response.getData().isIs_regist()){
                isRegistered = false;
                // isPhoneStep is toggled at once, not when the flip ends, so the next button
                // already takes the password path while the rotation is still playing. A flip
                // refused because another is running leaves the step as it is.
                if (startFlipAnimation(true,true)) {
                    isPhoneStep = !isPhoneStep;
                }

            }else {
                isRegistered = true;
                if (startFlipAnimation(true,true)) {
                    isPhoneStep = !isPhoneStep;
                }

            }
        }
    }

    @Override
    public void hasRegistedFail() {
        // Shown when the registration check request itself fails.
        UIUtils.showToast("注册失败");
    }

    //登录成功
    @Override
    public void loginSuccess(LoginResponse response) {
        // The server message is shown whatever the code, but only code 200 saves the session and
        // closes the screen.
        UIUtils.showToast(response.getMessage());
        if (response.getCode() == 200){
            // passportName comes from the phone stored at the first step, not from the response.
            // Numeric fields are concatenated with "" to become strings, so a passportId of 42 is
            // saved as "42".
            SharePreferenceUtil.saveString("passportName",phone);
            SharePreferenceUtil.saveString("passportType",response.getData().getPassportType()+"");
            SharePreferenceUtil.saveString("token",response.getData().getToken());
            SharePreferenceUtil.saveString("KEY_NICK_NAME",response.getData().getNickName());
            SharePreferenceUtil.saveString("passportId",response.getData().getPassportId()+"");
            SharePreferenceUtil.saveString("userPic",response.getData().getPic());
            SharePreferenceUtil.saveString("KEY_TERM",response.getData().getTerm());
            finish();
            // The event is posted after every session field is saved, so subscribers that reload
            // user info find the new token.
            EventBus.getDefault().post(new ReloadUserInfoEvent());
        }
    }

    @Override
    public void loginFail() {
        UIUtils.showToast("登录失败");
    }

    @Override
    public void registerSuccess(RegisterResponse response) {
        UIUtils.showToast(response.getMessage());
        // Saves the same keys as loginSuccess, so later screens read the session the same way
        // whether the user logged in or registered.
        if (response.getCode() == 200){
            //保存登录信息
            SharePreferenceUtil.saveString("passportName",phone);
            SharePreferenceUtil.saveString("passportType",response.getData().getPassportType());
            SharePreferenceUtil.saveString("token",response.getData().getToken());
            SharePreferenceUtil.saveString("passportId",response.getData().getPassportId());
            SharePreferenceUtil.saveString("userPic",response.getData().getPic());
            SharePreferenceUtil.saveString("KEY_NICK_NAME",response.getData().getNickName());
            SharePreferenceUtil.saveString("KEY_TERM",response.getData().getTerm());
            finish();
            EventBus.getDefault().post(new ReloadUserInfoEvent());
        }
    }

    @Override
    public void registerFail() {
        // Shown when the register request fails, separate from a non-200 reply, which only shows
        // the server message.
        UIUtils.showToast("注册失败");
    }

    //第三方登录类型：2 为微信，3 为QQ
    private int thirdType;
    /**
     * Set from the "openid" entry of the platform info just before thirdPartyLogin. It stays in a
     * field so thirdLoginSuccess can pass it to BindPhoneActivity or save it.
     */
    private String openId;
    @Override
    public void thirdLoginSuccess(ThirdLoginResponse response) {

        // Code 3001 sends the user to BindPhoneActivity with the third-party openid and type, and
        // this screen closes without saving anything. Only code 200 logs in; any other code
        // leaves the screen as it is.
        if (response.getCode() == 3001){
            Intent intent = new Intent(this,BindPhoneActivity.class);
            // BindPhoneActivity receives the openid under "uid" and the platform as 2 or 3 under
            // "thirdType".
            intent.putExtra("uid",openId);
            intent.putExtra("thirdType",thirdType);
            startActivity(intent);
            finish();
        }else if (response.getCode() == 200){
            //判断是保存微信登录的openid还是qq登录的openid
            if (thirdType == 2){
                // Only WeChat saves its openid under KEY_WX_OPENID. QQ only shows a toast, and any
                // other type does neither.
                UIUtils.showToast("微信登录成功");
                SharePreferenceUtil.saveString("KEY_WX_OPENID",openId);

            }else if (thirdType == 3){
                UIUtils.showToast("qq登录成功");
            }
            //保存登录信息
            SharePreferenceUtil.saveString("passportName",phone);
            SharePreferenceUtil.saveString("passportType",response.getData().getPassportType());
            SharePreferenceUtil.saveString("token",response.getData().getToken());
            SharePreferenceUtil.saveString("passportId",response.getData().getPassportId());
            SharePreferenceUtil.saveString("userPic",response.getData().getPic());
            SharePreferenceUtil.saveString("KEY_NICK_NAME",response.getData().getNickName());
            SharePreferenceUtil.saveString("KEY_TERM",response.getData().getTerm());

            EventBus.getDefault().post(new ReloadUserInfoEvent());
            finish();
        }
    }

    @Override
    public void thirdLoginFail() {

    }

    /**
     * Renders response.data as item_1 rows, one per entry, each showing userId. Both getItemCount
     * and onBindViewHolder read response.data, so response must be set before the adapter is
     * attached.
     */
    static final class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {
        private OnePlayResponse response;

        @Override
        public VH onCreateViewHolder(ViewGroup parent, final int viewType) {
            // The row is inflated with its parent for layout params but not attached, because the
            // RecyclerView adds it itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_1, parent, false);
            VH vh = new VH(itemView);
            return vh;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            holder.title.setText(response.data.get(position).userId);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return response.data.size();
        }

        /**
         * The holder looks up the text view once, so rebinding a recycled row does not search the
         * view tree again.
         */
        public static class VH extends RecyclerView.ViewHolder {
            public final TextView title;

            public VH(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.text);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only views given this listener in onCreate reach
        // the branches below.
        if (v.getId() == R.id.mydialog_confirm_btn)
        {
            finish();
        }
        else if (v.getId() == R.id.mydialog_cancel_btn)
        {
        }else if (v.getId() == R.id.tv_forget){
            // Logs the event, closes this screen, then opens ForgetPasswordActivity with the
            // stored phone as the "phoneNumber" extra and the pop transition.
            MobclickAgent.onEvent(this,"Login_ForgetPassword");
            finish();
            Intent intent = new Intent(this,ForgetPasswordActivity.class);
            intent.putExtra("phoneNumber",phone);
            startActivity(intent);
            overridePendingTransition(R.anim.pop_in,R.anim.pop_out);
        }else if (v.getId() == R.id.ll_wx){
            MobclickAgent.onEvent(this,"Login_WeChat");
            // The platform type is set before any SDK call, so every later callback and
            // thirdLoginSuccess see 2.
            thirdType = 2;
            // Without authorization, the first tap only authorizes and then asks the user to tap
            // again. With authorization, the tap fetches the platform info and logs in with its
            // openid.
            boolean isAuth = UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN);
            Log.i("isauth",String.valueOf(isAuth));
            if (!isAuth){
                Log.i("isauth","start");
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN,new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("wxtest-start",share_media.toString());
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        Log.i("wxtest-complete",share_media.toString());
                        // Once authorization completes, the platform info is fetched only to
                        // confirm success with a toast. No login request is sent from this path.
                        UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                UIUtils.showToast("授权成功，请点击微信继续登录");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {

                            }
                        });

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        Log.i("wxtest-error",share_media.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        Log.i("wxtest-cancel",share_media.toString());
                    }
                });
            }else {
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        StringBuilder sb=new StringBuilder();
                        // Every key and value the SDK returned is collected into the builder, but
                        // only "openid" is sent on.
                        for(String key:map.keySet()){
                            //这里就拿到了授权返回的所有参数，可自己根据需要进行后续的操作
                            sb.append(key).append(" : ").append(map.get(key)).append("\n");
                        }
                        openId = map.get("openid");
                        // The presenter receives the openid and 2. Its reply arrives in
                        // thirdLoginSuccess or thirdLoginFail.
                        mBasePresenter.thirdPartyLogin(openId,thirdType);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
            }

        }else if (v.getId() == R.id.ll_qq){
            // The platform type is set to 3 before authorization, so the login that follows and
            // thirdLoginSuccess treat this as QQ.
            thirdType = 3;
            boolean isAuth = UMShareAPI.get(LoginActivity.this).isAuthorize(this,SHARE_MEDIA.QQ);
            Log.i("qqisauth",String.valueOf(isAuth));
            // Without QQ authorization the result comes back through onActivityResult, which
            // hands it to these callbacks; once it completes, login happens on the next tap.
            if (!isAuth){
                UMShareAPI.get(this).doOauthVerify(LoginActivity.this,SHARE_MEDIA.QQ,new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("qq-start",share_media.toString());
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        Log.i("qq-complete",share_media.toString());
                        // Unlike the WeChat path, QQ does not fetch platform info after
                        // authorizing. It only prompts for another tap.
                        UIUtils.showToast("授权成功，请点击qq继续登录");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        Log.i("qq-error",share_media.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        Log.i("qq-cancel",share_media.toString());
                    }
                });
            }else {
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        StringBuilder sb=new StringBuilder();
                        for(String key:map.keySet()){
                            //这里就拿到了授权返回的所有参数，可自己根据需要进行后续的操作
                            sb.append(key).append(" : ").append(map.get(key)).append("\n");
                        }
                        openId = map.get("openid");
                        // Same as the WeChat branch, but it sends thirdType 3, so
                        // thirdLoginSuccess takes the QQ branch.
                        mBasePresenter.thirdPartyLogin(openId,thirdType);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
            }

        }else if (v.getId() == R.id.iv_clear_phone){
            // Clearing the text fires the phone watcher, which hides the clear icon again.
            phoneEdit.setText("");
        }else if (v.getId() == R.id.iv_close){
            finish();
            // The pop transition replaces the default exit animation when the screen closes.
            overridePendingTransition(R.anim.pop_in,R.anim.pop_out);
        }else if (v.getId() == R.id.tv_get_check){
            // The countdown starts before the request, so the button locks right away whether or
            // not sending the code succeeds.
            countDownTimer.start();
            mBasePresenter.sendCode(phone);
        }else if (v.getId() == R.id.tv_login_auth){
            // The agreement page opens in LoginAuthActivity, which receives its address as the
            // "url" extra.
            Intent intent = new Intent(this, LoginAuthActivity.class);
            intent.putExtra("url", "http://app.example:8091/agreement/user");
            startActivity(intent);
            overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
        }else if (v.getId() == R.id.iv_open_password){
            // PasswordTransformationMethod masks the text. HideReturnsTransformationMethod shows
            // it in plain text, and the eye icon swaps to match.
            if (passwordVisible){
                passwordVisible = false;
                openPasswordIcon.setImageResource(R.drawable.yanjing1);
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

            }else {
                passwordVisible = true;
                openPasswordIcon.setImageResource(R.drawable.yanjing2);
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            }
        }else if (v.getId() == R.id.sl_all){
            // A tap on the blank root area closes the keyboard, since the root has a click
            // listener.
            hideSoftInput();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK needs the activity result forwarded to complete authorization. The QQ
        // prompt toast is shown by the authorization listener once it completes.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // A code countdown still running would keep ticking on this closed screen's views.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Creates the toast, then sets the text and moves it to the top, 30 dp down, with
     * UIUtils.dip2px converting to pixels.
     */
    private static void showToast(LoginActivity activity, String msg) {
        Toast toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.setGravity(Gravity.TOP,0 , UIUtils.dip2px(30));
        toast.show();

    }

    private void hideSoftInput(){
        // peekDecorView returns null before the window's decor exists. In that case nothing is
        // hidden and no error is raised.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * 开始登陆转换动画
     */
    private boolean startFlipAnimation(boolean toPassword,boolean isRegistered) {
        // The pivot comes from the container's current size. Before the first layout these would
        // be zero, but the flips only run after user input.
        centerX =  container.getWidth()/2;
        centerY =  container.getHeight()/2;
        // Both animations are built together, so one null check guards both. Both exist after the
        // first call.
        if (flipToPasswordAnimation == null) {
            initFlipToPasswordAnimation();
            initFlipToPhoneAnimation();
        }

        // If a flip is already running in either direction, the call returns false without
        // starting another, so repeated taps cannot restart or stack the rotation.
        if (flipToPasswordAnimation.hasStarted() && !flipToPasswordAnimation.hasEnded()) {
            return false;
        }
        if (flipToPhoneAnimation.hasStarted()
                && !flipToPhoneAnimation.hasEnded()) {
            return false;
        }
        // Only the pairs (true, true) and (false, false) start an animation, and the callers pass
        // only those. Any other pair starts nothing but still returns true.
        if (toPassword && isRegistered) {
            container.startAnimation(flipToPasswordAnimation);
        } else if (!toPassword && !isRegistered) {
            container.startAnimation(flipToPhoneAnimation);
        }
        return true;
    }

    /**
     * 初始化翻转到密码页的动画
     */
    private void initFlipToPasswordAnimation() {
        // The first half runs from angle 0 to 90 about the container's center for 200 ms,
        // accelerating. fillAfter holds the last frame until the listener swaps content and starts
        // the second half.
        flipToPasswordAnimation = new Rotate3dAnimation(0, 90, centerX, centerY,
                depthZ, true);
        flipToPasswordAnimation.setDuration(animationDuration);
        flipToPasswordAnimation.setFillAfter(true);
        flipToPasswordAnimation.setInterpolator(new AccelerateInterpolator());
        flipToPasswordAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }


            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This reads the isRegistered field when the first half ends, not the shadowing
                // parameter of startFlipAnimation, which is always true here.
                if (isRegistered){
                    titleText.setText("输入密码");
                    checkLayout.setVisibility(View.GONE);
                    forgetLayout.setVisibility(View.VISIBLE);

                }else {
                    titleText.setText("设置密码");
                    checkLayout.setVisibility(View.VISIBLE);
                    forgetLayout.setVisibility(View.GONE);
                }
                // The content swaps at the midpoint, between the two halves. The phone widgets,
                // social logins and agreement row hide, and the password field and back icon show.
                nextButton.setText("确认");
                wqLayout.setVisibility(View.GONE);
                passwordEdit.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.VISIBLE);
                phoneEdit.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                clearPhoneIcon.setVisibility(View.GONE);
                backIcon.setVisibility(View.VISIBLE);
                authLayout.setVisibility(View.GONE);
                // The second half runs from 270 to 360, decelerating, so the new content turns in
                // from the side the old content left.
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(270, 360,
                        centerX, centerY, depthZ, false);
                rotateAnimation.setDuration(animationDuration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                container.startAnimation(rotateAnimation);

            }
        });
    }

    /**
     * 初始化旋转动画
     */
    private void initFlipToPhoneAnimation() {
        // The reverse flip runs from 360 to 270 and then from 90 to 0, mirroring the password flip
        // so the card turns back the other way.
        flipToPhoneAnimation = new Rotate3dAnimation(360, 270, centerX, centerY, depthZ, true);
        flipToPhoneAnimation.setDuration(animationDuration);
        flipToPhoneAnimation.setFillAfter(true);
        flipToPhoneAnimation.setInterpolator(new AccelerateInterpolator());
        flipToPhoneAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This restores the phone-step layout, hiding the code and forget rows that either
                // password layout may have shown.
                titleText.setText("登录/注册");
                nextButton.setText("下一步");
                checkLayout.setVisibility(View.GONE);
                passwordEdit.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.GONE);
                phoneEdit.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                clearPhoneIcon.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.GONE);
                wqLayout.setVisibility(View.VISIBLE);
                authLayout.setVisibility(View.VISIBLE);
                forgetLayout.setVisibility(View.GONE);
                // The second half starts only after the views are swapped, so the phone content
                // turns into view.
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(90, 0, centerX, centerY, depthZ, false);
                rotateAnimation.setDuration(animationDuration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                container.startAnimation(rotateAnimation);
            }
        });
    }
    /**
     * Because find() is used, a single listed character anywhere in str returns true. The set
     * covers ASCII and full-width punctuation, space, underscore, newline, carriage return and
     * tab, but not letters, digits or ASCII '-'. For example, "pass_word" gives true, while
     * "abc-123" gives false.
     */
    public static boolean isSpecialChar(String str) {
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

}
