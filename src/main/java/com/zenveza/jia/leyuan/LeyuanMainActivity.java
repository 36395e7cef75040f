/*
 * Shows a horizontally scrolling list of course rows over background strips that scroll in step
 * with it, plus an animated scene strip. onCreate asks the presenter for a starting position, and
 * getLeyuanFootResult stores oneLevel and twoLevel, then requests the list. getLeyuanListResult
 * keeps the response and calls showCategory, which flattens one category into rows, sizes and
 * fills the strips and installs the adapter. Tabs and the three second-level buttons re-enter that
 * path. Scene loops live in sceneAnimators and restart only while listed there, and showCategory
 * and onDestroy empty that list before cancelling.
 */
package com.zenveza.jia.leyuan;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenveza.jia.CustomJzvd.CleanGameEvent;
import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.basemvp.NetWorkCallBack;
import com.zenveza.jia.leyuan.data.LeyuanFootResponse;
import com.zenveza.jia.leyuan.data.LeyuanResponse;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.sea.SeaAResponse;
import com.zenveza.jia.sea.SeaachievementActivity;
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.ToolsUtil;
import com.zenveza.jia.utils.UIUtils;
import com.zenveza.jia.view.StrokeTextView;
import com.zenveza.jia.vip.VipActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.view.DialogUtils;
import cn.jzvd.view.MyDialogListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the presenter's four results through LeyuanView and routes taps on its own views
 * through the single onClick switch; adapter rows use their own click listeners.
 */
public class LeyuanMainActivity extends MvpBaseActivity<LeyuanPresenter> implements View.OnClickListener, LeyuanView {

    private RecyclerView classRecycler;
    /**
     * galleryLayout1, 2 and 3 are the content rows of bgScrollView1, 2 and 3; showCategory clears
     * and refills each of them.
     */
    private LinearLayout galleryLayout1;
    private LinearLayout galleryLayout2;
    /**
     * Static, so each onCreate overwrites it with the newest activity's view; the scroll listener
     * and the delayed initial-scroll runnable read these fields when they run, not when they are
     * created.
     */
    static HorizontalScrollView bgScrollView1;
    /**
     * Scratch values in px that showCategory recomputes, together with segmentCount, for each
     * strip it builds, so afterwards they only hold the last strip's figures.
     */
    private int remainderWidth;
    private int segmentCount;
    private LinearLayout galleryLayout3;
    static HorizontalScrollView bgScrollView2;
    static HorizontalScrollView bgScrollView3;
    StrokeTextView tabYuns;
    StrokeTextView tabRens;
    StrokeTextView tabSiwei;
    Typeface typeface;
    private ImageView integerButton;
    private ImageView fractionButton;
    private ImageView decimalButton;
    /**
     * Default until the foot result replaces it; "c3" selects the second image set for the three
     * buttons, and any other value selects the first set.
     */
    private String oneLevel = "c1";
    /**
     * Only the character at index 1 is read, as a 1-based digit: "i2" selects category index 1. A
     * value shorter than two characters or with a non-digit there makes substring or
     * Integer.parseInt throw in getLeyuanListResult.
     */
    private String twoLevel = "i1";
    private LeyuanResponse leyuanResponse;
    RelativeLayout headLayout;
    /**
     * True from the start of a header hide until 1000 ms later, so a state change from dragging to
     * settling within that second does not replay the hide.
     */
    boolean headHidden;
    /**
     * 1-based position in the rows list of the focused course. The adapter marks index
     * focusPosition - 1, and the initial scroll runs only above 2, so the default marks index 1
     * and leaves the list at its start.
     */
    private int focusPosition = 2;
    /**
     * Created during construction on the main thread, so its runnables run there; onDestroy
     * removes all its pending callbacks, which covers header slides, the initial scroll and the
     * delayed blue car starts.
     */
    Handler mainHandler =new Handler();
    ObjectAnimator headAnimator;
    /**
     * Holds only the last bitmap decoded or cut in showCategory, which is the one onDestroy
     * recycles.
     */
    private Bitmap bgBitmap;
    /**
     * Refers to the most recently started car path; earlier ones are reachable only through
     * sceneAnimators.
     */
    private ValueAnimator pathAnimator;
    /**
     * Carries only the delayed yellow car starts; onDestroy clears it along with mainHandler.
     */
    private Handler secondHandler = new Handler();

    /**
     * These fields are overwritten by every start method that builds that kind of animation, so
     * each names only the latest one; onDestroy ends those, while earlier loops are stopped
     * through sceneAnimators.
     */
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator flipOutAnimator;
    private ObjectAnimator slideBackAnimator;
    private ObjectAnimator flipBackAnimator;
    private AnimatorSet sequenceAnimator;
    private ObjectAnimator slideLoopAnimator;
    private TranslateAnimation bobAnimation;
    private CustomRotateAnim2 rotateAnim2;
    private CustomRotateAnim rotateAnim;
    private Rotate3dAnimation flipAnimation;
    /**
     * Every running loop and ride of the scene strip; a loop taken out of this list is not
     * restarted.
     */
    private List<Animator> sceneAnimators = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added to the window, which is why
        // this comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leyuan);
        // Paired with the unregister at the end of onDestroy; while registered, a posted
        // CleanGameEvent finishes this screen.
        EventBus.getDefault().register(this);
        findViewById(R.id.fanh).setOnClickListener(this);
        classRecycler = findViewById(R.id.class_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        classRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRens = findViewById(R.id.tv_rens);
        tabYuns = findViewById(R.id.tv_yuns);
        tabSiwei = findViewById(R.id.tv_siwei);
        // Read from the app's assets; createFromAsset throws if the font cannot be loaded, which
        // would stop onCreate here.
        typeface = Typeface.createFromAsset(getAssets(), "fangzhengcuyuan.ttf");
        tabRens.setTypeface(typeface);
        tabYuns.setTypeface(typeface);
        tabSiwei.setTypeface(typeface);
        bgScrollView1 = findViewById(R.id.scrollView_bg);
        galleryLayout1 = findViewById(R.id.id_gallery);
        galleryLayout2 = findViewById(R.id.id_gallery2);
        bgScrollView2 = findViewById(R.id.scrollView_bg2);
        galleryLayout3 = findViewById(R.id.id_gallery3);
        bgScrollView3 = findViewById(R.id.scrollView_bg3);

        integerButton = findViewById(R.id.zhengs);
        integerButton.setOnClickListener(this);
        fractionButton = findViewById(R.id.fens);
        fractionButton.setOnClickListener(this);
        decimalButton = findViewById(R.id.xiaos);
        decimalButton.setOnClickListener(this);

        // Starts the endless rotation before any data arrives; each call overwrites rotateAnim2,
        // so only the last button's animation is kept in the field that onDestroy cancels.
        startButtonRotateAnimation(integerButton);
        startButtonRotateAnimation(fractionButton);
        startButtonRotateAnimation(decimalButton);
        headLayout = findViewById(R.id.head);
        tabRens.setOnClickListener(this);
        tabYuns.setOnClickListener(this);
        tabSiwei.setOnClickListener(this);
        // Starts the load chain: the presenter answers through getLeyuanFootResult, which then
        // requests the course list for the chosen oneLevel.
        mBasePresenter.foot();
    }

