/*
 * Shows the user's tree and lets them spend one of three raindrop stocks on it. onCreate finds the
 * views, starts a bobbing raindrop layout and drifting clouds, then asks the presenter for the
 * rank. getRankResult fills in the counts and shows the tree image and ornaments for that rank.
 * Tapping a raindrop row locks all three rows, plays a shrink-and-fall animation and asks the
 * presenter to spend that row's type; either answer unlocks the rows. One main-thread handler
 * carries the delayed cloud loops and row hides, and onDestroy clears it and cancels the cloud
 * animators kept in the view tags.
 */
package com.zenveza.jia.tree;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.tree.data.RainDropResponse;
import com.zenveza.jia.tree.data.TreeRankResponse;
import com.zenveza.jia.tree.presennt.TreePresenter;
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.ToolsUtil;
import com.zenveza.jia.utils.UIUtils;

/**
 * Serves as the TreeView the presenter calls back, so results arrive through getRankResult,
 * rainDropSuccess and rainDropFailure.
 */
public class TreeMainActivity extends MvpBaseActivity<TreePresenter> implements View.OnClickListener, TreeView {

    private TextView yudiText1, yudiText2, yudiText3;
    private LinearLayout yudiRow1, yudiRow3, yudiRow2;
    private ImageView tree1View, tree10View, tree2View, tree3View, tree4View, tree7View,
            tree5View, tree6View, tree9View, tree8View, glowView, glow1View, glow2View, glow3View, glow4View;
    private LinearLayout yudiLayout;
    private ImageView cloudView1, cloudView2, cloudView3, cloudView4, cloudView5, cloudView6, cloudView7,
            cloudView8;
    private ImageView rankIcon1, rankIcon2, rankIcon3, rankIcon4, rankIcon5, rankIcon6, rankIcon7, rankIcon8, rankIcon9,
            rankIcon10, rankIcon11, rankIcon12, rankIcon13, rankIcon14, rankIcon15;
    /**
     * Pixel width of the default display, read once in onCreate; animateCloud uses it to size each
     * cloud's travel, so it must be set before the posted cloud runnables run.
     */
    int screenWidth;

    /**
     * Raindrop stocks from the last successful rank response, one per row; onClick sends the
     * matching one with each spend request.
     */
    private int rainDrops1, rainDrops2, rainDrops3;
    private int treeRank;
    ProgressBar progressBar;
    /**
     * Clamped to 15 in getRankResult before it picks how many of the fifteen ornaments to show at
     * rank 5.
     */
    private int rankIconCount;
    private int selectedIndex;
    private int spareCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, or Android throws;
        // here the request also precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree);

        //获取屏幕宽度
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Kept in physical pixels, the same unit translationX uses, so cloud distances need no
        // conversion.
        screenWidth = outMetrics.widthPixels;

        findViewById(R.id.fanh).setOnClickListener(this);
        tree1View = (ImageView) findViewById(R.id.tree1);
        tree1View.setOnClickListener(this);
        tree2View = (ImageView) findViewById(R.id.tree2);
        tree3View = (ImageView) findViewById(R.id.tree3);
        tree4View = (ImageView) findViewById(R.id.tree4);
        tree4View.setOnClickListener(this);
        tree5View = (ImageView) findViewById(R.id.tree5);
        tree6View = (ImageView) findViewById(R.id.tree6);
        tree7View = (ImageView) findViewById(R.id.tree7);
        tree7View.setOnClickListener(this);
        glowView = (ImageView) findViewById(R.id.guang);

