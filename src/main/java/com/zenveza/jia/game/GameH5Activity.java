/*
 * Shows an HTML game in a WebView and links it to native screens. onCreate reads the game URL from
 * the leyCourseInfo extra, sets two login cookies on that URL, configures the WebView, installs
 * GameJsBridge under the name "android" and loads the page, with a progress dialog left open until
 * the page calls mpload. The page calls back into the bridge to leave the game, open a sharing
 * dialog that feeds shareToPlatform, or open a course after a VIP check. onResume and onPause
 * switch the game's sound through JavaScript, and the EventBus registration made in onCreate,
 * released in onDestroy, lets a CleanGameEvent close the activity.
 */
package com.zenveza.jia.game;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jzvd.view.FenxiangDialog;
import cn.jzvd.view.MyDialogDismissListener;
import cn.jzvd.view.MyDialogListener;

import com.zenveza.jia.CustomJzvd.CleanGameEvent;
import com.zenveza.jia.CustomJzvd.CleanSchoolEvent;
import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.basemvp.NetWorkCallBack;
import com.zenveza.jia.leyuan.LeyuanMainActivity;
import com.zenveza.jia.leyuan.data.LeyuanInfoResponse;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.school.data.CheckVipResponse;
import com.zenveza.jia.school.ui.SchoolJianjieActivity;
import com.zenveza.jia.utils.DialogUtils;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.UIUtils;
import com.zenveza.jia.vip.VipActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameH5Activity extends MvpBaseActivity {
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Read when the instance is built, before onCreate.
     */
    String passportId = SharePreferenceUtil.getString("passportId", "");
    String token = SharePreferenceUtil.getString("token", "");
    /**
     * Created in onCreate and destroyed in onDestroy; onResume and onPause check it for null
     * before running script.
     */
    private WebView webView;
    private int courseId;
    private int isFromSchool;
    private LeyuanInfoResponse leyuanInfo;
    private String courseTitle;
    private AudioManager audioManager;

    /**
     * Never read or changed by the methods shown here.
     */
    private boolean initialized = false;

    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before any content is set, so it comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_h5);
        // Needed for onCleanGameEvent to be delivered; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The listener ignores every focus change it receives.
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() { // 初始化音频焦点监听
            public void onAudioFocusChange(int focusChange) {
            }
        };
        //显示等待对话框
        DialogUtils.showProgressFragmentGame("", getSupportFragmentManager());

        // Required: the URL lookup below dereferences this value, so an intent without this extra
        // throws a NullPointerException.
        leyuanInfo = getIntent().getParcelableExtra("leyCourseInfo");
        // Defaults to 0; the values 338 and 326 switch onResume and onPause to the SDKApi sound
        // call instead of setSoundOn and setSoundOff.
        courseId = getIntent().getIntExtra("courseId", 0);
        courseTitle = getIntent().getStringExtra("courseTitle");
        // Only the value 1 changes behaviour, in exitGame.
        isFromSchool = getIntent().getIntExtra("isfromSchool", 0);//从学校发过来的进入游戏

        webView = (WebView) this.findViewById(R.id.webview);
        // Settings are applied before the bridge is added and before loadUrl, so the first page
        // load already runs with JavaScript enabled and sees the "android" object.
        initWebSettings();
        webView.addJavascriptInterface(new GameJsBridge(), "android");
        String url = leyuanInfo.getData().getCoursewareUrl();
        String passportIdCookie = "passportId=" + SharePreferenceUtil.getString("passportId", "");
        String passportNameCookie = "passportName=" + SharePreferenceUtil.getString("KEY_NICK_NAME", "");
        // The joined string has no separator between the two pairs and is only logged; each cookie
        // is set on its own below.
        String cookieString = passportIdCookie + passportNameCookie;
        Log.i("mathjia_cook", cookieString);
        CookieManager cookieManager = CookieManager.getInstance();
        // On Lollipop and later, removeSessionCookies and flush replace the older
        // CookieSyncManager path used on earlier versions; both branches clear session cookies
        // before the login cookies are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, passportIdCookie);
        cookieManager.setCookie(url, passportNameCookie);

        Log.i("url", url);
        webView.loadUrl(url);
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = manager.getMemoryClass();
        System.out.println("memory: " + String.valueOf(memoryClass));
        // Converts bytes to MiB: a maxMemory of 268435456 bytes gives 268435456 / 1048576 = 256.0.
        // These values are only printed as diagnostics.
        double max_memory = (Runtime.getRuntime().maxMemory() * 1.0) / (1024 * 1024);
        double total_memory = (Runtime.getRuntime().totalMemory() * 1.0) / (1024 * 1024);
        double free_memory = (Runtime.getRuntime().freeMemory() * 1.0) / (1024 * 1024);
        System.out.println("maxMemory: " + String.valueOf((float) max_memory));
        System.out.println("totalMemory: " + String.valueOf((float) total_memory));
        System.out.println("freeMemory: " + String.valueOf((float) free_memory));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("test12321", GameH5Activity.this.passportId);
                // Runs the page's MPShare function after every finished page load;
                // evaluateJavascript needs KitKat, which is why onCreate carries that API
                // requirement. The returned value is ignored.
                view.evaluateJavascript("MPShare()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });

        webView.setWebChromeClient(new WebChromeClient());

        // The button only shows a toast and opens nothing.
        findViewById(R.id.btn_qumaisixuey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.showToast("去示例学院");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops MediaService on every resume before the game's sound is turned back on.
        stopService(new Intent(this.getApplicationContext(), MediaService.class));
        Log.i("test", "onResume");
        if (webView != null) {
            // Mirrors onPause: these two courses get the SDKApi call with false here and true
            // there, and all others get setSoundOn here and setSoundOff there.
            if (courseId == 338 || courseId == 326) {
                webView.loadUrl("javascript:SDKApi.getSDKApi().SDK_GetSoundState(false)");
            } else {
                webView.loadUrl("javascript:setSoundOn()");
            }
        }
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // A plain base presenter; this activity makes its network calls straight through
        // NetworkDataApi with its own callback.
        return new MvpBasePresenter<>();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void initWebSettings() {
        try {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDefaultTextEncodingName("utf-8");
            try {
                // Wrapped on its own so a failure here is printed and the remaining settings are
                // still applied.
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //放大缩小
            settings.setBuiltInZoomControls(true);//如果为false不显示缩放工具
            //自适应屏幕
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            settings.setSupportZoom(true);
            settings.setMediaPlaybackRequiresUserGesture(false);//设置为false为可自动播放
            settings.setLoadsImagesAutomatically(true);  //支持自动加载图片
            settings.setAllowFileAccess(false);
            // Pages are always fetched from the network; the app cache path and the database path
            // both point at the app's cache directory.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            String appCacheDir = this.webView.getContext().getApplicationContext().getCacheDir().getAbsolutePath();
            settings.setAppCachePath(appCacheDir);
            settings.setDatabasePath(appCacheDir);
            settings.setSaveFormData(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
        } catch (Exception e) {

        }
    }

    /**
     * 供页面中 JS 调用的接口
     */
    final class GameJsBridge {

        @JavascriptInterface
        public void back() {
            Log.i("test123", "back");
            // finish runs here and again inside exitGame; when the game was opened from school,
            // exitGame also posts CleanSchoolEvent and starts LeyuanMainActivity.
            GameH5Activity.this.finish();
            exitGame();
        }

        /**
         * Shared between sharing and the dialog's platform callbacks, which read it at click time,
         * so a later sharing call replaces what an open dialog will share.
         */
        String params[];

        /**
         * 分享回调
         *
         * @param data 分享的内容 用&&分割
         */
        @JavascriptInterface
        public void sharing(String data) {
            Log.i("mathjia-sharing", data);
            // Exactly four parts are required, for example "a=1&&b=2&&c=3&&d=4"; String.split
            // drops trailing empty parts, so "a=1&&b=2&&c=3&&" gives 3 parts and ends in the
            // toast.
            params = data.split("&&");
            if (params.length != 4) {
                UIUtils.showToast("服务器繁忙");
                return;
            }
            // Uses the dialog helper from cn.jzvd.view, not the app's DialogUtils; each platform
            // button passes its code string to shareToPlatform, and confirm, cancel and dismiss do
            // nothing.
            cn.jzvd.view.DialogUtils.fenxiangDoalog(new MyDialogListener() {
                @Override
                public void onConfirm(DialogFragment fragment) {
                }

                @Override
                public void onCancel() {
                }
            }, new MyDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            }, new FenxiangDialog.MyShareListener() {
                @Override
                public void wx() {
                    shareToPlatform(params, "wx");
                }

                @Override
                public void wxp() {
                    shareToPlatform(params, "wxp");
                }

                @Override
                public void qq() {
                    shareToPlatform(params, "qq");
                }

                @Override
                public void qqp() {
                    shareToPlatform(params, "qqp");
                }
            }, GameH5Activity.this.getSupportFragmentManager());

        }

        /**
         * 去观看(学校)
         */
        @JavascriptInterface
        public void gotovideo(final String courseIdText) {
            Log.i("mathjia-goVideo", courseIdText);
            // The page can pass the literal text "undefined"; any other non-numeric text makes
            // Integer.parseInt below throw NumberFormatException.
            if (courseIdText.equals("undefined")) {
                return;
            }
            //检查是否vip科目
            NetworkDataApi.check_vip("college", Integer.parseInt(courseIdText), new NetWorkCallBack() {
                @Override
                public boolean onSuccess(String path, Object response) {
                    CheckVipResponse checkVipResponse = (CheckVipResponse) response;
                    // Only code 200 acts: a true isData opens SchoolJianjieActivity with request
                    // code 1 and isfromGame set to 1, a false one shows the VIP dialog. Other
                    // codes, and the failure callback, do nothing.
                    if (checkVipResponse.getCode() == 200) {
                        if (checkVipResponse.isData()) {
                            if (!courseIdText.equals("undefined")) {
                                Intent intent = new Intent(GameH5Activity.this, SchoolJianjieActivity.class);
                                intent.putExtra("courseId", Integer.parseInt(courseIdText));
                                intent.putExtra("isfromGame", 1);
                                GameH5Activity.this.startActivityForResult(intent, 1);
                            }
                        } else {
                            cn.jzvd.view.DialogUtils.gotovipDialog(new MyDialogListener() {
                                @Override
                                public void onConfirm(DialogFragment fragment) {
                                    // Records the analytics event before VipActivity starts, with
                                    // from set to 1.
                                    MobclickAgent.onEvent(GameH5Activity.this, "MathFairyland_Vip");
                                    Intent intent = new Intent(GameH5Activity.this, VipActivity.class);
                                    intent.putExtra("from", 1);
                                    GameH5Activity.this.startActivity(intent);
                                }

                                @Override
                                public void onCancel() {
                                }
                            }, GameH5Activity.this.getSupportFragmentManager());
                        }


                    }
                    return false;
                }

                @Override
                public boolean onStart(String path) {
                    return false;
                }

                @Override
                public boolean onLoading(String path, long total, long current, boolean isUploading) {
                    return false;
                }

                @Override
                public boolean onFailure(String path, HttpException ex) {
                    return false;
                }
            });
        }

        /**
         * 页面加载完成，关闭加载提示框
         */
        @JavascriptInterface
        public void mpload(String data) {
            Log.i("mathjia-loadover", data);
            // Closes the progress dialog that onCreate opened.
            DialogUtils.closeProgressFragmentGame();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before the WebView is released so no CleanGameEvent reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        webView.destroy();
    }

    /**
     * 公共退出游戏
     */
    private void exitGame() {
        // From school, CleanSchoolEvent goes out first, then this activity finishes and
        // LeyuanMainActivity is started; starting an activity after finish still works because
        // finish only schedules the close.
        if (isFromSchool == 1) {
            EventBus.getDefault().post(new CleanSchoolEvent());
            finish();
            startActivity(new Intent(GameH5Activity.this, LeyuanMainActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exitGame();
    }

    /**
     * 分享
     */
    final void shareToPlatform(String[] params, String platform) {
        // Only the four codes sent by the sharing dialog map to a platform; any other value leaves
        // this null.
        SHARE_MEDIA shareMedia = null;
        switch (platform) {
            case "wx":
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case "wxp":
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "qq":
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case "qqp":
                shareMedia = SHARE_MEDIA.QZONE;
                break;
        }
        // Each part must split at its first '=' into a key and a value; a value may itself contain
        // '='. A part with no '=' aborts the share with no message.
        if (params[0] == null || params[1] == null || params[2] == null || params[3] == null ||
                params[0].split("=", 2).length != 2 || params[1].split("=", 2).length != 2 ||
                params[2].split("=", 2).length != 2 || params[3].split("=", 2).length != 2)
            return;
        // Only the position of each part matters and the key before '=' is never checked: part 0
        // gives the link, part 1 the thumbnail image, part 2 the title and part 3 the name placed
        // in the description.
        UMWeb web = new UMWeb(params[0].split("=", 2)[1]);
        web.setTitle(params[2].split("=", 2)[1]);
        web.setThumb(new UMImage(GameH5Activity.this, params[1].split("=", 2)[1]));
        web.setDescription("我在示例数学学习了“" + params[3].split("=", 2)[1] + "”，这里的知识超有趣！");
        // Every share callback is empty, so success, error and cancel all end the same way.
        new ShareAction(GameH5Activity.this).withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .share();
    }

    /**退出游戏事件
     * @param event 清除事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanGameEvent(CleanGameEvent event) {
        GameH5Activity.this.finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            if (courseId == 338 || courseId == 326) {
                webView.loadUrl("javascript:SDKApi.getSDKApi().SDK_GetSoundState(true)");
            } else {
                Log.i("setSoundOff", "setSoundOff");
                webView.loadUrl("javascript:setSoundOff()");
            }
        }
    }
}
