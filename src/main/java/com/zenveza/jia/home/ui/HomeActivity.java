/*
 * Runs the animated home screen: a turning wheel with twelve orbiting dots, drifting clouds,
 * rising gulls and a glowing tree, plus the entry points that open the app's other activities. On
 * creation it asks HomePresenter to create a guest account when no passportId is stored, or to
 * load the stored user and init data; the presenter answers through the HomeView callbacks, which
 * cache account fields in SharePreferenceUtil and update the views. onResume refreshes rank, user
 * info and sea achievements each time the screen returns. Endless animators are gathered in
 * sceneAnimators and delayed work goes to the static handler, so onDestroy can stop both.
 */
package com.zenveza.jia.home.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.view.MyDialogListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.basemvp.NetWorkCallBack;
import com.zenveza.jia.collection.CollectionActivity;
import com.zenveza.jia.grade.GradeActivity;
import com.zenveza.jia.home.data.CreateYoukeResponse;
import com.zenveza.jia.home.data.InitResponse;
import com.zenveza.jia.home.data.SalesConfigResponse;
import com.zenveza.jia.home.present.HomePresenter;
import com.zenveza.jia.learnreport.LearnReportActivity;
import com.zenveza.jia.leyuan.LeyuanMainActivity;
import com.zenveza.jia.login.data.GetUserInfoResponse;
import com.zenveza.jia.login.event.ReloadUserInfoEvent;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.parentcenter.ParentFenXiaoActivity;
import com.zenveza.jia.parentcenter.ParentLockActivity;
import com.zenveza.jia.school.ui.SchoolActivity;
import com.zenveza.jia.sea.SeaAResponse;
import com.zenveza.jia.sea.SeaActivity;
import com.zenveza.jia.sea.SeaachievementActivity;
import com.zenveza.jia.setting.ui.SettingActivity;
import com.zenveza.jia.tree.TreeLevelInfoActivity;
import com.zenveza.jia.tree.TreeLevelUpActivity;
import com.zenveza.jia.tree.TreeNewMainActivity;
import com.zenveza.jia.tree.data.HomeRankResponse;
import com.zenveza.jia.utils.DialogUtils;
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.ToolsUtil;
import com.zenveza.jia.utils.UIUtils;
import com.zenveza.jia.view.StrokeTextView;
import com.zenveza.jia.vip.VipActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the HomeView that HomePresenter reports to. The one OnClickListener, this, handles
 * every entry whose listener is set to this and dispatches on the view id.
 */
public class HomeActivity extends MvpBaseActivity<HomePresenter> implements View.OnClickListener, HomeView {
    private ImageView msgButton;
    private ImageView shopButton;
    private ImageView otherButton;
    private ImageView menuToggle;
    private ImageView setButton;
    private LinearLayout menuLayout;
    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;
    private ImageView wheelImage;
    /**
     * Twelve dots that orbit the wheel. onCreate copies them into a local array and gives each its
     * own arc animator, each starting 30 degrees from the last.
     */
    private ImageView wheelDot1, wheelDot2, wheelDot3, wheelDot4, wheelDot5, wheelDot6, wheelDot7, wheelDot8, wheelDot9, wheelDot10, wheelDot11, wheelDot12;
    private ImageView treeImage;
    private ImageView treeGlow;
    private ImageView cloud1;
    private ImageView cloud2;
    private ImageView cloud3;
    private ImageView cloud4;
    private ImageView cloud5;
    private ImageView cloud6;
    private ImageView cloud7;
    private ImageView cloud8;
    /**
     * Display size in pixels, filled by getAndroiodScreenProperty before any cloud animator is
     * built, because the cloud end positions are computed from screenWidth.
     */
    private int screenWidth;
    private int screenHeight;
    private ImageView seaCreature1;
    private ImageView seaCreature2;
    private ImageView seaCreature3;
    private ImageView seaCreature4;
    private ImageView seaCreature5;
    private ImageView seaCreature6;
    private ImageView seaCreature7;
    private StrokeTextView waterCountText;
    private StrokeTextView nickNameText;
    private ImageView userIcon;
    private ImageView salesIcon;
    private RelativeLayout leyuanLayout;
    private ProgressBar rankProgressBar;
    private TextView rankProgressText;
    private TextView rankText;
    private ImageView loginIcon;
    /**
     * Replaced by a new SoundPool on every click sound and every splash, so it only ever refers to
     * the latest one.
     */
    private SoundPool soundPool;
    private RelativeLayout schoolEntry;
    private RelativeLayout leyuanEntry;
    /**
     * Account type from the last getUserInfoSuccess. It stays 0 until then, so the login icon
     * opens LoginActivity before user info arrives.
     */
    private int passportType;
    /**
     * True while the dolphin and splash are on screen, so another tap below the water line is
     * ignored until the 970 ms hide runs.
     */
    private boolean haitunShowing = false;
    RequestOptions glideOptions = new RequestOptions();
    /**
     * Static, so it is shared by every HomeActivity instance. onDestroy clears all callbacks
     * posted to it, including those posted by another instance.
     */
    public static Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any presenter call so onReloadUserInfoEvent can be delivered; the
        // matching unregister is the last step of onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.home_activity);
        // Must run before the floatCloud calls below, which read screenWidth.
        getAndroiodScreenProperty();

        menuToggle = findViewById(R.id.tv_biaoq);
        menuToggle.setOnClickListener(this);
        menuLayout = findViewById(R.id.ll_biaoq);