        tree8View = (ImageView) findViewById(R.id.tree8);
        tree9View = (ImageView) findViewById(R.id.tree9);
        tree10View = (ImageView) findViewById(R.id.tree10);
        tree10View.setOnClickListener(this);
        glow1View = (ImageView) findViewById(R.id.guang1);
        glow2View = (ImageView) findViewById(R.id.guang2);
        glow3View = (ImageView) findViewById(R.id.guang3);
        glow4View = (ImageView) findViewById(R.id.guang4);
        //循环播放
        yudiLayout = (LinearLayout) findViewById(R.id.ll_yudiall);
        int[] location = new int[2];
        yudiLayout.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Together with the settings below, this moves the layout 20 px up and back in 800 ms
        // legs, without end.
        TranslateAnimation mAnimation = new TranslateAnimation(x, x, y, y - 20);             //平移动画
        mAnimation.setDuration(800);                       //动画持续时间800毫秒
        mAnimation.setRepeatCount(-1);                         //-1代表一直重复
        mAnimation.setRepeatMode(Animation.REVERSE);    //播放完后反向播放回到起点
        yudiLayout.setAnimation(mAnimation);
        mAnimation.start();
        //云朵动画
        cloudView1 = (ImageView) findViewById(R.id.cloud1);
        cloudView2 = (ImageView) findViewById(R.id.cloud2);
        cloudView3 = (ImageView) findViewById(R.id.cloud3);
        cloudView4 = (ImageView) findViewById(R.id.cloud4);
        cloudView5 = (ImageView) findViewById(R.id.cloud5);
        cloudView6 = (ImageView) findViewById(R.id.cloud6);
        cloudView7 = (ImageView) findViewById(R.id.cloud7);
        cloudView8 = (ImageView) findViewById(R.id.cloud8);
        // Each cloud's first pass lasts the given number of milliseconds, so a shorter time means
        // a faster first crossing; later passes all take 40000 ms.
        animateCloud(cloudView1, 40000);
        animateCloud(cloudView2, 30000);
        animateCloud(cloudView3, 10000);
        animateCloud(cloudView4, 25000);
        animateCloud(cloudView5, 9000);
        animateCloud(cloudView7, 20000);
        animateCloud(cloudView8, 15000);
        //树上小挂坠
        rankIcon1 = (ImageView) findViewById(R.id.pingg1);
        rankIcon2 = (ImageView) findViewById(R.id.pingg2);
        rankIcon3 = (ImageView) findViewById(R.id.pingg3);
        rankIcon4 = (ImageView) findViewById(R.id.pingg4);
        rankIcon5 = (ImageView) findViewById(R.id.pingg5);
        rankIcon6 = (ImageView) findViewById(R.id.pingg6);
        rankIcon7 = (ImageView) findViewById(R.id.pingg7);
        rankIcon8 = (ImageView) findViewById(R.id.pingg8);
        rankIcon9 = (ImageView) findViewById(R.id.pingg9);
        rankIcon10 = (ImageView) findViewById(R.id.pingg10);
        rankIcon11 = (ImageView) findViewById(R.id.pingg11);
        rankIcon12 = (ImageView) findViewById(R.id.pingg12);
        rankIcon13 = (ImageView) findViewById(R.id.pingg13);
        rankIcon14 = (ImageView) findViewById(R.id.pingg14);
        rankIcon15 = (ImageView) findViewById(R.id.pingg15);

