/*
 * Runs an animated tree screen whose tree shows one of four ranks by swapping the tree1, tree4,
 * tree7 and tree10 images, while clouds, balloons and a plane loop behind it. A tap on a raindrop
 * counter disables all three counters, plays a drop and asks the presenter to spend that raindrop.
 * rainDropSuccess then queues timed growth steps on taskHandler and, in most cases, times the
 * counters' return after the last step. Rank responses fill the counters, the progress bar, the
 * animal sprites and up to three gift buttons. A gift tap claims the first new animal, else the
 * first new encyclopedia. A successful claim opens its detail screen and calls reset, which
 * requests the rank again.
 */
package com.zenveza.jia.tree;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;
import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.leyuan.Rotate3dAnimation;
import com.zenveza.jia.tree.data.RainDropResponse;
import com.zenveza.jia.tree.data.TreeRankResponse;
import com.zenveza.jia.tree.presennt.TreeNewPresenter;
import com.zenveza.jia.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the TreeView for TreeNewPresenter, whose callbacks (getRankResult, rainDropSuccess,
 * updateStatusSuccess and their failures) drive the scene. It is also the click listener for the
 * views registered in onCreate.
 */
public class TreeNewMainActivity extends MvpBaseActivity<TreeNewPresenter> implements View.OnClickListener, TreeView{


    private RelativeLayout rootLayout;
    private ImageView cloud1, cloud2, cloud3, cloud4, cloud5, cloud6, cloud7, cloud8;
    private ImageView ball1, ball2;
    /**
     * Only tree1, tree4, tree7 and tree10 are shown or hidden by this class; they stand for ranks
     * 1 to 4 in turn.
     */
    private ImageView tree1, tree2, tree3, tree4, tree5, tree6, tree7, tree8, tree9, tree10;
    private ImageView glow1, glow2, glow3, glow4;
    /**
     * Layout slots for animal items 1 to 7. getRankResult shows the slot matching an old animal's
     * item id, and a repeated id gets a randomly placed copy instead.
     */
    private ImageView anim1, anim2, anim3, anim4, anim5, anim6, anim7;
    /**
     * Screen width in pixels. driftCloud uses it to work out how far a cloud travels before it
     * leaves the screen.
     */
    private int screenWidth;
    private int stage;

    private TextView fenxText, leyuanText, xuyuanText;
    /**
     * Raindrops left of each kind, from the last rank response. Each counter tap sends its own
     * count to raindropUse.
     */
    private int sharCount, xuyuanCount, leyuanCount;
    /**
     * 1, 2 or 3 for the ley, xuey or fenx counter last tapped; rainDropSuccess reads it to pick
     * the growth path.
     */
    private int currentType;
    TextView rankText;
    ProgressBar progressBar;
    /**
     * Rank 1 to 4, shown by tree1, tree4, tree7 or tree10. rainDropSuccess reads it as the old
     * rank before overwriting it with the returned one.
     */
    private int treeRank;
    /**
     * Gift buttons, shown in the order fensLw, zisLw, lansLw. Whichever one is tapped, it claims
     * the same first new item.
     */
    private ImageView lansLw, zisLw, fensLw;
    private ImageView defaultAnim1, defaultAnim2, defaultAnim3;

