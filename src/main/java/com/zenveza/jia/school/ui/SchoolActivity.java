/*
 * Shows one grade's math school map: a vertical list of units beside a horizontal strip of course
 * cards, with two horizontally scrolling background layers kept in step with the strip. onCreate
 * binds the views and calls loadUnits, which requests units for the stored grade and term.
 * getUnitSuccess flattens each unit into a header entry followed by its courses, sizes both layers
 * to that strip's width and scrolls toward the course marked as being learned. Returning from the
 * grade picker or login, or a RefreseSchoolListEvent, re-reads the stored grade and reloads.
 * onDestroy stops the looping dinosaur animators, drops pending callbacks and unregisters from
 * EventBus.
 */
package com.zenveza.jia.school.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenveza.jia.CustomJzvd.CleanSchoolEvent;
import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.basemvp.NetWorkCallBack;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.mvpdemo.OneOther;
import com.zenveza.jia.mvpdemo.OnePlayResponse;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.school.data.CourseListResponse;
import com.zenveza.jia.school.data.UnitResponse;
import com.zenveza.jia.school.present.SchoolPresenter;
import com.zenveza.jia.schoolvideo.RefreseSchoolListEvent;
import com.zenveza.jia.sea.SeaAResponse;
import com.zenveza.jia.sea.SeaachievementActivity;
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.ToolsUtil;
import com.zenveza.jia.utils.UIUtils;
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
 * 校园第一页面，年级选择
 */
public class SchoolActivity extends MvpBaseActivity<SchoolPresenter> implements View.OnClickListener, SchoolView {

    private OnePlayResponse playResponse = new OnePlayResponse();

    private List<OneOther> otherList = new ArrayList<>();
    private TextView gradeText;
    private RecyclerView gradeList;
    /**
     * Units from the last successful response. NormalAdapter holds this same list, and
     * getUnitSuccess writes each unit's header index into it with setUnitLocation before the
     * adapter is built.
     */
    private List<UnitResponse.DataBean> units;
    private TextView syncText;
    private TextView siweiText;
    private ImageView backButton;
    private Typeface tf;
    private TextView gradeTop;
    private TextView gradeBottom;
    private TextView versionText;
    /**
     * Fixed request keys that loadUnits sends together with gradeCode and termCode; nothing in
     * this class changes them.
     */
    private String unitKey = "t1";
    private String versionKey = "v1";
    /**
     * Read from preferences when the activity is constructed, and read again after the grade
     * picker, login or a RefreseSchoolListEvent; defaults to g1. It is also the key into
     * ModelApplication.gradeMap for the grade label.
     */
    private String gradeCode = SharePreferenceUtil.getString("KEY_GRADE", "g1");//年级
    /**
     * Public and read by NormalClassAdapter, which swaps in different placeholder and error images
     * when it equals m2. Only the upper-term button writes it in this class, and it sets m1.
     */
    public String termCode = "m1";//学期
    private LinearLayout galleryLayout;
    /**
     * Static, together with classList on the next line, so the static NormalAdapter can scroll
     * them; each onCreate overwrites them with the newest activity's views.
     */
    static HorizontalScrollView scrollViewBg, scrollViewBg3;
    static RecyclerView classList;
    /**
     * One-based position, in the flattened course list, of the course whose passport entry has
     * learnThis equal to "1". NormalClassAdapter marks index selectedPosition - 1, and the delayed
     * scroll aims at it. It starts at 1, so when no course is flagged the first entry (index 0) is
     * marked; a reload with no flagged course keeps the previous value.
     */
    private int selectedPosition = 1;
    /**
     * Cropped strip drawn as the last partial background page; replaced on each successful load
     * and recycled in onDestroy.
     */
    private Bitmap backgroundBitmap;
    private ImageView gradeLine;
    private LinearLayout gallery3Layout;
    private RelativeLayout headLayout;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run there
     * and can touch views; emptied in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Number of whole 1902 dp background pages and the leftover width in pixels; both are set in
     * getUnitSuccess.
     */
    private int remainderWidth;
    int pageCount;
    private ObjectAnimator translateForward;
    private ObjectAnimator translateBack;
    private ObjectAnimator rotateForward;
    private ObjectAnimator rotateBack;
    private AnimatorSet animatorSet;
    /**
     * Every running dinosaur loop, one per page; a set taken out of this list is not restarted.
     */
    private List<AnimatorSet> dinosaurSets = new ArrayList<>();