        /*
        以下为雨滴部分UI
         */
        yudiText1 = (TextView) findViewById(R.id.tv_yudi1);
        yudiText2 = (TextView) findViewById(R.id.tv_yudi2);
        yudiText3 = (TextView) findViewById(R.id.tv_yudi3);
        //绑定控件
        yudiRow1 = (LinearLayout) findViewById(R.id.rl_yudi1);
        yudiRow1.setOnClickListener(this);
        yudiRow2 = (LinearLayout) findViewById(R.id.rl_yudi2);
        yudiRow2.setOnClickListener(this);
        yudiRow3 = (LinearLayout) findViewById(R.id.rl_yudi3);
        yudiRow3.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Requested last, after every text and tree view that getRankResult writes to has been
        // found.
        mBasePresenter.getTreeRank();

    }

    /**
     * 小云朵动画
     */
    private void animateCloud(final View cloudView, final int duration) {
        // Posting defers the work until after layout, when getMeasuredWidth and the margin hold
        // real values; before the first layout the measured width is still 0.
        cloudView.post(new Runnable() {
            @Override
            public void run() {
                //获得云朵的宽度
                final int cloudWidth = cloudView.getMeasuredWidth();
                // The cast needs the cloud's parent to be a RelativeLayout; any other layout
                // params type throws ClassCastException.
                final int leftMargin = ((RelativeLayout.LayoutParams) cloudView.getLayoutParams()).leftMargin;
                Log.i("coloud", leftMargin + "");
                Log.i("coloud", String.valueOf(cloudWidth));
                // Translation that carries the cloud from its laid-out spot until its left edge
                // sits one cloud width past the right screen edge. Example: screen 1080, margin
                // 100, width 200 gives 1180, so the left edge ends at 1280, fully off screen.
                final int endX = screenWidth - leftMargin + cloudWidth;
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(cloudView,
                        "translationX", new float[]{0, endX});
                objectAnimator1.setDuration(duration);
                objectAnimator1.start();
                cloudView.setTag(objectAnimator1);
                // Runs when the first pass ends, because the delay equals its duration. From then
                // on, every cloud loops at a fixed 40000 ms. The screen's handler and the cloud's
                // tag let onDestroy stop both.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(cloudView,
                                "translationX", new float[]{-(cloudWidth + leftMargin), endX});
                        objectAnimator1.setRepeatCount(ObjectAnimator.INFINITE);
                        objectAnimator1.setDuration(40000);
                        objectAnimator1.start();
                        // Replaces the first-pass animator in the tag, so onDestroy cancels the
                        // looping one.
                        cloudView.setTag(objectAnimator1);
                    }
                }, duration);
            }
        });
    }

    @Override
    protected TreePresenter createPresenter() {
        return new TreePresenter();
    }

    @Override
    public void onClick(View v) {
        ToolsUtil.amin100to95to100(v);
        switch (v.getId()) {
            // The back control closes the screen; any handler work still pending is dropped in
            // onDestroy.
            case R.id.fanh:
                finish();
                break;
            case R.id.rl_yudi1:
                // Locks all three rows before the request, so a second tap cannot send another
                // spend while this one is pending; enableYudiClicks undoes this when either answer
                // arrives.
                disableYudiClicks();
                playRainAnimation(v, 1);
                selectedIndex = 1;
                // Row 1 sends type 3 with the count last received for that row; rows 2 and 3
                // follow the same pattern with types 2 and 1.
                mBasePresenter.raindropUse(3, rainDrops1);


                break;
            case R.id.rl_yudi2:
                disableYudiClicks();
                playRainAnimation(v, 2);
                selectedIndex = 2;
                mBasePresenter.raindropUse(2, rainDrops2);

                break;
            case R.id.rl_yudi3:
                disableYudiClicks();
                playRainAnimation(v, 3);
                selectedIndex = 3;
                mBasePresenter.raindropUse(1, rainDrops3);


                break;
            default:
                break;
        }
    }

    /**
     * 雨滴的动画效果
     */
    private void playRainAnimation(final View v, int num) {
        // Row 1 also drifts 100 dp to the right; the other rows only shrink and fall 100 dp.
        if (num == 1) {
            ObjectAnimator scaleDownXg = ObjectAnimator.ofFloat(v, "scaleX", 0f);
            ObjectAnimator scaleDownYg = ObjectAnimator.ofFloat(v, "scaleY", 0f);
            ObjectAnimator translationAnimatorg = ObjectAnimator.ofFloat(v,
                    "translationY", 0, UIUtils.dip2px(100));
            ObjectAnimator translationAnimatorly = ObjectAnimator.ofFloat(v,
                    "translationX", 0, UIUtils.dip2px(100));
            // Every part repeats forever, so the animation never ends on its own; the view is
            // hidden after the first 1000 ms pass instead.
            scaleDownXg.setRepeatCount(ObjectAnimator.INFINITE);
            translationAnimatorg.setRepeatCount(ObjectAnimator.INFINITE);
            scaleDownYg.setRepeatCount(ObjectAnimator.INFINITE);
            translationAnimatorly.setRepeatCount(ObjectAnimator.INFINITE);
            AnimatorSet animatorSetg = new AnimatorSet();
            // Each play(scaleDownXg).with call adds one more animator that starts together with
            // the X shrink; the set's duration then overrides each child's own, so all of them run
            // 1000 ms per pass.
            animatorSetg.play(scaleDownXg).with(translationAnimatorg);
            animatorSetg.play(scaleDownXg).with(scaleDownYg);
            animatorSetg.play(scaleDownXg).with(translationAnimatorly);
            animatorSetg.setDuration(1000);
            animatorSetg.start();
            // Hides the row once the first pass ends; the runnable sits on the shared handler, so
            // onDestroy drops it if the screen closes first.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    v.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        } else {
            ObjectAnimator scaleDownXg = ObjectAnimator.ofFloat(v, "scaleX", 0f);
            ObjectAnimator scaleDownYg = ObjectAnimator.ofFloat(v, "scaleY", 0f);
            ObjectAnimator translationAnimatorg = ObjectAnimator.ofFloat(v,
                    "translationY", 0, UIUtils.dip2px(100));
            scaleDownXg.setRepeatCount(ObjectAnimator.INFINITE);
            translationAnimatorg.setRepeatCount(ObjectAnimator.INFINITE);
            scaleDownYg.setRepeatCount(ObjectAnimator.INFINITE);
            AnimatorSet animatorSetg = new AnimatorSet();
            animatorSetg.play(scaleDownXg).with(translationAnimatorg);
            animatorSetg.play(scaleDownXg).with(scaleDownYg);
            animatorSetg.setDuration(1000);
            animatorSetg.start();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    v.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        }

    }


    /**
     * Created on the main thread along with the activity, so its runnables run on the UI thread
     * and may touch views; the cloud loops and row hides share it so onDestroy can clear them all
     * at once.
     */
    private Handler handler = new Handler();

    /**
     * Covers the three rows only; the back control stays active while a spend is pending.
     */
    private void disableYudiClicks() {
        yudiRow1.setClickable(false);
        yudiRow2.setClickable(false);
        yudiRow3.setClickable(false);
    }

    /**
     * The answer to a spend, whatever it is, gives the rows back.
     */
    private void enableYudiClicks() {
        yudiRow1.setClickable(true);
        yudiRow2.setClickable(true);
        yudiRow3.setClickable(true);
    }

    @Override
    public void updateStatusSuccess(BaseResponse response) {

    }

    @Override
    public void getRankResult(TreeRankResponse response) {
        // Any other code leaves the counts, texts and trees as they were.
        if (response.getCode() == 200) {
            treeRank = response.getData().getTreeRank();
            // Each row holds the stock of the type it sends: 3 shared, 2 paradise, 1 school.
            rainDrops1 = response.getData().getSharCount();
            rainDrops2 = response.getData().getLeyuanpCount();
            rainDrops3 = response.getData().getXuyuanCount();
            // A zero or negative count shows an empty label rather than a number.
            yudiText1.setText(rainDrops1 > 0 ? rainDrops1 + "" : "");
            yudiText2.setText(rainDrops2 > 0 ? rainDrops2 + "" : "");
            yudiText3.setText(rainDrops3 > 0 ? rainDrops3 + "" : "");
            // Caps the ornament count at the fifteen icons that exist, so the fall-through switch
            // below can enter at its highest case.
            if (rankIconCount > 15) {
                rankIconCount = 15;
            }
            // Ranks 1 to 4 each reveal one tree image, and rank 5 reuses the rank 4 tree and adds
            // ornaments; ranks outside 1 to 5 change no tree. This method only makes views visible
            // and hides none.
            switch (treeRank) {
                case 1:
                    tree1View.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tree4View.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tree7View.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    tree10View.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    tree10View.setVisibility(View.VISIBLE);
                    // The first ornament shows at rank 5 even when the count is 0 or negative and
                    // no case below matches.
                    rankIcon1.setVisibility(View.VISIBLE);
                    // Cases have no break until case 1, so entering at n shows icons n down to 1;
                    // for example, 3 shows icons 3, 2 and 1.
                    switch (rankIconCount) {
                        case 15:
                            rankIcon15.setVisibility(View.VISIBLE);
                        case 14:
                            rankIcon14.setVisibility(View.VISIBLE);
                        case 13:
                            rankIcon13.setVisibility(View.VISIBLE);
                        case 12:
                            rankIcon12.setVisibility(View.VISIBLE);
                        case 11:
                            rankIcon11.setVisibility(View.VISIBLE);
                        case 10:
                            rankIcon10.setVisibility(View.VISIBLE);
                        case 9:
                            rankIcon9.setVisibility(View.VISIBLE);
                        case 8:
                            rankIcon8.setVisibility(View.VISIBLE);
                        case 7:
                            rankIcon7.setVisibility(View.VISIBLE);
                        case 6:
                            rankIcon6.setVisibility(View.VISIBLE);
                        case 5:
                            rankIcon5.setVisibility(View.VISIBLE);
                        case 4:
                            rankIcon4.setVisibility(View.VISIBLE);
                        case 3:
                            rankIcon3.setVisibility(View.VISIBLE);
                        case 2:
                            rankIcon2.setVisibility(View.VISIBLE);
                        case 1:
                            rankIcon1.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
            }
        }
    }


    @Override
    public void getRankResultFailure() {

    }

    @Override
    public void rainDropSuccess(RainDropResponse response) {
        // A spend asks for the rank again, so the tree and the counts follow.
        if (response.getCode() == 200) {
            mBasePresenter.getTreeRank();
        }
        enableYudiClicks();
    }

    @Override
    public void rainDropFailure() {
        enableYudiClicks();
    }

    @Override
    public void onResume() {
        // Background audio runs unless the stored flag is false, and a missing key counts as true;
        // the service is started again on every resume.
        if (SharePreferenceUtil.getBoolean("KEY_SET_BG_AUDIO", true)){
            startService(new Intent(getApplicationContext(), MediaService.class));
            LogUtil.d("API","media_start");
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending runnable on the handler, including cloud loops not yet started and
        // row hides, so none of them runs against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        for (View cloud : new View[]{cloudView1, cloudView2, cloudView3, cloudView4, cloudView5, cloudView7, cloudView8}) {
            // A cloud whose posted setup never ran has no animator tag, so the check skips it;
            // cloud 6 gets no animation in onCreate and is left out of the list.
            if (cloud.getTag() instanceof Animator) {
                ((Animator) cloud.getTag()).cancel();
            }
        }
    }
}