    /**
     * 2 when the pending claim is an animal, 1 when it is an encyclopedia. The same codes go to
     * updateStatus and choose the detail screen in updateStatusSuccess.
     */
    private int selectedKind;
    /**
     * Both handlers are created with the activity on the main thread, so their posts run there.
     * mainHandler carries view resets, click re-enabling and cloud loops; taskHandler carries
     * tree, gift and screen steps. onDestroy clears both.
     */
    private Handler mainHandler = new Handler();
    private Handler taskHandler = new Handler();
    RainDropResponse.DataBean.ProducesBean.AnimalsBean selectedAnimal;
    RainDropResponse.DataBean.ProducesBean.EncyclopediasBean selectedEncyclopedia;
    /**
     * Latest produces data from a rank or raindrop response; refreshLwButtons splits it into the
     * new and old lists below.
     */
    RainDropResponse.DataBean.ProducesBean produces;
    /**
     * Items with isNew == 1 go to the new lists and feed the gift buttons. The rest go to the old
     * lists, and old animals become sprites in getRankResult.
     */
    List<RainDropResponse.DataBean.ProducesBean.AnimalsBean> newAnimals = new ArrayList<>();
    List<RainDropResponse.DataBean.ProducesBean.EncyclopediasBean> newEncyclopedias = new ArrayList<>();
    List<RainDropResponse.DataBean.ProducesBean.AnimalsBean> oldAnimals = new ArrayList<>();
    List<RainDropResponse.DataBean.ProducesBean.EncyclopediasBean> oldEncyclopedias = new ArrayList<>();
    /**
     * Extra sprites added by addAnimalSprite for repeated animal ids; reset removes them from
     * rootLayout.
     */
    List<ImageView> addedViews = new ArrayList<>();
    /**
     * Frame animations taken from the tree backgrounds. Those backgrounds must be
     * AnimationDrawable, or the casts in onCreate throw.
     */
    AnimationDrawable tree1Anim, tree10Anim;

    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0x111) {
                progressBar.setProgress(progressValue);
            }
        }
    };
    private int progressValue = 0, progressMax = 0;
    private int[] buffer = new int[100];
    private int pending = 0;


    /**
     * Builds the scene in this order: the three raindrop counters with their bob, the plane group,
     * the drifting clouds, the floating balloons, then the tree, gift and animal views. It ends
     * with reset, which asks for the rank that fills everything in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before the content view is set, which is why it
        // precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_new);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outDisplayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outDisplayMetrics);
        screenWidth = outDisplayMetrics.widthPixels;
        leyuanText = (TextView) findViewById(R.id.tv_yudi_ley);
        leyuanText.setOnClickListener(this);
        xuyuanText = (TextView) findViewById(R.id.tv_yudi_xuey);
        xuyuanText.setOnClickListener(this);
        fenxText = (TextView) findViewById(R.id.tv_yudi_fenx);
        fenxText.setOnClickListener(this);

        startBobAnimation(xuyuanText);
        startBobAnimation(leyuanText);
        startBobAnimation(fenxText);
        findViewById(R.id.iv_return).setOnClickListener(this);
        findViewById(R.id.iv_fangz).setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_all);
        // The plane group is a RelativeLayout holding a spinning image and the plane body. It is
        // placed 444 dp from the left, and startFlyLoop moves it relative to that margin.
        RelativeLayout rl = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int l = UIUtils.dip2px(444);
        layoutParams.setMargins(l, 0, 0, 0);
        // The loop starts before the group is added to rootLayout. It only animates translationX
        // and rotationY, which do not wait for layout.
        startFlyLoop(rl, l);
        LinearLayout.LayoutParams myLayoutParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        myLayoutParams.setMargins(0, UIUtils.dip2px(6), 0, 0);
        final ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.xiafeiji_2);
        Handler myHandler = new Handler();
        // Delayed by one second so img has been laid out and its width and height give a real
        // rotation center. The rotation then repeats every 200 ms without end.
        myHandler.postDelayed(new Runnable() {
            @Override public void run() {

                float centerX = img.getWidth() / 2.0f;
                float centerY = img.getHeight() / 2.0f;
                Rotate3dAnimation rotation = new Rotate3dAnimation(0, 180, centerX, centerY, 0.0f, Rotate3dAnimation.ROTATE_X_AXIS, true);
                rotation.setDuration(200);
                rotation.setRepeatCount(Animation.INFINITE);
                img.startAnimation(rotation);
            }
        }, 1000);
        rl.addView(img, myLayoutParams);

        LinearLayout.LayoutParams mp =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mp.setMargins(UIUtils.dip2px(2), UIUtils.dip2px(5), 0, 0);
        ImageView plane = new ImageView(this);
        plane.setBackgroundResource(R.drawable.xiaofeiji);
        rl.addView(plane, mp);
        rootLayout.addView(rl, layoutParams);

        cloud1 = (ImageView) findViewById(R.id.cloud1);
        cloud2 = (ImageView) findViewById(R.id.cloud2);
        cloud3 = (ImageView) findViewById(R.id.cloud3);
        cloud4 = (ImageView) findViewById(R.id.cloud4);
        cloud5 = (ImageView) findViewById(R.id.cloud5);
        cloud6 = (ImageView) findViewById(R.id.cloud6);
        cloud7 = (ImageView) findViewById(R.id.cloud7);
        cloud8 = (ImageView) findViewById(R.id.cloud8);

        // Each number is the duration in ms of that cloud's first pass, so smaller values cross
        // faster.
        driftCloud(cloud1, 40000);
        driftCloud(cloud2, 30000);
        driftCloud(cloud3, 10000);
        driftCloud(cloud4, 25000);
        driftCloud(cloud5, 9000);
        driftCloud(cloud7, 20000);
        driftCloud(cloud8, 15000);
        ball1 = (ImageView) findViewById(R.id.iv_reqiqiu1);
        ball2 = (ImageView) findViewById(R.id.iv_reqiqiu2);
        startFloatAnimation(ball1);
        startFloatAnimation(ball2);

        glow1 = (ImageView) findViewById(R.id.guang1);
        glow2 = (ImageView) findViewById(R.id.guang2);
        glow3 = (ImageView) findViewById(R.id.guang3);
        glow4 = (ImageView) findViewById(R.id.guang4);
        tree1 = (ImageView) findViewById(R.id.tree1);
        tree1Anim = (AnimationDrawable) tree1.getBackground();
        tree2 = (ImageView) findViewById(R.id.tree2);
        tree3 = (ImageView) findViewById(R.id.tree3);
        tree4 = (ImageView) findViewById(R.id.tree4);
        tree4.setOnClickListener(this);
        tree5 = (ImageView) findViewById(R.id.tree5);
        tree6 = (ImageView) findViewById(R.id.tree6);
        tree7 = (ImageView) findViewById(R.id.tree7);
        tree7.setOnClickListener(this);
        tree8 = (ImageView) findViewById(R.id.tree8);
        tree9 = (ImageView) findViewById(R.id.tree9);
        tree10 = (ImageView) findViewById(R.id.tree10);
        tree10Anim = (AnimationDrawable) tree10.getBackground();

        findViewById(R.id.tree1).setOnClickListener(this);
        fensLw = (ImageView) findViewById(R.id.iv_fens_lw);
        fensLw.setOnClickListener(this);
        lansLw = (ImageView) findViewById(R.id.iv_lans_lw);
        lansLw.setOnClickListener(this);
        zisLw = (ImageView) findViewById(R.id.iv_zis_lw);
        zisLw.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        rankText = (TextView) findViewById(R.id.tv_rank);
        anim1 = (ImageView) findViewById(R.id.anim1);
        anim2 = (ImageView) findViewById(R.id.anim2);
        anim3 = (ImageView) findViewById(R.id.anim3);
        anim4 = (ImageView) findViewById(R.id.anim4);
        anim5 = (ImageView) findViewById(R.id.anim5);
        anim6 = (ImageView) findViewById(R.id.anim6);
        anim7 = (ImageView) findViewById(R.id.anim7);
        defaultAnim1 = (ImageView) findViewById(R.id.anmi1_moren);
        startFrameAnimation(defaultAnim1);
        defaultAnim2 = (ImageView) findViewById(R.id.anmi2_moren);
        startFrameAnimation(defaultAnim2);
        defaultAnim3 = (ImageView) findViewById(R.id.anmi3_moren);
        startFrameAnimation(defaultAnim3);
        // reset hides the sprites and gifts and requests the tree rank; getRankResult fills in the
        // rest of the screen.
        reset();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//当前小时
        // HOUR_OF_DAY runs from 0 to 23, so the reminder toast shows from 21:00 until midnight.
        if (hour > 20) {
            UIUtils.showToast("天不早了，快去洗脸刷牙睡觉吧。");
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Drops runnables posted on mainHandler and taskHandler so they do not touch views or
        // start screens after the activity is gone.
        mainHandler.removeCallbacksAndMessages(null);
        taskHandler.removeCallbacksAndMessages(null);
        // The plane group and the clouds hold their running animator in their tag. Without its
        // listeners the plane's set does not start a new lap when cancelled.
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            if (rootLayout.getChildAt(i).getTag() instanceof Animator) {
                ((Animator) rootLayout.getChildAt(i).getTag()).removeAllListeners();
                ((Animator) rootLayout.getChildAt(i).getTag()).cancel();
            }
        }
    }

    @Override
    protected TreeNewPresenter createPresenter() {
        return new TreeNewPresenter();
    }

    /**
     * Clears everything a rank response builds, then asks for a new rank. It runs at start and
     * after each successful claim, so the rank response that follows begins from hidden slots and
     * hidden gifts.
     */
    private void reset() {
        for (int i = 0; i < addedViews.size(); i++) {
            ImageView iv = addedViews.get(i);
            rootLayout.removeView(iv);
        }
        findViewById(R.id.anim1).setVisibility(View.GONE);
        findViewById(R.id.anim2).setVisibility(View.GONE);
        findViewById(R.id.anim3).setVisibility(View.GONE);
        findViewById(R.id.anim4).setVisibility(View.GONE);
        findViewById(R.id.anim5).setVisibility(View.GONE);
        findViewById(R.id.anim6).setVisibility(View.GONE);
        findViewById(R.id.anim7).setVisibility(View.GONE);
        lansLw.setVisibility(View.GONE);
        zisLw.setVisibility(View.GONE);
        fensLw.setVisibility(View.GONE);
        mBasePresenter.getTreeRank();
    }

    /**
     * Routes taps on the back arrow, the info icon, the three raindrop counters and the three gift
     * buttons.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_fangz:
                startActivity(new Intent(TreeNewMainActivity.this, TreeZhishiActivity.class));
                break;
            case R.id.tv_yudi_ley:
                // Clicks stay off until scheduleGrowthAnimations, or a refused or failed request,
                // turns them back on. A second raindrop request cannot start while the tree
                // animation for the first is queued.
                disableClicks();
                playDropAnimation(v, 1);
                currentType = 1;
                // raindropUse gets 2 here while currentType is 1. The request code and currentType
                // number the raindrop kinds differently: xuey sends 1 with currentType 2, and fenx
                // sends 3 with currentType 3.
                mBasePresenter.raindropUse(2, leyuanCount);
                break;
            case R.id.tv_yudi_xuey:
                disableClicks();
                playDropAnimation(v, 2);
                currentType = 2;
                mBasePresenter.raindropUse(1, xuyuanCount);
                break;
            case R.id.tv_yudi_fenx:
                disableClicks();
                playDropAnimation(v, 3);
                currentType = 3;
                mBasePresenter.raindropUse(3, sharCount);
                break;
            case R.id.iv_fens_lw:
                ((AnimationDrawable) (fensLw.getBackground())).start();
                taskHandler.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (newAnimals.size() > 0) {
                            mBasePresenter.updateStatus(newAnimals.get(0).getItemid(), 2);
                            selectedAnimal = newAnimals.get(0);
                            selectedKind = 2;
                        } else {
                            // Reached when no new animal is left; selectedKind 1 makes
                            // updateStatusSuccess open the encyclopedia screen.
                            mBasePresenter.updateStatus(newEncyclopedias.get(0).getItemid(), 1);
                            selectedEncyclopedia = newEncyclopedias.get(0);
                            selectedKind = 1;
                        }
                    }
                }, 700);

                break;
            case R.id.iv_lans_lw:
                ((AnimationDrawable) (lansLw.getBackground())).start();
                taskHandler.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (newAnimals.size() > 0) {
                            mBasePresenter.updateStatus(newAnimals.get(0).getItemid(), 2);
                            selectedAnimal = newAnimals.get(0);
                            selectedKind = 2;
                        } else {
                            mBasePresenter.updateStatus(newEncyclopedias.get(0).getItemid(), 1);
                            selectedEncyclopedia = newEncyclopedias.get(0);
                            selectedKind = 1;
                        }
                    }
                }, 700);
                break;
            case R.id.iv_zis_lw:
                ((AnimationDrawable) (zisLw.getBackground())).start();
                taskHandler.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (newAnimals.size() > 0) {
                            mBasePresenter.updateStatus(newAnimals.get(0).getItemid(), 2);
                            selectedAnimal = newAnimals.get(0);
                            selectedKind = 2;
                        } else {
                            mBasePresenter.updateStatus(newEncyclopedias.get(0).getItemid(), 1);
                            selectedEncyclopedia = newEncyclopedias.get(0);
                            selectedKind = 1;
                        }
                    }
                }, 700);
                break;
        }
    }


    /**
     * Shrinks the tapped counter to nothing while sliding it 100 dp down, and for kind 1 also 100
     * dp right, over 1000 ms. The delayed reset matches that duration. The view is hidden first
     * and only then restored in scale and position, so the restore is never seen.
     */
    private void playDropAnimation(View v, int kind) {
        final View viewM = v;
        if (kind == 1) {
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(viewM, "scaleX", 0f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(viewM, "scaleY", 0f);
            ObjectAnimator translation = ObjectAnimator.ofFloat(viewM, "translationY", 0, UIUtils.dip2px(100));
            ObjectAnimator translation1 = ObjectAnimator.ofFloat(viewM, "translationX", 0, UIUtils.dip2px(100));
            AnimatorSet set = new AnimatorSet();
            set.play(oa1).with(translation).with(oa2).with(translation1);
            set.setDuration(1000);
            set.start();
            mainHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    viewM.setVisibility(View.INVISIBLE);
                    // Back in place at full size, for when the rank shows the button again.
                    viewM.setScaleX(1f);
                    viewM.setScaleY(1f);
                    viewM.setTranslationX(0);
                    viewM.setTranslationY(0);
                }
            }, 1000);
        } else {
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(viewM, "scaleX", 0f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(viewM, "scaleY", 0f);
            ObjectAnimator translation = ObjectAnimator.ofFloat(viewM, "translationY", 0, UIUtils.dip2px(100));
            AnimatorSet set = new AnimatorSet();
            set.play(oa1).with(translation).with(oa2);
            set.setDuration(1000);
            set.start();
            mainHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    viewM.setVisibility(View.INVISIBLE);
                    // Back in place at full size, for when the rank shows the button again.
                    viewM.setScaleX(1f);
                    viewM.setScaleY(1f);
                    viewM.setTranslationX(0);
                    viewM.setTranslationY(0);
                }
            }, 1000);
        }
    }

    /**
     * setClickable(false) stops onClick from firing for the counters; they stay visible while the
     * drop animation runs.
     */
    private void disableClicks() {
        xuyuanText.setClickable(false);
        leyuanText.setClickable(false);
        fenxText.setClickable(false);
    }

    /**
     * Re-enables the counters 2800 ms after the call, the length of one growth step, so the
     * buttons come back only after the tree swap queued with them has shown. It is also used on a
     * refused or failed raindrop request.
     */
    final void enableClicks() {
        mainHandler.postDelayed(new Runnable() {
            @Override public void run() {
                xuyuanText.setClickable(true);
                leyuanText.setClickable(true);
                fenxText.setClickable(true);
            }
        }, 2800);
    }

    /**
     * Loops a 20-pixel rise and fall, 800 ms each way, by reversing an infinitely repeated
     * TranslateAnimation.
     */
    private static void startBobAnimation(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        TranslateAnimation ta = new TranslateAnimation(x, x, y, y - 20);
        ta.setDuration(800);//设置播放的时长
        ta.setRepeatCount(Animation.INFINITE);
        ta.setRepeatMode(Animation.REVERSE);
        v.setAnimation(ta);
        ta.start();
    }

    /**
     * Same loop as startBobAnimation, with a 30-pixel rise and 1800 ms each way; used for the two
     * balloons.
     */
    private static void startFloatAnimation(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        TranslateAnimation ta = new TranslateAnimation(x, x, y, y - 30);
        ta.setDuration(1800);//设置播放的时长
        ta.setRepeatCount(Animation.INFINITE);
        ta.setRepeatMode(Animation.REVERSE);
        v.setAnimation(ta);
        ta.start();
    }

    /**
     * Runs one lap of the plane group. It slides left by l for 20 s, makes a 200 ms half turn on
     * the Y axis, then slides right to 800 dp minus l for 28 s. It then turns back and returns to
     * 0 in 8 s, 56,400 ms in all. With l = 444 dp, the group's left edge goes from 444 dp to 0,
     * out to 800 dp and back to 444 dp.
     */
    private void startFlyLoop(final View v, final int l) {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "translationX", 0, -l);
        oa1.setDuration(20000);
        ObjectAnimator rotate1 = ObjectAnimator.ofFloat(v, "rotationY", 0, 180).setDuration(200);
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "translationX", -l, UIUtils.dip2px(800) - l);
        oa.setDuration(28000);
        ObjectAnimator rotate2 = ObjectAnimator.ofFloat(v, "rotationY", 180, 0).setDuration(200);
        ObjectAnimator oaa2 = ObjectAnimator.ofFloat(v, "translationX", UIUtils.dip2px(800) - l, 0);
        oaa2.setDuration(8000);
        AnimatorSet as = new AnimatorSet();
        // Each play(...).after(...) chains one step after the previous one, so the five animators
        // run strictly in sequence.
        as.play(rotate1).after(oa1);
        as.play(oa).after(rotate1);
        as.play(rotate2).after(oa);
        as.play(oaa2).after(rotate2);
        as.start();
        v.setTag(as);
        // Adding the listener after start still catches the end, because the end callback arrives
        // later on the main thread. Each lap builds a fresh AnimatorSet by calling this method
        // again from onAnimationEnd; the view's tag holds the current one for onDestroy.
        as.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {

            }

            @Override public void onAnimationEnd(Animator animation) {
                startFlyLoop(v, l);
            }

            @Override public void onAnimationCancel(Animator animation) {

            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Posting to the view waits until it has been measured, so getMeasuredWidth and the layout
     * margin hold real values. The first pass moves the cloud from its layout spot by endDist,
     * which puts its left edge one cloud width past the right screen edge. After t ms, an endless
     * 80 s pass runs from -(leftMargin + width), just off the left edge, to the same end. For
     * example, screenWidth 1080, leftMargin 200 and width 300 give endDist 1180 and a loop from
     * -500 to 1180.
     */
    private void driftCloud(final View view, final int t) {
        view.post(new Runnable() {
            @Override public void run() {
                final int width = view.getMeasuredWidth();
                final int leftMargin = ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin;
                Log.i("coloud", leftMargin + "");
                Log.i("coloud", width + "");
                final int endDist = screenWidth - leftMargin + width;
                ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", 0, endDist);
                oa.setDuration(t);
                oa.start();
                view.setTag(oa);
                mainHandler.postDelayed(new Runnable() {

                    @Override public void run() {
                        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "translationX", -(leftMargin + width), endDist);
                        // INFINITE with the default restart mode makes the cloud jump back to the
                        // left start after each pass.
                        oa1.setRepeatCount(ObjectAnimator.INFINITE);
                        oa1.setDuration(80000);
                        oa1.start();
                        view.setTag(oa1);
                    }
                }, t);
            }
        });
    }

    /**
     * Applies a rank response only when its code is 200. Counters are shown only when their count
     * is positive and are not hidden here. The tree image for ranks 1 to 4 is made visible. Then
     * refreshLwButtons splits the produces data and fills oldAnimals just before the sprite loop
     * reads it.
     */
    @Override public void getRankResult(TreeRankResponse bean) {
        if (bean.getCode() == 200) {
            xuyuanCount = bean.getData().getXuyuanCount();
            if (xuyuanCount > 0) {
                xuyuanText.setVisibility(View.VISIBLE);
                xuyuanText.setText(xuyuanCount + "");
            }
            leyuanCount = bean.getData().getLeyuanpCount();
            if (leyuanCount > 0) {
                leyuanText.setVisibility(View.VISIBLE);
                leyuanText.setText(leyuanCount + "");
            }
            sharCount = bean.getData().getSharCount();
            if (sharCount > 0) {
                fenxText.setVisibility(View.VISIBLE);
                fenxText.setText(sharCount + "");
            }
            treeRank = bean.getData().getTreeRank();
            // The progress bar shows fenzi out of fenmu only above rank 3. For example, rank 4
            // with fenzi 30 and fenmu 100 shows the bar 30 percent full; ranks 1 to 3 hide it.
            if (treeRank > 3) {
                progressValue = bean.getData().getFenzi();
                progressMax = bean.getData().getFenmu();
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(bean.getData().getFenmu());
                progressBar.setProgress(bean.getData().getFenzi());
            } else {
                progressBar.setVisibility(View.GONE);
            }

            if (stage > 15) {
                stage = 15;
            }
            switch (treeRank) {
                case 1:
                    tree1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tree4.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tree7.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    tree10.setVisibility(View.VISIBLE);
                    // tree10's frame animation starts 50 ms later, the same short deferral
                    // playTreeOneToTwo uses for tree1.
                    taskHandler.postDelayed(new Runnable() {
                        @Override public void run() {
                            tree10Anim.start();
                        }
                    }, 50);

                    break;
            }

            produces = bean.getData().getProduces();
            refreshLwButtons();
            // Old animals with item ids 1 to 7 each light up their anim slot, and other ids are
            // skipped. A repeated id finds its slot already visible and gets an extra sprite
            // instead.
            if (oldAnimals.size() > 0) {
                for (RainDropResponse.DataBean.ProducesBean.AnimalsBean b : oldAnimals) {
                    Log.i("oldAnimalsBeans", oldAnimals.size() + "");
                    switch (b.getItemid()) {
                        case 1:
                            ImageView imageView = (ImageView) findViewById(R.id.anim1);
                            addAnimalSprite(imageView, b.getItemid());

                            break;
                        case 2:
                            ImageView imageView2 = (ImageView) findViewById(R.id.anim2);

                            addAnimalSprite(imageView2, b.getItemid());
                            break;
                        case 3:
                            ImageView imageView3 = (ImageView) findViewById(R.id.anim3);
                            addAnimalSprite(imageView3, b.getItemid());

                            break;
                        case 4:
                            ImageView imageView4 = (ImageView) findViewById(R.id.anim4);
                            addAnimalSprite(imageView4, b.getItemid());
                            break;
                        case 5:
                            ImageView imageView5 = (ImageView) findViewById(R.id.anim5);
                            addAnimalSprite(imageView5, b.getItemid());
                            break;
                        case 6:
                            ImageView imageView6 = (ImageView) findViewById(R.id.anim6);
                            addAnimalSprite(imageView6, b.getItemid());
                            break;
                        case 7:
                            ImageView imageView7 = (ImageView) findViewById(R.id.anim7);
                            addAnimalSprite(imageView7, b.getItemid());
                            break;
                    }
                }
            }
            rankText.setText(bean.getData().getSize());
        }
    }

    /**
     * Shows the slot on its first use. Later calls with the same id add a new ImageView that uses
     * the frame drawable ModelApplication.treeAnmiMap holds for itemId. Math.random() lies in [0,
     * 1), so mh runs from 1 to 360 and mw from 1 to 640, both in dp, as the top and left margins.
     * The sprite is recorded in addedViews so reset can remove it.
     */
    private void addAnimalSprite(ImageView imageView, int itemId) {
        if (imageView.getVisibility() == View.VISIBLE) {
            int mh = (int) (Math.random() * 360 + 1);
            int mw = (int) (Math.random() * 640 + 1);
            ImageView sprite = new ImageView(this);
            sprite.setBackgroundResource(ModelApplication.treeAnmiMap.get(itemId));
            LinearLayout.LayoutParams spriteParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            spriteParams.setMargins(UIUtils.dip2px(mw), UIUtils.dip2px(mh), 0, 0);
            rootLayout.addView(sprite, spriteParams);
            addedViews.add(sprite);
            startFrameAnimation(sprite);
        } else {
            imageView.setVisibility(View.VISIBLE);
            startFrameAnimation(imageView);
        }
    }

    /**
     * A failed rank request changes nothing, so the screen stays as it was left.
     */
    @Override public void getRankResultFailure() {

    }

    /**
     * The view's background must be an AnimationDrawable; any other background makes the cast
     * throw ClassCastException.
     */
    private static void startFrameAnimation(ImageView v) {
        AnimationDrawable animation = (AnimationDrawable) (v.getBackground());
        animation.start();
    }

    /**
     * On code 200, stores the new produces data, moves the progress bar, plays the glow if the
     * tree was at rank 1, and queues growth from the stored rank to the returned one. treeRank is
     * updated only after scheduling, so maybeShowGlow and scheduleGrowthAnimations both see the
     * rank from before this raindrop. Any other code hands the counters back through enableClicks.
     */
    @Override public void rainDropSuccess(RainDropResponse bean) {
        if (bean.getCode() == 200) {
            produces = bean.getData().getProduces();
            progressBar.setProgress(bean.getData().getFenzi());
            // All three raindrop kinds take the same path here.
            switch (currentType) {
                case 1:
                    maybeShowGlow();
                    scheduleGrowthAnimations(treeRank, bean.getData().getTreeRank(), stage, produces);
                    break;
                case 2:
                    maybeShowGlow();
                    scheduleGrowthAnimations(treeRank, bean.getData().getTreeRank(), stage, produces);
                    break;
                case 3:
                    maybeShowGlow();
                    scheduleGrowthAnimations(treeRank, bean.getData().getTreeRank(), stage, produces);
                    break;
            }
            treeRank = bean.getData().getTreeRank();
        } else {
            enableClicks();
        }
    }

    /**
     * No growth is played; the counters return 2800 ms later.
     */
    @Override public void rainDropFailure() {
        enableClicks();
    }

    /**
     * Shows the server message whatever the code. On 200, it opens the animal or encyclopedia
     * detail screen 700 ms later with the claimed item id, and calls reset at once so the rank
     * reload runs during that delay. The runnable reads selectedAnimal or selectedEncyclopedia
     * only when it runs, so the fields set by the gift tap must still hold the claim.
     */
    @Override public void updateStatusSuccess(BaseResponse bean) {
        UIUtils.showToast(bean.getMessage());
        if (bean.getCode() == 200) {
            Log.i("mathjia-tree", "321");

            if (selectedKind == 2) {
                taskHandler.postDelayed(new Runnable() {
                    @Override public void run() {
                        Intent intent = new Intent(TreeNewMainActivity.this, TreeachievementActivity.class);
                        intent.putExtra("id", selectedAnimal.getItemid());
                        startActivity(intent);
                    }
                }, 700);
            } else {
                taskHandler.postDelayed(new Runnable() {
                    @Override public void run() {
                        Intent intent = new Intent(TreeNewMainActivity.this, TreeachievementZhisActivity.class);
                        intent.putExtra("id", selectedEncyclopedia.getItemid());
                        startActivity(intent);
                    }
                }, 700);
            }
            reset();
        }
    }

    /**
     * Swaps tree1 for tree4, the rank 1 to 2 step. The frame animation
     * starts after 50 ms and the swap happens at 2800 ms.
     */
    final void playTreeOneToTwo() {
        taskHandler.postDelayed(new Runnable() {
            @Override public void run() {
                tree1Anim.start();
            }
        }, 50);
        // This uses mainHandler while the other steps use taskHandler; both run on the main
        // thread, so only the delay matters.
        mainHandler.postDelayed(new Runnable() {
            @Override public void run() {
                tree1.setVisibility(View.GONE);
                tree4.setVisibility(View.VISIBLE);
            }
        }, 2800);
    }

    /**
     * Called before rainDropSuccess updates treeRank, so the glow plays only when the tree was at
     * rank 1 before this raindrop.
     */
    private void maybeShowGlow() {
        if (treeRank == 1) {
            showGlow();
        }
    }

    /**
     * The background is set again on each call and its frame animation started from the beginning;
     * glow1 is hidden after 2000 ms.
     */
    private void showGlow() {
        glow1.setVisibility(View.VISIBLE);
        glow1.setBackgroundResource(R.drawable.tree_fanngg);
        ((AnimationDrawable) (glow1.getBackground())).start();
        mainHandler.postDelayed(new Runnable() {
            @Override

            public void run() {

                glow1.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Plays the tree growing from oldRank to newRank as a chain of timed steps on taskHandler.
     * Each step (playTreeOneToTwo, playTreeTwoToThree, playTreeThreeToFour) takes 2800 ms, so
     * chained steps are spaced 2800 ms apart: 2000, 4800, 7600. enableClicks adds another 2800 ms
     * after the last step. For example, a jump from rank 1 to rank 4 gives the raindrop buttons
     * back at 7600 + 2800 = 10400 ms. The stage argument is only logged.
     */
    private void scheduleGrowthAnimations(int oldRank, int newRank, int stage, RainDropResponse.DataBean.ProducesBean bean) {
        Log.i("tree", oldRank + " " + newRank + " " + stage + " " + bean);
        // The rank rose, so one step is queued per rank gained, starting from oldRank.
        if (newRank > oldRank) {//比旧等级高
            if (oldRank == 1) {
                switch (newRank) {
                    // A single step from rank 1 starts at once instead of after 2000 ms, so the
                    // counters come back at 2800 ms.
                    case 2://1 2
                        playTreeOneToTwo();
                        enableClicks();
                        refreshLwButtons();
                        break;
                    case 3://1 3
                        taskHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playTreeOneToTwo();

                            }
                        }, 2000);
                        taskHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playTreeTwoToThree();
                                enableClicks();
                                refreshLwButtons();
                            }
                        }, 4800);
                        break;
                    case 4://1 4
                        taskHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playTreeOneToTwo();

                            }
                        }, 2000);
                        taskHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playTreeTwoToThree();

                            }
                        }, 4800);
                        taskHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playTreeThreeToFour();
                                enableClicks();
                                refreshLwButtons();
                            }
                        }, 7600);
                        break;
                }
            } else if (oldRank == 2) {
                switch (newRank) {
                    // From rank 2 to 3 there is one step at 2000 ms, and the counters come back at
                    // 4800 ms.
                    case 3://2 3
                        taskHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playTreeTwoToThree();
                                enableClicks();
                                refreshLwButtons();
                            }
                        }, 2000);
                        break;
                    case 4://2 4
                        taskHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playTreeTwoToThree();
                            }
                        }, 2000);
                        taskHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playTreeThreeToFour();
                                enableClicks();
                                refreshLwButtons();
                            }
                        }, 4800);
                        break;
                }
            } else if (oldRank == 3) {
                if (newRank == 4) {//3 4
                    // enableClicks runs with the step at 2000 ms, while refreshLwButtons waits
                    // until 4800 ms, when the swap to tree10 has happened.
                    taskHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playTreeThreeToFour();
                            enableClicks();

                        }
                    }, 2000);
                    taskHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            refreshLwButtons();
                        }
                    }, 4800);
                }
            } else if (oldRank == 4) {
                // A rise from rank 4 replays the tree7 to tree10 step, which leaves tree10
                // showing, and refreshes the gifts once it is done.
                taskHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playTreeThreeToFour();
                    }
                }, 2000);
                taskHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Log.i("mathjia-tree", "jiec");
                        refreshLwButtons();
                    }
                }, 4800);

            }
        } else {
            // The rank did not rise. The counters come back after 2000 ms directly, without the
            // extra 2800 ms of enableClicks, and the gift buttons are refreshed.
            taskHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    xuyuanText.setClickable(true);
                    leyuanText.setClickable(true);
                    fenxText.setClickable(true);
                    refreshLwButtons();
                }
            }, 2000);
        }
    }

    /**
     * Splits produces by isNew, then pops in gift buttons in the order fensLw, zisLw, lansLw. With
     * none visible, it shows min(3, new animals + new encyclopedias). With only fensLw up, it adds
     * one more per new item, at most two. With zisLw up but lansLw hidden, it adds lansLw if any
     * new item exists.
     */
    private void refreshLwButtons() {
        if (produces != null) {
            // The animal lists and newEncyclopedias are rebuilt from scratch on each call;
            // getRankResult reads oldAnimals right after this.
            oldAnimals.clear();
            newAnimals.clear();
            newAnimals = new ArrayList<>();
            int isold = 1;
            for (RainDropResponse.DataBean.ProducesBean.AnimalsBean b : produces.getAnimals()) {
                Log.i("produces.getAnimals()", produces.getAnimals().size() + "");
                if (b.getIsNew() == 1) {
                    newAnimals.add(b);
                } else {
                    Log.i("produces.old", isold + "");
                    isold++;
                    oldAnimals.add(b);
                }
            }
            newEncyclopedias = new ArrayList<>();
            for (RainDropResponse.DataBean.ProducesBean.EncyclopediasBean b : produces.getEncyclopedias()) {
                Log.i("mathjia-tree", produces.getEncyclopedias().size() + "Ency");
                if (b.getIsNew() == 1) {
                    newEncyclopedias.add(b);
                } else {
                    oldEncyclopedias.add(b);
                }
            }
            Log.i("mathjia-tree", newAnimals.size() + "jiezhia");
        }

        if (fensLw.getVisibility() == View.GONE) {
            Log.i("mathjia-tree", "1");
            if (newAnimals.size() > 0) {

                Log.i("mathjia-tree", "2");
                popIn(fensLw);
                if (newAnimals != null && newAnimals.size() > 1) {
                    popIn(zisLw);
                }
                if (newAnimals != null && newAnimals.size() > 2) {
                    popIn(lansLw);
                }
            }

            if (newAnimals.size() == 0) {
                Log.i("mathjia-tree", newEncyclopedias.size() + "jieczhis");
                if (newEncyclopedias.size() > 0) {
                    popIn(fensLw);
                    if (newEncyclopedias.size() > 1) {
                        popIn(zisLw);
                    }
                    if (newEncyclopedias.size() > 2) {
                        popIn(lansLw);
                    }
                }
            }

            // Animals have already taken fensLw, so encyclopedias fill the next free buttons. With
            // one animal and three encyclopedias: fensLw comes from the animal, and zisLw and
            // lansLw are added here.
            if (newAnimals.size() == 1 && newEncyclopedias.size() > 0) {
                popIn(zisLw);
                if (newEncyclopedias.size() > 1) {
                    popIn(lansLw);
                }
            }
            if (newAnimals.size() == 2 && newEncyclopedias.size() > 0) {
                popIn(lansLw);
            }
        } else if (fensLw.getVisibility() == View.VISIBLE && zisLw.getVisibility() == View.GONE) {
            if (newAnimals.size() > 0) {
                popIn(zisLw);
                if (newAnimals != null && newAnimals.size() > 1) {
                    popIn(lansLw);
                }
            }
            if (newAnimals.size() == 0 && newEncyclopedias.size() > 0) {
                popIn(zisLw);
                if (newEncyclopedias.size() > 1) {
                    popIn(lansLw);
                }
            }

            if (newAnimals.size() == 1 && newEncyclopedias.size() > 0) {
                popIn(lansLw);
            }
        } else if (lansLw.getVisibility() == View.GONE && zisLw.getVisibility() == View.VISIBLE) {
            if (newAnimals.size() > 0) {
                popIn(lansLw);
            }
            if (newAnimals.size() == 0 && newEncyclopedias.size() > 0) {
                popIn(lansLw);
            }
        }
    }

    /**
     * tree4's frame animation starts after 400 ms, and tree7 replaces it at 2800 ms. The step
     * lasts as long as playTreeOneToTwo, which keeps the 2800 ms spacing in
     * scheduleGrowthAnimations.
     */
    final void playTreeTwoToThree() {
        taskHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable tree4Anim = (AnimationDrawable) (tree4.getBackground());
                tree4Anim.start();
            }
        }, 400);
        taskHandler.postDelayed(new Runnable() {
            @Override public void run() {
                tree4.setVisibility(View.GONE);
                tree7.setVisibility(View.VISIBLE);
            }
        }, 2800);
    }

    /**
     * Same timing as playTreeTwoToThree, for tree7. Once tree10 is shown, its own frame animation
     * starts, as getRankResult does for rank 4.
     */
    final void playTreeThreeToFour() {
        taskHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable tree7Anim = (AnimationDrawable) (tree7.getBackground());
                tree7Anim.start();
            }
        }, 400);
        taskHandler.postDelayed(new Runnable() {
            @Override public void run() {
                tree7.setVisibility(View.GONE);
                tree10.setVisibility(View.VISIBLE);
                AnimationDrawable tree10Anim = (AnimationDrawable) (tree10.getBackground());
                tree10Anim.start();
            }
        }, 2800);

    }

    /**
     * Makes the view visible at once, then scales it from 0 past 1.1 back to 1 over 1000 ms for a
     * small overshoot. Calling it on a view that is already shown replays the pop from zero.
     */
    private static void popIn(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.1f, 1f);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.1f, 1f);

        animator1.setRepeatCount(0);
        animator2.setRepeatCount(0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator2);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }
}
