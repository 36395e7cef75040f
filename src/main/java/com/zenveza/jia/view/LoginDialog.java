/*
 * Shows a login and registration card as a dialog fragment with two faces, a phone-number face and
 * a password face, and switches between them by turning rotateLayout in two 3D halves. The next
 * button validates whichever face phoneStep says is showing. On the phone face it checks the terms
 * box and the number, picks password login or code plus new password from the number, and starts
 * the turn. On the password face it checks the code and password. The return icon turns back. Both
 * share phoneStep, passwordLogin, the pivot fields and two animations built once and reused.
 * onDestroyView shuts down the speech engine and cancels the code countdown.
 */
package com.zenveza.jia.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveza.jia.R;
import com.zenveza.jia.anim.Rotate3dAnimation;
import com.zenveza.jia.login.ui.LoginAuthActivity;
import com.zenveza.jia.utils.DialogUtils;
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.UIUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ValidFragment")
public class LoginDialog extends DialogFragment implements View.OnClickListener {
    LinearLayout passwordLayout;
    private ImageView openPasswordIcon;

    LinearLayout phoneLayout;
    LinearLayout wqLayout;
    LinearLayout authLayout;
    private LinearLayout wxLayout;
    private LinearLayout qqLayout;

    EditText checkEdit;
    LinearLayout checkLayout;

    private MyDialogListener listener;
    TextToSpeech tts;
    private Display display;

    private TextView forgetText;
    private TextView weixinText;
    private ImageView closeIcon;
    ImageView returnIcon;
    TextView titleText;
    private TextView getCheckText;
    private SendCodeTimer countDownTimer;
    private TextView loginAuthText;
    RelativeLayout forgetLayout;
    EditText phoneEdit;
    EditText passwordEdit;
    ImageView clearPhoneIcon;

    /**
     * Its label reads next on the phone face and confirm on the password face, and its listener
     * branches on phoneStep rather than on the label.
     */
    TextView nextButton;
    /**
     * True while the phone face is shown. Every next or return tap that starts a flip toggles it.
     */
    boolean phoneStep = true;
    /**
     * Every half of every flip rotates this container, and its measured size gives the pivot.
     */
    LinearLayout rotateLayout;
    /**
     * Centre of rotateLayout, recomputed on each next or return tap before the animations are
     * used; for example, a 600 by 800 layout gives a pivot of 300, 400.
     */
    int pivotX;
    int pivotY;
    /**
     * First half of the turn to the password face. It is created on first use and then reused, and
     * its end listener swaps the views and starts a fresh second half from 270 to 360.
     */
    Rotate3dAnimation flipOutAnim;
    /**
     * First half of the turn back, running 360 to 270. Its end listener restores the phone face
     * and starts a fresh half from 90 to 0.
     */
    Rotate3dAnimation flipInAnim;

    /**
     * Depth and duration are passed to every half; at 250 ms per half, one full flip takes about
     * 500 ms.
     */
    int flipDepth = 500;
    int flipDuration = 250;
    CheckBox authCheckBox;
    private int screenHeight;

    /**
     * Set on each phone-face next tap before the flip starts and read when flipOutAnim ends, so it
     * picks the password face's title and whether the code row or the forget row shows. On confirm
     * it also decides whether a code is required.
     */
    boolean passwordLogin = false;