        // Slide-in moves the view from one own width to the left back to its place in 500 ms;
        // slide-out, built next, does the reverse.
        slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setDuration(500);

        slideOutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideOutAnimation.setDuration(500);
        otherButton = findViewById(R.id.tv_other);
        otherButton.setOnClickListener(this);
        loginIcon = findViewById(R.id.iv_login);
        loginIcon.setOnClickListener(this);
        schoolEntry = findViewById(R.id.tv_school);
        schoolEntry.setOnClickListener(this);
        leyuanEntry = findViewById(R.id.tv_leyuan);
        leyuanEntry.setOnClickListener(this);


        // Makes the school entry bob. The translation runs from (groupX, groupY) to (groupX,
        // groupY + 20), so the vertical travel is 20 px each way, reversing every 800 ms without
        // end.
        final View tempSchool = schoolEntry;
        int[] groupLocation = new int[2];
        tempSchool.getLocationOnScreen(groupLocation);
        final int groupX = groupLocation[0];
        final int groupY = groupLocation[1];
        TranslateAnimation schoolMove = new TranslateAnimation(groupX, groupX, groupY, groupY + 20);
        schoolMove.setDuration(800);
        schoolMove.setRepeatCount(Animation.INFINITE);
        schoolMove.setRepeatMode(Animation.REVERSE);
        tempSchool.setAnimation(schoolMove);
        schoolMove.start();

