/*
 * Plays one course video full screen and ties how it is watched to rain-drop rewards and
 * exercises. onCreate reads the course from the intent, loads the cover and URL into the player,
 * records the watch through the presenter and starts playback, asking first when on mobile data
 * unless that was already allowed. A time listener opens a multiple-choice dialog when playback
 * reaches an exercise time, and sends the answer when the dialog closes. On completion, the static
 * one-minute flag decides between requesting the reward, whose success animates and then leaves,
 * or leaving straight away. All delayed steps go through one Handler, which onDestroy clears.
 */
package com.zenveza.jia.schoolvideo;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.jzvd.Data;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.VideoTimeListener;
import cn.jzvd.view.ComplteListener;
import cn.jzvd.view.DialogUtils;
import cn.jzvd.view.MyDialogDismissListener;
import cn.jzvd.view.MyDialogListener;
import cn.jzvd.view.XuanTiDialog;

import com.bumptech.glide.Glide;
import com.zenveza.jia.CustomJzvd.CleanSchoolEvent;
import com.zenveza.jia.CustomJzvd.MyJzvdStd;
import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.mvpdemo.OnePlayResponse;
import com.zenveza.jia.school.XitiH5Activity;
import com.zenveza.jia.school.data.SchoolCourseInfoResponse;
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SchoolVideoActivity extends MvpBaseActivity<SchoolVideoPresenter>  implements SchoolVideoView{
    /**
     * Looked up in onCreate and used by every later callback, including onDestroy.
     */
    MyJzvdStd videoPlayer;
    /**
     * Carries the delayed start, the one-minute flag and the post-reward finish, so clearing it in
     * onDestroy cancels all three.
     */
    private Handler handler = new Handler();
    int courseId;
    /**
     * Set to true after 60 seconds of viewing this video.
     */
    public static boolean isGetOneMinter;
    /**
     * Replaced in onCreate by the "courseTitle" extra, which is null when the extra is absent.
     */
    private String courseTitle = "饺子快长大";
    /**
     * Copied onto the player as isfromGame; 0 when the intent has no "isfromGame" extra.
     */
    private int isFromGame;

    /**
     * Stays null when the intent carries no course; the whole player setup in onCreate is skipped
     * then.
     */
    SchoolCourseInfoResponse schoolCourseInfo;
    public static String answer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("mathjia", "oncreate");
        // System UI is hidden before super.onCreate and setContentView. API 12–18 hides the
        // navigation and status bars, and API 19 and up uses sticky immersive mode.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { //lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY ;
            decorView.setSystemUiVisibility(uiOptions);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_main);
        EventBus.getDefault().register(this);
        // Falls back to course 1 when the extra is missing; this id goes to every presenter
        // request.
        courseId = getIntent().getIntExtra("courseId", 1);
        schoolCourseInfo = getIntent().getParcelableExtra("schoolCourseInfo");

        isFromGame=getIntent().getIntExtra("isfromGame",0);
        courseTitle=getIntent().getStringExtra("courseTitle");
        Log.i("test",""+schoolCourseInfo);
        videoPlayer = (MyJzvdStd) findViewById(R.id.jz_video);
        // Without course info, only the completion listener, the button reset and the watch record
        // below still run.
        if (schoolCourseInfo!=null){
            videoPlayer.isfromGame=isFromGame;

            //视频封面
            Glide.with(this).load(schoolCourseInfo.getData().getVideoImage()).into(videoPlayer.thumbImageView);
            videoPlayer.setData(schoolCourseInfo,courseId );
            videoPlayer.setUp(schoolCourseInfo.getData().getVideoUrl(), courseTitle, 2);

            videoPlayer.setTimeListener(new VideoTimeListener() {
                @Override
                public void getTimelong(long time) {
                    if (schoolCourseInfo.getData().getExercises()!=null){
                        if (schoolCourseInfo.getData().getExercises().size()>0){
                            for (final SchoolCourseInfoResponse.DataBean.ExercisesBean bean:schoolCourseInfo.getData().getExercises()) {
                                // Locale.US forces a '.' separator, so the text can match
                                // Float.toString. For example, time 12345 ms becomes "12.3", and
                                // an exercise time of 12.3 also prints "12.3", so the dialog
                                // opens. A time of 12 prints "12.0", which "#0.0" also produces at
                                // 12000–12049 ms.
                                DecimalFormat df   = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));
                                String  result=df.format((float)time/1000);
                                if (result.equals(""+Float.valueOf(bean.getExercTime()))){

                                    // Several callbacks can land in the same tenth of a second, so
                                    // this flag lets only the first one open the dialog.
                                    if (!videoPlayer.isOpeningXuanTi) {
                                        videoPlayer.isOpeningXuanTi = true;
                                        //弹出选择题
                                        videoPlayer.mediaInterface.pause();
                                        videoPlayer.onStatePause();
                                        videoPlayer.setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                                        // Confirm and cancel do nothing; submitting the answer and
                                        // resuming playback both happen only on dismiss.
                                        DialogUtils.xuantiDialog(new MyDialogListener() {
                                            @Override
                                            public void onConfirm(DialogFragment dialogFragment) {

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        }, new MyDialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The chosen answer is read from XuanTiDialog's
                                                // static answer field and sent for this exercise id.
                                                mBasePresenter.exercise(SharePreferenceUtil.getString("passportId",""),courseId,schoolCourseInfo.getData().getVideoId(),bean.getExercId(),XuanTiDialog.answer);
                                                videoPlayer.mediaInterface.start();
                                                videoPlayer.startButton.setImageResource(R.drawable.jz_click_pause_selector);
                                                videoPlayer.onStatePlaying();
                                                // Keeps the flag set for one more second, so
                                                // callbacks still reporting the matching tenth do
                                                // not reopen the dialog.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        videoPlayer.isOpeningXuanTi=false;
                                                    }
                                                },1000);
                                            }
                                        }, getSupportFragmentManager(),bean.getOptionCount());
                                    }
                                    Log.i("test2", String.valueOf(time));
                                }

                            }

                        }
                    }

                }

                @Override
                public void getTime(String time) {

                }
            });


            // Mobile data without prior consent shows the data-usage dialog and starts only on
            // confirm. Prior consent shows a toast, then starts after 500 ms, as the Wi-Fi path
            // does.
            if (!JZUtils.isWifiConnected(this)) {
                if (!Data.allowAlwaysLiuliangPlay) {
                    //显示流量对话框
                    DialogUtils.showluliangPlayDoalog("8M", new MyDialogListener() {
                        @Override
                        public void onConfirm(DialogFragment dialogFragment) {
                            videoPlayer.startVideo();
                            // The flag is static in Data, so after one confirmation later videos
                            // skip the dialog for as long as it stays set.
                            Data.allowAlwaysLiuliangPlay = true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    },getSupportFragmentManager(),courseTitle);
                } else {
                    // The toast is made with no text and then given HTML, so "流量" shows in colour.
                    Toast toast = Toast.makeText(SchoolVideoActivity.this, null, Toast.LENGTH_SHORT);
                    toast.setText(Html.fromHtml("正在使用<font color='#f06544'>流量</font>播放"));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoPlayer.startVideo();
                            videoPlayer.isFirstPlay = true;
                            videoPlayer.startButton.setImageResource(R.drawable.zanting);
                            videoPlayer.startDismissControlViewTimer();

                        }
                    },500);

                }
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoPlayer.startVideo();
                        videoPlayer.isFirstPlay = true;
                        videoPlayer.startButton.setImageResource(R.drawable.zanting);
                        videoPlayer.startDismissControlViewTimer();

                    }
                },500);
            }

            // The flag is static and outlives earlier instances, so it is reset here before the
            // 60-second timer that sets it.
            isGetOneMinter = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isGetOneMinter = true;
                }
            }, 60 * 1000);

        }

        // When viewing lasted under a minute, the activity closes without a reward request,
        // opening XitiH5Activity unless microLesson is "0". Otherwise videoFinish asks for the
        // course's rain drops, and the answer arrives in videoFinishSuccess.
        videoPlayer.setCompleteListener(new ComplteListener() {
            @Override
            public void comp() {
                UIUtils.showToast("别走开，课后练一练");
                if (!isGetOneMinter){
                    UIUtils.showToast("认真看视频才能获得水滴哦");
                    finish();
                    if (!schoolCourseInfo.getData().getMicroLesson().equals("0")){
                        Intent intent=new Intent(SchoolVideoActivity.this, XitiH5Activity.class);
                        intent .putExtra("schoolCourseInfoResponse",schoolCourseInfo);
                        intent .putExtra("courseId",courseId);
                        startActivity(intent);
                    }
                    return;
                }
                mBasePresenter.videoFinish(courseId,schoolCourseInfo.getData().getCourseRainDrop());

            }
        });


        // Runs whether or not course info was present; the resulting watch record makes the
        // presenter post RefreseSchoolListEvent.
        videoPlayer.startButton.setImageResource(R.drawable.jz_click_pause_selector);
        videoPlayer.rlPlayMiddleStart2.setVisibility(View.GONE);
        mBasePresenter.videoWatch(courseId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops MediaService each time this screen returns to the foreground.
        stopService(new Intent(getApplicationContext(), MediaService.class));
    }


    @Override
    public void onPause() {
        Log.i("mathjia", "onPause");
        super.onPause();
        // Hands pausing to the Jzvd library when the activity leaves the foreground.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onStop() {
        Log.i("mathjia", "onStop");
        super.onStop();

    }


    @Override
    public void onBackPressed() {
        // Back is delegated entirely to the player; super.onBackPressed is never called here.
        videoPlayer.back();
    }

    @Override
    protected SchoolVideoPresenter createPresenter() {
        return new SchoolVideoPresenter();
    }

    @Override
    public void getTestResult(OnePlayResponse response) {
        LogUtil.d("API",response.toString());

    }

    @Override
    public void getTestResultFailure() {
    }

    @Override
    public void videoFinishSuccess(VideoFinishResponse response) {
        // Code 200 shows "+" with the course's rain-drop count and slides that badge from 155 dp
        // to 0 over 500 ms. After 1000 ms the activity finishes and, unless microLesson is "0",
        // opens the exercise page. Code 1014 only toasts the daily limit and finishes; other codes
        // do nothing.
        if (response.getCode()==200){
            videoPlayer.tvYudiCount.setText("+"+schoolCourseInfo.getData().getCourseRainDrop());
            videoPlayer.rlYudiCount.setVisibility(View.VISIBLE);
            Log.i("mathjia-video","tanchu");
            ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(videoPlayer.rlYudiCount,"TranslationX",new float[]{UIUtils.dip2px(155),0});
            objectAnimator.setDuration(500);
            objectAnimator.start();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    //跳转到题目活动
                    if (!schoolCourseInfo.getData().getMicroLesson().equals("0")){
                        Intent intent=new Intent(SchoolVideoActivity.this, XitiH5Activity.class);
                        intent .putExtra("schoolCourseInfoResponse",schoolCourseInfo);
                        intent .putExtra("courseId",courseId);
                        startActivity(intent);
                    }
                }
            },1000);
        }else if (response.getCode()==1014){
            UIUtils.showToast("今日已达获取水滴上限了哦");
            finish();
        }
    }

    @Override
    public void videoFinishFailure() {

    }

    @Override
    public void onDestroy() {
        // Releases playback and resets the start button before teardown. Clearing the handler
        // afterwards stops any pending start, flag or finish runnable from touching a destroyed
        // activity.
        Jzvd.releaseAllVideos();
        videoPlayer.startButton.setImageResource(R.drawable.jz_click_pause_selector);
        videoPlayer.rlPlayMiddleStart2.setVisibility(View.GONE);
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);

    }

    /**
     * Delivered on the main thread, so finish is called there whichever thread posted
     * CleanSchoolEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanSchoolEvent(CleanSchoolEvent event) {
        finish();
    }

}
