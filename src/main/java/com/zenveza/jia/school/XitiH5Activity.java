/*
 * Hosts a web exercise page in a WebView and supplies a custom on-screen math keypad that the page
 * drives through a JavaScript bridge. The page calls methods on the "android" bridge object to
 * show one of three keypads, hide them, report that loading is done, close the screen, or signal
 * completion, which opens a finish screen with the course and batch data. Key presses go back to
 * the page as javascript:inborad(...) calls. The exception is when the fraction panel is open:
 * digits and deletions then edit three local fields, and the confirm button sends those fields as
 * one comma-joined string. keypadMode records which keypad is showing so hideKeypad knows what to
 * slide away, and every show path calls hideKeypad before changing keypadMode. After the first
 * full page load the activity calls getList once with the user and course details.
 */
package com.zenveza.jia.school;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenveza.jia.CustomJzvd.CleanXitiEvent;
import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.school.data.SchoolCourseInfoResponse;
import com.zenveza.jia.school.ui.SchoolFinishActivity;
import com.zenveza.jia.utils.DialogUtils;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.UIUtils;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both listeners so that one onClick switch handles every keypad key, and onFocusChange
 * tracks which fraction field is being edited.
 */
public class XitiH5Activity extends MvpBaseActivity implements View.OnClickListener, View.OnFocusChangeListener{

    private WebView webView;

    /**
     * Value of the last digit key pressed, from 0 to 9, which onClick passes to inputDigit.
     */
    int digit = 0;

    /**
     * Which keypad is considered open: 1 for mainKeypad, 2 for jianjKeypad, 3 for dayuxKeypad. It
     * starts at 1, and hideKeypad reads it to pick the panel to slide away.
     */
    int keypadMode = 1;

    /**
     * Last operator or comparison symbol pressed, kept only until it is sent to the page by
     * inputSymbol.
     */
    private String pendingSymbol;

    // ui
    private RelativeLayout rootLayout;
    private RelativeLayout keypadContainer;

    /**
     * The first fraction field is optional. When it is empty, confirm sends only the second and
     * third fields.
     */
    private EditText fractionInput1;
    private EditText fractionInput2;
    EditText fractionInput3;

    /**
     * Fraction field that most recently gained focus. It stays null until one is focused, and it
     * is not cleared when focus leaves. Digit and delete keys edit this field while the fraction
     * panel is visible.
     */
    EditText focusedInput;

    /**
     * Its image switches between a grey and a normal drawable in updateConfirmButton, depending on
     * whether the second and third fraction fields are filled.
     */
    private ImageView confirmButton;

    LinearLayout mainKeypad;
    LinearLayout jianjKeypad;
    LinearLayout dayuxKeypad;
    /**
     * Panel toggled by the fen key. While it is not GONE, digits and deletes edit the fraction
     * fields locally instead of going to the page.
     */
    RelativeLayout fractionKeypad;

    private int courseId;
    private SchoolCourseInfoResponse courseInfo;

    /**
     * Guards the one-time getList call, because onProgressChanged can report 100 more than once
     * for the same page.
     */
    private boolean getListSent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is added, so this comes ahead
        // of setContentView. Hiding the soft input keeps the system keyboard from covering the
        // custom keypads.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiti_h5);

        EventBus.getDefault().register(this);

        // The progress dialog opened here stays up until the page calls the mpload bridge method.
        DialogUtils.showProgressFragmentGame("",getSupportFragmentManager());

        webView = findViewById(R.id.webview);

        // Settings are applied before the bridge is added and the URL is loaded, so JavaScript is
        // already enabled when the page runs.
        initWebSettings();

        // 添加给 js 调用的接口
        webView.addJavascriptInterface(new JsInterface(), "android");

        webView.loadUrl("https://quizapp.example:8091/example/topic");

        // courseInfo is dereferenced in onProgressChanged and passed to the finish screen, so the
        // launching intent must supply this extra.
        courseInfo = getIntent().getParcelableExtra("schoolCourseInfoResponse");

        rootLayout = findViewById(R.id.rl_main);