    @Override
    public void onResume() {
        // A missing key counts as true, so the service starts unless the preference was stored as
        // false. This runs on every resume, as does the achievement request below.
        if (SharePreferenceUtil.getBoolean("KEY_SET_BG_AUDIO", true)) {
            startService(new Intent(getApplicationContext(), MediaService.class));
            LogUtil.d("API", "media_start");
        }
        NetworkDataApi.getSeaAchievement(new NetWorkCallBack() {
            @Override
            public boolean onSuccess(String url, Object result) {
                SeaAResponse response = (SeaAResponse) result;
                // getData() is dereferenced once the code is 200, so a 200 answer must carry data;
                // a null or empty list opens nothing. Each qualifying answer on a later resume
                // opens SeaachievementActivity again.
                if (response.getCode() == 200 && response.getData().getList() != null
                        && response.getData().getList().size() > 0) {
                    Intent intent = new Intent(LeyuanMainActivity.this, SeaachievementActivity.class);
                    // Only the first entry is passed on; the cast requires that element type to
                    // implement Parcelable, or a ClassCastException is thrown inside this
                    // callback.
                    intent.putExtra("fish", (Parcelable) response.getData().getList().get(0));
                    startActivity(intent);
                }
                return false;
            }

            @Override
            public boolean onFailure(String url, HttpException exception) {
                return false;
            }

            @Override
            public boolean onLoading(String url, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onStart(String url) {
                return false;
            }
        });
        super.onResume();
    }

    @Override
    protected LeyuanPresenter createPresenter() {
        return new LeyuanPresenter();
    }

    @Override
    public void getLeyuanListResult(LeyuanResponse result) {
        // A non-200 result changes nothing: the earlier response, button images and strips stay.
        // Example: twoLevel "i2" gives digit 2, so case 1 highlights fractionButton and
        // showCategory(1) shows the second category.
        if (result.getCode() == 200) {
            leyuanResponse = result;
            Log.i("twoLevel", "" + twoLevel.substring(1, 2));
            int twolevel = Integer.parseInt(twoLevel.substring(1, 2));
            // "c3" uses the second image set; any other oneLevel, including unknown ones, uses the
            // first. A digit outside 1 to 3 matches no case and leaves all three buttons in their
            // reset images.
            if (oneLevel.equals("c3")) {
                resetThinkingButtons();
                switch (twolevel - 1) {
                    case 0:
                        integerButton.setImageResource(R.drawable.shuxuegongju2);
                        break;
                    case 1:
                        fractionButton.setImageResource(R.drawable.shenghuoshuxue2);
                        break;
                    case 2:
                        decimalButton.setImageResource(R.drawable.luojituili2);
                        break;
                }
            } else {
                resetNumberButtons();
                switch (twolevel - 1) {
                    case 0:
                        integerButton.setImageResource(R.drawable.zhengshu2);
                        break;
                    case 1:
                        fractionButton.setImageResource(R.drawable.fenshu2);
                        break;
                    case 2:
                        decimalButton.setImageResource(R.drawable.xiaoshu2);
                        break;
                }
            }
            showCategory(Integer.parseInt(twoLevel.substring(1, 2)) - 1);
        }
    }

    /**
     * position 表示categoryIndex    二级大分类
     * @param categoryIndex
     */
    private void showCategory(int categoryIndex) {
        // categoryIndex must be 0 or more, because the data check below tests only the upper
        // bound. An index beyond the data leaves every strip and the list as they were.
        classRecycler.scrollTo(0,0);
        // The strips return to their start with the list, so the dx mirroring in the scroll
        // listener begins from matching offsets.
        bgScrollView1.scrollTo(0,0);
        bgScrollView2.scrollTo(0,0);
        bgScrollView3.scrollTo(0,0);


        // Reset before the recount, so a category without a foot-1 course keeps the default rather
        // than the previous category's focus.
        focusPosition = 2;
        // rows mixes one synthetic header per unit with that unit's courses, in server order; the
        // adapter tells headers apart only by a non-empty unitTitle.
        List<LeyuanResponse.DataBean.ItemsBean.ListBean> rows = new ArrayList<>();
        if (leyuanResponse != null && leyuanResponse.getData() != null && leyuanResponse.getData().size() > categoryIndex) {
            int unitNum = 0;
            // unitNum counts every row added so far, headers and courses alike, across all units
            // of the category. Example: units with 2 and 3 courses give header, course, course,
            // header, course, course, course, with unit locations 0 and 3.
            for (LeyuanResponse.DataBean.ItemsBean unit : leyuanResponse.getData().get(categoryIndex).getItems()) {
                // Records the header's 0-based index in rows, since unitNum is not yet
                // incremented here.
                unit.setUnitLocation(unitNum++);
                LeyuanResponse.DataBean.ItemsBean.ListBean header =new LeyuanResponse.DataBean.ItemsBean.ListBean();
                // courseId 0 and the title are the only fields set on a header row; its other
                // fields keep the bean's defaults.
                header.setCourseId(0);
                header.setUnitTitle(unit.getName());
                rows.add(header);
                for (LeyuanResponse.DataBean.ItemsBean.ListBean course : unit.getList()) {
                    unitNum++;
                    rows.add(course);
                    // Foot values other than 0 and 1 are only logged.
                    if (course.getFoot() != 0) {
                        Log.i("test222", unitNum + "  " + course.getFoot());
                        if (course.getFoot() == 1) {
                            // unitNum counts header rows and course rows alike. After the
                            // increment it is the 1-based position of this course in rows. If
                            // several courses have foot 1, the last one wins. Example: a header at
                            // index 0 and a foot-1 course at index 3 give focusPosition 4, and the
                            // adapter then marks position 3.
                            focusPosition = unitNum;
                        }
                    }
                }
            }

            // Total list width in px, 119 dp per row plus 100 dp, each dp value converted
            // separately. Example in dp: 20 rows give 2380 + 100 = 2480, one full 1920-dp tile and
            // a 560-dp remainder; 10 rows give 1290, no full tile and a 1290-dp remainder.
            int Allbtnwidth = UIUtils.dip2px(119) * rows.size() + UIUtils.dip2px(100);
            segmentCount = Allbtnwidth / UIUtils.dip2px(1920);
            remainderWidth = Allbtnwidth % UIUtils.dip2px(1920);
            galleryLayout1.removeAllViews();
            for (int i = 0; i < segmentCount; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.bg_ley);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dip2px(1920), LinearLayout.LayoutParams.MATCH_PARENT));
                // 设置拉伸方式
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                galleryLayout1.addView(imageView);
            }
            // The remainder tile is the left part of the same image, cut to remainderWidth px.
            // createBitmap needs a width above 0 and no wider than the decoded bitmap; only
            // OutOfMemoryError is caught, and then bgBitmap stays the full decoded image.
            bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_ley);
            try {
                bgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0, remainderWidth, bgBitmap.getHeight());
            } catch (OutOfMemoryError e) {
                Log.i("oom", "oom");
            }
            ImageView imageView2 = new ImageView(this);
            // Set as background, which is stretched to the view's bounds; the scale type below
            // applies only to an image drawable.
            imageView2.setBackground(new BitmapDrawable(bgBitmap));
            // remainderWidth wide, so the full tiles plus this one add up to the list width
            // computed above.
            imageView2.setLayoutParams(new LinearLayout.LayoutParams(remainderWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            // 设置拉伸方式
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            galleryLayout1.addView(imageView2);

            /**
             * 公路
             */
            int Allbtnwidth2 = Allbtnwidth - UIUtils.dip2px(86) - UIUtils.dip2px(711);
            segmentCount = Allbtnwidth2 / UIUtils.dip2px(670);
            remainderWidth = Allbtnwidth2 % UIUtils.dip2px(670);
            galleryLayout2.removeAllViews();
            // No image is set; this view only reserves the 86 dp before the first piece.
            ImageView imageView1 = new ImageView(this);
            imageView1.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dip2px(86), LinearLayout.LayoutParams.MATCH_PARENT));
            // 设置拉伸方式
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            galleryLayout2.addView(imageView1);
            ImageView imageView3 = new ImageView(this);
            imageView3.setImageResource(R.drawable.lu1);
            imageView3.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dip2px(711), LinearLayout.LayoutParams.WRAP_CONTENT));
            // 设置拉伸方式
            imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
            galleryLayout2.addView(imageView3);
            for (int i = 0; i < segmentCount; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.lu2);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dip2px(670), LinearLayout.LayoutParams.WRAP_CONTENT));
                // 设置拉伸方式
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                galleryLayout2.addView(imageView);
            }
            // Decoded even when no remainder tile follows, in which case bgBitmap holds the whole
            // image.
            bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lu2);
            // Skips the cut piece both for an exact fit, where the remainder is 0, and for a
            // negative rest.
            if (remainderWidth > 0) {
                try {
                    bgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0, remainderWidth, bgBitmap.getHeight());
                } catch (OutOfMemoryError e) {
                    Log.i("oom", "oom2");
                }
                ImageView imageView4 = new ImageView(this);
                imageView4.setBackground(new BitmapDrawable(bgBitmap));
                // The height is the bitmap's pixel height: that of the cut piece, or of the full
                // image after an OutOfMemoryError.
                imageView4.setLayoutParams(new LinearLayout.LayoutParams(remainderWidth, bgBitmap.getHeight()));
                // 设置拉伸方式
                imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                galleryLayout2.addView(imageView4);
            }
            // A new adapter is built on each call, and the old one and its rows are dropped.
            classRecycler.setAdapter(new NormalAdapter(rows));
            // 设置动画
            classRecycler.setItemAnimator(new DefaultItemAnimator());

            // setOnScrollListener holds a single listener, so each showCategory call replaces the
            // previous one instead of adding another.
            classRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                boolean scrolledRight = false;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Log.i("onScrolled", dx + " " + dy);
                    super.onScrolled(recyclerView, dx, dy);
                    // Only drag and fling movement is copied to the strips. Scrolls made by code
                    // while the state stays idle are not copied, which is why the initial-scroll
                    // runnable below moves the strips itself by the same amount.
                    if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        //  dx  dy为不同时为零的变化 值，为负数向左滑，为正数向右滑。
                            bgScrollView1.scrollBy(dx, dy);
                            bgScrollView2.scrollBy(dx, dy);
                            bgScrollView3.scrollBy(dx, dy);
                    }
                    if(dx>0){
                        scrolledRight = true;
                    }else{
                        scrolledRight = false;
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    Log.i("onScrollStateChanged", String.valueOf(newState));
                    super.onScrollStateChanged(recyclerView, newState);

                    //  当前转态为手指抬起，非滑动状态
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("mathjia-school","1");
                                headAnimator = ObjectAnimator.ofFloat(headLayout, "translationY", -UIUtils.dip2px(49), 0);
                                headAnimator.setDuration(500);
                                headAnimator.start();
                            }
                        }, 500);
                    } else {
                        // Example: a drag starts the hide, the change to settling a moment later
                        // is ignored, and the idle state brings the header back 500 ms after
                        // scrolling stops.
                        if (!headHidden) {
                            headHidden = true;
                            Log.i("mathjia-school","2");
                            // headAnimator is overwritten by every slide, so onDestroy ends only
                            // the latest one.
                            headAnimator = ObjectAnimator.ofFloat(headLayout, "translationY", 0, -UIUtils.dip2px(49));
                            headAnimator.setDuration(500);
                            headAnimator.start();
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 500);
                            // Clearing the flag 1000 ms after the hide started lets a later drag
                            // hide the header again.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    headHidden =false;
                                }
                            }, 1000);
                        }
                    }

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int adapterNowPos = layoutManager.findFirstVisibleItemPosition();
                    Log.i("adapterNowPos", String.valueOf(adapterNowPos));
                    int allItems = UIUtils.dip2px(119) * adapterNowPos;
                    Log.i("allItems", "" + allItems);
                    if(newState==RecyclerView.SCROLL_STATE_IDLE){
                        int position = layoutManager.findLastCompletelyVisibleItemPosition();
                        int itemCount = layoutManager.getItemCount();
                    }
                }
            });

            // 滑动到正确位置
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (focusPosition > 2) {
                        // Scrolls three rows fewer than focusPosition. Example: focusPosition 6
                        // moves 3 rows of 119 dp, so the focused row, index 5, is third from the
                        // left edge when all rows are 119 dp wide. A focusPosition of 3 moves
                        // nothing.
                        classRecycler.scrollBy((focusPosition - 3) * UIUtils.dip2px(119), 0);
                        bgScrollView1.scrollBy((focusPosition - 3) * UIUtils.dip2px(119), 0);
                        bgScrollView2.scrollBy((focusPosition - 3) * UIUtils.dip2px(119), 0);
                        bgScrollView3.scrollBy((focusPosition - 3) * UIUtils.dip2px(119), 0);
                    }
                }
            }, 500);

            /**
             * 大地图
             */
            int Allbtnwidth3 = UIUtils.dip2px(119) * rows.size() + UIUtils.dip2px(100);
            segmentCount = Allbtnwidth3 / UIUtils.dip2px(1920);
            remainderWidth = Allbtnwidth3 % UIUtils.dip2px(1920);
            // Each loop is taken out of the list before it is cancelled. Cancel ends the set and
            // fires onAnimationEnd, whose remove then finds nothing, so the loop does not restart.
            // Cancelling first would start a fresh loop on a view that is about to be removed.
            while (!sceneAnimators.isEmpty()) {
                sceneAnimators.remove(0).cancel();
            }
            galleryLayout3.removeAllViews();
            Log.i("mathjia_mao",segmentCount+"");
            // Left margins in px of each prop group inside one tile; the partial-tile branch also
            // compares them with remainderWidth to decide which groups fit.
            int maoShiPianyi =UIUtils.dip2px(460);//猫
            int haidaochuanPianyi =UIUtils.dip2px(50);//海盗船
            int fuyuePianyi =UIUtils.dip2px(1320);//飞机
            int shuichiPianyi =UIUtils.dip2px(840);//水池
            int muma =UIUtils.dip2px(1180);//木马
            int zhalanPianyi =UIUtils.dip2px(1150);//炸篮
            int shanche1 =UIUtils.dip2px(500);//黄车
            int shanche2 =UIUtils.dip2px(405);//蓝车
            // With at least one full tile, every full tile gets the complete scene, and the
            // remainder past the last full tile gets no scene tile. With none, one tile of
            // remainderWidth receives only the groups that fit, and never the plane group or the
            // cars.
            if (segmentCount > 0) {
                for (int i = 0; i < segmentCount; i++) {//每张bg
                    // Each scene tile is 1920 dp wide like a background tile, so props sit at the
                    // same place over every tile.
                    LinearLayout.LayoutParams bg =new LinearLayout.LayoutParams(UIUtils.dip2px(1920), LinearLayout.LayoutParams.MATCH_PARENT);
                    RelativeLayout relativeLayout =new RelativeLayout(this);
                    /**
                     *  猫
                     */
                    RelativeLayout relativeLayout1 =new RelativeLayout(this);
                    RelativeLayout.LayoutParams rltb =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rltb.setMargins(maoShiPianyi,0,0,0);
                    rltb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(UIUtils.dip2px(40),0,0,0);
                    ImageView imageView =new ImageView(this);
                    imageView.setBackgroundResource(R.drawable.ly_mao);
                    // The background resource must be an animation-list drawable, or this cast
                    // throws ClassCastException; the frame animation starts right away, before the
                    // view is attached.
                    AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
                    drawable.start();
                    relativeLayout1.addView(imageView,lp);
                    LinearLayout.LayoutParams lp2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp2.setMargins(0,UIUtils.dip2px(60),0,0);
                    ImageView lan =new ImageView(this);
                    lan.setImageResource(R.drawable.zhalan);
                    relativeLayout1.addView(lan,lp2);
                    relativeLayout.addView(relativeLayout1,rltb);
                    /**
                     * 海盗船
                     */
                    RelativeLayout relativeLayout2 =new RelativeLayout(this);
                    // relativeLayout2 gets a fixed 100-dp width and no alignment rule, so it sits
                    // at the tile's top edge.
                    LinearLayout.LayoutParams rlf =new LinearLayout.LayoutParams(UIUtils.dip2px(100),LinearLayout.LayoutParams.WRAP_CONTENT);
                    rlf.setMargins(haidaochuanPianyi,0,0,0);
                    LinearLayout.LayoutParams gun =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    gun.setMargins(UIUtils.dip2px(50),UIUtils.dip2px(16),0,0);
                    ImageView guni =new ImageView(this);
                    guni.setBackgroundResource(R.drawable.ly_hdc_gun);
                    relativeLayout2.addView(guni,gun);
                    LinearLayout.LayoutParams hdc =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    hdc.setMargins(UIUtils.dip2px(21),UIUtils.dip2px(14),0,0);
                    ImageView hdci =new ImageView(this);
                    hdci.setBackgroundResource(R.drawable.haidaochuan);
                    // rotateAnim is overwritten here, so the field keeps only the last tile's
                    // rotation.
                    startRotateAnimation(hdci);
                    relativeLayout2.addView(hdci,hdc);
                    LinearLayout.LayoutParams hdc1 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    hdc1.setMargins(UIUtils.dip2px(9),UIUtils.dip2px(63),0,0);
                    ImageView hdci1 =new ImageView(this);
                    hdci1.setImageResource(R.drawable.zhalan2);
                    relativeLayout2.addView(hdci1,hdc1);
                    relativeLayout.addView(relativeLayout2,rlf);
                    /**
                     * 飞机
                     */
                    RelativeLayout relativeLayout3 =new RelativeLayout(this);
                    RelativeLayout.LayoutParams rlfy =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlfy.setMargins(fuyuePianyi,0,0,0);

                    // The whole group is moved by translationX; the offset is passed so the flight
                    // can start at the tile's left edge and turn at 1900 dp.
                    startPlaneAnimation(relativeLayout3,fuyuePianyi);

                    LinearLayout.LayoutParams fj =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    fj.setMargins(0,UIUtils.dip2px(25),0,0);
                    final ImageView feiji =new ImageView(this);
                    feiji.setImageResource(R.drawable.xiafeiji_2);
                    // A fresh Handler, not mainHandler or secondHandler, so onDestroy's
                    // removeCallbacksAndMessages does not reach this post. The 1000-ms delay lets
                    // feiji be measured first, since the pivot comes from its width and height,
                    // which are 0 before layout.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final float centerX = feiji.getWidth() / 2.0f;
                            final float centerY = feiji.getHeight() / 2.0f;
                            // flipAnimation is overwritten for each tile, so onDestroy cancels
                            // only the last one.
                            flipAnimation = new Rotate3dAnimation(0, 180, centerX, centerY, 0,Rotate3dAnimation.ROTATE_X_AXIS,true);
                            flipAnimation.setDuration(200);
                            flipAnimation.setRepeatCount(Animation.INFINITE);
                            feiji.startAnimation(flipAnimation);
                        }
                    },1000);

                    relativeLayout3.addView(feiji,fj);

                    LinearLayout.LayoutParams fj1 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    fj1.setMargins(UIUtils.dip2px(2),UIUtils.dip2px(24),0,0);
                    ImageView feiji2 =new ImageView(this);
                    feiji2.setBackgroundResource(R.drawable.xiaofeiji);
                    relativeLayout3.addView(feiji2,fj1);
                    relativeLayout.addView(relativeLayout3,rlfy);

                    /**
                     * 水池
                     */
                    RelativeLayout relativeLayout4 =new RelativeLayout(this);
                    RelativeLayout.LayoutParams rlfyi =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlfyi.setMargins(shuichiPianyi,0,0,0);
                    rlfyi.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    RelativeLayout.LayoutParams sp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    sp.setMargins(0,0,0,0);
                    sp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ImageView shuichiImg =new ImageView(this);
                    shuichiImg.setImageResource(R.drawable.shuichi);
                    relativeLayout4.addView(shuichiImg,sp);

                    RelativeLayout.LayoutParams sp2 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    sp2.setMargins(0,UIUtils.dip2px(30),0,UIUtils.dip2px(20));
                    sp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ImageView shuichiY =new ImageView(this);
                    shuichiY.setBackgroundResource(R.drawable.ly_fish);
                    AnimationDrawable shuichiYAni = (AnimationDrawable) shuichiY.getBackground();
                    shuichiYAni.start();
                    // shuichiY gets both a frame animation and the slide loop; only the slide loop
                    // is registered in sceneAnimators.
                    startSlideAnimation(shuichiY);

                    relativeLayout4.addView(shuichiY,sp2);
                    RelativeLayout.LayoutParams sp3 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    sp3.setMargins(0,0,0,0);
                    sp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ImageView shuichiCao =new ImageView(this);
                    shuichiCao.setBackgroundResource(R.drawable.cao_1);
                    relativeLayout4.addView(shuichiCao,sp3);

                    RelativeLayout.LayoutParams sp4 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    sp4.setMargins(UIUtils.dip2px(270),0,0,0);
                    sp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ImageView shuichiCao1 =new ImageView(this);
                    shuichiCao1.setBackgroundResource(R.drawable.cao_2);
                    relativeLayout4.addView(shuichiCao1,sp4);
                    relativeLayout.addView(relativeLayout4,rlfyi);

                    /**
                     * 木马
                     */
                    RelativeLayout relativeLayout5 =new RelativeLayout(this);
                    RelativeLayout.LayoutParams rlfyi1 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlfyi1.setMargins(muma,0,0,0);
                    RelativeLayout.LayoutParams hm =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    hm.setMargins(UIUtils.dip2px(50),UIUtils.dip2px(28),0,0);
                    ImageView hm2 =new ImageView(this);
                    hm2.setImageResource(R.drawable.muma2);
                    relativeLayout5.addView(hm2,hm);
                    RelativeLayout.LayoutParams hm1 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    hm1.setMargins(UIUtils.dip2px(30),UIUtils.dip2px(25),0,UIUtils.dip2px(20));
                    ImageView hm21 =new ImageView(this);
                    hm21.setBackgroundResource(R.drawable.muma3);
                    // Two animation kinds on one view: the swing loop drives the translationX and
                    // rotationY properties, while the bob is a view Animation that offsets
                    // drawing, so both show at once.
                    startSwingAnimation(hm21);
                    startBobAnimation(hm21);
                    relativeLayout5.addView(hm21,hm1);
                    RelativeLayout.LayoutParams hm33 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    hm33.setMargins(0,0,0,0);
                    ImageView hm3 =new ImageView(this);
                    hm3.setBackgroundResource(R.drawable.muma1);
                    relativeLayout5.addView(hm3,hm33);
                    relativeLayout.addView(relativeLayout5,rlfyi1);

                    /**
                     * 炸篮动画
                     */
                    RelativeLayout.LayoutParams zlLp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    zlLp.setMargins(zhalanPianyi,UIUtils.dip2px(64),0,0);
                    ImageView zhalancao =new ImageView(this);
                    zhalancao.setBackgroundResource(R.drawable.zhalan2);
                    relativeLayout.addView(zhalancao,zlLp);

                    RelativeLayout relativeLayout6 =new RelativeLayout(this);
                    RelativeLayout.LayoutParams cheLp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    cheLp.setMargins(shanche1,0,0,0);
                    RelativeLayout.LayoutParams cheLp1 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    cheLp1.setMargins(0,UIUtils.dip2px(7),0,0);
                    // The car views are added with no layout params, so they start at the group's
                    // top-left corner; their path animators then place them with setX and setY.
                    ImageView yellowCoaster = new ImageView(this);
                    yellowCoaster.setBackgroundResource(R.drawable.guoshanche_huang);
                    relativeLayout6.addView(yellowCoaster,cheLp1);
                    ImageView yellowCar1 = new ImageView(this);
                    yellowCar1.setBackgroundResource(R.drawable.che);
                    relativeLayout6.addView(yellowCar1);
                    ImageView yellowCar2 = new ImageView(this);
                    yellowCar2.setBackgroundResource(R.drawable.che);
                    relativeLayout6.addView(yellowCar2);
                    ImageView yellowCar3 = new ImageView(this);
                    yellowCar3.setBackgroundResource(R.drawable.che);
                    relativeLayout6.addView(yellowCar3);
                    // Starting the cars 0, 200 and 400 ms apart through secondHandler makes them
                    // follow each other at fixed distances along the same 8-s path.
                    startYellowCoasterAnimation(yellowCar1);
                    secondHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startYellowCoasterAnimation(yellowCar2);
                        }
                    },200);
                    secondHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startYellowCoasterAnimation(yellowCar3);
                        }
                    },400);
                    relativeLayout.addView(relativeLayout6,cheLp);

                    RelativeLayout relativeLayout7 =new RelativeLayout(this);
                    RelativeLayout.LayoutParams zlLp2 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    zlLp2.setMargins(shanche2,0,0,0);
                    RelativeLayout.LayoutParams cheBLp1 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    cheBLp1.setMargins(0,UIUtils.dip2px(2),0,0);
                    ImageView blueCoaster = new ImageView(this);
                    blueCoaster.setBackgroundResource(R.drawable.guoshanche_lan);
                    relativeLayout7.addView(blueCoaster,cheBLp1);
                    ImageView blueCar1 = new ImageView(this);
                    blueCar1.setBackgroundResource(R.drawable.che);
                    relativeLayout7.addView(blueCar1);
                    ImageView blueCar2 = new ImageView(this);
                    blueCar2.setBackgroundResource(R.drawable.che);
                    relativeLayout7.addView(blueCar2);
                    ImageView blueCar3 = new ImageView(this);
                    blueCar3.setBackgroundResource(R.drawable.che);
                    relativeLayout7.addView(blueCar3);
                    // The blue cars are staggered the same way, 230 ms apart on their 10-s path,
                    // but posted through mainHandler.
                    startBlueCoasterAnimation(blueCar1);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startBlueCoasterAnimation(blueCar2);
                        }
                    },230);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startBlueCoasterAnimation(blueCar3);
                        }
                    },460);

                    relativeLayout.addView(relativeLayout7,zlLp2);


                    // bg keeps every full tile at 1920 dp, whatever size the props have.
                    galleryLayout3.addView(relativeLayout,bg);



                }
            }else{
                // The single partial tile is as wide as the remainder, so it ends where the list
                // does.
                LinearLayout.LayoutParams bg =new LinearLayout.LayoutParams(remainderWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout relativeLayout =new RelativeLayout(this);
                /**
                 *  猫
                 */
                if(remainderWidth>maoShiPianyi+UIUtils.dip2px(166)){
                    RelativeLayout relativeLayout1 =new RelativeLayout(this);
                    RelativeLayout.LayoutParams rltb =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rltb.setMargins(maoShiPianyi,0,0,0);
                    rltb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(UIUtils.dip2px(40),0,0,0);
                    ImageView imageView =new ImageView(this);
                    imageView.setBackgroundResource(R.drawable.ly_mao);
                    AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
                    drawable.start();
                    relativeLayout1.addView(imageView,lp);
                    LinearLayout.LayoutParams lp2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp2.setMargins(0,UIUtils.dip2px(60),0,0);
                    ImageView lan =new ImageView(this);
                    lan.setImageResource(R.drawable.zhalan);
                    relativeLayout1.addView(lan,lp2);
                    relativeLayout.addView(relativeLayout1,rltb);
                }

                /**
                 * 海盗船
                 */
                if(remainderWidth>haidaochuanPianyi+UIUtils.dip2px(166)){
                    RelativeLayout relativeLayout2 =new RelativeLayout(this);
                    LinearLayout.LayoutParams rlf =new LinearLayout.LayoutParams(UIUtils.dip2px(100),LinearLayout.LayoutParams.WRAP_CONTENT);
                    rlf.setMargins(haidaochuanPianyi,0,0,0);
                    LinearLayout.LayoutParams gun =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    gun.setMargins(UIUtils.dip2px(50),UIUtils.dip2px(16),0,0);
                    ImageView guni =new ImageView(this);
                    guni.setBackgroundResource(R.drawable.ly_hdc_gun);
                    relativeLayout2.addView(guni,gun);
                    LinearLayout.LayoutParams hdc =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    hdc.setMargins(UIUtils.dip2px(21),UIUtils.dip2px(14),0,0);
                    ImageView hdci =new ImageView(this);
                    hdci.setBackgroundResource(R.drawable.haidaochuan);
                    startRotateAnimation(hdci);
                    relativeLayout2.addView(hdci,hdc);
                    LinearLayout.LayoutParams hdc1 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    hdc1.setMargins(UIUtils.dip2px(9),UIUtils.dip2px(63),0,0);
                    ImageView hdci1 =new ImageView(this);
                    hdci1.setImageResource(R.drawable.zhalan2);
                    relativeLayout2.addView(hdci1,hdc1);
                    relativeLayout.addView(relativeLayout2,rlf);
                }

                /**
                 * 水池
                 */
                if(remainderWidth>shuichiPianyi+UIUtils.dip2px(383)){
                    RelativeLayout relativeLayout4 =new RelativeLayout(this);
                    RelativeLayout.LayoutParams rlfyi =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlfyi.setMargins(shuichiPianyi,0,0,0);
                    rlfyi.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    RelativeLayout.LayoutParams sp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    sp.setMargins(0,0,0,0);
                    sp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ImageView shuichiImg =new ImageView(this);
                    shuichiImg.setImageResource(R.drawable.shuichi);
                    relativeLayout4.addView(shuichiImg,sp);

                    RelativeLayout.LayoutParams sp2 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    sp2.setMargins(0,UIUtils.dip2px(30),0,UIUtils.dip2px(20));
                    sp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ImageView shuichiY =new ImageView(this);
                    shuichiY.setBackgroundResource(R.drawable.ly_fish);
                    AnimationDrawable shuichiYAni = (AnimationDrawable) shuichiY.getBackground();
                    shuichiYAni.start();
                    startSlideAnimation(shuichiY);

                    relativeLayout4.addView(shuichiY,sp2);
                    RelativeLayout.LayoutParams sp3 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    sp3.setMargins(0,0,0,0);
                    sp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ImageView shuichiCao =new ImageView(this);
                    shuichiCao.setBackgroundResource(R.drawable.cao_1);
                    relativeLayout4.addView(shuichiCao,sp3);

                    RelativeLayout.LayoutParams sp4 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    sp4.setMargins(UIUtils.dip2px(270),0,0,0);
                    sp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ImageView shuichiCao1 =new ImageView(this);
                    shuichiCao1.setBackgroundResource(R.drawable.cao_2);
                    relativeLayout4.addView(shuichiCao1,sp4);
                    relativeLayout.addView(relativeLayout4,rlfyi);
                }

                /**
                 * 木马
                 */
                if(remainderWidth>muma+UIUtils.dip2px(178)){
                    RelativeLayout relativeLayout5 =new RelativeLayout(this);
                    RelativeLayout.LayoutParams rlfyi1 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlfyi1.setMargins(muma,0,0,0);
                    RelativeLayout.LayoutParams hm =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    hm.setMargins(UIUtils.dip2px(50),UIUtils.dip2px(28),0,0);
                    ImageView hm2 =new ImageView(this);
                    hm2.setImageResource(R.drawable.muma2);
                    relativeLayout5.addView(hm2,hm);
                    RelativeLayout.LayoutParams hm1 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    hm1.setMargins(UIUtils.dip2px(30),UIUtils.dip2px(25),0,UIUtils.dip2px(20));
                    ImageView hm21 =new ImageView(this);
                    hm21.setBackgroundResource(R.drawable.muma3);
                    startSwingAnimation(hm21);
                    startBobAnimation(hm21);
                    relativeLayout5.addView(hm21,hm1);
                    RelativeLayout.LayoutParams hm33 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    hm33.setMargins(0,0,0,0);
                    ImageView hm3 =new ImageView(this);
                    hm3.setBackgroundResource(R.drawable.muma1);
                    relativeLayout5.addView(hm3,hm33);
                    relativeLayout.addView(relativeLayout5,rlfyi1);

                    /**
                     * 炸篮动画
                     */
                    RelativeLayout.LayoutParams zlLp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    zlLp.setMargins(zhalanPianyi,UIUtils.dip2px(64),0,0);
                    ImageView zhalancao =new ImageView(this);
                    zhalancao.setBackgroundResource(R.drawable.zhalan2);
                    relativeLayout.addView(zhalancao,zlLp);
                }





                galleryLayout3.addView(relativeLayout,bg);
            }
        }
    }

    /**
     * Loops view 45 dp to the right over 3 s, mirrors it with a 200 ms Y flip, brings it back over
     * 3 s and flips it back, 6.4 s per round. onAnimationEnd builds and starts a fresh set for the
     * next round.
     */
    private void startSwingAnimation(ImageView view) {
        slideOutAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, UIUtils.dip2px(45));
        slideOutAnimator.setDuration(3000);

        flipOutAnimator = ObjectAnimator.ofFloat(view, "rotationY", 0f, 180f).setDuration(200);

        slideBackAnimator = ObjectAnimator.ofFloat(view, "translationX", UIUtils.dip2px(45),0);
        slideBackAnimator.setDuration(3000);

        flipBackAnimator = ObjectAnimator.ofFloat(view, "rotationY", 180f, 0f).setDuration(200);

        sequenceAnimator = new AnimatorSet();
        // Registered before start so showCategory and onDestroy can find and cancel it.
        sceneAnimators.add(sequenceAnimator);
        sequenceAnimator.playSequentially(slideOutAnimator, flipOutAnimator, slideBackAnimator,flipBackAnimator);

        sequenceAnimator.start();
        // Adding the listener after start is enough, since onAnimationEnd arrives only after the
        // 6.4-s run or a cancel.
        sequenceAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // remove returns true only while this set is still listed, so a natural end
                // restarts the loop and a cancel made after removal does not.
                if (sceneAnimators.remove(animator)) {
                    startSwingAnimation(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    /**
     * The offsets are relative to where the view is drawn, so it bobs 20 px down from its place
     * wherever it is laid out. Each leg takes 800 ms and reverses without end.
     */
    private void startBobAnimation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];
        // bobAnimation is overwritten on each call, including every adapter bind of the focused
        // row, so onDestroy cancels only the latest.
        bobAnimation = new TranslateAnimation(0, 0, 0, 20);
        bobAnimation.setDuration(800);
        bobAnimation.setRepeatCount(Animation.INFINITE);
        bobAnimation.setRepeatMode(Animation.REVERSE);
        // setAnimation attaches it to the view, and start() marks it to begin on the next frame
        // the view draws.
        view.setAnimation(bobAnimation);
        bobAnimation.start();
    }

    /**
     * Loops a group through five steps: 20 s from its place to translation -offset, where its left
     * edge meets the tile's left edge; a 200-ms Y flip; 28 s to 1900 dp minus offset; a flip back;
     * 8 s home to 0, 56.4 s per round. Example with the 1320-dp offset: -1320 dp, then +580 dp,
     * then 0. It restarts only while listed in sceneAnimators.
     */
    private void startPlaneAnimation(View relativeLayout3, int fuyuePianyi) {
        slideOutAnimator = ObjectAnimator.ofFloat(relativeLayout3, "translationX", 0,-fuyuePianyi);
        slideOutAnimator.setDuration(20000);

        flipOutAnimator = ObjectAnimator.ofFloat(relativeLayout3, "rotationY", 0f, 180f).setDuration(200);

        slideBackAnimator = ObjectAnimator.ofFloat(relativeLayout3, "translationX", -fuyuePianyi,UIUtils.dip2px(1900)-fuyuePianyi);
        slideBackAnimator.setDuration(28000);

        flipBackAnimator = ObjectAnimator.ofFloat(relativeLayout3, "rotationY", 180f, 0f).setDuration(200);

        slideLoopAnimator = ObjectAnimator.ofFloat(relativeLayout3, "translationX", UIUtils.dip2px(1900)-fuyuePianyi,0f);
        slideLoopAnimator.setDuration(8000);

        sequenceAnimator = new AnimatorSet();
        sceneAnimators.add(sequenceAnimator);
        sequenceAnimator.playSequentially(slideOutAnimator, flipOutAnimator, slideBackAnimator, flipBackAnimator,slideLoopAnimator);
        sequenceAnimator.start();
        sequenceAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (sceneAnimators.remove(animator)) {
                    startPlaneAnimation(relativeLayout3,fuyuePianyi);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Loops view 260 dp right over 10 s, flips it on Y in 200 ms, brings it back over 10 s and
     * flips it back, 20.4 s per round; onAnimationEnd builds a new set only while the finished one
     * was still listed in sceneAnimators.
     */
    private void startSlideAnimation(View view) {
        slideOutAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, UIUtils.dip2px(260));
        slideOutAnimator.setDuration(10000);

        flipOutAnimator = ObjectAnimator.ofFloat(view, "rotationY", 0f, 180f).setDuration(200);

        slideBackAnimator = ObjectAnimator.ofFloat(view, "translationX", UIUtils.dip2px(260),0);
        slideBackAnimator.setDuration(10000);

        flipBackAnimator = ObjectAnimator.ofFloat(view, "rotationY", 180f, 0f).setDuration(200);

        sequenceAnimator = new AnimatorSet();
        sceneAnimators.add(sequenceAnimator);
        sequenceAnimator.playSequentially(slideOutAnimator, flipOutAnimator, slideBackAnimator,flipBackAnimator);
        sequenceAnimator.start();


        sequenceAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (sceneAnimators.remove(animator)) {
                    startSlideAnimation(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Repeats the animation from CustomRotateAnim.getCustomRotateAnim() without end, 3 s per
     * repeat at constant speed. It is a view Animation, not an Animator, so the sceneAnimators
     * cleanup does not reach it; onDestroy cancels only the one held in rotateAnim.
     */
    private void startRotateAnimation(View view) {
        rotateAnim = CustomRotateAnim.getCustomRotateAnim();
        rotateAnim.setDuration(3000);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnim);
    }

    /**
     * Same scheme with CustomRotateAnim2 for the three buttons; rotateAnim2 keeps only the last
     * one started.
     */
    private void startButtonRotateAnimation(View view) {
        rotateAnim2 = CustomRotateAnim2.getCustomRotateAnim();
        rotateAnim2.setDuration(3000);
        rotateAnim2.setRepeatCount(Animation.INFINITE);
        rotateAnim2.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnim2);
    }

    /**
     * Binds one layout for both header and course rows and switches its parts by visibility; items
     * is the list showCategory built, and the adapter only reads it.
     */
    class NormalAdapter extends RecyclerView.Adapter {
        List<LeyuanResponse.DataBean.ItemsBean.ListBean> items;

        /**
         * For a repeated option the later call replaces the earlier one, so the settings in effect
         * are centerCrop, DiskCacheStrategy.RESOURCE and a skipped memory cache; placeholder and
         * error show the same drawable.
         */
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.jingqingqidai) //加载成功之前占位图
                .error(R.drawable.jingqingqidai) //加载错误之后的错误图
                .fitCenter()
                .centerCrop()
                .skipMemoryCache(true)//禁用掉Glide的内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .diskCacheStrategy(DiskCacheStrategy.NONE)  //禁用磁盘缓存
                .diskCacheStrategy(DiskCacheStrategy.DATA)  //只缓存原始图片
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);  //只缓存转换后的图片

        public NormalAdapter(List<LeyuanResponse.DataBean.ItemsBean.ListBean> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // Counts header rows as well as courses.
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_1_ley, parent, false);
            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // Holders are recycled, so each visibility below is set in both branches of its check;
            // leaving one out would carry an earlier row's state into this one.
            VH vh = (VH) holder;

            // A null or empty cover skips Glide and shows the placeholder drawable directly.
            if (items.get(position).getCoverImage() != null && !items.get(position).getCoverImage().equals("")) {
                Log.i("url", items.get(position).getCoverImage());
                Glide.with(LeyuanMainActivity.this).load(items.get(position).getCoverImage()).apply(requestOptions).into(vh.ivClass);
            } else {
                vh.ivClass.setImageResource(R.drawable.jingqingqidai);
            }
            vh.title.setText(items.get(position).getAnotherName());
            // unitName is blanked on every bind; only unitTitle carries the unit name on header
            // rows.
            vh.unitName.setText("");
            vh.unitTitle.setText(items.get(position).getUnitTitle());
            // Example: focusPosition 4 marks index 3, and both marker views get a new bob
            // animation on each bind of that row.
            if (position == focusPosition - 1) {
                vh.touxiang.setVisibility(View.VISIBLE);
                vh.touxiangkuang.setVisibility(View.VISIBLE);
                startBobAnimation(vh.touxiang);
                startBobAnimation(vh.touxiangkuang);
            } else {
                vh.touxiang.setVisibility(View.INVISIBLE);
                vh.touxiangkuang.setVisibility(View.INVISIBLE);
            }
            // Even and odd positions alternate decorations: even shows zhanwei and jiaoyin4, odd
            // shows jiaoyin3. In both cases ivSuo is visible only when open is 2.
            if (position % 2 == 0) {
                vh.zhanwei.setVisibility(View.VISIBLE);
                vh.jiaoyin4.setVisibility(View.VISIBLE);
                vh.jiaoyin3.setVisibility(View.GONE);
                vh.ivSuo.setVisibility(View.GONE);
                if (items.get(position).getOpen() == 2) {
                    vh.ivSuo.setVisibility(View.VISIBLE);
                } else {
                    vh.ivSuo.setVisibility(View.GONE);
                }
            } else {
                vh.zhanwei.setVisibility(View.GONE);
                vh.jiaoyin3.setVisibility(View.VISIBLE);
                vh.jiaoyin4.setVisibility(View.GONE);
                if (items.get(position).getOpen() == 2) {
                    vh.ivSuo.setVisibility(View.VISIBLE);
                } else {
                    vh.ivSuo.setVisibility(View.GONE);
                }
            }

            // Header rows have a non-empty unitTitle and show danyLayout; course rows, whose
            // unitTitle is null or empty, show kecLayout.
            if (items.get(position).getUnitTitle() == null || items.get(position).getUnitTitle().equals("")) {
                vh.kecLayout.setVisibility(View.VISIBLE);
                vh.danyLayout.setVisibility(View.GONE);
            } else {
                vh.kecLayout.setVisibility(View.GONE);
                vh.danyLayout.setVisibility(View.VISIBLE);
            }

            // unitZhanw shows only on the very first row.
            if(position ==0){
                vh.unitZhanw.setVisibility(View.VISIBLE);
            }else{
                vh.unitZhanw.setVisibility(View.GONE);
            }
            // position is the one captured at bind time, which still names the same row on tap
            // because items does not change. Every tap first logs an analytics event.
            vh.ivClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(LeyuanMainActivity.this, "MathFairyland_Game");
                    // Rows whose open is not 2 start LeyuanJianjieActivity only when a courseware
                    // URL is present, passing the courseware id and name rather than the URL. Rows
                    // with open 2 lead to login or to the VIP dialog instead.
                    if (items.get(position).getOpen() != 2) {
                        if (items.get(position).getCoursewareUrl() != null && !items.get(position).getCoursewareUrl().equals("")) {
                            Intent intent = new Intent(LeyuanMainActivity.this, LeyuanJianjieActivity.class);
                            intent.putExtra("courseId", items.get(position).getCoursewareId());
                            intent.putExtra("courseTitle", items.get(position).getCoursewareName());
                            startActivity(intent);
                        }
                    } else {
                        // A missing passportType reads as "" and so takes the dialog branch; only
                        // a stored "0" leads to login. Request code 1 ties the login result to
                        // onActivityResult, which reloads the list.
                        if (SharePreferenceUtil.getString("passportType", "").equals("0")) {
                            MobclickAgent.onEvent(LeyuanMainActivity.this, "MathFairyland_Login");
                            startActivityForResult(new Intent(LeyuanMainActivity.this, LoginActivity.class), 1);
                            overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                        } else {
                            DialogUtils.gotovipDialog(new MyDialogListener() {
                                @Override
                                public void onConfirm(DialogFragment dialogFragment) {
                                    MobclickAgent.onEvent(LeyuanMainActivity.this, "MathFairyland_Vip");
                                    Intent intent =new Intent(LeyuanMainActivity.this, VipActivity.class);
                                    intent.putExtra("from",2);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }, getSupportFragmentManager());
                        }
                    }
                }
            });



        }

        /**
         * Looks each view up once per holder, so binds do not search the row's hierarchy again.
         */
        class VH extends RecyclerView.ViewHolder {
            public final TextView title;
            public final ImageView touxiang;
            public final ImageView touxiangkuang;
            public final ImageView zhanwei;
            public final ImageView jiaoyin3;
            public final ImageView jiaoyin4;
            public final RelativeLayout danyLayout;
            public final RelativeLayout kecLayout;
            public TextView unitTitle;
            public TextView unitName;
            public View unitZhanw;//单元站位
            public ImageView ivSuo;
            public RelativeLayout jinduR;
            public final ImageView ivClass;

            public VH(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.text);
                touxiang = itemView.findViewById(R.id.touxiang);
                touxiangkuang = itemView.findViewById(R.id.touxiangkuang);
                zhanwei = itemView.findViewById(R.id.xia_zhanwei);
                jiaoyin3 = itemView.findViewById(R.id.jiaoya3);
                jiaoyin4 = itemView.findViewById(R.id.jiaoya4);
                danyLayout = itemView.findViewById(R.id.rl2);
                kecLayout = itemView.findViewById(R.id.rl1);
                unitTitle = itemView.findViewById(R.id.unit_title);
                unitName = itemView.findViewById(R.id.unit_name);
                unitZhanw =itemView.findViewById(R.id.unit_zhanwei);
                ivClass = itemView.findViewById(R.id.iv_class);
                ivSuo = itemView.findViewById(R.id.suo);
                jinduR = itemView.findViewById(R.id.iv_class_kuang_jindu);
            }
        }
    }

    /**
     * Every tapped view, including an id not handled below, first goes through
     * ToolsUtil.amin100to95to100. Tabs change oneLevel and request the list again, while the three
     * second-level buttons change twoLevel and redraw from the response already held.
     */
    @Override
    public void onClick(View view) {
        ToolsUtil.amin100to95to100(view);
        switch (view.getId()) {
            case R.id.fanh:
                finish();
                break;
            case R.id.tv_rens:
                // The images set first are replaced by the reset helpers below, which then
                // highlight the button matching twoLevel; any twoLevel other than "i1" and "i2"
                // highlights the third button. The list itself changes only when
                // getLeyuanListResult arrives.
                oneLevel = "c1";
                integerButton.setImageResource(R.drawable.zhengshu);
                decimalButton.setImageResource(R.drawable.xiaoshu_ly);
                fractionButton.setImageResource(R.drawable.fenshu_ly);
                if (twoLevel.equals("i1")) {
                    resetNumberButtons();
                    integerButton.setImageResource(R.drawable.zhengshu2);
                } else if (twoLevel.equals("i2")) {
                    resetNumberButtons();
                    fractionButton.setImageResource(R.drawable.fenshu2);
                } else {
                    resetNumberButtons();
                    decimalButton.setImageResource(R.drawable.xiaoshu2);
                }
                mBasePresenter.coursewareList(oneLevel);
                // All tabs are cleared before this one is highlighted, so exactly one tab stays
                // highlighted.
                resetTabs();
                tabRens.setBackgroundResource(R.drawable.round_video_50ffffff);
                tabRens.setTextColor(Color.parseColor("#ffffff"));
                tabRens.setStrokeColor(Color.parseColor("#9e5316"));
                break;
            case R.id.tv_siwei:
                oneLevel = "c3";
                integerButton.setImageResource(R.drawable.shuxuegongju);
                decimalButton.setImageResource(R.drawable.shenghuoshuxue);
                fractionButton.setImageResource(R.drawable.luojituili);
                if (twoLevel.equals("i1")) {
                    resetThinkingButtons();
                    integerButton.setImageResource(R.drawable.shuxuegongju2);
                } else if (twoLevel.equals("i2")) {
                    resetThinkingButtons();
                    fractionButton.setImageResource(R.drawable.shenghuoshuxue2);
                } else {
                    resetThinkingButtons();
                    decimalButton.setImageResource(R.drawable.luojituili2);
                }
                mBasePresenter.coursewareList(oneLevel);
                resetTabs();
                tabSiwei.setBackgroundResource(R.drawable.round_video_50ffffff);
                tabSiwei.setTextColor(Color.parseColor("#ffffff"));
                tabSiwei.setStrokeColor(Color.parseColor("#9e5316"));
                break;
            case R.id.tv_yuns:
                oneLevel = "c2";
                integerButton.setImageResource(R.drawable.zhengshu);
                decimalButton.setImageResource(R.drawable.xiaoshu_ly);
                fractionButton.setImageResource(R.drawable.fenshu_ly);
                if (twoLevel.equals("i1")) {
                    resetNumberButtons();
                    integerButton.setImageResource(R.drawable.zhengshu2);
                } else if (twoLevel.equals("i2")) {
                    resetNumberButtons();
                    fractionButton.setImageResource(R.drawable.fenshu2);
                } else {
                    resetNumberButtons();
                    decimalButton.setImageResource(R.drawable.xiaoshu2);
                }
                mBasePresenter.coursewareList(oneLevel);
                resetTabs();
                tabYuns.setBackgroundResource(R.drawable.round_video_50ffffff);
                tabYuns.setTextColor(Color.parseColor("#ffffff"));
                tabYuns.setStrokeColor(Color.parseColor("#9e5316"));
                break;
            // The buttons map straight to category indexes 0, 1 and 2, matching twoLevel digits 1
            // to 3 in getLeyuanListResult. No request is made, and before any response has arrived
            // showCategory only scrolls everything back to the start.
            case R.id.zhengs:
                twoLevel = "i1";
                // This first reset is followed by the branch's own reset, so the resulting images
                // depend only on oneLevel.
                resetNumberButtons();
                if (oneLevel.equals("c3")) {
                    resetThinkingButtons();
                    integerButton.setImageResource(R.drawable.shuxuegongju2);
                } else {
                    resetNumberButtons();
                    integerButton.setImageResource(R.drawable.zhengshu2);
                }
                showCategory(0);
                break;
            case R.id.fens:
                twoLevel = "i2";
                if (oneLevel.equals("c3")) {
                    resetThinkingButtons();
                    fractionButton.setImageResource(R.drawable.shenghuoshuxue2);
                } else {
                    resetNumberButtons();
                    fractionButton.setImageResource(R.drawable.fenshu2);
                }
                showCategory(1);
                break;
            case R.id.xiaos:
                twoLevel = "i3";
                if (oneLevel.equals("c3")) {
                    resetThinkingButtons();
                    decimalButton.setImageResource(R.drawable.luojituili2);
                } else {
                    resetNumberButtons();
                    decimalButton.setImageResource(R.drawable.xiaoshu2);
                }
                showCategory(2);
                break;
        }

    }

    /**
     * Puts the first, unselected image set on all three buttons.
     */
    private void resetNumberButtons() {
        integerButton.setImageResource(R.drawable.zhengshu);
        decimalButton.setImageResource(R.drawable.xiaoshu_ly);
        fractionButton.setImageResource(R.drawable.fenshu_ly);
    }

    /**
     * Puts the second, unselected image set on all three buttons.
     */
    private void resetThinkingButtons() {
        integerButton.setImageResource(R.drawable.shuxuegongju);
        decimalButton.setImageResource(R.drawable.luojituili);
        fractionButton.setImageResource(R.drawable.shenghuoshuxue);
    }

    /**
     * Returns every tab to the plain look: no stroke, a transparent background and the shared text
     * color.
     */
    private void resetTabs() {
        tabYuns.setStrokeColor(Color.TRANSPARENT);
        tabYuns.setBackgroundColor(Color.TRANSPARENT);
        tabYuns.setTextColor(Color.parseColor("#bd7337"));
        tabRens.setStrokeColor(Color.TRANSPARENT);
        tabRens.setBackgroundColor(Color.TRANSPARENT);
        tabRens.setTextColor(Color.parseColor("#bd7337"));
        tabSiwei.setStrokeColor(Color.TRANSPARENT);
        tabSiwei.setBackgroundColor(Color.TRANSPARENT);
        tabSiwei.setTextColor(Color.parseColor("#bd7337"));
    }

    /**
     * Request code 1 is used only by the login launch in the adapter; the list is reloaded for the
     * current oneLevel whatever the result code, so a cancelled login reloads it too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            mBasePresenter.coursewareList(oneLevel);
        }
    }

    @Override
    public void onDestroy() {
        // Empties sceneAnimators before cancelling, as showCategory does, so no loop restarts from
        // its end callback. The fields below hold only the last animator of each kind; end() jumps
        // each to its final values and fires its end listeners, which find nothing left to
        // restart.
        while (!sceneAnimators.isEmpty()) {
            sceneAnimators.remove(0).cancel();
        }
        if (pathAnimator !=null) {
            Log.i("mathjia-123", "123");
            pathAnimator.end();
            pathAnimator.cancel();
        }

        if (slideOutAnimator != null) {
            Log.i("mathjia-123", "1234");
            slideOutAnimator.end();
            slideOutAnimator.cancel();
        }

        if (flipOutAnimator != null) {
            Log.i("mathjia-123", "12345");
            flipOutAnimator.end();
            flipOutAnimator.cancel();
        }

        if (slideBackAnimator != null) {
            slideBackAnimator.end();
            slideBackAnimator.cancel();
        }

        if (flipBackAnimator != null) {
            flipBackAnimator.end();
            flipBackAnimator.cancel();
        }

        if (sequenceAnimator != null) {
            sequenceAnimator.end();
            sequenceAnimator.cancel();
        }

        if (slideLoopAnimator != null) {
            slideLoopAnimator.end();
            slideLoopAnimator.cancel();
        }

        if (headAnimator != null) {
            headAnimator.end();
            headAnimator.cancel();
        }

        // Recycles only the last bitmap decoded in showCategory.
        if (bgBitmap != null) {
            bgBitmap.recycle();
            bgBitmap = null;
        }

        // Drops pending header slides, the initial scroll and delayed car starts, so none run
        // after the screen is gone.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (secondHandler != null) {
            secondHandler.removeCallbacksAndMessages(null);
        }

        if (bobAnimation!=null) {
            bobAnimation.cancel();
        }
        if(rotateAnim2!=null){
            rotateAnim2.cancel();
        }
        if(rotateAnim!=null){
            rotateAnim.cancel();
        }
        if(flipAnimation!=null){
            flipAnimation.cancel();
        }

        // Unregistered before super.onDestroy, ending the subscription started in onCreate.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Delivered on the main thread; while registered, between onCreate and onDestroy, any posted
     * CleanGameEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanGameEvent(final CleanGameEvent cleanGameEvent) {
        finish();
    }

    /**
     * Moves view inside its group along two curves from (0, 75 dp) to (604 dp, 68 dp) at constant
     * speed, 8 s per lap, without end. On each frame the animated arc length goes through
     * PathMeasure.getPosTan to a point, and setX/setY put the view's top-left there, 22 px higher.
     * Example: halfway through a lap the value is half the path length, the point halfway along
     * the curves.
     */
    private void startYellowCoasterAnimation(final ImageView view){
        view.setVisibility(View.VISIBLE);

        int[] location = new int[2];
        view.getLocationInWindow(location);

        Path path = new Path();
        path.moveTo(0, UIUtils.dip2px(75));
        path.cubicTo(UIUtils.dip2px(141), UIUtils.dip2px(76), UIUtils.dip2px(184),
                UIUtils.dip2px(9), UIUtils.dip2px(279), UIUtils.dip2px(8));
        path.cubicTo(UIUtils.dip2px(392), UIUtils.dip2px(1), UIUtils.dip2px(417), UIUtils.dip2px(95),
                UIUtils.dip2px(604), UIUtils.dip2px(68));

        final PathMeasure measure = new PathMeasure(path, false);

        pathAnimator = ValueAnimator.ofFloat(0, measure.getLength());
        pathAnimator.setDuration(8000);
        pathAnimator.setInterpolator(new LinearInterpolator());
        pathAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Registered so showCategory and onDestroy can cancel it; with endless repeats, cancelling
        // is the only way it stops. pathAnimator itself keeps only the latest car.
        sceneAnimators.add(pathAnimator);
        pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float[] point = new float[2];
                measure.getPosTan(value, point, null);
                float x = point[0];
                float y = point[1];
                view.setX(x);
                // 22 is in px, not dp, so the lift covers a different distance on screens of
                // different density.
                view.setY(y-22);
            }
        });
        pathAnimator.start();

    }

    /**
     * Same scheme as the yellow track: a curve to (238 dp, 70 dp), a loop around the oval spanning
     * x 206 to 252 dp and y 6 to 70 dp, then two curves ending at (476 dp, 70 dp), 10 s per lap.
     */
    private void startBlueCoasterAnimation(final ImageView view) {
        view.setVisibility(View.VISIBLE);

        int[] location = new int [2];
        view.getLocationInWindow(location);

        Path path = new Path();
        path.moveTo(0, UIUtils.dip2px(70));
        path.cubicTo(UIUtils.dip2px(110), UIUtils.dip2px(56), UIUtils.dip2px(43),
                UIUtils.dip2px(42), UIUtils.dip2px(238), UIUtils.dip2px(70));
        // The three-argument arcTo joins the arc to the current point with a straight line. A
        // sweep of -359 degrees from 70 degrees runs almost once around the oval,
        // counter-clockwise, since positive angles in Android turn clockwise.
        path.arcTo(new RectF(UIUtils.dip2px(206), UIUtils.dip2px(6), UIUtils.dip2px(252), UIUtils.dip2px(70)),70,-359f);
        path.cubicTo(UIUtils.dip2px(260), UIUtils.dip2px(70), UIUtils.dip2px(300),
                UIUtils.dip2px(40), UIUtils.dip2px(350), UIUtils.dip2px(38));
        path.cubicTo(UIUtils.dip2px(350), UIUtils.dip2px(28), UIUtils.dip2px(430), UIUtils.dip2px(64),
                UIUtils.dip2px(476), UIUtils.dip2px(70));

        final PathMeasure measure = new PathMeasure(path, false);

        pathAnimator = ValueAnimator.ofFloat(0, measure.getLength());
        pathAnimator.setDuration(10000);
        pathAnimator.setInterpolator(new LinearInterpolator());
        pathAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sceneAnimators.add(pathAnimator);
        pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float[] point = new float[2];
                measure.getPosTan(value, point, null);
                float x = point[0];
                float y = point[1];
                view.setX(x);
                view.setY(y-22);
            }
        });
        pathAnimator.start();
    }

    @Override
    public void getLeyuanFootResult(LeyuanFootResponse result) {
        // On success, oneLevel and twoLevel come from the server and the matching tab is
        // highlighted; an unknown oneLevel leaves all tabs plain. getData() is dereferenced here,
        // so a 200 answer must carry data, and twoLevel must hold a digit at index 1 for
        // getLeyuanListResult.
        if (result.getCode() == 200) {
            oneLevel = result.getData().getOneLevel();
            resetTabs();
            switch (oneLevel) {
                case "c1":
                    tabRens.setBackgroundResource(R.drawable.round_video_50ffffff);
                    tabRens.setTextColor(Color.parseColor("#ffffff"));
                    tabRens.setStrokeColor(Color.parseColor("#9e5316"));
                    break;
                case "c2":
                    tabYuns.setBackgroundResource(R.drawable.round_video_50ffffff);
                    tabYuns.setTextColor(Color.parseColor("#ffffff"));
                    tabYuns.setStrokeColor(Color.parseColor("#9e5316"));
                    break;
                case "c3":
                    tabSiwei.setBackgroundResource(R.drawable.round_video_50ffffff);
                    tabSiwei.setTextColor(Color.parseColor("#ffffff"));
                    tabSiwei.setStrokeColor(Color.parseColor("#9e5316"));
                    break;
            }
            twoLevel = result.getData().getSecondLevel();
        }
        // Runs even for a non-200 answer, using the current oneLevel, which is "c1" if nothing has
        // replaced it.
        mBasePresenter.coursewareList(oneLevel);
    }

    /**
     * Does nothing and, unlike a non-200 answer, requests no list, so the screen stays empty until
     * a tab is tapped.
     */
    @Override
    public void getLeyuanFootResultFailure() {

    }

    /**
     * Does nothing; the previous rows, strips and button images stay as they were.
     */
    @Override
    public void getLeyuanListResultFailure() {

    }
}
