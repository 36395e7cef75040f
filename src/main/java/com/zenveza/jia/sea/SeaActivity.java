/*
 * Builds an animated aquarium screen and lets the user move items from it into a backpack. On
 * create it starts six frame-animated decorations and 30 rising bubbles, then asks the presenter
 * for the tank list. getSeaBowListResult, and later each SeaFangzEvent from the event bus, turn
 * every fish or ornament into an image view plus a name container inside mainLayout, each with its
 * own animation. Tapping an item stores it in the selected* fields and shows the bottom bar; the
 * catch button then flies that image to the backpack button, removes the item's views and sends
 * its id to the presenter. Views are found again only by id arithmetic, and each endless loop
 * keeps its current animator in its view's tag, which onDestroy walks to cancel everything.
 */
package com.zenveza.jia.sea;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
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

import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.sea.data.SeaBowListResponse;
import com.zenveza.jia.sea.presenter.SeaPresenter;
import com.zenveza.jia.sea.ui.SeaBowView;
import com.zenveza.jia.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名称: 水族馆
 */
public class SeaActivity extends MvpBaseActivity<SeaPresenter> implements View.OnClickListener, SeaBowView {


    /**
     * Parent of the bubbles and of every item image and name container; its own click listener
     * hides all names, so tapping empty water clears the selection.
     */
    RelativeLayout mainLayout;
    /**
     * Bar shown while an item is selected; hideNames and a finished catch both set it to GONE.
     */
    RelativeLayout bottomLayout;
    /**
     * Image of the last tapped item, used as the view to fly away when the catch button is
     * pressed; it is null again after each catch.
     */
    ImageView selectedFish;
    /**
     * Item id of the selection, sent to the presenter on catch; the fixed 10001 to 10003 cases in
     * onClick select an item without changing it.
     */
    int selectedId;
    /**
     * Name text of the selection, looked up as selectedId + 1000.
     */
    TextView selectedText;
    /**
     * Name container of the selection, looked up as selectedId + 100, removed from mainLayout on
     * catch.
     */
    RelativeLayout selectedLayout;
    private ImageView backpackButton;
    private ImageView catchButton;
    private HorizontalScrollView scrollView;
    /**
     * Shared by every bubble and every sink step, so it only holds the most recently built
     * animator; earlier ones stay reachable through their views' tags.
     */
    private ObjectAnimator floatAnimator;
    /**
     * Horizontal half of the latest bob or rise loop; overwritten on each cycle like the other
     * shared animator fields.
     */
    private ObjectAnimator secondAnimator;
    /**
     * Latest set built anywhere in the class, including the catch flight; per-view loops keep
     * their own set in the view tag instead.
     */
    AnimatorSet animatorSet;
    ObjectAnimator mainAnimator;
    ObjectAnimator rotateAnimator;
    ObjectAnimator rotateBackAnimator;
    ObjectAnimator returnAnimator;
    ObjectAnimator crossAnimator;
    /**
     * Only the last jitter started; each view keeps its own TranslateAnimation attached, which
     * clearAnimation on that view stops.
     */
    private TranslateAnimation jitterAnimation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so this runs ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sea);
        // Registration lets onSeaFangzEvent add items while the screen is open; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // 返回
        findViewById(R.id.iv_return).setOnClickListener(this);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        // Clicks on the background reach onClick's main_layout case, which hides every name and
        // the bottom bar.
        mainLayout.setOnClickListener(this);
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);

        bottomLayout = (RelativeLayout) findViewById(R.id.rl_yuw);
        catchButton = (ImageView) findViewById(R.id.iv_yuw);
        catchButton.setOnClickListener(this);
        backpackButton = (ImageView) findViewById(R.id.baox);
        backpackButton.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);

        // Needs mainLayout already found, because each bubble is added straight into it.
        addBubbles();

        // startFrameAnimation casts each background to AnimationDrawable, so these six layout
        // views must have animation-list backgrounds or the cast throws.
        startFrameAnimation((ImageView) findViewById(R.id.zid_zhuangs1));
        startFrameAnimation((ImageView) findViewById(R.id.zid_zhuangs2));
        startFrameAnimation((ImageView) findViewById(R.id.zid_zhuangs3));
        startFrameAnimation((ImageView) findViewById(R.id.zid_zhuangs4));
        startFrameAnimation((ImageView) findViewById(R.id.zid_zhuangs5));
        startFrameAnimation((ImageView) findViewById(R.id.zid_zhuangs6));


        // The reply comes back through the SeaBowView callback getSeaBowListResult, which builds
        // all the items.
        mBasePresenter.getFishBowlList();
    }

    /**
     * Starts the frame animation already set as the view's background; nothing here stops it, it
     * runs until the view goes away.
     */
    private static void startFrameAnimation(ImageView imageView) {
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    /**
     * Adds 30 bubbles spread across the width, each rising forever at one of three speeds, with
     * its animator stored in its tag so onDestroy can cancel it.
     */
    private void addBubbles() {
        for (int i = 0; i < 30; i++) {
            // Math.random() * 2 + 1 lies in [1, 3), so the cast gives 1 or 2 and the two bubble
            // images are picked about equally often.
            int tempType = (int) (Math.random() * 2 + 1);
            ImageView imageView = new ImageView(this);
            if (tempType == 1) {
                imageView.setImageResource(R.drawable.sea_mao_paopao1);
            } else {
                imageView.setImageResource(R.drawable.sea_mao_paopao2);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.
                            LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // temp is 1 to 12, so the top margin runs from 360 + 30 = 390 dp up to 360 + 360 = 720
            // dp, while the left margin steps 60 dp per bubble, from 0 for i = 0 to 1740 dp for i
            // = 29.
            int temp = (int) (Math.random() * 12 + 1);
            layoutParams.setMargins(UIUtils.dip2px(60 * i), UIUtils.dip2px(360) + UIUtils.dip2px(30 * temp), 0, 0);
            mainLayout.addView(imageView, layoutParams);
            // 十五秒到四十五秒
            floatAnimator = ObjectAnimator.ofFloat(imageView, "translationY", 0, -UIUtils.dip2px(720));
            // rr is 1, 2 or 3, giving a rise of 15, 30 or 45 seconds.
            int rr = (int) (Math.random() * 3 + 1);
            floatAnimator.setDuration(rr * 15000);
            floatAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            floatAnimator.start();
            // The tag is how onDestroy finds this bubble's animator, since floatAnimator is
            // overwritten by the next bubble.
            imageView.setTag(floatAnimator);
        }
    }

    /**
     * 左右摆动动画。
     *
     * @param target  工作对象
     * @param tempLg  左右摆动宽度
     * @param marginT 上下间隙按位
     * @param tempSk  摆动一次时间
     */
    private void animateSway(final View target, int tempLg, int marginT, final int tempSk) {
        int viewLocation[] = new int[2];
        target.getLocationInWindow(viewLocation);
        // 左右摆动
        mainAnimator = ObjectAnimator.ofFloat(target, "translationX", 0, UIUtils.dip2px(-tempLg));
        // tempSk is the time for each of the three slides; the two 50 ms flips come on top, so a
        // cycle lasts 3 * tempSk + 100 ms.
        mainAnimator.setDuration(tempSk);
        rotateAnimator = ObjectAnimator.ofFloat(target, "rotationY", 0.0f, 180.0f).setDuration(50);
        // Starts where the first slide ended, so the view turns round and crosses without a jump.
        // With tempLg 300 it goes from -300 dp to 1600 dp.
        crossAnimator = ObjectAnimator.ofFloat(target, "translationX", UIUtils.dip2px(-tempLg), UIUtils.dip2px(1900 - tempLg));
        crossAnimator.setDuration(tempSk);
        rotateBackAnimator = ObjectAnimator.ofFloat(target, "rotationY", 180.0f, 0.0f).setDuration(50);
        // Ending at 0 puts the view back at its layout position, so the next cycle, which starts
        // at 0, continues smoothly.
        returnAnimator = ObjectAnimator.ofFloat(target, "translationX", UIUtils.dip2px(1900 - tempLg), 0);
        returnAnimator.setDuration(tempSk);
        animatorSet = new AnimatorSet();
        // Order: slide left by tempLg, flip to face right, cross the tank, flip back, return home.
        // For item 5 the list formulas give tempLg 300 and tempSk 11000, so one cycle takes 33100
        // ms.
        animatorSet.playSequentially(mainAnimator, rotateAnimator, crossAnimator, rotateBackAnimator, returnAnimator);
        animatorSet.start();
        // Replaces the previous cycle's set in the tag, so onDestroy always cancels the set that
        // is running now.
        target.setTag(animatorSet);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each cycle builds a fresh set by calling itself again. The shared animator
                // fields are overwritten on every call, so they hold only the most recently built
                // animators; each view's tag holds its own current set.
                animateSway(target, tempLg, marginT, tempSk);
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
     * 上下摆动动画。
     *
     * @param target  工作对象
     * @param tempLg  左右摆动宽度
     * @param marginT 上下间隙按位
     * @param tempSk  摆动一次时间
     */
    private void animateBob(final View target, int tempLg, int marginT, final int tempSk) {
        int viewLocation[] = new int[2];
        target.getLocationInWindow(viewLocation);
        // 上下摆动
        mainAnimator = ObjectAnimator.ofFloat(target, "translationY", 0, UIUtils.dip2px(720 - marginT), UIUtils.dip2px(-marginT), 0);
        // Both moves share 2 * tempSk and ObjectAnimator spaces the keyframes evenly, so each of
        // the three legs takes a third of it. For item 13 the list gives tempLg 460, marginT 141,
        // tempSk 20600: 41200 ms, Y going 0, 579 dp, -141 dp, 0.
        mainAnimator.setDuration(tempSk * 2);
        // 左右摆动
        secondAnimator = ObjectAnimator.ofFloat(target, "translationX", 0, UIUtils.dip2px(-tempLg), UIUtils.dip2px(tempLg), 0);
        secondAnimator.setDuration(tempSk * 2);
        animatorSet = new AnimatorSet();
        // Vertical and horizontal moves run together, so the path is a loop rather than two
        // separate sweeps; both return to 0, so the restart is seamless.
        animatorSet.play(mainAnimator).with(secondAnimator);
        animatorSet.start();
        target.setTag(animatorSet);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animateBob(target, tempLg, marginT, tempSk);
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
     * 上升下降动画。
     *
     * @param target  工作对象
     * @param tempLg  左右摆动宽度
     * @param marginT 上下间隙按位
     * @param tempSk  摆动一次时间
     */
    final void animateRise(final View target, int tempLg, int marginT, final int tempSk) {
        int viewLocation[] = new int[2];
        target.getLocationInWindow(viewLocation);
        // 上下摆动
        mainAnimator = ObjectAnimator.ofFloat(target, "translationY", 0, UIUtils.dip2px(marginT), UIUtils.dip2px(720 - marginT), UIUtils.dip2px(-marginT), 0);
        mainAnimator.setDuration(tempSk * 2);
        // 左右摆动
        secondAnimator = ObjectAnimator.ofFloat(target, "translationX", 0, UIUtils.dip2px(marginT), UIUtils.dip2px(-tempLg), UIUtils.dip2px(tempLg), 0);
        secondAnimator.setDuration(tempSk * 2);
        animatorSet = new AnimatorSet();
        animatorSet.play(mainAnimator).with(secondAnimator);
        animatorSet.start();
        target.setTag(animatorSet);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animateRise(target, tempLg, marginT, tempSk);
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
     * 左右摆动动画。
     *
     * @param target  工作对象
     * @param tempLg  左右摆动宽度
     * @param marginT 上下间隙按位
     * @param tempSk  摆动一次时间
     */
    private void animateSwayFlip(final View target, int tempLg, int marginT, final int tempSk) {
        // 左右摆动
        mainAnimator = ObjectAnimator.ofFloat(target, "translationX", 0, UIUtils.dip2px(-tempLg));
        mainAnimator.setDuration(tempSk);
        // Same timing and translations as animateSway but both rotations go from 0 to 0, so the
        // name text keeps step with its image yet is never mirrored.
        rotateAnimator = ObjectAnimator.ofFloat(target, "rotationY", 0.0f, 0.0f).setDuration(50);
        crossAnimator = ObjectAnimator.ofFloat(target, "translationX", UIUtils.dip2px(-tempLg), UIUtils.dip2px(1900 - tempLg));
        crossAnimator.setDuration(tempSk);
        rotateBackAnimator = ObjectAnimator.ofFloat(target, "rotationY", 0.0f, 0.0f).setDuration(50);
        returnAnimator = ObjectAnimator.ofFloat(target, "translationX", UIUtils.dip2px(1900 - tempLg), 0);
        returnAnimator.setDuration(tempSk);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(mainAnimator, rotateAnimator, crossAnimator, rotateBackAnimator, returnAnimator);
        animatorSet.start();
        target.setTag(animatorSet);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animateSwayFlip(target, tempLg, marginT, tempSk);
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
     * 左右游动循环，带转身，首段固定三秒。
     *
     * @param target  工作对象
     * @param tempLg  左右摆动宽度
     * @param marginT 上下间隙按位
     * @param sleepT  游动一次时间
     */
    private void repeatSway(final View target, int tempLg, int marginT, final int sleepT) {
        int viewLocation[] = new int[2];
        target.getLocationInWindow(viewLocation);
        mainAnimator = ObjectAnimator.ofFloat(target, "translationX", 0, UIUtils.dip2px(-tempLg));
        // The opening slide is fixed at 3000 ms instead of sleepT, matching the first run built in
        // addFishWithLabel; a cycle lasts 6100 + 2 * sleepT ms.
        mainAnimator.setDuration(3000);
        rotateAnimator = ObjectAnimator.ofFloat(target, "rotationY", 0.0f, 180.0f).setDuration(50);
        crossAnimator = ObjectAnimator.ofFloat(target, "translationX", UIUtils.dip2px(-tempLg), UIUtils.dip2px(1900 - tempLg));
        crossAnimator.setDuration(sleepT);
        rotateBackAnimator = ObjectAnimator.ofFloat(target, "rotationY", 180.0f, 0.0f).setDuration(50);
        returnAnimator = ObjectAnimator.ofFloat(target, "translationX", UIUtils.dip2px(1900 - tempLg), 0);
        returnAnimator.setDuration(sleepT);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(mainAnimator, rotateAnimator, crossAnimator, rotateBackAnimator, returnAnimator);
        animatorSet.start();
        target.setTag(animatorSet);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                repeatSway(target, tempLg, marginT, sleepT);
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
     * 左右游动循环，不转身，首段固定三秒。
     *
     * @param target  工作对象
     * @param tempLg  左右摆动宽度
     * @param marginT 上下间隙按位
     * @param sleepT  游动一次时间
     */
    private void repeatSwayNoTurn(final View target, int tempLg, int marginT, final int sleepT) {
        int viewLocation[] = new int[2];
        target.getLocationInWindow(viewLocation);
        mainAnimator = ObjectAnimator.ofFloat(target, "translationX", 0, UIUtils.dip2px(-tempLg));
        mainAnimator.setDuration(3000);
        // Label twin of repeatSway: identical durations and translations, no visible turn, so the
        // name stays readable while following the fish.
        rotateAnimator = ObjectAnimator.ofFloat(target, "rotationY", 0.0f, 0.0f).setDuration(50);
        crossAnimator = ObjectAnimator.ofFloat(target, "translationX", UIUtils.dip2px(-tempLg), UIUtils.dip2px(1900 - tempLg));
        crossAnimator.setDuration(sleepT);
        rotateBackAnimator = ObjectAnimator.ofFloat(target, "rotationY", 0.0f, 0.0f).setDuration(50);
        returnAnimator = ObjectAnimator.ofFloat(target, "translationX", UIUtils.dip2px(1900 - tempLg), 0);
        returnAnimator.setDuration(sleepT);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(mainAnimator, rotateAnimator, crossAnimator, rotateBackAnimator, returnAnimator);
        animatorSet.start();
        target.setTag(animatorSet);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                repeatSwayNoTurn(target, tempLg, marginT, sleepT);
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
     * Jitter
     *
     * @param target 工作对象
     */
    private void startJitter(View target) {
        int[] location = new int[2];
        // Screen coordinates read at this moment become the animation's from and to deltas.
        target.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        // X stays at the same delta while Y moves 20 px further, so the drawing shakes vertically
        // by 20 px; with REVERSE each 800 ms leg runs down and then back up.
        jitterAnimation = new TranslateAnimation(x, x, y, y + 20);
        jitterAnimation.setDuration(800);
        jitterAnimation.setRepeatCount(Animation.INFINITE);
        jitterAnimation.setRepeatMode(Animation.REVERSE);

        // setAnimation attaches it so the view draws with it, and clearAnimation on that view is
        // what stops it again, as the catch does.
        target.setAnimation(jitterAnimation);
        jitterAnimation.start();
    }

    /**
     * Adds one fish that sinks into place and then swims back and forth forever, with its name
     * container following 20 dp higher without turning; used for status-1 fish from the list and
     * for event ids of 7 and above.
     */
    private void addFishWithLabel(final int id, String name, final int tempLg, final int marginT, final int sleepT) {
        // Label
        RelativeLayout label = new RelativeLayout(this);
        // Each item's views share its id plus fixed offsets: label container +100, name text
        // +1000, image +10000. Click handlers and hideNames find views by these sums, so the
        // offsets must stay the same everywhere. Ids from 1 to 99 keep the three ranges apart.
        label.setId(id + 100);
        TextView textLabel = new TextView(this);
        textLabel.setText(name);
        textLabel.setVisibility(View.INVISIBLE);
        textLabel.setId(id + 1000);
        textLabel.setTextColor(Color.parseColor("#ffffff"));
        textLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // 对话框
        TextView dialogueBox = new TextView(this);
        // Greeting bubble shown with the item, hidden after three seconds by the runnable posted
        // below.
        dialogueBox.setText("大家好我是\n" + name);
        dialogueBox.setBackgroundResource(R.drawable.duihua_fan);
        dialogueBox.setVisibility(View.VISIBLE);
        dialogueBox.setGravity(Gravity.CENTER);
        dialogueBox.setTextColor(Color.parseColor("#ffffff"));
        final ImageView imageView = new ImageView(this);
        // The resource chosen for this id becomes the background and is later cast to
        // AnimationDrawable, so every id used here must map to a frame animation.
        imageView.setBackgroundResource(ModelApplication.getSeaAnmiById(id));
        imageView.setId(id + 10000);
        //界面布局
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams fishParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        label.addView(textLabel, labelParams);
        label.addView(dialogueBox);
        // 隐藏对话框
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogueBox.setVisibility(View.GONE);
            }
        }, 3000);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both views start at the same left offset tempLg; the image sits 20 dp lower than its
        // name container.
        imageParams.setMargins(UIUtils.dip2px(tempLg), UIUtils.dip2px(20), 0, 0);
        labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(UIUtils.dip2px(tempLg), UIUtils.dip2px(0), 0, 0);
        // Jitter runs as a view animation next to the property animators below, so the shake adds
        // to whatever swim the view is doing.
        startJitter(imageView);
        startJitter(label);
        // Item 13 gets the rise loop instead of sink-and-swim, for both its image and its name
        // container.
        if (id == 13) {
            animateRise(imageView, tempLg, marginT, sleepT);
            animateRise(label, tempLg, marginT - 20, sleepT);
        } else {
            // 鱼：先下沉，再左右游动
            int viewLocation[] = new int[2];
            imageView.getLocationInWindow(viewLocation);
            // First step moves the image down by marginT dp over one second; later loops leave
            // translationY alone, so the fish stays at this depth.
            floatAnimator = ObjectAnimator.ofFloat(imageView, "translationY",
                    0, UIUtils.dip2px(marginT));
            floatAnimator.setDuration(1000);
            mainAnimator = ObjectAnimator.ofFloat(imageView, "translationX", 0, UIUtils.dip2px(-tempLg));
            mainAnimator.setDuration(3000);
            rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotationY", 0.0f, 180.0f).setDuration(50);
            crossAnimator = ObjectAnimator.ofFloat(imageView, "translationX", UIUtils.dip2px(-tempLg), UIUtils.dip2px(1900 - tempLg));
            crossAnimator.setDuration(sleepT);
            rotateBackAnimator = ObjectAnimator.ofFloat(imageView, "rotationY", 180.0f, 0.0f).setDuration(50);
            returnAnimator = ObjectAnimator.ofFloat(imageView, "translationX", UIUtils.dip2px(1900 - tempLg), 0);
            returnAnimator.setDuration(sleepT);
            animatorSet = new AnimatorSet();
            // Sink first, then the same sway as repeatSway. With id 10: tempLg 400, marginT 120,
            // sleepT 17000, so the first run takes 1000 + 3000 + 50 + 17000 + 50 + 17000 = 38100
            // ms.
            animatorSet.playSequentially(floatAnimator, mainAnimator, rotateAnimator, crossAnimator, rotateBackAnimator, returnAnimator);
            animatorSet.start();
            imageView.setTag(animatorSet);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // From the second cycle on the image repeats without the sink step, through
                    // repeatSway, which re-tags the view with each new set.
                    repeatSway(imageView, tempLg, marginT, sleepT);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // 标签：跟随鱼，不转身
            final int labelMarginT = marginT - 20;
            int[] labelLocation = new int[2];
            label.getLocationInWindow(labelLocation);
            floatAnimator = ObjectAnimator.ofFloat(label, "translationY",
                    0, UIUtils.dip2px(labelMarginT));
            floatAnimator.setDuration(1000);
            mainAnimator = ObjectAnimator.ofFloat(label, "translationX", 0, UIUtils.dip2px(-tempLg));
            mainAnimator.setDuration(3000);
            // Zero-degree turns keep the label's timing equal to the fish's while the text never
            // mirrors.
            rotateAnimator = ObjectAnimator.ofFloat(label, "rotationY", 0.0f, 0.0f).setDuration(50);
            crossAnimator = ObjectAnimator.ofFloat(label, "translationX", UIUtils.dip2px(-tempLg), UIUtils.dip2px(1900 - tempLg));
            crossAnimator.setDuration(sleepT);
            rotateBackAnimator = ObjectAnimator.ofFloat(label, "rotationY", 0.0f, 0.0f).setDuration(50);
            returnAnimator = ObjectAnimator.ofFloat(label, "translationX", UIUtils.dip2px(1900 - tempLg), 0);
            returnAnimator.setDuration(sleepT);
            animatorSet = new AnimatorSet();
            animatorSet.playSequentially(floatAnimator, mainAnimator, rotateAnimator, crossAnimator, rotateBackAnimator, returnAnimator);
            animatorSet.start();
            label.setTag(animatorSet);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Uses labelMarginT so the label loop gets the same offset it was sunk with.
                    repeatSwayNoTurn(label, tempLg, labelMarginT, sleepT);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        // The image is added with imageParams (left tempLg, top 20). The name container uses
        // labelParams (left tempLg, top 0).
        mainLayout.addView(imageView, imageParams);
        mainLayout.addView(label, labelParams);
        // Safe only after addView and the background set above; the frame animation runs
        // independently of the swim.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                .getBackground();
        animationDrawable.start();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics event recorded only for fish added here; the ornament and list-built
                // listeners send none.
                MobclickAgent.onEvent(SeaActivity.this, "Backpack_Fish");
                selectedId = id;
                // Hiding all names first makes the newly tapped item the only one showing its
                // name.
                hideNames();
                selectedFish = (ImageView) v;
                // Looks the container and text up by id offset, so these must still be attached to
                // the window or the lookups return null.
                selectedLayout = (RelativeLayout) findViewById(id + 100);
                selectedText = (TextView) findViewById(id + 1000);

                findViewById(id + 1000).setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Adds one ornament that slides down once into place, with no loop and no jitter; used for
     * status-1 ornaments from the list and for event ids below 7.
     */
    private void addOrnamentWithLabel(final int id, String name, final int tempLg, final int marginT) {
        // Label
        RelativeLayout label = new RelativeLayout(this);
        label.setId(id + 100);
        TextView textLabel = new TextView(this);
        textLabel.setText(name);
        textLabel.setVisibility(View.INVISIBLE);
        textLabel.setId(id + 1000);
        textLabel.setTextColor(Color.parseColor("#ffffff"));
        textLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // 对话框
        TextView dialogueBox = new TextView(this);
        dialogueBox.setText("大家好我是\n" + name);
        dialogueBox.setBackgroundResource(R.drawable.duihua_fan);
        dialogueBox.setVisibility(View.VISIBLE);
        dialogueBox.setGravity(Gravity.CENTER);
        dialogueBox.setTextColor(Color.parseColor("#ffffff"));
        final ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(ModelApplication.getSeaAnmiById(id));
        imageView.setId(id + 10000);
        //界面布局
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams fishParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        label.addView(textLabel, labelParams);
        label.addView(dialogueBox);
        // 隐藏对话框
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogueBox.setVisibility(View.GONE);
            }
        }, 3000);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.setMargins(UIUtils.dip2px(tempLg), UIUtils.dip2px(20), 0, 0);
        labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(UIUtils.dip2px(tempLg), UIUtils.dip2px(0), 0, 0);

        int viewLocation[] = new int[2];
        imageView.getLocationInWindow(viewLocation);
        // The image takes 2000 ms to drop marginT dp while its label drops marginT - 20 dp in 1000
        // ms, so both settle 20 dp apart.
        floatAnimator = ObjectAnimator.ofFloat(imageView, "translationY",
                0, UIUtils.dip2px(marginT));
        floatAnimator.setDuration(2000);
        animatorSet = new AnimatorSet();
        // One-shot sets are not stored in tags; they end on their own and leave the views at their
        // final offsets.
        animatorSet.play(floatAnimator);
        animatorSet.start();
        int[] labelLocation = new int[2];
        label.getLocationInWindow(labelLocation);
        floatAnimator = ObjectAnimator.ofFloat(label, "translationY",
                0, UIUtils.dip2px(marginT - 20));
        floatAnimator.setDuration(1000);
        animatorSet = new AnimatorSet();
        animatorSet.play(floatAnimator);
        animatorSet.start();
        mainLayout.addView(imageView, imageParams);
        mainLayout.addView(label, labelParams);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                .getBackground();
        animationDrawable.start();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same selection steps as the fish listener, minus the analytics event.
                selectedId = id;
                hideNames();
                selectedFish = (ImageView) v;
                selectedLayout = (RelativeLayout) findViewById(id + 100);
                selectedText = (TextView) findViewById(id + 1000);

                findViewById(id + 1000).setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected SeaPresenter createPresenter() {
        return new SeaPresenter();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        // Item images use ids of the form id + 10000, so the numeric cases below cover the images
        // of items 1 to 3 when their click goes to this activity.
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.baox:
                MobclickAgent.onEvent(SeaActivity.this, "Aquarium_Backpack");
                // Opens the backpack screen; this screen stays underneath.
                Intent intent = new Intent(this, SeaWarehouseActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_yuw:
                MobclickAgent.onEvent(SeaActivity.this, "Aquarium_Catch");
                // Stops the jitter so only the flight moves the image.
                selectedFish.clearAnimation();
                // Its swim stops too, so only the flight moves it.
                cancelAnimator((Animator) selectedFish.getTag());
                // Local copy so the end listener removes this image even after selectedFish is
                // cleared below.
                ImageView tempFish = selectedFish;
                int[] fishLocation = new int[2];
                tempFish.getLocationInWindow(fishLocation);
                int[] backpackLocation = new int[2];
                backpackButton.getLocationInWindow(backpackLocation);
                Log.i("mathjia_sea_fish", fishLocation[0] + " " + fishLocation[1]);
                Log.i("mathjia_sea_ware", scrollView.getScrollX() + " " + UIUtils.dip2px(720));
                // Window X plus the scroll offset gives the X property's start and end; for
                // example a fish at window x 200 with scrollX 1000 starts at X 1200.
                mainAnimator = ObjectAnimator.ofFloat(tempFish, "X", fishLocation[0] + scrollView.getScrollX(), backpackLocation[0]+scrollView.getScrollX()).setDuration(3000);
                // Y uses window coordinates directly, with no scroll term, because the scroll view
                // only scrolls sideways.
                crossAnimator = ObjectAnimator.ofFloat(tempFish, "Y", fishLocation[1], backpackLocation[1]).setDuration(3000);
                animatorSet = new AnimatorSet();
                // Both halves share 3000 ms so the image reaches the backpack on both axes
                // together.
                animatorSet.play(crossAnimator).with(mainAnimator);
                animatorSet.start();
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tempFish.clearAnimation();
                        // The image leaves the layout only after the flight ends, while the name
                        // container below is removed at once.
                        mainLayout.removeView(tempFish);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                // Stops the container's jitter and loop before removal so no listener restarts it.
                selectedLayout.clearAnimation();
                cancelAnimator((Animator) selectedLayout.getTag());
                mainLayout.removeView(selectedLayout);
                // The presenter is told about the catch immediately, not after the flight.
                mBasePresenter.putFishToWarehouse(selectedId);
                // The catch ends the selection: the bar comes back only with the next tapped item.
                bottomLayout.setVisibility(View.GONE);
                selectedFish = null;
                break;

            case R.id.main_layout:
                hideNames();
                break;

            // Fixed selection for image 10001: it uses container 101 and name 1001 and, unlike the
            // per-item listeners, leaves selectedId unchanged.
            case 10001:
                hideNames();
                selectedFish = (ImageView) v;
                selectedLayout = (RelativeLayout) findViewById(101);
                selectedText = (TextView) findViewById(1001);

                findViewById(1001).setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case 10002:
                hideNames();
                selectedFish = (ImageView) v;
                selectedLayout = (RelativeLayout) findViewById(102);
                selectedText = (TextView) findViewById(1002);

                findViewById(1002).setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case 10003:
                hideNames();
                selectedFish = (ImageView) v;
                selectedLayout = (RelativeLayout) findViewById(103);
                selectedText = (TextView) findViewById(1003);

                findViewById(1003).setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @SuppressLint("ResourceType")
    final void hideNames() {
        // Hides names 1001 to 1025, so only items with ids 1 to 25 are covered; missing views are
        // skipped by the null check.
        for (int i = 1; i < 26; i++) {
            if (findViewById(i + 1000) != null) {
                findViewById(i + 1000).setVisibility(View.INVISIBLE);
            }
        }
        if (findViewById(1001) != null) {
            findViewById(1001).setVisibility(View.INVISIBLE);
        }
        if (findViewById(1002) != null) {
            findViewById(1002).setVisibility(View.INVISIBLE);
        }
        if (findViewById(1003) != null) {
            findViewById(1003).setVisibility(View.INVISIBLE);
        }
        // Every caller wants the bar closed along with the names, including the item listeners,
        // which reopen it right after.
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * 获取鱼缸列表
     *
     * @param seaBowListResponse 返回数据
     */
    @Override
    public void getSeaBowListResult(SeaBowListResponse seaBowListResponse) {
        // Anything other than code 200 adds nothing to the tank.
        if (seaBowListResponse.getCode() == 200) {
            List<SeaBowListResponse.DataBean.FishListBean> fishListBeanList = seaBowListResponse.getData().getFishList();
            // A null or empty fish list skips straight to the ornaments.
            if (fishListBeanList != null && fishListBeanList.size() > 0) {
                for (SeaBowListResponse.DataBean.FishListBean fishListBean : fishListBeanList) {
                    final int id = fishListBean.getItemId();
                    String name = fishListBean.getName();
                    // Placement comes from the item id alone: for id 4 the margin is 280 dp, the
                    // depth 78 dp and the swim time 100 * (50 + 48) = 9800 ms.
                    final int tempLg = 200 + fishListBean.getItemId() * 20;
                    final int marginT = 50 + fishListBean.getItemId() * 7;
                    final int sleepT = 100 * (50 + fishListBean.getItemId() * 12);
                    int animationType=fishListBean.getAnimationType();
                    // Status 1 takes the sink-and-swim entrance; any other status places the fish
                    // directly at its depth with one of the loops below.
                    if (fishListBean.getStatus() == 1) {
                        addFishWithLabel(id, name, tempLg, marginT, sleepT);
                    } else {
                        RelativeLayout label = new RelativeLayout(this);
                        label.setId(id + 100);
                        TextView textLabel = new TextView(this);
                        textLabel.setText(name);
                        textLabel.setVisibility(View.INVISIBLE);
                        textLabel.setId(id + 1000);
                        textLabel.setTextColor(Color.parseColor("#ffffff"));
                        final ImageView imageView = new ImageView(this);
                        imageView.setBackgroundResource(ModelApplication.getSeaAnmiById(id));
                        imageView.setId(id + 10000);
                        //界面布局
                        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams fishParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        label.addView(textLabel, labelParams);
                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Here the depth is a layout margin, so the image starts in place with no
                        // sink step; the label sits 20 dp higher.
                        imageParams.setMargins(UIUtils.dip2px(tempLg), UIUtils.dip2px(marginT), 0, 0);
                        labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        labelParams.setMargins(UIUtils.dip2px(tempLg), UIUtils.dip2px(marginT - 20), 0, 0);

                        // Id 13 is checked before the animation type, so it always bobs whatever
                        // its animationType.
                        if (id == 13) {
                            animateBob(imageView, tempLg, marginT, sleepT);
                            animateBob(label, tempLg, marginT, sleepT);
                        } else if(animationType==2){
                            // Ranges: first, third and fourth values 1 to 360, second 1 to 1920,
                            // the last 5 to 14, which sets the path time to 50 to 140 seconds.
                            int tempData1 = (int) (Math.random() * 360.0 + 1.0);
                            int tempData2 = (int) (Math.random() * 1920.0 + 1.0);
                            int tempData3 = (int) (Math.random() * 360.0 + 1.0);
                            int tempData4 = (int) (Math.random() * 360.0 + 1.0);
                            int tempData5 = (int) (Math.random() * 10.0 + 5.0);
                            // Both views get the same five values so the label rides the same
                            // curve, drawn 20 dp higher.
                            moveAlongPath(imageView, false, tempData1, tempData2, tempData3, tempData4, tempData5);
                            moveAlongPath(label, true, tempData1, tempData2, tempData3, tempData4, tempData5);
                        }else {
                            animateSway(imageView, tempLg, marginT, sleepT);
                            animateSwayFlip(label, tempLg, marginT, sleepT);
                        }
                        // Added to every non-status-1 fish, whichever loop was chosen above.
                        startJitter(imageView);
                        startJitter(label);

                        mainLayout.addView(imageView, imageParams);
                        mainLayout.addView(label, labelParams);

                        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                        animationDrawable.start();
                        imageView.setOnClickListener(this);
                        // This replaces the listener set one line earlier, so clicks on these
                        // images run this handler and not the activity's onClick.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedId = id;
                                hideNames();
                                selectedFish = (ImageView) v;
                                selectedLayout = (RelativeLayout) findViewById(id + 100);
                                selectedText = (TextView) findViewById(id + 1000);

                                // Unlike the other listeners this one checks the name view for
                                // null before showing it.
                                if (findViewById(id + 1000) != null) {
                                    findViewById(id + 1000).setVisibility(View.VISIBLE);
                                }
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }

            List<SeaBowListResponse.DataBean.OrnamentListBean> ornamentListBeanList = seaBowListResponse.getData().getOrnamentList();
            if (ornamentListBeanList != null && ornamentListBeanList.size() > 0) {
                for (SeaBowListResponse.DataBean.OrnamentListBean ornamentListBean : ornamentListBeanList) {
                    // Ornament placement: for id 2 the margin is 200 + 400 = 600 dp and the depth
                    // 220 + 14 = 234 dp.
                    if (ornamentListBean.getStatus() == 1) {
                        int id = ornamentListBean.getItemId();
                        String name = ornamentListBean.getName();
                        final int tempLg = 200 + ornamentListBean.getItemId() * 200;
                        final int marginT = 220 + ornamentListBean.getItemId() * 7;
                        addOrnamentWithLabel(id, name, tempLg, marginT);
                    } else {
                        final int id = ornamentListBean.getItemId();
                        String name = ornamentListBean.getName();
                        final int tempLg = 200 + ornamentListBean.getItemId() * 200;
                        final int marginT = 220 + ornamentListBean.getItemId() * 7;
                        RelativeLayout label = new RelativeLayout(this);
                        label.setId(id + 100);
                        TextView textLabel = new TextView(this);
                        textLabel.setText(name);
                        textLabel.setVisibility(View.INVISIBLE);
                        textLabel.setId(id + 1000);
                        textLabel.setTextColor(Color.parseColor("#ffffff"));
                        final ImageView imageView = new ImageView(this);
                        imageView.setBackgroundResource(ModelApplication.getSeaAnmiById(id));
                        imageView.setId(id + 10000);
                        //界面布局
                        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams fishParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        label.addView(textLabel, labelParams);

                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageParams.setMargins(UIUtils.dip2px(tempLg), UIUtils.dip2px(marginT), 0, 0);
                        labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        labelParams.setMargins(UIUtils.dip2px(tempLg), UIUtils.dip2px(marginT - 20), 0, 0);

                        // Non-status-1 ornaments get no motion at all, only their frame animation,
                        // and leave their tags unset.
                        mainLayout.addView(imageView, imageParams);
                        mainLayout.addView(label, labelParams);

                        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                        animationDrawable.start();
                        imageView.setOnClickListener(this);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedId = id;
                                hideNames();
                                selectedFish = (ImageView) v;
                                selectedLayout = (RelativeLayout) findViewById(id + 100);
                                selectedText = (TextView) findViewById(id + 1000);

                                findViewById(id + 1000).setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * No-arg Handler bound to the looper of the thread that builds the activity; it carries the
     * delayed dialogue hides.
     */
    private Handler handler = new Handler();
    /**
     * Latest path ride only; each riding view also keeps its own animator in its tag.
     */
    private ValueAnimator pathAnimator;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 取消所有未执行的 Runnable 和 Message
        handler.removeCallbacksAndMessages(null);
        // Every endless loop, bubble, swim or path, holds its current animator in its view's tag.
        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            // Every tag set in this class is an Animator, so the cast holds; views with no tag
            // give null, which cancelAnimator skips.
            cancelAnimator((Animator) mainLayout.getChildAt(i).getTag());
        }
        // 停止并清空动画
        if (floatAnimator != null) {
            floatAnimator.cancel();
            floatAnimator = null;
        }
        if (mainAnimator != null) {
            mainAnimator.cancel();
            mainAnimator = null;
        }
        if (mainAnimator != null) {
            mainAnimator.cancel();
            mainAnimator = null;
        }
        cancelAnimator(secondAnimator);
        cancelAnimator(animatorSet);
        cancelAnimator(rotateAnimator);
        cancelAnimator(rotateBackAnimator);
        cancelAnimator(returnAnimator);
        cancelAnimator(crossAnimator);
        cancelAnimator(pathAnimator);
        // 取消震动动画（TranslateAnimation）
        if (jitterAnimation != null) {
            jitterAnimation.cancel();
            jitterAnimation = null;
        }
    }

    // 空指针防止
    // The listeners go first: cancel also ends a set, and a loop's end listener would start its
    // next cycle.
    private static void cancelAnimator(Animator animator) {
        // Null is allowed, so callers can pass an unset field or tag directly.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * Delivered on the main thread because the handler creates and adds views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 在主线程处理事件
    public void onSeaFangzEvent(SeaFangzEvent event) {
        // Ids below 7 are treated as ornaments and the rest as fish, using the same placement
        // formulas as getSeaBowListResult.
        if (event.getId() < 7) {
            int id = event.getId();
            String name = event.getName();
            final int tempLg = 200 + event.getId() * 200;
            final int marginT = 220 + event.getId() * 7;
            addOrnamentWithLabel(id, name, tempLg, marginT);
        } else {
            // Same formulas as the list's fish: margin 200 + 20 * id, depth 50 + 7 * id, swim time
            // 100 * (50 + 12 * id) ms.
            addFishWithLabel(event.getId(), event.getName(), 200 + event.getId() * 20, 50 + event.getId() * 7, 100 * (50 + event.getId() * 12));
        }
    }

    /**
     * Moves the view forever along a random cubic curve across the tank; s1 to s4 shape the curve
     * and s5 sets ten-second units of travel time.
     */
    private void moveAlongPath(final View target, boolean isLabel, int s1, int s2, int s3, int s4, int s5) {
        if (isLabel) {
            // The label turns 0 to 0 so its text stays readable; the image turns 0 to 180.
            rotateAnimator = ObjectAnimator.ofFloat(target, "rotationY", 0.0f, 0.0f).setDuration(50);
        }else {
            rotateAnimator = ObjectAnimator.ofFloat(target, "rotationY", 0.0f, 180.0f).setDuration(50);
        }
        // One repeat in the default restart mode plays the turn twice, so the image ends at 180
        // degrees, facing the other way.
        rotateAnimator.setRepeatCount(1);
        rotateAnimator.start();
        // Views here start visible anyway, so this only matters for a hidden view passed in.
        target.setVisibility(View.VISIBLE);

        int viewLocation[] = new int[2];
        target.getLocationInWindow(viewLocation);
        final Path path = new Path();
        // Start at (0, 75 dp) and end at (1901 dp, s4 dp), with control points (0, s1) and (s2,
        // s3), all in dp converted to pixels.
        path.moveTo(0, UIUtils.dip2px(75));
        path.cubicTo(UIUtils.dip2px(0), UIUtils.dip2px(s1), UIUtils.dip2px(s2), UIUtils.dip2px(s3), UIUtils.dip2px(1901), UIUtils.dip2px(s4));
        final PathMeasure pathMeasure = new PathMeasure(path, false);

        // Animating the distance along the curve, with a linear interpolator, gives a constant
        // speed; for s5 7 the full length takes 70000 ms.
        pathAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        pathAnimator.setDuration(s5 * 10000);
        pathAnimator.setInterpolator(new LinearInterpolator());
        // Each repeat starts again from the path's beginning, so the view jumps back to the left
        // edge after each crossing.
        pathAnimator.setRepeatCount(ValueAnimator.INFINITE);

        pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                float[] coords = new float[2];
                pathMeasure.getPosTan(value, coords, null);

                // setX and setY position the view directly in its parent, overriding its layout
                // margins while the ride runs.
                target.setX(coords[0]);
                if (isLabel){
                    target.setY(coords[1] - UIUtils.dip2px(20));
                }else {
                    target.setY(coords[1]);
                }
            }
        });
        pathAnimator.start();
        // Tagged so onDestroy, or a catch, can cancel this view's ride; pathAnimator alone only
        // holds the last one started.
        target.setTag(pathAnimator);
    }

}