        mainKeypad = findViewById(R.id.ll_jianp_main);
        mainKeypad.setOnClickListener(this);

        rootLayout.setOnClickListener(this);

        keypadContainer = findViewById(R.id.jianpan_big_all);

        fractionInput1 = findViewById(R.id.fenshu1);
        // Each fraction field gets its system keyboard suppressed and a focus listener, so taps
        // only move the cursor and record focusedInput.
        disableShowInput(fractionInput1);
        fractionInput1.setOnFocusChangeListener(this);

        fractionInput2 = findViewById(R.id.fenshu2);
        disableShowInput(fractionInput2);
        fractionInput2.setOnFocusChangeListener(this);

        fractionInput3 = findViewById(R.id.fenshu3);
        disableShowInput(fractionInput3);
        fractionInput3.setOnFocusChangeListener(this);

        // These keys, together with the ones below, all route to onClick, which maps each view id
        // to a digit or a symbol.
        findViewById(R.id.jia).setOnClickListener(this);
        findViewById(R.id.jian).setOnClickListener(this);
        findViewById(R.id.dian).setOnClickListener(this);
        findViewById(R.id.deng).setOnClickListener(this);
        findViewById(R.id.yi).setOnClickListener(this);
        findViewById(R.id.er).setOnClickListener(this);
        findViewById(R.id.san).setOnClickListener(this);
        findViewById(R.id.si).setOnClickListener(this);
        findViewById(R.id.wu).setOnClickListener(this);
        findViewById(R.id.liu).setOnClickListener(this);
        findViewById(R.id.qi).setOnClickListener(this);
        findViewById(R.id.ba).setOnClickListener(this);
        findViewById(R.id.jiu).setOnClickListener(this);
        findViewById(R.id.ling).setOnClickListener(this);
        findViewById(R.id.huit).setOnClickListener(this);

        findViewById(R.id.cheng).setOnClickListener(this);
        findViewById(R.id.chu).setOnClickListener(this);
        findViewById(R.id.zuok).setOnClickListener(this);
        findViewById(R.id.youk).setOnClickListener(this);
        // The listener set here for fen is replaced by the anonymous listener registered further
        // down, so fen never reaches onClick.
        findViewById(R.id.fen).setOnClickListener(this);
        findViewById(R.id.day).setOnClickListener(this);
        findViewById(R.id.xiaoy).setOnClickListener(this);
        findViewById(R.id.deng3).setOnClickListener(this);
        findViewById(R.id.huit3).setOnClickListener(this);

        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("webview", "onclick");

                // The panel recorded in keypadMode is hidden first, then keypadMode is changed.
                // Reversing the order would make hideKeypad look at the wrong panel.
                hideKeypad();

                keypadMode = 1;

                mainKeypad.setVisibility(View.VISIBLE);