    /**
     * Builds the dialog with no arguments bundle; callers then show it through
     * show(FragmentManager).
     */
    public static LoginDialog newInstance() {
        return new LoginDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's title bar, and theme 0 leaves the default dialog theme in place.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the DialogFragment puts the returned view into its
        // dialog itself.
        View view = inflater.inflate(R.layout.dialog_login, container, false);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        rotateLayout = (LinearLayout) view.findViewById(R.id.rl);
        phoneEdit = (EditText) view.findViewById(R.id.et_phone);
        passwordEdit = (EditText) view.findViewById(R.id.et_password);
        returnIcon = (ImageView) view.findViewById(R.id.iv_return);
        checkLayout = (LinearLayout) view.findViewById(R.id.ll_check);
        checkEdit = (EditText) view.findViewById(R.id.et_check);
        forgetLayout = (RelativeLayout) view.findViewById(R.id.ll_forget);
        forgetText = (TextView) view.findViewById(R.id.tv_forget);
        forgetText.setOnClickListener(this);
        weixinText = (TextView) view.findViewById(R.id.tv_weix);
        weixinText.setOnClickListener(this);
        clearPhoneIcon = (ImageView) view.findViewById(R.id.iv_clear_phone);
        clearPhoneIcon.setOnClickListener(this);
        nextButton = (TextView) view.findViewById(R.id.tv_next);
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        countDownTimer = new SendCodeTimer();
        getCheckText = (TextView) view.findViewById(R.id.tv_get_check);
        getCheckText.setOnClickListener(this);
        loginAuthText = (TextView) view.findViewById(R.id.tv_login_auth);
        loginAuthText.setOnClickListener(this);
        authCheckBox = (CheckBox) view.findViewById(R.id.check_auth);

        display = getActivity().getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        passwordLayout = (LinearLayout) view.findViewById(R.id.ll_password);
        openPasswordIcon = (ImageView) view.findViewById(R.id.iv_open_password);
        openPasswordIcon.setOnClickListener(this);
        phoneLayout = (LinearLayout) view.findViewById(R.id.ll_phone);
        wqLayout = (LinearLayout) view.findViewById(R.id.ll_wq);
        authLayout = (LinearLayout) view.findViewById(R.id.ll_auth);

        wxLayout = (LinearLayout) view.findViewById(R.id.ll_wx);
        wxLayout.setOnClickListener(this);
        qqLayout = (LinearLayout) view.findViewById(R.id.ll_qq);
        qqLayout.setOnClickListener(this);

        // The engine initialises asynchronously. Once it reports success it is switched to the
        // Chinese locale, and if that locale lacks data or support only an error is logged.
        tts = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.CHINA);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "不支持");
                    }
                }
            }
        });

        // One listener serves both faces, keyed on phoneStep: the phone face validates and flips,
        // and the password face validates the code and password.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (phoneStep) {//输入手机号时
                    // Checks run in the order terms box, empty number, then length, and the first
                    // failure shows a toast and stops the tap.
                    if (!authCheckBox.isChecked()) {
                        showToast("您必须同意用户服务条款");
                        return;
                    }
                    if (phoneEdit.getText().toString().equals("")) {
                        showToast("请先输入手机号");
                        return;
                    } else if (phoneEdit.getText().toString().length() != 11) {
                        showToast("请输入合法的手机号");
                        return;
                    }

                    // Only this exact string takes the password-login path; every other
                    // 11-character entry falls through to the code-plus-password path below.
                    if (phoneEdit.getText().toString().equals("12345678901")) {//如果是注册过的手机号
                        // Must be set before the flip starts, because flipOutAnim's end listener
                        // reads it when it builds the password face.
                        passwordLogin = true;

                        // The pivot is the layout centre as measured now. The second-half
                        // rotations read these fields when they are created, while the first
                        // halves keep the values from their own first creation.
                        pivotX = rotateLayout.getWidth() / 2;
                        pivotY = rotateLayout.getHeight() / 2;
                        // Built only once. Whichever of the three tap paths runs first creates
                        // both halves, and later taps from any path reuse them with the same
                        // listeners.
                        if (flipOutAnim == null) {
                            flipOutAnim = new Rotate3dAnimation(0, 90, pivotX, pivotY, flipDepth, true);
                            flipOutAnim.setDuration(flipDuration);
                            // Fill-after keeps the 90-degree end state applied, so the layout
                            // stays edge-on instead of snapping flat while the faces are swapped.
                            flipOutAnim.setFillAfter(true);
                            flipOutAnim.setInterpolator(new AccelerateInterpolator());
                            flipOutAnim.setAnimationListener(new Animation.AnimationListener() {
                                public void onAnimationStart(Animation animation) {
                                }

                                // Runs while the layout is edge-on: it swaps every view to the
                                // password face, then starts a new half from 270 to 360 so the new
                                // face turns into view.
                                public void onAnimationEnd(Animation animation) {
                                    if (passwordLogin) {
                                        titleText.setText("输入密码");
                                        checkLayout.setVisibility(View.GONE);
                                        forgetLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        titleText.setText("设置密码");
                                        checkLayout.setVisibility(View.VISIBLE);
                                        forgetLayout.setVisibility(View.GONE);
                                    }

                                    nextButton.setText("确认");
                                    wqLayout.setVisibility(View.GONE);
                                    passwordEdit.setVisibility(View.VISIBLE);
                                    passwordLayout.setVisibility(View.VISIBLE);
                                    phoneEdit.setVisibility(View.GONE);
                                    phoneLayout.setVisibility(View.GONE);
                                    clearPhoneIcon.setVisibility(View.GONE);
                                    returnIcon.setVisibility(View.VISIBLE);
                                    authLayout.setVisibility(View.GONE);

                                    // A new object each time, so the idle check that guards
                                    // starting a flip, which looks only at flipOutAnim and
                                    // flipInAnim, does not cover it.
                                    Rotate3dAnimation rotation = new Rotate3dAnimation(270, 360, pivotX, pivotY, flipDepth, false);
                                    rotation.setDuration(flipDuration);
                                    rotation.setFillAfter(true);
                                    rotation.setInterpolator(new DecelerateInterpolator());
                                    rotateLayout.startAnimation(rotation);
                                }

                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            // Reverse turn used by the return icon: 360 to 270 here, then 90 to 0
                            // in its end listener.
                            flipInAnim = new Rotate3dAnimation(360, 270, pivotX, pivotY, flipDepth, true);
                            flipInAnim.setDuration(flipDuration);
                            flipInAnim.setFillAfter(true);
                            flipInAnim.setInterpolator(new AccelerateInterpolator());
                            flipInAnim.setAnimationListener(new Animation.AnimationListener() {
                                public void onAnimationStart(Animation animation) {
                                }

                                public void onAnimationEnd(Animation animation) {
                                    // The phone face is restored the same way whatever
                                    // passwordLogin holds, and the forget row is always hidden.
                                    titleText.setText("登录/注册");
                                    nextButton.setText("下一步");
                                    checkLayout.setVisibility(View.GONE);
                                    passwordEdit.setVisibility(View.GONE);
                                    passwordLayout.setVisibility(View.GONE);
                                    phoneEdit.setVisibility(View.VISIBLE);
                                    phoneLayout.setVisibility(View.VISIBLE);
                                    clearPhoneIcon.setVisibility(View.VISIBLE);
                                    returnIcon.setVisibility(View.GONE);
                                    wqLayout.setVisibility(View.VISIBLE);
                                    authLayout.setVisibility(View.VISIBLE);
                                    forgetLayout.setVisibility(View.GONE);
                                    Rotate3dAnimation rotation = new Rotate3dAnimation(90, 0, pivotX, pivotY, flipDepth, false);
                                    rotation.setDuration(flipDuration);
                                    rotation.setFillAfter(true);
                                    rotation.setInterpolator(new DecelerateInterpolator());
                                    rotateLayout.startAnimation(rotation);
                                }

                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        }

                        // A flip starts only when neither first half is running, so taps during
                        // one are ignored. phoneStep toggles only when a flip actually starts,
                        // which keeps it matched to the face being turned to.
                        if ((flipOutAnim != null && (!flipOutAnim.hasStarted() || flipOutAnim.hasEnded()))
                                && (flipInAnim != null && (!flipInAnim.hasStarted() || flipInAnim.hasEnded()))) {
                            rotateLayout.startAnimation(flipOutAnim);
                            phoneStep = !phoneStep;
                        }

                        // Stops here so the new-account path below does not run again for this
                        // number.
                        return;
                    }

                    // Any other valid-length number leads to the face with the code row and the
                    // set-password title.
                    passwordLogin = false;
                    pivotX = rotateLayout.getWidth() / 2;
                    pivotY = rotateLayout.getHeight() / 2;
                    if (flipOutAnim == null) {
                        flipOutAnim = new Rotate3dAnimation(0, 90, pivotX, pivotY, flipDepth, true);
                        flipOutAnim.setDuration(flipDuration);
                        flipOutAnim.setFillAfter(true);
                        flipOutAnim.setInterpolator(new AccelerateInterpolator());
                        flipOutAnim.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                if (passwordLogin) {
                                    titleText.setText("输入密码");
                                    checkLayout.setVisibility(View.GONE);
                                    forgetLayout.setVisibility(View.VISIBLE);
                                } else {
                                    titleText.setText("设置密码");
                                    checkLayout.setVisibility(View.VISIBLE);
                                    forgetLayout.setVisibility(View.GONE);
                                }

                                nextButton.setText("确认");
                                wqLayout.setVisibility(View.GONE);
                                passwordEdit.setVisibility(View.VISIBLE);
                                passwordLayout.setVisibility(View.VISIBLE);
                                phoneEdit.setVisibility(View.GONE);
                                phoneLayout.setVisibility(View.GONE);
                                clearPhoneIcon.setVisibility(View.GONE);
                                returnIcon.setVisibility(View.VISIBLE);
                                authLayout.setVisibility(View.GONE);

                                Rotate3dAnimation rotation = new Rotate3dAnimation(270, 360, pivotX, pivotY, flipDepth, false);
                                rotation.setDuration(flipDuration);
                                rotation.setFillAfter(true);
                                rotation.setInterpolator(new DecelerateInterpolator());
                                rotateLayout.startAnimation(rotation);
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        flipInAnim = new Rotate3dAnimation(360, 270, pivotX, pivotY, flipDepth, true);
                        flipInAnim.setDuration(flipDuration);
                        flipInAnim.setFillAfter(true);
                        flipInAnim.setInterpolator(new AccelerateInterpolator());
                        flipInAnim.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                titleText.setText("登录/注册");
                                nextButton.setText("下一步");
                                checkLayout.setVisibility(View.GONE);
                                passwordEdit.setVisibility(View.GONE);
                                passwordLayout.setVisibility(View.GONE);
                                phoneEdit.setVisibility(View.VISIBLE);
                                phoneLayout.setVisibility(View.VISIBLE);
                                clearPhoneIcon.setVisibility(View.VISIBLE);
                                returnIcon.setVisibility(View.GONE);
                                wqLayout.setVisibility(View.VISIBLE);
                                authLayout.setVisibility(View.VISIBLE);
                                forgetLayout.setVisibility(View.GONE);
                                Rotate3dAnimation rotation = new Rotate3dAnimation(90, 0, pivotX, pivotY, flipDepth, false);
                                rotation.setDuration(flipDuration);
                                rotation.setFillAfter(true);
                                rotation.setInterpolator(new DecelerateInterpolator());
                                rotateLayout.startAnimation(rotation);
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }

                    // Same idle check and phoneStep toggle as the password-login branch above.
                    if ((flipOutAnim != null && (!flipOutAnim.hasStarted() || flipOutAnim.hasEnded()))
                            && (flipInAnim != null && (!flipInAnim.hasStarted() || flipInAnim.hasEnded()))) {
                        rotateLayout.startAnimation(flipOutAnim);
                        phoneStep = !phoneStep;
                    }
                } else {//输入密码时

                    // Only the new-account path asks for a code. The code must be non-empty and at
                    // least 4 characters long, so 123 fails and 1234 passes, and only length is
                    // checked.
                    if (!passwordLogin) {
                        String codeStr = checkEdit.getText().toString();
                        if (codeStr.equals("")) {
                            showToast("请先输入验证码");
                            return;
                        } else if (codeStr.length() < 4) {
                            showToast("验证码不合法");
                            return;
                        }
                    }


                    // The password is checked on both paths, after the code.
                    String passwordStr = passwordEdit.getText().toString();
                    if (passwordStr.equals("")) {
                        showToast("请先输入密码");
                        return;
                    }

                    //校验密码合法
                    Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
                    // The password fails if find() sees any character from U+4E00 to U+9FA5, or if
                    // it is under 6 characters; abc12 fails on length and abcdef passes.
                    Matcher m = p.matcher(passwordStr);
                    if (m.find() || passwordStr.length() < 6) {
                        showToast("密码不合法");
                        return;
                    }
                }

            }
        });

        // Return starts flipInAnim, the turn back to the phone face, and creates both halves first
        // if no earlier tap has. It uses the same idle check and phoneStep toggle as the next
        // button.
        returnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pivotX = rotateLayout.getWidth() / 2;
                pivotY = rotateLayout.getHeight() / 2;
                if (flipOutAnim == null) {
                    flipOutAnim = new Rotate3dAnimation(0, 90, pivotX, pivotY, flipDepth, true);
                    flipOutAnim.setDuration(flipDuration);
                    flipOutAnim.setFillAfter(true);
                    flipOutAnim.setInterpolator(new AccelerateInterpolator());
                    flipOutAnim.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            if (passwordLogin) {
                                titleText.setText("输入密码");
                                checkLayout.setVisibility(View.GONE);
                                forgetLayout.setVisibility(View.VISIBLE);
                            } else {
                                titleText.setText("设置密码");
                                checkLayout.setVisibility(View.VISIBLE);
                                forgetLayout.setVisibility(View.GONE);
                            }

                            nextButton.setText("确认");
                            wqLayout.setVisibility(View.GONE);
                            passwordEdit.setVisibility(View.VISIBLE);
                            passwordLayout.setVisibility(View.VISIBLE);
                            phoneEdit.setVisibility(View.GONE);
                            phoneLayout.setVisibility(View.GONE);
                            clearPhoneIcon.setVisibility(View.GONE);
                            returnIcon.setVisibility(View.VISIBLE);
                            authLayout.setVisibility(View.GONE);

                            Rotate3dAnimation rotation = new Rotate3dAnimation(270, 360, pivotX, pivotY, flipDepth, false);
                            rotation.setDuration(flipDuration);
                            rotation.setFillAfter(true);
                            rotation.setInterpolator(new DecelerateInterpolator());
                            rotateLayout.startAnimation(rotation);
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    flipInAnim = new Rotate3dAnimation(360, 270, pivotX, pivotY, flipDepth, true);
                    flipInAnim.setDuration(flipDuration);
                    flipInAnim.setFillAfter(true);
                    flipInAnim.setInterpolator(new AccelerateInterpolator());
                    flipInAnim.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            titleText.setText("登录/注册");
                            nextButton.setText("下一步");
                            checkLayout.setVisibility(View.GONE);
                            passwordEdit.setVisibility(View.GONE);
                            passwordLayout.setVisibility(View.GONE);
                            phoneEdit.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            clearPhoneIcon.setVisibility(View.VISIBLE);
                            returnIcon.setVisibility(View.GONE);
                            wqLayout.setVisibility(View.VISIBLE);
                            authLayout.setVisibility(View.VISIBLE);
                            forgetLayout.setVisibility(View.GONE);
                            Rotate3dAnimation rotation = new Rotate3dAnimation(90, 0, pivotX, pivotY, flipDepth, false);
                            rotation.setDuration(flipDuration);
                            rotation.setFillAfter(true);
                            rotation.setInterpolator(new DecelerateInterpolator());
                            rotateLayout.startAnimation(rotation);
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }

                if ((flipOutAnim != null && (!flipOutAnim.hasStarted() || flipOutAnim.hasEnded()))
                        && (flipInAnim != null && (!flipInAnim.hasStarted() || flipInAnim.hasEnded()))) {
                    rotateLayout.startAnimation(flipInAnim);
                    phoneStep = !phoneStep;
                }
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
                // The clear icon shows only while the number field has text, and that includes
                // after the clear icon itself empties the field.
                if (phoneEdit.getText().toString().equals("")) {
                    clearPhoneIcon.setVisibility(View.GONE);
                } else {
                    clearPhoneIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        /**
         * 把dialog背景设为透明的，这决定这我们自定义布局不会被dialog边界所限制(不是dialog布局大小影响自定义布局大小)
         * FragentDialog有自己默认的矩形背景，所以弹出框都是有边距的
         **/
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //点击窗口外面不消失
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    /**
     * 显示对话框，状态已保存导致显示失败时改用允许状态丢失的方式添加
     */
    public void show(FragmentManager manager) {
        try {
            // Normal show under the fixed tag dialog. It throws IllegalStateException once the
            // host's state has been saved.
            show(manager, "dialog");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction transaction = manager.beginTransaction();
            // Any fragment already under the tag is removed in the same transaction, so only this
            // one stays under it.
            Fragment fragment = getFragmentManager().findFragmentByTag("dialog");
            if (fragment != null) {
                transaction.remove(fragment);
            }

            transaction.add(this, "dialog");
            // This commit skips the saved-state check, so the add can be lost if the host is later
            // restored from that state.
            transaction.commitAllowingStateLoss();
            LogUtil.e("MyDialogFragment", "", e);
        }
    }

    @Override
    public void onDestroyView() {
        // The speech engine and the code countdown belong to this view; a new view makes its own.
        tts.shutdown();
        countDownTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        try {
            // Prefers the dismissal that tolerates state loss and falls back to the plain one on
            // any exception. Every dismiss() call in this class goes through here.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void onClick(View v) {
        // Taps are routed by view id. The confirm and cancel branches call the listener first,
        // skipping it when none is set, and then dismiss.
        if (v.getId() == R.id.mydialog_confirm_btn) {
            if (listener != null) {
                listener.onConfirm(this);
            }

            dismiss();
        } else if (v.getId() == R.id.mydialog_cancel_btn) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_forget) {
            // Dismisses first, then opens the forget-password dialog on this fragment's manager.
            dismiss();
            DialogUtils.showForgetPDialogF(getFragmentManager());
        } else if (v.getId() == R.id.ll_wx) {
            // The WeChat and QQ entries lead to the same place: this dialog closes and the
            // bind-phone dialog opens.
            dismiss();
            DialogUtils.showBindPhoneDF(getFragmentManager());//展示绑定手机号码的入口
        } else if (v.getId() == R.id.ll_qq) {
            dismiss();
            DialogUtils.showBindPhoneDF(getFragmentManager());//展示绑定手机号码的入口
        } else if (v.getId() == R.id.iv_clear_phone) {
            phoneEdit.setText("");
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_get_check) {
            // Starts the 60-second countdown. Each tick makes this view unclickable, so it cannot
            // be restarted while the count runs.
            countDownTimer.start();
        } else if (v.getId() == R.id.tv_login_auth) {
            // Opens LoginAuthActivity and passes the page address under the url extra.
            Intent intent = new Intent(getActivity(), LoginAuthActivity.class);
            intent.putExtra("url", "http://app.example:8091/agreement/user");
            startActivity(intent);
        } else if (v.getId() == R.id.iv_open_password) {
            // Switches between masked and plain password text, and swaps the eye icon to match.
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
     * Toast提示
     */
    final void showToast(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        // Shows the toast at the top of the screen, 30 dp down, converted to pixels for the
        // device.
        toast.setGravity(Gravity.TOP, 0, UIUtils.dip2px(30));
        toast.show();
    }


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