        // The park entry gets the same 20 px bob.
        final View tempLeyuan = leyuanEntry;
        // groupLocation is reused here; the school values were already copied into groupX and
        // groupY.
        tempLeyuan.getLocationOnScreen(groupLocation);
        final int leyuanX = groupLocation[0];
        final int leyuanY = groupLocation[1];
        // Started 800 ms later on the static handler, which is one full swing, so while one entry
        // moves down the other moves up.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation leyuanMove = new TranslateAnimation(leyuanX, leyuanX, leyuanY, leyuanY + 20);
                leyuanMove.setDuration(800);
                leyuanMove.setRepeatCount(Animation.INFINITE);
                leyuanMove.setRepeatMode(Animation.REVERSE);
                tempLeyuan.setAnimation(leyuanMove);
                leyuanMove.start();
            }
        }, 800);


        // Glide shows touxiangkuang while the user picture loads; getUserInfoSuccess reuses the
        // same options.
        glideOptions = glideOptions.placeholder(R.drawable.touxiangkuang);
        userIcon = findViewById(R.id.iv_user_icon);
        userIcon.setOnClickListener(this);
        // A fixed picture address is stored under userPic first, so the check below passes on
        // every start and that picture shows until getUserInfoSuccess overwrites the key.
        SharePreferenceUtil.saveString("userPic", "http://images.example/headImage/maimai@2x.png");
        if (!SharePreferenceUtil.getString("userPic", "").equals("")) {
            Glide.with(this).load(SharePreferenceUtil.getString("userPic", "")).apply(glideOptions).into(userIcon);
        }

        msgButton = findViewById(R.id.tv_msg);
        msgButton.setOnClickListener(this);
        shopButton = findViewById(R.id.tv_shop);
        shopButton.setOnClickListener(this);
        setButton = findViewById(R.id.tv_set1);
        setButton.setOnClickListener(this);

        wheelTest1 = findViewById(R.id.iv_motianlun_test);
        wheelTest2 = findViewById(R.id.iv_motianlun_test2);


        wheelImage = findViewById(R.id.iv_motianlun);
        Animation wheelAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim2);
        wheelAnimation.setInterpolator(new LinearInterpolator());
        // The wheel itself turns through the rotate_anim2 view animation. The linear interpolator
        // keeps its speed steady, with no easing at each repeat.
        wheelImage.startAnimation(wheelAnimation);

        wheelDot1 = findViewById(R.id.iv_motianlun_cennter);
        wheelDot2 = findViewById(R.id.iv_motianlun_cennter2);
        wheelDot3 = findViewById(R.id.iv_motianlun_cennter3);
        wheelDot4 = findViewById(R.id.iv_motianlun_cennter4);
        wheelDot5 = findViewById(R.id.iv_motianlun_cennter5);
        wheelDot6 = findViewById(R.id.iv_motianlun_cennter6);
        wheelDot7 = findViewById(R.id.iv_motianlun_cennter7);
        wheelDot8 = findViewById(R.id.iv_motianlun_cennter8);
        wheelDot9 = findViewById(R.id.iv_motianlun_cennter9);
        wheelDot10 = findViewById(R.id.iv_motianlun_cennter10);
        wheelDot11 = findViewById(R.id.iv_motianlun_cennter11);
        wheelDot12 = findViewById(R.id.iv_motianlun_cennter12);
        // Collected so the anonymous layout listener below can reach the dots through one final
        // local.
        final ImageView wheelDots[] = {wheelDot1, wheelDot2, wheelDot3, wheelDot4, wheelDot5, wheelDot6, wheelDot7, wheelDot8, wheelDot9, wheelDot10, wheelDot11, wheelDot12};


        // The orbits wait for a layout pass so the views are attached and measured before they are
        // placed.
        ViewTreeObserver vto = wheelImage.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // start the wheel animations only on the first layout pass
                if (!wheelStarted) {
                    wheelStarted = true;
                    // Each dot runs a full 360 degree lap of the 300 px box in 105000 ms (3500 *
                    // 30). Start angles step by -30 degrees, so the twelve dots sit evenly around
                    // the circle. For example, -90 starts at the top, (150, 0), because Android
                    // measures angles clockwise from the 3 o'clock direction.
                    mtlStart(wheelDots[0], 110, 5, 0, -0, 360, 3500 * 30);
                    mtlStart(wheelDots[1], 110, 5, 0, -30, 360, 3500 * 30);
                    mtlStart(wheelDots[2], 110, 5, 0, -60, 360, 3500 * 30);
                    mtlStart(wheelDots[3], 110, 5, 0, -90, 360, 3500 * 30);
                    mtlStart(wheelDots[4], 110, 5, 0, -120, 360, 3500 * 30);
                    mtlStart(wheelDots[5], 110, 5, 0, -150, 360, 3500 * 30);
                    mtlStart(wheelDots[6], 110, 5, 0, -180, 360, 3500 * 30);
                    mtlStart(wheelDots[7], 110, 5, 0, -210, 360, 3500 * 30);
                    mtlStart(wheelDots[8], 110, 5, 0, -240, 360, 3500 * 30);
                    mtlStart(wheelDots[9], 110, 5, 0, -270, 360, 3500 * 30);
                    mtlStart(wheelDots[10], 110, 5, 0, -300, 360, 3500 * 30);
                    mtlStart(wheelDots[11], 110, 5, 0, -330, 360, 3500 * 30);

                    // wheelTest2 follows a circle of the same box with the same lap time as the
                    // dots, starting at -241 degrees, so it keeps its place relative to them.
                    wheelTest2.setVisibility(View.VISIBLE);
                    int[] location = new int[2];
                    wheelTest2.getLocationInWindow(location);

                    // arcPath is a field, so addArc appends to it; the wheelStarted guard limits
                    // this to a single call.
                    arcPath.addArc(arcBounds, -241, 360);
                    // forceClosed true measures the arc as a closed loop, so the length covers the
                    // whole circle, about 942 px for the 150 px radius.
                    treePathMeasure = new PathMeasure(arcPath, true);
                    ValueAnimator animator1 = ValueAnimator.ofFloat(0, treePathMeasure.getLength());
                    animator1.setDuration(3500 * 30);
                    animator1.setInterpolator(linearInterpolator);
                    animator1.setRepeatCount(Animation.INFINITE);
                    animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            float value = (float)valueAnimator.getAnimatedValue();
                            // getPosTan writes the point at that distance into treePos. setX and
                            // setY then place the view's top-left corner there, in its parent's
                            // coordinates.
                            treePathMeasure.getPosTan(value, treePos, null);
                            wheelTest2.setX(treePos[0]);
                            wheelTest2.setY(treePos[1]);
                        }
                    });
                    animator1.start();
                    sceneAnimators.add(animator1);
                }

            }
        });


        // Tapping the tree opens TreeNewMainActivity. treeGlow is the turning light that
        // getHomeRankSuccess shows or hides.
        treeImage = findViewById(R.id.iv_tree);
        treeImage.setOnClickListener(this);
        treeGlow = findViewById(R.id.iv_tree_guang);

        cloud1 = findViewById(R.id.iv_cloud1);
        cloud2 = findViewById(R.id.iv_cloud2);
        cloud3 = findViewById(R.id.iv_cloud3);
        cloud4 = findViewById(R.id.iv_cloud4);
        cloud5 = findViewById(R.id.iv_cloud5);
        cloud6 = findViewById(R.id.iv_cloud6);
        cloud7 = findViewById(R.id.iv_cloud7);
        cloud8 = findViewById(R.id.iv_cloud8);
        // The three drift speeds alternate across the eight clouds so that neighbouring clouds do
        // not move in step.
        floatCloudSlow(cloud1);
        floatCloudFast(cloud2);
        floatCloudMedium(cloud3);
        floatCloudSlow(cloud4);
        floatCloudFast(cloud5);
        floatCloudMedium(cloud6);
        floatCloudSlow(cloud7);
        floatCloudFast(cloud8);

        seaCreature1 = findViewById(R.id.iv_haiou1);
        seaCreature2 = findViewById(R.id.iv_haiou2);
        seaCreature3 = findViewById(R.id.iv_haiou3);
        seaCreature4 = findViewById(R.id.iv_haiou4);
        seaCreature5 = findViewById(R.id.iv_haiou5);
        seaCreature6 = findViewById(R.id.iv_haiou6);
        seaCreature7 = findViewById(R.id.iv_haiou7);
        // Every gull gets the same rise-and-shrink loop, and all of them start at the same moment.
        animateSeaCreature(seaCreature1);
        animateSeaCreature(seaCreature2);
        animateSeaCreature(seaCreature3);
        animateSeaCreature(seaCreature4);
        animateSeaCreature(seaCreature5);
        animateSeaCreature(seaCreature6);
        animateSeaCreature(seaCreature7);


        waterCountText = findViewById(R.id.shuidi_count);
        // One typeface loaded from assets is shared by both text views.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fangzhengcuyuan.ttf");
        waterCountText.setTypeface(typeFace);

        nickNameText = findViewById(R.id.nick_name);
        nickNameText.setTypeface(typeFace);

        // These three ground views take clicks but do nothing with them. Being clickable, they
        // also keep their taps from reaching onTouchEvent.
        findViewById(R.id.ludiyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findViewById(R.id.ludier).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findViewById(R.id.ludisan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        leyuanLayout = findViewById(R.id.tv_leyuan);
        leyuanLayout.setOnClickListener(this);

        // Rank views, filled in by getHomeRankSuccess.
        rankProgressText = findViewById(R.id.rank_jindu);
        rankText = findViewById(R.id.shuye_count);
        findViewById(R.id.tv_my).setOnClickListener(this);
        rankProgressBar = findViewById(R.id.progressBar);

        findViewById(R.id.jiangb).setOnClickListener(this);

        // salesIcon is shown or hidden by account type in getUserInfoSuccess.
        salesIcon = findViewById(R.id.iv_jiangxj);
        salesIcon.setOnClickListener(this);

        findViewById(R.id.ll_level).setOnClickListener(this);

        // An empty passportId means there is no account yet, so createYouke creates a guest and
        // its success callback calls init. Otherwise the stored account is loaded and init is
        // requested straight away.
        String passportId = SharePreferenceUtil.getString("passportId", "");
        if (passportId.equals("")) {
            Log.i("test", passportId);
            mBasePresenter.createYouke();
        } else {
            Log.i("test1", passportId);
            mBasePresenter.getUserInfo(passportId);
            mBasePresenter.init();
        }

        // Sales config is fetched on every start, whatever the account state, and cached by
        // getSalesConfigSuccess.
        mBasePresenter.salesConfig();

        // Starts the glow spin at once; getHomeRankSuccess later clears and hides it when sunlight
        // is not 1.
        startTreeGlowSpin();
        // Records the Page_Home analytics event. The click cases below log their own page events
        // the same way.
        MobclickAgent.onEvent(HomeActivity.this, "Page_Home");
        // Runtime permissions exist from API 23; below that they are granted at install, so the
        // request is skipped. All of them are requested in one batch with code 123.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }
        Log.i("channel", UIUtils.getChannelName());
    }

    /**
     * Reads the display metrics once. Only screenWidth and screenHeight are kept; the dp values
     * are only logged, for example 1080 px at density 3.0 gives 360 dp.
     */
    public void getAndroiodScreenProperty() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
        screenHeight = dm.heightPixels; // 屏幕高（像素，如：800p）
        // 屏幕宽度算法:屏幕宽度（像素）/屏幕密度
        float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5）
        int densityDpi = dm.densityDpi; // 屏幕密度dpi（120 / 160 / 240）
        int screenWidthDip = (int) (screenWidth / density); // 屏幕宽（dp，如：320dp）
        int screenHeightDip = (int) (screenHeight / density); // 屏幕高（dp，如：533dp）
        Log.d("h_bl", "屏幕宽度（像素）：" + screenWidth);
        Log.d("h_bl", "屏幕高度（像素）：" + screenHeight);
        Log.d("h_bl", "屏幕密度（0.75 / 1.0 / 1.5）：" + density);
        Log.d("h_bl", "屏幕密度dpi（120 / 160 / 240）：" + densityDpi);
        Log.d("h_bl", "屏幕宽度（dp）：" + screenWidthDip);
        Log.d("h_bl", "屏幕高度（dp）：" + screenHeightDip);
    }

    /**
     * Loads rotate_anim onto treeGlow with a linear interpolator. Calling this again restarts the
     * spin from its start.
     */
    private void startTreeGlowSpin() {
        Animation rotateSpin = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        rotateSpin.setInterpolator(new LinearInterpolator());
        treeGlow.startAnimation(rotateSpin);
    }

    @Override
    public void onResume() {
        // Background music is on unless the user turned KEY_SET_BG_AUDIO off; the default true
        // covers a fresh install. onDestroy stops the same service.
        if (SharePreferenceUtil.getBoolean("KEY_SET_BG_AUDIO", true)) {
            startService(new Intent(getApplicationContext(), MediaService.class));
            LogUtil.d("API", "media_start");
        }
        // Only a stored account is refreshed. While a guest is still being created these calls are
        // skipped until the next resume.
        if (SharePreferenceUtil.getString("passportId", "") != null && !SharePreferenceUtil.getString("passportId", "").equals("")) {
            mBasePresenter.getRank("");
            mBasePresenter.getUserInfo(SharePreferenceUtil.getString("passportId", ""));
            // Each resume asks for new sea achievements and opens their screens on top of this
            // one.
            NetworkDataApi.getSeaAchievement(new NetWorkCallBack() {
                @Override
                public boolean onSuccess(String path, Object result) {
                    final SeaAResponse response = (SeaAResponse) result;
                    // Codes other than 200, and failures, open nothing.
                    if (response.getCode() == 200) {
                        // With level-ups, TreeLevelUpActivity opens first and the first
                        // achievement follows 3500 ms later. Without level-ups, the first
                        // achievement opens at once. Only item 0 of the list is ever shown.
                        if (response.getData().getGrade() != null && response.getData().getGrade().size() > 0) {
                            Intent intent = new Intent(HomeActivity.this, TreeLevelUpActivity.class);
                            intent.putParcelableArrayListExtra("tree", (ArrayList<? extends Parcelable>) response.getData().getGrade());
                            startActivity(intent);
                            // Posted to the static handler, so if onDestroy runs before the 3500
                            // ms pass, this follow-up is dropped.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                                        Intent intent1 = new Intent(HomeActivity.this, SeaachievementActivity.class);
                                        intent1.putExtra("fish", response.getData().getList().get(0));
                                        startActivity(intent1);
                                    }
                                }
                            }, 3500);
                        } else if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                            Intent intent1 = new Intent(HomeActivity.this, SeaachievementActivity.class);
                            intent1.putExtra("fish", response.getData().getList().get(0));
                            startActivity(intent1);
                        }
                    }
                    return false;
                }

                @Override
                public boolean onFailure(String path, HttpException exception) {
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

            });
        }
        // super.onResume runs last, after the refresh requests have been sent.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stopped whether or not onResume started it.
        stopService(new Intent(getApplicationContext(), MediaService.class));
        super.onDestroy();
        // Clears every pending runnable on the shared handler: the 30, 10 and 35 s cloud restarts,
        // the delayed park bob and the achievement follow-up.
        handler.removeCallbacksAndMessages(null);
        // Together with the cleared handler, this leaves no scene animation running or queued.
        for (Animator animator : sceneAnimators) {
            // The sea creatures' end listener would start them again on cancel.
            animator.removeAllListeners();
            animator.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onClick(View v) {
        // Every click first plays the press scale effect on the tapped view, then the optional
        // sound, then the id switch.
        ToolsUtil.amin100to95to100(v);
        //音效
        if (SharePreferenceUtil.getBoolean("KEY_SET_AUDIO_YINX", true)) {
            Log.i("test", "111");
            // A new pool with up to 5 streams is built per click. Loading is asynchronous, so play
            // waits for onLoadComplete; it plays at volume 0.1 left and 0.5 right, with no loop
            // and at normal rate.
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            final int soundId = soundPool.load(this, R.raw.soundeffect, 1);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPool.play(soundId, 0.1f, 0.5f, 0, 0, 1);
                }
            });
        }
        switch (v.getId()) {
            // overridePendingTransition takes the enter animation first, so fade_out applies to
            // the screen being opened and fade_in to this one.
            case R.id.iv_jiangxj:
                MobclickAgent.onEvent(HomeActivity.this, "Page_Sales");
                startActivity(new Intent(this, ParentFenXiaoActivity.class));
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                break;
            case R.id.iv_login:
                MobclickAgent.onEvent(HomeActivity.this, "Page_Login");
                // 0 opens login; 1 and 2 open VipActivity with from = 3. Any other value does
                // nothing.
                switch (passportType) {
                    case 0:
                        startActivity(new Intent(this, LoginActivity.class));
                        overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                        break;
                    case 1:
                    case 2:
                        MobclickAgent.onEvent(HomeActivity.this, "Vip_MathSuperVip");
                        MobclickAgent.onEvent(HomeActivity.this, "Page_Vip");
                        Intent intent1 = new Intent(this, VipActivity.class);
                        intent1.putExtra("from", 3);
                        startActivity(intent1);
                        break;
                }
                break;
            case R.id.tv_biaoq:
                MobclickAgent.onEvent(HomeActivity.this, "test_id");
                // The menu toggles on the layout's visibility, where GONE means closed.
                if (menuLayout.getVisibility() == View.GONE) {
                    // The index sets the start offset: item 4 starts 600 px to the left, item 1
                    // only 150 px.
                    showMenuItem(msgButton, 1);
                    showMenuItem(setButton, 2);
                    showMenuItem(shopButton, 3);
                    showMenuItem(otherButton, 4);
                    menuLayout.setVisibility(View.VISIBLE);
                } else {
                    hideMenuItem(msgButton, 1);
                    hideMenuItem(setButton, 2);
                    hideMenuItem(shopButton, 3);
                    hideMenuItem(otherButton, 4);
                    // The layout is hidden after 500 ms, once the 300 ms shrink animations have
                    // finished, so the items are seen leaving.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            menuLayout.setVisibility(View.GONE);
                        }
                    }, 500);
                }
                break;

            case R.id.tv_set1:
                startActivity(new Intent(this, CollectionActivity.class));
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                break;
            case R.id.tv_shop:
                MobclickAgent.onEvent(HomeActivity.this, "Page_Setting");
                startActivity(new Intent(this, SettingActivity.class));
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                break;
            case R.id.ll_level:
                startActivity(new Intent(this, TreeLevelInfoActivity.class));
                break;
            case R.id.iv_user_icon:
                startActivity(new Intent(this, SettingActivity.class));
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                break;
            case R.id.tv_other:
                break;
            case R.id.tv_school:
                MobclickAgent.onEvent(HomeActivity.this, "Video_Exercises");
                MobclickAgent.onEvent(HomeActivity.this, "Page_MathSchool");
                startActivity(new Intent(this, SchoolActivity.class));
                break;
            case R.id.tv_leyuan:
                startActivity(new Intent(this, LeyuanMainActivity.class));
                MobclickAgent.onEvent(HomeActivity.this, "Page_MathFairyland");
                break;
            case R.id.tv_my:
                MobclickAgent.onEvent(HomeActivity.this, "Page_LearningReport");
                startActivity(new Intent(this, LearnReportActivity.class));
                break;
            case R.id.tv_msg:
                MobclickAgent.onEvent(HomeActivity.this, "Page_ParentsCenter");
                startActivity(new Intent(this, ParentLockActivity.class));
                break;
            case R.id.iv_tree:
                MobclickAgent.onEvent(HomeActivity.this, "Page_StudyIsland");
                startActivity(new Intent(this, TreeNewMainActivity.class));
                break;
            case R.id.jiangb:
                MobclickAgent.onEvent(HomeActivity.this, "Page_Aquarium");
                startActivity(new Intent(this, SeaActivity.class));
                break;
        }
    }

    private static void showMenuItem(View view, int index) {
        // The view slides from index * -150 px back to its place while scaling from 0 to 1, all in
        // 300 ms. The name TranslationX is resolved to the setTranslationX setter.
        ObjectAnimator posAnima = ObjectAnimator.ofFloat(view, "TranslationX", index * -150, 0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(posAnima, scaleX, scaleY);
        animSet.setDuration(300);
        animSet.start();
    }

    private static void hideMenuItem(View view, int index) {

        // The reverse of showMenuItem: the view slides out to index * -150 px and shrinks to 0 in
        // 300 ms. Changing visibility is left to the caller.
        ObjectAnimator posAnima = ObjectAnimator.ofFloat(view, "TranslationX", 0, index * -150);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(posAnima, scaleX, scaleY);
        animSet.setDuration(300);
        animSet.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here; clickable views such as the entries
        // take their own.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("结束位置", "" + event.getX() + event.getY());
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                //抬起
                Log.d("结束位置", "" + event.getX() + event.getY() + "海底" + UIUtils.dip2px(237) + haitunShowing);
                // A tap released more than dip2px(237) below the top, while no dolphin is showing,
                // plays the splash sound and a dolphin jump at the finger.
                if (!haitunShowing) {

                    Log.d("结束位置", "" + event.getX() + event.getY() + "海底" + +UIUtils.dip2px(237));
                    if (event.getY() > UIUtils.dip2px(237)) {
                        //音效
                        if (SharePreferenceUtil.getBoolean("KEY_SET_AUDIO_YINX", true)) {
                            Log.i("test", "111");
                            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
                            final int soundId = soundPool.load(this, R.raw.rushui, 1);
                            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                                @Override
                                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                    soundPool.play(soundId, 0.1f, 0.5f, 0, 0, 1);
                                }
                            });
                        }
                        haitunShowing = true;
                        final ImageView haitun = findViewById(R.id.haitun);
                        haitun.setVisibility(View.VISIBLE);
                        // Both images are placed dip2px(50) up and to the left of the touch point.
                        haitun.setX(event.getX() - UIUtils.dip2px(50));
                        haitun.setY(event.getY() - UIUtils.dip2px(50));
                        // Setting the background each time gives a fresh AnimationDrawable to
                        // start; the cast requires the drawable to be an animation-list.
                        haitun.setBackgroundResource(R.drawable.haitun);
                        AnimationDrawable haitunAnim = (AnimationDrawable) haitun.getBackground();
                        haitunAnim.start();//播放动画

                        final ImageView shuihua = findViewById(R.id.shuihua);
                        shuihua.setVisibility(View.VISIBLE);
                        shuihua.setX(event.getX() - UIUtils.dip2px(50));
                        shuihua.setY(event.getY() - UIUtils.dip2px(50));
                        shuihua.setBackgroundResource(R.drawable.shuihua);
                        AnimationDrawable shuihuaAnim = (AnimationDrawable) shuihua.getBackground();
                        shuihuaAnim.start();//播放动画
                        // After 730 + 240 = 970 ms both images are hidden and the flag is cleared,
                        // allowing the next jump.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                haitun.setVisibility(View.GONE);
                                shuihua.setVisibility(View.GONE);
                                haitunShowing = false;
                            }
                        }, 730 + 240);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void createYoukeSuccess(CreateYoukeResponse response) {
        // Only code 200 with data counts; any other response leaves the screen unchanged and shows
        // no message.
        if (response.getCode() == 200) {
            if (response.getData() != null) {
                UIUtils.showToast("创建游客成功");
                // Each value is stored as a string by prefixing "", so a null field is saved as
                // the text "null".
                SharePreferenceUtil.saveString("passportId", "" + response.getData().getPassportId());
                SharePreferenceUtil.saveString("passportName", "" + response.getData().getPassportName());
                SharePreferenceUtil.saveString("passportType", "" + response.getData().getPassportType());
                SharePreferenceUtil.saveString("passportState", "" + response.getData().getPassportState());
                SharePreferenceUtil.saveString("KEY_NICK_NAME", "" + response.getData().getNickName());
                // A new guest always gets grade "g1". GradeActivity, started below, follows on from
                // this.
                SharePreferenceUtil.saveString("KEY_GRADE", "g1");
                SharePreferenceUtil.saveString("KEY_TERM", "" + response.getData().getTerm());
                SharePreferenceUtil.saveBoolean("KEY_CHENMI", true);
                Log.i("test1", "" + response.getData().getNickName());
                nickNameText.setText(response.getData().getNickName());
                waterCountText.setText("0");
                // GradeActivity opens over this screen before init is requested, so a new guest
                // sees the grade screen first.
                startActivity(new Intent(HomeActivity.this, GradeActivity.class));
                mBasePresenter.init();
                SharePreferenceUtil.saveBoolean("KEY_CHENMI", true);
            }
        }
    }

    @Override
    public void createYoukeFail() {
        // Without a guest account the screen has nothing to show, so it shows a message and closes
        // itself after 3000 ms.
        UIUtils.showToast("网络或服务器异常。3秒后退出");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeActivity.this.finish();
            }
        }, 3 * 1000);

    }

    @Override
    public void getUserInfoSuccess(GetUserInfoResponse response) {
        if (response.getCode() == 200) {
            SharePreferenceUtil.saveString("passportId", "" + response.getData().getPassportId());
            SharePreferenceUtil.saveString("passportName", "" + response.getData().getPassportName());
            SharePreferenceUtil.saveString("passportType", "" + response.getData().getPassportType());
            SharePreferenceUtil.saveString("passportState", "" + response.getData().getPassportState());
            // Unlike the other fields, the nick name and picture are stored as returned, without
            // the "" prefix.
            SharePreferenceUtil.saveString("KEY_NICK_NAME", response.getData().getNickName());
            SharePreferenceUtil.saveString("KEY_GRADE", response.getData().getGrade()+"");
            SharePreferenceUtil.saveString("KEY_TERM", "" + response.getData().getTerm());
            SharePreferenceUtil.saveString("userPic", response.getData().getPic());
            Log.i("test", "" + response.getData().getNickName());
            nickNameText.setText(response.getData().getNickName());
            waterCountText.setText("" + response.getData().getProduceCount());
            // Kept in the field for the login-icon routing in onClick.
            passportType = response.getData().getPassportType();
            // 0 shows the login icon and hides the sales icon while keeping its space (INVISIBLE);
            // 1 shows the open-VIP icon and 2 the VIP icon, both with the sales icon shown. Other
            // values change neither icon.
            switch (passportType) {
                case 0:
                    loginIcon.setImageResource(R.drawable.denglu);
                    salesIcon.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    loginIcon.setImageResource(R.drawable.kaitongvip_home);
                    salesIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    loginIcon.setImageResource(R.drawable.vip_home);
                    salesIcon.setVisibility(View.VISIBLE);
                    break;
            }
            // Loads the picture just stored from the response; an empty value leaves the current
            // image in place.
            if (!SharePreferenceUtil.getString("userPic", "").equals("")) {
                Glide.with(HomeActivity.this).load(SharePreferenceUtil.getString("userPic", "")).apply(glideOptions).into(userIcon);
            }
            // Addiction 1 sets KEY_CHENMI true; any other value reloads the time in
            // ModelApplication and sets it false.
            if (response.getData().getAddiction() == 1) {
                SharePreferenceUtil.saveBoolean("KEY_CHENMI", true);

            } else {
                ModelApplication.reloadchenmiTime();
                SharePreferenceUtil.saveBoolean("KEY_CHENMI", false);
            }
        }

    }

    @Override
    public void getUserInfoFail() {
        // Falls back to the cached passportName for the label.
        nickNameText.setText(SharePreferenceUtil.getString("passportName", ""));
        UIUtils.showToast("网络连接不可用");
    }

    @Override
    public void getHomeRankSuccess(HomeRankResponse response) {
        if (response.getCode() == 200) {
            // Shows progress as fenzi/fenmu and sizes the bar to match, so 3 and 10 give "3/10"
            // and a bar 30% full.
            rankProgressText.setText(response.getData().getFenzi() + "/" + response.getData().getFenmu());
            rankProgressBar.setMax(response.getData().getFenmu());
            rankProgressBar.setProgress(response.getData().getFenzi());
            // Pads one-digit ranks: 7 becomes "07", while 12 stays "12".
            if (response.getData().getRank() < 10) {
                rankText.setText("0" + response.getData().getRank());
            } else {
                rankText.setText("" + response.getData().getRank());

            }
            // Sunlight 1 shows the glow and restarts its spin. Otherwise the spin is cleared
            // before the view is hidden, so the invisible view stops animating.
            if (response.getData().getSunlight() == 1) {
                treeGlow.setVisibility(View.VISIBLE);
                startTreeGlowSpin();
            } else {
                treeGlow.clearAnimation();
                treeGlow.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void getHomeRankFail() {

    }

    @Override
    public void getSalesConfigSuccess(SalesConfigResponse response) {
        if (response.getCode() == 200) {
            // Caches the five sales settings under their keys for other screens; this class does
            // not read them back.
            SharePreferenceUtil.saveString("KEY_VIP_PERCERT", response.getData().getVip_percent());
            SharePreferenceUtil.saveString("KEY_SALES_PASS_PORT_PERCERT", response.getData().getPassport_percent());
            SharePreferenceUtil.saveString("KEY_SALES_REBATE_DAYS", response.getData().getRebate_days());
            SharePreferenceUtil.saveString("KEY_SALES_WITHDRAW_DAYS", response.getData().getWithdraw_days());
            SharePreferenceUtil.saveString("KEY_SALES_WITHDRAW_LIMIT", response.getData().getWithdraw_limit());
        }

    }

    @Override
    public void getinitSuccess(final InitResponse response) {
        if (response.getCode() == 200) {
            // Update 1 and 2 both show the update dialog, passing the value on as its mode; any
            // other value shows nothing. Confirm opens apkUrl in whatever app handles ACTION_VIEW
            // for it.
            if (response.getData().getUpdate() == 1) {
                DialogUtils.updateDialog(new MyDialogListener() {
                    @Override
                    public void onConfirm(DialogFragment dialog) {
                        Uri uri = Uri.parse(response.getData().getApkUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                    }
                }, getSupportFragmentManager(), 1);
            } else if (response.getData().getUpdate() == 2) {
                DialogUtils.updateDialog(new MyDialogListener() {
                    @Override
                    public void onConfirm(DialogFragment dialog) {
                        Uri uri = Uri.parse(response.getData().getApkUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                    }
                }, getSupportFragmentManager(), 2);
            }
        }
    }

    @Override
    public void getinitFail() {
    }

    private void floatCloudSlow(final View view) {
        // First pass: the cloud moves from its layout position to screenWidth - dip2px(224) in 30
        // s.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, screenWidth - UIUtils.dip2px(224));
        animator.setDuration(30 * 1000);
        animator.start();
        sceneAnimators.add(animator);
        // This uses the static handler, so onDestroy cancels this restart.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The loop enters from -dip2px(344), further left, and runs 40 s per lap.
                // ObjectAnimator's default repeat mode restarts, so each lap jumps back to that
                // start.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -UIUtils.dip2px(344), screenWidth - UIUtils.dip2px(224));
                animator.setRepeatCount(Animation.INFINITE);
                animator.setDuration(40 * 1000);
                animator.start();
                sceneAnimators.add(animator);


            }
        }, 30 * 1000);


    }

    private void floatCloudFast(final View view) {
        // The same two-stage drift as floatCloudSlow, with a 10 s first pass to screenWidth -
        // dip2px(541).
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, screenWidth - UIUtils.dip2px(541));
        animator.setDuration(10 * 1000);
        animator.start();
        sceneAnimators.add(animator);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loop starts at -dip2px(630) and takes 40 s per lap.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -UIUtils.dip2px(630), screenWidth - UIUtils.dip2px(541));
                animator.setRepeatCount(Animation.INFINITE);
                animator.setDuration(40 * 1000);
                animator.start();
                sceneAnimators.add(animator);


            }
        }, 10 * 1000);


    }

    private void floatCloudMedium(final View view) {

        // The medium variant: a 35 s first pass to screenWidth - dip2px(50).
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, screenWidth - UIUtils.dip2px(50));
        animator.setDuration(35 * 1000);
        animator.start();
        sceneAnimators.add(animator);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Then an endless 40 s loop from -dip2px(213) to the same end.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -UIUtils.dip2px(213), screenWidth - UIUtils.dip2px(50));
                animator.setRepeatCount(Animation.INFINITE);
                animator.setDuration(40 * 1000);
                animator.start();
                sceneAnimators.add(animator);


            }
        }, 35 * 1000);


    }


    private void animateSeaCreature(final ImageView view) {

        // Starts the flapping frames from the haio animation-list, then raises the view by
        // dip2px(176) while shrinking it to nothing, repeating forever.
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(R.drawable.haio);
        AnimationDrawable tuiziAnim = (AnimationDrawable) view.getBackground();
        tuiziAnim.start();//播放动画
        // A single-value scale animator starts from the view's current scale when it begins.
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(view, "scaleX", 0f); //会同时运行
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(view, "scaleY", 0f);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", 0, -UIUtils.dip2px(176));
        scaleXAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        translationY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        AnimatorSet animatorSetAc = new AnimatorSet();
        // play().with().with() runs all three animators together.
        animatorSetAc.play(scaleXAnimation).with(translationY).with(scaleYAnimation);
        // 13000 + 13000 = 26000 ms, applied to every child animator.
        animatorSetAc.setDuration(13000 + 13000);
        animatorSetAc.start();
        sceneAnimators.add(animatorSetAc);
        animatorSetAc.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animateSeaCreature(seaCreature1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadUserInfoEvent(ReloadUserInfoEvent event) {
        String passportId = SharePreferenceUtil.getString("passportId", "");
        // Delivered on the main thread; it requests user info with whatever passportId is stored,
        // and getUserInfoSuccess then updates the views.
        mBasePresenter.getUserInfo(passportId);
    }

    //Wheel points
    public void mtlStart(final View view, float x, float y, int startAngle, int angle, int sweep, int duration) {
        Log.i("home_mtl", String.valueOf(angle));
        // The dot is made visible before its first position is set.
        view.setVisibility(View.VISIBLE);

        int[] location = new int[2];
        view.getLocationInWindow(location);

        // Builds the orbit as an arc of the 300 by 300 px box, from angle through sweep degrees,
        // measured as a closed loop so the whole circle is walked; for a sweep of 360 its length
        // is about 942 px.
        Path path = new Path();
        path.moveTo(x, y);
        path.addArc(new RectF(0, 0, 300, 300), angle, sweep);
        PathMeasure pathMeasure = new PathMeasure(path, true);

        // Animates the distance along the path from 0 to its length over duration ms, linear and
        // endless, so the speed is constant and each lap starts again at angle.
        ValueAnimator animator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(Animation.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // All dots share wheelPos. Updates run one at a time on the main thread, so each
                // dot reads the point right after it is written.
                pathMeasure.getPosTan(value, wheelPos, null);
                view.setX(wheelPos[0]);
                view.setY(wheelPos[1]);

            }
        });
        animator.start();
        sceneAnimators.add(animator);
    }

    /**
     * The circle path for wheelTest2; it stays empty until the first layout pass adds the arc.
     */
    Path arcPath = new Path();
    /**
     * The same 300 by 300 px box as the dots' arcs, so wheelTest2 orbits the same circle.
     */
    RectF arcBounds = new RectF(0, 0, 300, 300);
    ImageView wheelTest2;
    ImageView wheelTest1;
    PathMeasure treePathMeasure;
    /**
     * A reused output buffer for getPosTan, so no new array is made per frame.
     */
    float[] treePos = new float[2];
    LinearInterpolator linearInterpolator = new LinearInterpolator();
    /**
     * False until the first layout pass starts the orbits. It is never reset, so later layout
     * passes start nothing new.
     */
    boolean wheelStarted;
    float[] wheelPos = new float[2];  //位置坐标数组
    /**
     * The wheel, cloud and sea creature animators, cancelled in onDestroy so they stop moving
     * this screen's views once it is gone.
     */
    List<Animator> sceneAnimators = new ArrayList<>();
}