                // Slides the panel up from 89 dp below its resting place to 0 over 200 ms. The
                // other panels use 55 dp and the fraction panel 84 dp as their travel distance.
                ObjectAnimator animator = ObjectAnimator.ofFloat(mainKeypad, "TranslationY", UIUtils.dip2px(89), 0);
                animator.setDuration(200);
                animator.start();
            }
        });

        findViewById(R.id.test2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("webview", "onclick");

                hideKeypad();

                keypadMode = 2;

                jianjKeypad.setVisibility(View.VISIBLE);

                ObjectAnimator animator = ObjectAnimator.ofFloat(jianjKeypad, "TranslationY", UIUtils.dip2px(55), 0);
                animator.setDuration(200);
                animator.start();
            }
        });

        findViewById(R.id.test3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("webview", "onclick");

                hideKeypad();

                keypadMode = 3;

                dayuxKeypad.setVisibility(View.VISIBLE);

                ObjectAnimator animator = ObjectAnimator.ofFloat(dayuxKeypad, "TranslationY", UIUtils.dip2px(55), 0);
                animator.setDuration(200);
                animator.start();
            }
        });

        findViewById(R.id.test4).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        fractionKeypad = findViewById(R.id.fenshu_pan);
        fractionKeypad.setOnClickListener(this);

        // Toggles the fraction panel. Showing it slides it up and focuses the third field, so
        // digit keys have a target at once. Hiding it slides it down and leaves the field contents
        // as they are.
        findViewById(R.id.fen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("quizapp-fen", "1");
                if (fractionKeypad.getVisibility() == View.GONE) {

                    Log.i("quizapp-fen", "2");

                    fractionKeypad.setVisibility(View.VISIBLE);

                    ObjectAnimator animator = ObjectAnimator.ofFloat(fractionKeypad, "TranslationY", UIUtils.dip2px(84), 0);
                    animator.setDuration(200);
                    animator.start();

                    fractionInput3.requestFocus();
                }
                else{
                    Log.i("quizapp-fen", "3");

                    // 隐藏当前键盘
                    ObjectAnimator animator = ObjectAnimator.ofFloat(fractionKeypad, "TranslationY", 0, UIUtils.dip2px(84));
                    animator.setDuration(200);
                    animator.start();

                    // The view is set GONE only after the 200 ms slide finishes. Setting it at
                    // once would cut the animation short, and the GONE check at the top of this
                    // method then works for the next toggle.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            fractionKeypad.setVisibility(View.GONE);
                        }
                    }, 200);
                }
            }
        });

        jianjKeypad = findViewById(R.id.ll_jianp_jianj);
        jianjKeypad.setOnClickListener(this);

        dayuxKeypad = findViewById(R.id.ll_jianp_dayux);
        dayuxKeypad.setOnClickListener(this);

        confirmButton = findViewById(R.id.queding);
        confirmButton.setOnClickListener(this);

        // Watching both required fields keeps the confirm button image in step with every edit,
        // including clears done by hideKeypad.
        fractionInput2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        fractionInput3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        // Defaults to 0 when the intent has no courseId. The value goes into getList and the
        // finish-screen intent.
        courseId = getIntent().getIntExtra("courseId", 0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A progress of 100 means the page has loaded fully, which is when the page's
                // getList function can be called.
                if(newProgress == 100){
                    Log.i("test3333", "javascript:getList({userId:'" + SharePreferenceUtil.getString("passportId", "") + "',courseId:'" + courseId + "',courseName:'" + courseInfo.getData().getVideoName() + "'})");

                    // only send the list request once after the first full load
                    if (!getListSent) {
                        Log.i("test444", "javascript:getList({userId:'" + SharePreferenceUtil.getString("passportId", "") + "',courseId:'" + courseId + "',courseName:'" + courseInfo.getData().getVideoName() + "'})");
                        // Backslashes are doubled and single quotes escaped so the video name
                        // stays inside the quoted JavaScript string. For example, Tom's becomes
                        // Tom\'s. The user id comes from shared preferences, with an empty string
                        // when it is missing.
                        webView.loadUrl("javascript:getList({userId:'" + SharePreferenceUtil.getString("passportId", "") + "',courseId:'" + courseId + "',courseName:'" + courseInfo.getData().getVideoName().replace("\\", "\\\\").replace("'", "\\'") + "'})");

                        getListSent = true;
                    }
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops MediaService each time this screen comes to the foreground.
        stopService(new Intent(getApplicationContext(), MediaService.class));
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // Uses the plain base presenter, so this screen has no presenter logic of its own.
        return new MvpBasePresenter();
    }

    /**
     * Methods exposed to the page as the "android" object. Bridge calls arrive on a WebView
     * background thread, which is why the view-changing calls are posted through runOnUiThread.
     */
    class JsInterface {
        @JavascriptInterface
        public final void MPRecall(final int step) {

            runOnUiThread(new Runnable() {
                public final void run() {
                    switch (step) {
                        case 1:
                            // Steps 1 and 3 act only when their panel is GONE, so repeated calls
                            // do not replay the slide. Step 2 has no such check and re-runs its
                            // animation each time.
                            if (mainKeypad.getVisibility() == View.GONE) {
                                hideKeypad();

                                keypadMode = 1;

                                mainKeypad.setVisibility(View.VISIBLE);

                                ObjectAnimator animator = ObjectAnimator.ofFloat(mainKeypad, "TranslationY", UIUtils.dip2px(89), 0);
                                animator.setDuration(200);
                                animator.start();
                            }

                            break;

                        case 2:
                            hideKeypad();

                            keypadMode = 3;

                            dayuxKeypad.setVisibility(View.VISIBLE);

                            ObjectAnimator animator = ObjectAnimator.ofFloat(dayuxKeypad, "TranslationY", UIUtils.dip2px(55), 0);
                            animator.setDuration(200);
                            animator.start();

                            break;
                        case 3:
                            if (jianjKeypad.getVisibility() == View.GONE) {
                                hideKeypad();

                                keypadMode = 2;

                                jianjKeypad.setVisibility(View.VISIBLE);

                                ObjectAnimator animator2 = ObjectAnimator.ofFloat(jianjKeypad, "TranslationY", UIUtils.dip2px(55), 0);
                                animator2.setDuration(200);
                                animator2.start();
                            }

                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @JavascriptInterface
        public final void MPConceal(final int type) {
            runOnUiThread(new Runnable()  {
                public final void run() {
                    hideKeypad();
                }
            });
        }

        @JavascriptInterface
        public final void signOut(final int n) {
            runOnUiThread(new Runnable() {
                public final void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public final void MPComplete(final String exercBatch) {
            runOnUiThread(new Runnable() {
                public final void run() {
                    Intent intent = new Intent(XitiH5Activity.this, SchoolFinishActivity.class);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("exercBatch", exercBatch);
                    intent.putExtra("schoolCourseInfoResponse", courseInfo);
                    startActivity(intent);

                }
            });
        }

        @JavascriptInterface
        public final void mpload(String message) {
            Log.i("quizapp-loadover", message);
            DialogUtils.closeProgressFragmentGame();
        }
    }

    /**
     * Slides the panel named by keypadMode down by its own height, then sets it GONE after 200 ms.
     * It does nothing when that panel is already GONE.
     */
    final void hideKeypad() {
        switch (keypadMode) {

            case 1:

                if (mainKeypad.getVisibility() != View.GONE) {

                    // With the fraction panel closed, only the main keypad slides away.
                    if (fractionKeypad.getVisibility() == View.GONE) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(mainKeypad, "TranslationY", 0, UIUtils.dip2px(89));
                        animator.setDuration(200);
                        animator.start();

                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mainKeypad.setVisibility(View.GONE);
                            }
                        }, 200);

                    } else {

                        // With the fraction panel open, both panels slide away together. All three
                        // fraction fields are cleared, so the next time the panel opens it starts
                        // empty and the confirm button turns grey.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(fractionKeypad, "TranslationY", 0, UIUtils.dip2px(84));
                        animator.setDuration(200);
                        animator.start();

                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                fractionKeypad.setVisibility(View.GONE);
                            }
                        }, 200);

                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mainKeypad, "TranslationY", 0, UIUtils.dip2px(89));
                        animator2.setDuration(200);
                        animator2.start();


                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mainKeypad.setVisibility(View.GONE);
                            }
                        }, 200);

                        fractionInput1.setText("");
                        fractionInput2.setText("");
                        fractionInput3.setText("");
                    }
                }
                break;

            case 2:

                if (jianjKeypad.getVisibility() != View.GONE) {
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(jianjKeypad, "TranslationY", 0, UIUtils.dip2px(55));
                    animator2.setDuration(200);
                    animator2.start();

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            jianjKeypad.setVisibility(View.GONE);
                        }
                    }, 200);
                }
                break;

            case 3:

                if (dayuxKeypad.getVisibility() != View.GONE) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(dayuxKeypad, "TranslationY", 0, UIUtils.dip2px(55));
                    animator.setDuration(200);
                    animator.start();

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            dayuxKeypad.setVisibility(View.GONE);
                        }
                    }, 200);
                }
                break;
        }
    }

    /**
     * The confirm image is grey when either the second or third field is empty, and normal only
     * when both have text. The first field does not count.
     */
    final void updateConfirmButton() {
        String part2 = fractionInput2.getText().toString();
        String part3 = fractionInput3.getText().toString();

        if (part2.equals("") || part3.equals("")) {
            confirmButton.setImageResource(R.drawable.queding_hui);
        }
        else {
            confirmButton.setImageResource(R.drawable.queding);
        }
    }

    /**
     * Calls setShowSoftInputOnFocus(false) through reflection so that focusing the field does not
     * open the system keyboard. Any exception is swallowed, and in that case the field keeps its
     * default behaviour.
     */
    public void disableShowInput(EditText editText){
        try{
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
            method.setAccessible(true);
            method.invoke(editText, new Object[]{Boolean.valueOf(false)});
        }catch(Exception e){
        }
    }

    @Override
    public void onClick(View v) {

        // Symbol keys store the symbol and send it straight to the page. Digit keys go through
        // inputDigit, which decides between a local edit and the page.
        switch (v.getId()) {

            case R.id.dian:
                pendingSymbol = ".";
                inputSymbol(pendingSymbol);
                break;

            case R.id.deng:
            case R.id.deng3:
                pendingSymbol = "=";
                inputSymbol(pendingSymbol);
                break;

            // Delete edits locally only when the fraction panel is open and a field has focus.
            // Otherwise it sends the word delete to the page.
            case R.id.huit:
            case R.id.huit3:

                Log.i("click", "huit");

                if (fractionKeypad.getVisibility() != View.GONE && focusedInput != null) {

                    String text = focusedInput.getText().toString();

                    Log.i("click", text);

                    if (text != null && !text.equals("")) {
                        Log.i("click", text.substring(0, text.length() - 1));


                        // Removes the character just before the cursor and moves the cursor back
                        // one place. For example, "123" with the cursor at 2 becomes "13" with the
                        // cursor at 1. Nothing happens when the cursor is at 0.
                        int index = focusedInput.getSelectionStart();
                        if (index > 0) {
                            Editable editable = focusedInput.getText();
                            editable.delete(index - 1, index);
                            //将光标定位到text的索引值
                            focusedInput.setSelection(index - 1);
                        }
                    }
                }
                else {
                    inputSymbol("delete");
                }
                break;

            case R.id.queding:

                // Joins the fields with commas. Inputs 1, 2, 3 give "1,2,3"; an empty first field
                // with 2 and 3 gives "2,3". Empty second or third fields are still joined, for
                // example "2,".
                String part1 = fractionInput1.getText().toString();
                String part2 = fractionInput2.getText().toString();
                String part3 = fractionInput3.getText().toString();

                String fraction = "";
                if (part1 != null && !part1.equals("")) {
                    fraction = part1 + "," + part2 + "," + part3;
                }
                else {
                    fraction = part2 + "," + part3;
                }

                webView.loadUrl("javascript:inborad('" + fraction + "')");
                break;

            case R.id.jia:
                pendingSymbol = "+";
                inputSymbol(pendingSymbol);
                break;

            case R.id.jian:
                pendingSymbol = "-";
                inputSymbol(pendingSymbol);
                break;

            case R.id.cheng:
                pendingSymbol = "×";
                inputSymbol(pendingSymbol);
                break;

            case R.id.chu:
                pendingSymbol = "÷";
                inputSymbol(pendingSymbol);
                break;

            case R.id.zuok:
                pendingSymbol = "(";
                inputSymbol(pendingSymbol);
                break;

            case R.id.youk:
                pendingSymbol = ")";
                inputSymbol(pendingSymbol);
                break;

            case R.id.day:
                // The comparison keys send full-width greater-than and less-than characters, not
                // ASCII ones.
                pendingSymbol = "＞";
                inputSymbol(pendingSymbol);
                break;

            case R.id.xiaoy:
                pendingSymbol = "＜";
                inputSymbol(pendingSymbol);
                break;

            case R.id.ling:
                digit = 0;
                inputDigit(digit, focusedInput);
                break;

            case R.id.yi:
                // Input 1
                digit = 1;
                inputDigit(digit, focusedInput);
                break;

            case R.id.er:
                // Input 2
                digit = 2;
                inputDigit(digit, focusedInput);
                break;

            case R.id.san:
                digit = 3;
                inputDigit(digit, focusedInput);
                break;

            case R.id.si:
                digit = 4;
                inputDigit(digit, focusedInput);
                break;

            case R.id.wu:
                digit = 5;
                inputDigit(digit, focusedInput);
                break;

            case R.id.liu:
                digit = 6;
                inputDigit(digit, focusedInput);
                break;

            case R.id.qi:
                digit = 7;
                inputDigit(digit, focusedInput);
                break;

            case R.id.ba:
                digit = 8;
                inputDigit(digit, focusedInput);
                break;

            case R.id.jiu:
                digit = 9;
                inputDigit(digit, focusedInput);
                break;

            // Clicks on keypad backgrounds are consumed and ignored, so taps between keys do not
            // reach rl_main and close the keypad.
            case R.id.ll_jianp_main:
            case R.id.ll_jianp_jianj:
            case R.id.ll_jianp_dayux:
            case R.id.fenshu_pan:

                break;

            // Tapping the page area outside the keypads hides the open keypad.
            case R.id.rl_main:
                hideKeypad();

                break;

            default:
                break;
        }
    }

    /**
     * Inserts the digit at the cursor of the focused fraction field, as long as the field holds
     * fewer than 5 characters, which caps it at 5. For example, "12" with the cursor at 1 plus 3
     * gives "132" with the cursor at 2. Without the fraction panel or a focused field, the digit
     * goes to the page.
     */
    private void inputDigit(int digit, EditText editText) {
        if (fractionKeypad.getVisibility() != View.GONE && editText != null) {
            int index = editText.getSelectionStart();

            Editable editable = editText.getText();

            if (editText.getText().toString().length() < 5) {
                editable.insert(index, String.valueOf(digit));

                editText.setSelection(index + 1);
            }
        }
        else {
        	webView.loadUrl("javascript:inborad('" + digit + "')");
        }
    }

    /**
     * Every non-digit key, including the delete command, reaches the page through its inborad
     * function as a single quoted string.
     */
    private void inputSymbol(String symbol) {
        webView.loadUrl("javascript:inborad('" + symbol + "')");
    }

    /**
     * JavaScript must be enabled for both the bridge and the javascript: URLs this screen loads.
     * Pages are always fetched fresh because the cache mode skips the cache, and DOM storage and
     * databases stay available to the page. Any exception from these settings is swallowed.
     */
    public void initWebSettings() {
        try
        {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);

            settings.setJavaScriptCanOpenWindowsAutomatically(true);//联系父窗口和子窗口联系载一起
            try{
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }catch(Exception e){
                e.printStackTrace();
            }
            settings.setBuiltInZoomControls(false);//如果传入false,表示控件不支持缩放
            settings.setSupportZoom(false);//此设置用来判断webview是否支持多 点触摸，若传入false,则即使内置缩放为true,也同样不起作用
            settings.setUseWideViewPort(true);//把图片调整到适合webview的大小
            settings.setLoadWithOverviewMode(true);//自适应屏幕
            settings.setLoadsImagesAutomatically(true);//图片自动加载
            settings.setAllowFileAccess(false);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // The application cache directory serves as the storage path for both the app cache
            // and the web databases.
            String appCaceDir = webView.getContext().getApplicationContext().getCacheDir().getAbsolutePath();
            settings.setAppCachePath(appCaceDir);
            settings.setDatabasePath(appCaceDir);
            settings.setSaveFormData(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
        }
        catch(Exception e)
        {
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.fenshu1:
            case R.id.fenshu2:
            case R.id.fenshu3:
                if (hasFocus) {
                    focusedInput = (EditText) v;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call from onCreate so the bus no longer holds this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish is called directly. Any posted CleanXitiEvent closes
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanXitiEvent(CleanXitiEvent event) {
        finish();
    }


    @Override
    public void onPause(){
        super.onPause();
        // Pauses the WebView alongside the activity. No matching resume call appears in onResume.
        webView.onPause();
    }

}