    /**
     * requestWindowFeature has to come before setContentView, because a window feature cannot be
     * requested once content is set. The EventBus registration here is paired with unregister in
     * onDestroy. Tapping the line under the grade, the grade label or the version label all lead
     * to the grade picker.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        EventBus.getDefault().register(this);

        gradeLine = (ImageView) findViewById(R.id.grade_line);
        gradeLine.setOnClickListener(this);
        gradeList = (RecyclerView) findViewById(R.id.grade_list);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        gradeList.setLayoutManager(layoutManager2);
        layoutManager2.setOrientation(OrientationHelper.VERTICAL);

        classList = (RecyclerView) findViewById(R.id.class_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        classList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);

        scrollViewBg = (HorizontalScrollView) findViewById(R.id.scrollView_bg);
        galleryLayout = (LinearLayout) findViewById(R.id.id_gallery);
        backButton = (ImageView) findViewById(R.id.fanh);
        backButton.setOnClickListener(this);
        gradeText = (TextView) findViewById(R.id.tv_grade);
        gradeText.setOnClickListener(this);
        gradeTop = (TextView) findViewById(R.id.grade_top);
        gradeBottom = (TextView) findViewById(R.id.grade_bottom);
        gradeTop.setOnClickListener(this);
        gradeBottom.setOnClickListener(this);
        syncText = (TextView) findViewById(R.id.tv_tonghbu);
        syncText.setOnClickListener(this);
        siweiText = (TextView) findViewById(R.id.tv_siwei);
        siweiText.setOnClickListener(this);
        // The font asset is loaded once and reused by NormalClassAdapter for unit names on every
        // bind.
        tf = Typeface.createFromAsset(getAssets(), "fangzhengcuyuan.ttf");
        syncText.setTypeface(tf);
        siweiText.setTypeface(tf);
        versionText = (TextView) findViewById(R.id.tv_banben);
        versionText.setOnClickListener(this);
        gallery3Layout = (LinearLayout) findViewById(R.id.id_gallery3);
        scrollViewBg3 = (HorizontalScrollView) findViewById(R.id.scrollView_bg3);
        headLayout = (RelativeLayout) findViewById(R.id.head);
        // The first request is sent only after every view is bound, because loadUnits writes to
        // gradeText.
        loadUnits();
        MobclickAgent.onEvent(this, "MathSchool_List");
    }

    //初始化联网请求
    private void loadUnits() {
        // Updates the grade label first, then sends the request. The lists keep their old content
        // until getUnitSuccess renders new data. This runs again after every grade, term or login
        // change.
        gradeText.setText(ModelApplication.gradeMap.get(gradeCode));
        mBasePresenter.units(unitKey, versionKey, gradeCode, termCode);
    }

    @Override
    protected SchoolPresenter createPresenter() {
        return new SchoolPresenter();
    }

    //年级按钮的点击监听
    @Override
    public void onClick(View v) {
        // Every click first calls ToolsUtil.amin100to95to100 on the view and then dispatches by
        // id. The lower-term and thinking tabs only show a toast and the sync tab does nothing, so
        // m1 is the only term this screen requests.
        ToolsUtil.amin100to95to100(v);//点击缩放动画
        switch (v.getId()) {
            case R.id.fanh://返回按钮，结束校园页面
                finish();
                break;
            case R.id.grade_top://上册
                // Swaps the two tab backgrounds to mark the upper term, then reloads with term m1
                // even if it was already selected.
                gradeTop.setBackgroundResource(R.drawable.shangce_xuanzhong);
                gradeBottom.setBackgroundResource(R.drawable.xiace);
                termCode = "m1";
                loadUnits();
                break;
            case R.id.grade_bottom://下册
                UIUtils.showToast("敬请期待");
                break;
            case R.id.tv_siwei://思维
                UIUtils.showToast("敬请期待");
                break;
            case R.id.tv_tonghbu://同步
                break;
            case R.id.tv_grade://年级
            case R.id.grade_line://年级
            case R.id.tv_banben://版本
                // All three views open the grade picker with request code 1, and onActivityResult
                // reloads whatever grade the picker stored.
                MobclickAgent.onEvent(this, "MathSchool_Grade");
                startActivityForResult(new Intent(this, UpdateGradeActivity.class), 1);//选择年级
                break;
        }

    }

    //请求码为1，结果码为1
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result code and data are ignored and the grade is read back from the KEY_GRADE
        // preference, so a cancelled picker simply reloads the current grade.
        super.onActivityResult(requestCode, resultCode, data);
        // The grade picker and the login screen both use request code 1. Either one returning
        // reloads from the stored grade; the login screen sets no result code.
        if (requestCode == 1) {
            gradeCode = SharePreferenceUtil.getString("KEY_GRADE", "g1");//获取选择的年级
            loadUnits();//联网请求获取数据
        }
    }

    /**
     * 显示单元列表和课程列表
     * @param response 单元数据
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void getUnitSuccess(UnitResponse response) {
        // Responses with any code other than 200 are ignored and leave the screen unchanged.
        if (response.getCode() == 200) {
            units = response.getData();


            // Flat list behind the horizontal strip. Each unit contributes one synthetic header
            // entry with courseId 0, the unit name as its title and the unit's title, followed by
            // that unit's own matching courses.
            List<CourseListResponse.DataBean.CoursesBean> coursesBeanList = new ArrayList<>();

            // i counts every header and every course, kept or not, while item1Position counts
            // units. Example: unit A has two courses and the second is flagged. A gets location 0,
            // the two courses bring i to 2 and 3, so selectedPosition becomes 3 and index 2 is
            // marked. Unit B then gets location 3, which is the index of its header.
            int i = 0;
            int item1Position = 0;
            for (UnitResponse.DataBean dataBean : units) {
                dataBean.setUnitLocation(i);
                i++;
                CourseListResponse.DataBean.CoursesBean unit = new CourseListResponse.DataBean.CoursesBean();
                unit.setCourseId(0);
                unit.setCourseTitle(dataBean.getUnitName());
                unit.setUnitTitle(dataBean.getUnitTitle());
                coursesBeanList.add(unit);
                // A unit whose course list is null or empty still gets its header entry.
                if (dataBean.getCourses() != null && dataBean.getCourses().size() > 0) {
                    for (CourseListResponse.DataBean.CoursesBean bean : dataBean.getCourses()) {
                        i++;
                        // unitPosition records the index of the owning unit in units. It is
                        // written even for courses that the check below filters out.
                        bean.setUnitPosition(item1Position);
                        // Only courses whose unitId matches the unit are shown. Skipped courses
                        // still advance i, so after one is skipped i no longer matches indexes in
                        // coursesBeanList.
                        if (bean.getUnitId() == dataBean.getUnitId()) {
                            coursesBeanList.add(bean);
                        }
                        if (bean.getPassportCourse() != null) {
                            Log.i("test222", i + "  " + bean.getPassportCourse().getLearnThis());
                            // When several courses are flagged, the last one in iteration order
                            // sets selectedPosition.
                            if (bean.getPassportCourse().getLearnThis().equals("1")) {
                                selectedPosition = i;
                            }
                        }
                    }
                }
                item1Position++;
            }

            // A new adapter is built on each load, but the static NormalAdapter.selectedIndex is
            // not reset, so the highlighted unit row carries over.
            NormalAdapter adapter = new NormalAdapter(units);
            gradeList.setAdapter(adapter);
            gradeList.setItemAnimator(new DefaultItemAnimator());

            // Strip width is 119 dp per entry plus 100 dp. With 20 entries at one pixel per dp,
            // that is 2380 + 100 = 2480, which gives one whole 1902-wide page and a 578-wide
            // remainder.
            int item1 = UIUtils.dip2px(119) * coursesBeanList.size();
            int totalWidth = item1 + UIUtils.dip2px(100);

            // 计算图片的滚动宽度和页数
            int bitmapWidth = UIUtils.dip2px(1902);
            pageCount = totalWidth / bitmapWidth;
            remainderWidth = totalWidth % bitmapWidth;
            Log.i("test123", totalWidth + "   " + totalWidth + "   " + bitmapWidth);
            Log.i("test", pageCount + "   " + remainderWidth);
            // Old pages are removed first so repeated loads do not stack backgrounds.
            galleryLayout.removeAllViews();
            for (int j = 0; j < pageCount; j++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.beijing2_new);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dip2px(1902), ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                galleryLayout.addView(imageView);
            }

            // 处理余数宽度
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.beijing2_new);
            // Crops the left remainderWidth pixels of the decoded image for the final partial
            // page. Bitmap.createBitmap accepts only a width above zero that fits inside the
            // decoded bitmap, so remainderWidth has to fall in that range.
            backgroundBitmap = Bitmap.createBitmap(backgroundBitmap, 0, 0, remainderWidth, backgroundBitmap.getHeight());
            ImageView remainderImageView = new ImageView(this);
            // The crop is set as a background, which stretches it over the view's bounds, so the
            // ImageView's scale type does not apply to it.
            remainderImageView.setBackground(new BitmapDrawable(backgroundBitmap));
            remainderImageView.setLayoutParams(new LinearLayout.LayoutParams(remainderWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            remainderImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            galleryLayout.addView(remainderImageView);
            NormalClassAdapter adapter2 = new NormalClassAdapter(coursesBeanList);
            classList.setAdapter(adapter2);
            classList.setItemAnimator(new DefaultItemAnimator());
            // setOnScrollListener replaces the listener from any previous load, so a single
            // listener mirrors the scrolling.
            classList.setOnScrollListener(new RecyclerView.OnScrollListener() {


                boolean isScrollingRight = false;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Scrolling is mirrored only while the strip is dragging or settling. Both
                    // layers move by the same dx, so they stay aligned with the cards. Callbacks
                    // that arrive while the strip is idle are not mirrored.
                    super.onScrolled(recyclerView, dx, dy);
                    // 背景跟随课程列表滚动
                    if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        scrollViewBg.scrollBy(dx, dy);
                        scrollViewBg3.scrollBy(dx, dy);
                    }
                    if (dx > 0) {
                        isScrollingRight = true; // 向右滑动
                    } else {
                        isScrollingRight = false; // 向左滑动
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Logs the first visible position and its pixel offset at 119 dp per entry.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int adapterPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    Log.i("adapterNowPos", String.valueOf(adapterPosition));
                    Log.i("allItems", "" + adapterPosition * UIUtils.dip2px(119));
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            int lastOne = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                            int allItems = linearLayoutManager.getItemCount();
                            break;
                    }


                }
            });
            // Recomputes the same page count and remainder for the decoration layer
            // gallery3Layout. It is sized the same as the first layer so both scroll in step.
            int item11 = UIUtils.dip2px(119) * coursesBeanList.size();

            int allItems = item11 + UIUtils.dip2px(100);
            int bitmapWidth2 = UIUtils.dip2px(1902);
            pageCount = allItems / bitmapWidth2;
            remainderWidth = allItems % bitmapWidth2;
            // Each set is removed before it is cancelled, because cancel also delivers
            // onAnimationEnd. With the set already gone from dinosaurSets, its listener does not
            // start a replacement loop.
            while (!dinosaurSets.isEmpty()) {
                dinosaurSets.remove(0).cancel();
            }
            gallery3Layout.removeAllViews();
            // Left margins, within each 1902 dp page, of the dinosaur group, the squirrel and the
            // third decoration.
            int addPu = UIUtils.dip2px(760);
            int addPu2 = UIUtils.dip2px(1758);
            int addPu3 = UIUtils.dip2px(1188);
            // With no whole page, nothing is added, not even the remainder view, so a short list
            // leaves this layer empty.
            if (pageCount > 0) {
                for (int j = 0; j < pageCount; j++) {

                    LinearLayout.LayoutParams layoutPrams = new LinearLayout.LayoutParams(UIUtils.dip2px(1902),
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    RelativeLayout relativeLayout2 = new RelativeLayout(this);

                    RelativeLayout relativeLayout3 = new RelativeLayout(this);
                    RelativeLayout.LayoutParams rplp1 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    rplp1.setMargins(addPu, 0, 0, 0);
                    LinearLayout.LayoutParams lplp1 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lplp1.setMargins(0, UIUtils.dip2px(2), 0, 0);
                    ImageView kongli = new ImageView(this);
                    kongli.setBackgroundResource(R.drawable.konglong);
                    // Each call replaces the animator fields, so they refer only to the most
                    // recently started dinosaur animation.
                    animateDinosaur(kongli);
                    // The location is read before kongli has a parent. TranslateAnimation treats
                    // its four values as offsets from the view's laid-out position, so the view
                    // swings between y1 and y1 + 10 pixels, reversing every 800 ms. This runs
                    // alongside the ObjectAnimator walk from animateDinosaur.
                    int[] location1 = new int[2];
                    kongli.getLocationOnScreen(location1);
                    int x1 = location1[0];
                    int y1 = location1[1];
                    TranslateAnimation animationUpDown = new TranslateAnimation(x1, x1, y1, y1 + 10 );
                    animationUpDown.setDuration(800);
                    animationUpDown.setRepeatCount(Animation.INFINITE);
                    animationUpDown.setRepeatMode(Animation.REVERSE);
                    kongli.setAnimation(animationUpDown);
                    animationUpDown.start();
                    relativeLayout3.addView(kongli, lplp1);
                    LinearLayout.LayoutParams lplp2 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    lplp2.setMargins(0, UIUtils.dip2px(46), 0, 0);
                    ImageView grass = new ImageView(this);
                    grass.setBackgroundResource(R.drawable.cao_kongl);
                    relativeLayout3.addView(grass, lplp2);

                    relativeLayout2.addView(relativeLayout3, rplp1);

                    RelativeLayout relativeLayout32 = new RelativeLayout(this);
                    RelativeLayout.LayoutParams rplp12 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    rplp12.setMargins(addPu2, 0, 0, 0);
                    LinearLayout.LayoutParams lplp12 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lplp12.setMargins(0, UIUtils.dip2px(17), 0, 0);
                    ImageView song = new ImageView(this);
                    song.setBackgroundResource(R.drawable.school_songshu);
                    // The cast holds only if the background resource is an AnimationDrawable;
                    // start begins its frame loop. The third decoration below works the same way.
                    AnimationDrawable animationDrawable = (AnimationDrawable) song.getBackground();
                    animationDrawable.start();
                    relativeLayout32.addView(song, lplp12);
                    relativeLayout2.addView(relativeLayout32, rplp12);


                    RelativeLayout relativeLayout322 = new RelativeLayout(this);
                    RelativeLayout.LayoutParams rplp122 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    rplp122.setMargins(addPu3, 0, 0, 0);
                    LinearLayout.LayoutParams lplp122 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lplp122.setMargins(0, UIUtils.dip2px(36), 0, 0);
                    ImageView shilihua = new ImageView(this);
                    shilihua.setBackgroundResource(R.drawable.school_shirh);
                    AnimationDrawable animationDrawable1 = (AnimationDrawable) shilihua.getBackground();
                    animationDrawable1.start();
                    relativeLayout322.addView(shilihua, lplp122);
                    relativeLayout2.addView(relativeLayout322, rplp122);

                    // Each page is exactly 1902 dp wide, matching the tiles of the first
                    // background layer.
                    gallery3Layout.addView(relativeLayout2, layoutPrams);
                }
                // This empty view, sized to the remainder width, keeps the layer's total width
                // equal to the first layer's.
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(remainderWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                gallery3Layout.addView(imageView);
            }
            Log.i("test222", selectedPosition + "");
            // After 500 ms, if selectedPosition is 3 or more, the strip and both layers move by
            // selectedPosition - 3 entries, which leaves the marked entry third from the left.
            // Example: selectedPosition 5 scrolls 2 × 119 dp, so index 4 starts at 238 dp. The
            // layers are scrolled explicitly because a programmatic scrollBy happens while the
            // strip is idle, and the listener does not mirror that.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (selectedPosition > 2) {
                        classList.scrollBy(UIUtils.dip2px(119) * (selectedPosition - 3), 0);
                        scrollViewBg.scrollBy(UIUtils.dip2px(119) * (selectedPosition - 3), 0);
                        scrollViewBg3.scrollBy(UIUtils.dip2px(119) * (selectedPosition - 3), 0);
                    }
                }
            }, 500);

        }
    }

    /**
     * Starts one walk cycle for the given view and registers its set in dinosaurSets. The end
     * listener calls this method again for the same view, so each dinosaur keeps walking until its
     * set is taken out of the list.
     */
    private void animateDinosaur(final ImageView dinosaurImageView) {

        // 向右移动动画
        translateForward = ObjectAnimator.ofFloat(dinosaurImageView, "translationX",
                0, UIUtils.dip2px(203));
        translateForward.setDuration(10000);
        rotateForward = ObjectAnimator.ofFloat(dinosaurImageView, "rotationY", 0, 180).setDuration(200);
        // 向左移回动画
        translateBack = ObjectAnimator.ofFloat(dinosaurImageView, "translationX",
                UIUtils.dip2px(203), 0);
        translateBack.setDuration(10000);
        rotateBack = ObjectAnimator.ofFloat(dinosaurImageView, "rotationY", 180, 0).setDuration(200);


        animatorSet = new AnimatorSet();
        dinosaurSets.add(animatorSet);
        // One cycle is 10 s moving 203 dp right, 0.2 s flipping around the Y axis, 10 s moving
        // back and 0.2 s flipping back, 20.4 s in all. onAnimationEnd starts a new set, which also
        // replaces the fields read in onDestroy, unless the set was cancelled.
        animatorSet.playSequentially(translateForward, rotateForward, translateBack, rotateBack);
        animatorSet.start();

        //动画监听，实现循环动画
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 重新开始动画
                if (dinosaurSets.remove(animation)) {
                    // The ended set is removed from the list and a fresh set is built for the same
                    // view. A set already removed by a cancel loop makes remove return false here,
                    // which ends the chain.
                    animateDinosaur(dinosaurImageView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


    /**
     * A failed request leaves whatever the lists showed before.
     */
    @Override
    public void getUnitFailure() {

    }

    /**
     * The course list response is not rendered on this screen.
     */
    @Override
    public void getCoursesSuccess(CourseListResponse response) {
        response.getCode();
    }

    @Override
    public void getCoursesFailure() {

    }


    /**
     * Cancels every registered loop first, removing each one so its end callback cannot start
     * another, then cancels the most recent animators held in the fields. The handler is emptied
     * so the delayed scroll cannot run on destroyed views. The remainder bitmap is recycled and
     * nulled, so it must not be drawn after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        while (!dinosaurSets.isEmpty()) {
            dinosaurSets.remove(0).cancel();
        }
        if (translateForward != null) {
            translateForward.cancel();
        }
        if (rotateForward != null) {
            rotateForward.cancel();
        }
        if (translateBack != null) {
            translateBack.cancel();
        }
        if (rotateBack != null) {
            rotateBack.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (animatorSet != null) {
            animatorSet.cancel();
        }


    }

    /**
     * 年级列表选择的Adapter
     */
    static final class NormalAdapter extends RecyclerView.Adapter {

        /**
         * Same list as the activity's units field. Each entry's unitLocation, set in
         * getUnitSuccess, is the index of its header in the course strip.
         */
        List<UnitResponse.DataBean> units;
        /**
         * Static, so the highlighted row is shared by every NormalAdapter and survives reloads and
         * new activities. It starts at 0, the first unit.
         */
        public static int selectedIndex = 0;

        /**
         * 初始化一些必须参数.
         *
         * @param units datas
         */
        public NormalAdapter(List<UnitResponse.DataBean> units) {
            // Keeps the list reference itself, not a copy.
            this.units = units;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_1_school, parent, false);

            return new VH(view);
        }

        /**
         * The highlight is chosen on every bind, so notifyDataSetChanged after a click repaints
         * both the old and the new row.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            VH vh = (VH) holder;
            vh.title.setText(units.get(position).getUnitTitle());
            if (selectedIndex == position) {
                vh.title.setBackgroundResource(R.drawable.muban_xuanzhong);
            } else {
                vh.title.setBackgroundResource(R.drawable.muban);
            }
            vh.title.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedIndex = position;
                    notifyDataSetChanged();
                    Log.i("test333", position + "");
                    Log.i("test334", position + "   " + units.get(position).getUnitLocation());
                    // Both branches jump the strip so the unit's header sits at the left edge, and
                    // smooth-scroll both layers to unitLocation × 119 dp. Any unit except the one
                    // at location 0 also slides the strip back 100 dp, which brings the end of the
                    // previous unit into view. Example: location 3 puts its header at the left,
                    // slides back 100 dp and moves the layers to 357 dp.
                    if (units.get(position).getUnitLocation() == 0) {
                        ((LinearLayoutManager) classList.getLayoutManager()).scrollToPositionWithOffset(units.get(position).getUnitLocation(), 0);
                        scrollViewBg.smoothScrollTo(units.get(position).getUnitLocation() * UIUtils.dip2px(119), 0);
                        scrollViewBg3.smoothScrollTo(units.get(position).getUnitLocation() * UIUtils.dip2px(119), 0);
                    } else {
                        ((LinearLayoutManager) classList.getLayoutManager()).scrollToPositionWithOffset(units.get(position).getUnitLocation(), 0);
                        classList.smoothScrollBy(-UIUtils.dip2px(100), 0);//偏移的主要代码
                        scrollViewBg.smoothScrollTo(units.get(position).getUnitLocation() * UIUtils.dip2px(119), 0);
                        scrollViewBg3.smoothScrollTo(units.get(position).getUnitLocation() * UIUtils.dip2px(119), 0);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return units.size();
        }

        public static class VH extends RecyclerView.ViewHolder {
            public final TextView title;


            public VH(View itemView) {

                super(itemView);
                title = (TextView) itemView.findViewById(R.id.text);


            }
        }
    }

    /**
     * 课程列表适配器
     */
    final class NormalClassAdapter extends RecyclerView.Adapter {
        /**
         * Flat list from getUnitSuccess: unit header entries, each followed by its courses.
         */
        List<CourseListResponse.DataBean.CoursesBean> courses;

        /**
         * 初始化一些必须参数.
         *
         * @param courses datas
         */
        public NormalClassAdapter(List<CourseListResponse.DataBean.CoursesBean> courses) {
            // Field initializers, including the default requestOptions below, run before this
            // body. For term m2 the defaults are therefore replaced with options that use a
            // different placeholder and error image.
            this.courses = courses;
            if (termCode.equals("m2")) {
                requestOptions = new RequestOptions()
                        .placeholder(R.drawable.jiuyueshangxian)
                        .error(R.drawable.jiuyueshangxian)
                        .fitCenter()
                        .centerCrop()
                        .skipMemoryCache(true)//跳过内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存所有版本的图像
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//跳过磁盘缓存
                        .diskCacheStrategy(DiskCacheStrategy.DATA)//只缓存原来分辨率的图像
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//只缓存最终的图像；
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_1_school2, parent, false);
            return new VH(view);
        }

        /**
         * Default options for course images, with memory caching skipped. diskCacheStrategy is set
         * four times, and only the last call, RESOURCE, takes effect.
         */
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.jingqingqidai)
                .error(R.drawable.jingqingqidai)
                .fitCenter()
                .centerCrop()
                .skipMemoryCache(true)//跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存所有版本的图像
                .diskCacheStrategy(DiskCacheStrategy.NONE)//跳过磁盘缓存
                .diskCacheStrategy(DiskCacheStrategy.DATA)//只缓存原来分辨率的图像
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//只缓存最终的图像；

        /**
         * Each view's visibility is set in every branch, so a recycled holder does not keep the
         * state of the entry it showed before.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
            final VH vh = (VH) holder;

            // Non-empty image URLs load through Glide, tied to this activity; null or empty ones
            // show the same drawable that the default options use as placeholder.
            if (courses.get(i).getCourseImg() != null && !courses.get(i).getCourseImg().equals("")) {
                Log.i("url", courses.get(i).getCourseImg());
                Glide.with(SchoolActivity.this)
                        .load(courses.get(i).getCourseImg())
                        .apply(requestOptions)
                        .into(vh.ivClass);
            } else {
                vh.ivClass.setImageResource(R.drawable.jingqingqidai);
            }

            // title and unitName both show courseTitle; which one is visible depends on the layout
            // chosen below.
            vh.title.setText(courses.get(i).getCourseTitle());
            vh.unitName.setText(courses.get(i).getCourseTitle());
            vh.unitName.setTypeface(tf);
            vh.unitTitle.setText(courses.get(i).getUnitTitle());

            // Marks the entry at selectedPosition - 1, turning the one-based position into an
            // adapter index.
            if (i == selectedPosition - 1) {
                vh.touxiang.setVisibility(View.VISIBLE);
                vh.touxiangkuang.setVisibility(View.VISIBLE);
            } else {
                vh.touxiang.setVisibility(View.INVISIBLE);
                vh.touxiangkuang.setVisibility(View.INVISIBLE);
            }


            // Even and odd indexes alternate their footprint images and spacer. In both cases,
            // courseFlag 0 shows the lock and its backdrop.
            if (i % 2 == 0) {
                vh.zhanwei.setVisibility(View.VISIBLE);
                vh.jiaoyin4.setVisibility(View.VISIBLE);
                vh.jiaoyin3.setVisibility(View.GONE);
                vh.ivSuo.setVisibility(View.GONE);
                vh.ivSuo_bg.setVisibility(View.GONE);
                if (courses.get(i).getCourseFlag() == 0) {
                    vh.ivSuo.setVisibility(View.VISIBLE);
                    vh.ivSuo_bg.setVisibility(View.VISIBLE);
                } else {
                    vh.ivSuo.setVisibility(View.GONE);
                    vh.ivSuo_bg.setVisibility(View.GONE);
                }
            } else {
                vh.zhanwei.setVisibility(View.GONE);
                vh.jiaoyin3.setVisibility(View.VISIBLE);
                vh.jiaoyin4.setVisibility(View.GONE);
                if (courses.get(i).getCourseFlag() == 0) {
                    vh.ivSuo.setVisibility(View.VISIBLE);
                    vh.ivSuo_bg.setVisibility(View.VISIBLE);
                } else {
                    vh.ivSuo.setVisibility(View.GONE);
                    vh.ivSuo_bg.setVisibility(View.GONE);
                }
            }

            // A non-empty unitTitle selects the header layout; entries without one show the course
            // layout.
            if (courses.get(i).getUnitTitle() != null && !courses.get(i).getUnitTitle().equals("")) {
                //显示当前的单元名称
                vh.kecLayout.setVisibility(View.GONE);
                vh.danyLayout.setVisibility(View.VISIBLE);
            } else {
                //显示当前的课程名称
                vh.kecLayout.setVisibility(View.VISIBLE);
                vh.danyLayout.setVisibility(View.GONE);
            }

            // Only the very first entry shows the unitZhanw spacer.
            if (i == 0) {
                vh.unitZhanw.setVisibility(View.VISIBLE);
            } else {
                vh.unitZhanw.setVisibility(View.GONE);
            }

            // A courseRate above zero shows the progress frame with every step hidden, then
            // reveals exactly one step, and only for 40, 50, 60, 70, 80, 90 or 100. Any other
            // positive rate, such as 45, shows the frame with no step.
            if (courses.get(i).getPassportCourse() != null && courses.get(i).getPassportCourse().getCourseRate() > 0) {
                vh.jinduR.setVisibility(View.VISIBLE);
                vh.progress40.setVisibility(View.GONE);
                vh.progress50.setVisibility(View.GONE);
                vh.progress60.setVisibility(View.GONE);
                vh.progress70.setVisibility(View.GONE);
                vh.progress80.setVisibility(View.GONE);
                vh.progress90.setVisibility(View.GONE);
                vh.progress100.setVisibility(View.GONE);
                switch (courses.get(i).getPassportCourse().getCourseRate()) {

                    case 40:
                        vh.progress40.setVisibility(View.VISIBLE);
                        break;
                    case 50:
                        vh.progress50.setVisibility(View.VISIBLE);
                        break;
                    case 60:
                        vh.progress60.setVisibility(View.VISIBLE);
                        break;
                    case 70:
                        vh.progress70.setVisibility(View.VISIBLE);
                        break;
                    case 80:
                        vh.progress80.setVisibility(View.VISIBLE);
                        break;
                    case 90:
                        vh.progress90.setVisibility(View.VISIBLE);
                        break;
                    case 100:
                        vh.progress100.setVisibility(View.VISIBLE);
                        break;
                }

            } else {
                vh.jinduR.setVisibility(View.GONE);
            }


            vh.ivClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击了课程
                    //统计数据 点击课程的次数
                    MobclickAgent.onEvent(SchoolActivity.this, "MathSchool_Video");

                    // Unlocked entries, with courseFlag not 0, open the course intro with courseId
                    // and courseTitle, but only when they have an image URL; unlocked entries
                    // without one do nothing.
                    if (courses.get(i).getCourseFlag() != 0) {
                        if (courses.get(i).getCourseImg() != null && !courses.get(i).getCourseImg().equals("")) {
                            Intent intent = new Intent(SchoolActivity.this, SchoolJianjieActivity.class);
                            intent.putExtra("courseId", courses.get(i).getCourseId());
                            intent.putExtra("courseTitle", courses.get(i).getCourseTitle());
                            startActivity(intent);
                        }
                    } else {
                        // For a locked entry, a stored passportType of "0" opens login with
                        // request code 1, so returning reloads the units through onActivityResult.
                        // Any other passportType, including a missing one read as "", gets the VIP
                        // dialog instead.
                        if (SharePreferenceUtil.getString("passportType", "").equals("0")) {
                            MobclickAgent.onEvent(SchoolActivity.this, "MathSchool_Login");
                            //弹出登陆界面
                            startActivityForResult(new Intent(SchoolActivity.this, LoginActivity.class), 1);
                            overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                        } else {
                            MobclickAgent.onEvent(SchoolActivity.this, "MathSchool_VipTip");
                            // Cancel only records an event; confirm opens VipActivity with from
                            // set to 1.
                            DialogUtils.gotovipDialog(new MyDialogListener() {
                                @Override
                                public void onCancel() {

                                    MobclickAgent.onEvent(SchoolActivity.this, "VIPTip_CanCel");
                                }

                                @Override
                                public void onConfirm(DialogFragment dialogFragment) {
                                    MobclickAgent.onEvent(SchoolActivity.this, "VIPTip_Confirm");
                                    Intent intent = new Intent(SchoolActivity.this, VipActivity.class);
                                    intent.putExtra("from", 1);
                                    startActivity(intent);
                                }
                            }, getSupportFragmentManager());
                        }
                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            return courses.size();
        }

        /**
         * Views of item_1_school2. progress40 to progress100 are the fixed steps revealed by the
         * rate switch in onBindViewHolder.
         */
        public class VH extends RecyclerView.ViewHolder {
            public final TextView title;
            public RelativeLayout danyLayout;
            public RelativeLayout kecLayout;
            public ImageView ivSuo, ivSuo_bg;
            public TextView unitTitle;
            public ImageView touxiang;
            public TextView unitName;
            public ImageView ivClass;
            public ImageView jiaoyin3, jiaoyin4, zhanwei, touxiangkuang;
            public View unitZhanw;
            private RelativeLayout progress40, progress50, progress60, progress70, progress80, progress90, progress100;
            public RelativeLayout jinduR;


            public VH(View itemView) {

                super(itemView);
                title = (TextView) itemView.findViewById(R.id.text);
                touxiang = (ImageView) itemView.findViewById(R.id.touxiang);
                touxiangkuang = (ImageView) itemView.findViewById(R.id.touxiangkuang);
                zhanwei = (ImageView) itemView.findViewById(R.id.xia_zhanwei);
                jiaoyin3 = (ImageView) itemView.findViewById(R.id.jiaoya3);
                jiaoyin4 = (ImageView) itemView.findViewById(R.id.jiaoya4);
                danyLayout = (RelativeLayout) itemView.findViewById(R.id.rl2);
                kecLayout = (RelativeLayout) itemView.findViewById(R.id.rl1);
                unitTitle = (TextView) itemView.findViewById(R.id.unit_title);
                unitName = (TextView) itemView.findViewById(R.id.unit_name);
                unitZhanw = itemView.findViewById(R.id.unit_zhanwei);
                ivClass = (ImageView) itemView.findViewById(R.id.iv_class);
                ivSuo = (ImageView) itemView.findViewById(R.id.suo);
                ivSuo_bg = (ImageView) itemView.findViewById(R.id.suo_bg);
                jinduR = (RelativeLayout) itemView.findViewById(R.id.iv_class_kuang_jindu);
                progress40 = (RelativeLayout) itemView.findViewById(R.id.jindu40);
                progress50 = (RelativeLayout) itemView.findViewById(R.id.jindu50);
                progress60 = (RelativeLayout) itemView.findViewById(R.id.jindu60);
                progress70 = (RelativeLayout) itemView.findViewById(R.id.jindu70);
                progress80 = (RelativeLayout) itemView.findViewById(R.id.jindu80);
                progress90 = (RelativeLayout) itemView.findViewById(R.id.jindu90);
                progress100 = (RelativeLayout) itemView.findViewById(R.id.jindu100);

            }
        }
    }


    /**
     * Delivered on the main thread; finishes this screen whenever a CleanSchoolEvent is posted
     * while it is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanSchoolEvent(CleanSchoolEvent event) {
        finish();
    }

    /**
     * Uses the same reload path as returning from the grade picker: re-read KEY_GRADE, then
     * request units.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreseSchoolListEvent(RefreseSchoolListEvent event) {
        //再次加载年级和课程的列表
        gradeCode = SharePreferenceUtil.getString("KEY_GRADE", "g1");//获取选择的年级
        loadUnits();//联网请求获取数据
    }


    @Override
    public void onResume() {
        // Background music is on unless KEY_SET_BG_AUDIO was stored as false; startService is
        // called again on every resume.
        if (SharePreferenceUtil.getBoolean("KEY_SET_BG_AUDIO", true)) {
            startService(new Intent(getApplicationContext(), MediaService.class));
            LogUtil.d("API", "media_start");
        }


        // Queried on every resume. A 200 response with a non-empty list opens
        // SeaachievementActivity with only the first item, which must be Parcelable for the cast.
        // Every callback returns false, and failures and progress are ignored.
        NetworkDataApi.getSeaAchievement(new NetWorkCallBack() {
            @Override
            public boolean onSuccess(String url, Object response) {
                final SeaAResponse seaAResponse = (SeaAResponse) response;
                if (seaAResponse.getCode() == 200 && seaAResponse.getData().getList() != null && seaAResponse.getData().getList().size() > 0) {
                    //海洋鱼类
                    Intent intent1 = new Intent(SchoolActivity.this, SeaachievementActivity.class);
                    intent1.putExtra("fish", (Parcelable) seaAResponse.getData().getList().get(0));
                    SchoolActivity.this.startActivity(intent1);

                }
                return false;
            }


            @Override
            public boolean onFailure(String url, HttpException e) {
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

}
