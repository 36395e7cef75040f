/*
 * Shows the reward screen after an exercise batch is finished and plays a timed sequence of
 * entrance animations. The lion slides in, the light effect scales up and then spins, and three
 * buttons pop in one after another. All of these steps are scheduled on one shared handler. While
 * that runs, the presenter's finish request is sent. Its answer fills in the reward and score text
 * and starts a worker thread that steps the progress bar forward through a main-thread handler.
 * Each button posts a cleanup event and then closes the screen, and the first button also opens
 * the exercise page again.
 */
package com.zenveza.jia.school.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenveza.jia.CustomJzvd.CleanXitiEvent;
import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.school.XitiH5Activity;
import com.zenveza.jia.school.data.SchoolCourseInfoResponse;
import com.zenveza.jia.school.data.SchoolFinishResponse;
import com.zenveza.jia.school.present.SchoolFinishPresenter;
import com.zenveza.jia.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class SchoolFinishActivity extends MvpBaseActivity<SchoolFinishPresenter> implements View.OnClickListener, SchoolFinishVIew {
    /**
     * Batch identifier taken from the launching intent and passed unchanged to the finish request.
     */
    private String exercBatch;
    TextView firstButton, secondButton, thirdButton;
    //小狮子
    ImageView xiaoshiziImage;
    //光效
    ImageView guanxImage;
    /**
     * Every delayed animation step and the progress start are posted here, so onDestroy can cancel
     * all of them in one call.
     */
    private Handler handler = new Handler();
    private ProgressBar progressBar;
    private int courseId;
    SchoolCourseInfoResponse courseInfo;
    SchoolFinishResponse finishResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_finish);
        // Falls back to 0 when the caller passes no course id.
        courseId = getIntent().getIntExtra("courseId", 0);
        exercBatch = getIntent().getStringExtra("exercBatch");
        courseInfo = getIntent().getParcelableExtra("schoolCourseInfoResponse");
        xiaoshiziImage = (ImageView) this.findViewById(R.id.iv_xiaoshizi);
        xiaoshiziImage.setBackgroundResource(R.drawable.xiaoshizi);
        AnimationDrawable frameAnimation = (AnimationDrawable) xiaoshiziImage.getBackground();
        frameAnimation.start();
        //小狮子的的移动
        ObjectAnimator animator = ObjectAnimator.ofFloat(xiaoshiziImage, "TranslationY", UIUtils.dip2px(140), 0);
        animator.setDuration(1500);
        animator.start();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                xiaoshiziImage.setVisibility(View.VISIBLE);
            }
        }, 700);
        //光效
        guanxImage = (ImageView) this.findViewById(R.id.iv_guanx);
        ObjectAnimator scalex = ObjectAnimator.ofFloat(guanxImage, "scaleX", 0f, 1);
        ObjectAnimator scaley = ObjectAnimator.ofFloat(guanxImage, "scaleY", 0f, 1);
        scalex.setRepeatCount(0);
        scaley.setRepeatCount(0);
        AnimatorSet guanx = new AnimatorSet();
        guanx.play(scalex).with(scaley);//两个动画同时开始
        guanx.setDuration(2000);
        guanx.start();
        // Starts at 2000 ms, when the 2000 ms scale-up has just finished, so the spin begins on a
        // full-size image.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation operatingAnim = AnimationUtils.loadAnimation(SchoolFinishActivity.this, R.anim.rotate_anim);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                guanxImage.startAnimation(operatingAnim);
            }
        }, 2000);
        //习题进度
        progressBar = this.findViewById(R.id.progressBar);
        firstButton = this.findViewById(R.id.btn1);
        secondButton = this.findViewById(R.id.btn2);
        thirdButton = this.findViewById(R.id.btn3);
        // The buttons appear 3000, 3500 and 4000 ms after creation, once the entrance animations
        // are done.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popIn(firstButton);
            }
        }, 3000);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The second button is only popped in when the course's skill value is "1";
                // otherwise this screen never makes it visible.
                if (courseInfo.getData().getSkill().equals("1")) {
                    popIn(secondButton);
                }
            }
        }, 3500);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popIn(thirdButton);
            }
        }, 4000);
        this.findViewById(R.id.btn3).setOnClickListener(this);
        this.findViewById(R.id.btn1).setOnClickListener(this);
        this.findViewById(R.id.btn2).setOnClickListener(this);
        // Sent last; its reply arrives through getSchoolFinishSuccess, which sets the reward and
        // progress views.
        mBasePresenter.schoolFinfish(courseId, exercBatch);
    }

    /**
     * Makes the view visible, then scales it on both axes from 0 up to 1.2 and back to 1 within
     * 500 ms, which gives a small overshoot bounce.
     */
    static void popIn(View target) {
        target.setVisibility(View.VISIBLE);
        ObjectAnimator bigx = ObjectAnimator.ofFloat(target, "scaleX", 0f, 1.2f,  1);
        ObjectAnimator bigy = ObjectAnimator.ofFloat(target, "scaleY", 0f, 1.2f,  1);
        bigx.setRepeatCount(0);
        bigy.setRepeatCount(0);
        AnimatorSet bigAnim = new AnimatorSet();
        bigAnim.play(bigx).with(bigy);//两个动画同时开始
        bigAnim.setDuration(500);
        bigAnim.start();
    }


    /**
     * Written by the worker thread in getSchoolFinishSuccess and read on the main thread when
     * message 0x111 arrives.
     */
    private int progress = 0;//当前进度
    /**
     * Created together with the activity on the main thread, so handleMessage runs there and may
     * touch the progress bar; 0x111 is the only message it acts on.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x111:
                    progressBar.setProgress(progress);// 刷新UI组件状态
                    break;
            }
        }
    };

    /**
     * 随机值的数组
     */
    private int[] randomValues = new int[100];
    private int valueCount = 0;

    /**
     * 以动画的方式推进进度条
     *
     * @return 进度条推进到的位置
     */
    private int advanceProgress() {
        randomValues[valueCount++ % randomValues.length] = (int) Math.random() * 100;
        // The 30 ms sleep runs on the worker thread and sets the fill pace. The return value is
        // the running call count, so each call raises progress by exactly one.
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return valueCount;
    }


    @Override
    protected SchoolFinishPresenter createPresenter() {
        return new SchoolFinishPresenter();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending pop-ins, the delayed rotation and the delayed progress start so they
        // do not run against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void getSchoolFinishSuccess(SchoolFinishResponse response) {
        // Replies with any code other than 200 change nothing on screen.
        if (response.getCode() == 200) {
            finishResponse = response;
            ((TextView) this.findViewById(R.id.add)).setText("+" + response.getData().getExercDrip());
            ((TextView) this.findViewById(R.id.tv_xitijindu)).setText("习题进度：" + response.getData().getExercRate() + "/" + response.getData().getExercCount());
            // The bar uses ten steps per exercise so it fills smoothly; for example, 5 exercises
            // give a maximum of 50.
            progressBar.setMax(response.getData().getExercCount() * 10);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // The loop stops at rate × 10 + 1. With a rate of 3, progress runs 1,
                            // 2, … 31, which takes about 31 × 30 ms ≈ 0.9 s.
                            while (progress < response.getData().getExercRate() * 10 + 1) {
                                progress = advanceProgress();// 不断地获取下一步的进度值
                                progressHandler.sendEmptyMessage(0x111);// 0x111代表更新进度的增长
                            }
                        }
                    }.start();
                }
            }, 1500);
        }
    }

    @Override
    public void getSchoolFinishFailure() {

    }

    @Override
    public void onClick(View v) {
        // Posted for every button, before the button's own action.
        EventBus.getDefault().post(new CleanXitiEvent());
        switch (v.getId()) {
            case R.id.btn1:
                finish();
                // This screen is finished first, so pressing back from the exercise page does not
                // return here; the new page gets the same course info and id.
                Intent intent = new Intent(SchoolFinishActivity.this, XitiH5Activity.class);
                intent.putExtra("schoolCourseInfoResponse", courseInfo);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
                break;
            case R.id.btn2:
                finish();
                break;
            case R.id.btn3:
                // Only the third button records this analytics event.
                MobclickAgent.onEvent(this,"ExercisesEnd_Confirm");
                finish();
                break;
        }
    }
}
