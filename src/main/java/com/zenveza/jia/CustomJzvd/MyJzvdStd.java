/*
 * Extends the JzvdStd video player with lesson controls: share, tv_goto_leyuan, exercises and
 * collection buttons, and a second start overlay (start_layout2). init finds these views and makes
 * this view their click listener, so every tap goes to onClick, which switches on the view id.
 * setData must run before those buttons are tapped, because onClick and shareVideo read
 * courseInfo. On entering the playing state, onStatePlaying starts timeTask, which reports the
 * position to timeListener; pausing shows the overlay unless isOpeningXuanTi is set. The stored
 * context is cast to Activity, FragmentActivity or SchoolVideoActivity, so the view has to be
 * hosted in such an activity.
 */
package com.zenveza.jia.CustomJzvd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.VideoTimeListener;
import cn.jzvd.view.ComplteListener;
import cn.jzvd.view.DialogUtils;
import cn.jzvd.view.FenxiangDialog;
import cn.jzvd.view.MyDialogDismissListener;
import cn.jzvd.view.MyDialogListener;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.NetWorkCallBack;
import com.zenveza.jia.leyuan.LeyuanJianjieActivity;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.school.XitiH5Activity;
import com.zenveza.jia.school.data.CheckVipResponse;
import com.zenveza.jia.school.data.SchoolCourseInfoResponse;
import com.zenveza.jia.school.ui.SchoolActivity;
import com.zenveza.jia.schoolvideo.SchoolVideoActivity;
import com.zenveza.jia.vip.VipActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

public class MyJzvdStd extends JzvdStd {
    private ImageView shareButton;
    private ImageView leyuanButton;
    public ImageView collection;
    private ImageView exercisesButton;
    public RelativeLayout rlYudiCount;
    public LinearLayout rlPlayMiddleStart2;
    public TextView tvYudiCount;
    /**
     * When true, onStatePause leaves start_layout2 hidden; it is public and set by callers outside
     * this class.
     */
    public boolean isOpeningXuanTi=false;
    public boolean isFirstPlay;
    /**
     * Must be set before playback reaches STATE_PLAYING, because timeTask calls it without a null
     * check.
     */
    private VideoTimeListener timeListener;
    /**
     * Tells the time listener the position every 50 ms while playing, so it sees every tenth of a
     * second.
     */
    private Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            // The state check ends the loop: once the player leaves STATE_PLAYING, the task stops
            // reposting itself. Pause, completion and error therefore end the reports without
            // removing the callback.
            if (state == STATE_PLAYING) {
                timeListener.getTimelong(getCurrentPositionWhenPlaying());
                postDelayed(this, 50);
            }
        }
    };
    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until setData runs; the click handlers, the collection callback and shareVideo all
     * dereference it.
     */
    private SchoolCourseInfoResponse courseInfo;
    private int courseId;
    private Context context;
    public void setTimeListener(VideoTimeListener timeListener) {
        this.timeListener = timeListener;
    }

    /**
     * Screen 2 is this player's full-screen lesson, not the library's tiny window.
     */
    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        // Only SCREEN_TINY is remapped, to SCREEN_FULLSCREEN; any other screen value passes
        // through unchanged.
        super.setUp(jzDataSource, screen == SCREEN_TINY ? SCREEN_FULLSCREEN : screen, mediaInterfaceClass);
    }

    /**
     * The lesson has no smaller screen to go back to: the player's back and shrink buttons leave it
     * playing, and back() asks whether to leave.
     */
    @Override
    public void clearFloatScreen() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Kept because back(), onClick and shareVideo cast it to an activity type to finish it,
        // show dialogs or share.
        this.context=context;
        //给分享按钮增加监听事件
        shareButton = (ImageView) findViewById(R.id.iv_fenxiang);
        // Each button registers this view as its listener, so its taps land in onClick below.
        shareButton.setOnClickListener(this);
        //给乐园跳转按钮增加监听事件
        leyuanButton = (ImageView) findViewById(R.id.tv_goto_leyuan);
        leyuanButton.setOnClickListener(this);

        rlYudiCount= (RelativeLayout) findViewById(R.id.rl_yudi_count);
        rlPlayMiddleStart2=(LinearLayout) findViewById(R.id.start_layout2);
        // This overlay is shown on pause (see onStatePause); tapping it resumes playback through
        // the start_layout2 branch of onClick.
        rlPlayMiddleStart2.setOnClickListener(this);
        tvYudiCount=(TextView) findViewById(R.id.yudi_count);
        //给习题按钮增加监听事件
        exercisesButton = (ImageView) findViewById(R.id.tv_goto_zuoti);
        exercisesButton.setOnClickListener(this);
        //给收藏按钮增加监听事件
        collection= findViewById(R.id.collection);
        collection.setOnClickListener(this);
    }

    public void back() {
        // Both events are logged before the dialog appears, so they count every exit attempt,
        // including cancelled ones.
        MobclickAgent.onEvent(context, "Exercises_Quit");
        MobclickAgent.onEvent(context, "Video_Return");
        DialogUtils.exitVideoDoalog(new MyDialogListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                // With isfromGame set to 1, it posts CleanGameEvent, finishes and opens
                // SchoolActivity. The early return means Return_Cancel is logged only on the
                // ordinary path.
                if(isfromGame==1){
                    EventBus.getDefault().post(new CleanGameEvent());
                    ((Activity) context).finish();
                    ((Activity) context).startActivity(new Intent(context, SchoolActivity.class));
                    return;
                }
                MobclickAgent.onEvent(context, "Return_Cancel");
                ((Activity) context).finish();
            }

            @Override
            public void onCancel() {
            }
        }, ((FragmentActivity) context).getSupportFragmentManager());
    }

    @Override
    public void onClick(View view) {
        // Super runs first, so the library still handles its own buttons; the fullscreen and start
        // branches below only log.
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.fullscreen) {
            Log.i("JZVD", "onClick: fullscreen button");
        } else if (i == R.id.start) {
            Log.i("JZVD", "onClick: start button");
        } else if (i == R.id.back) {
            back();
        } else if (i == R.id.iv_fenxiang) {
            MobclickAgent.onEvent(context, "Video_Share");
            Log.i("test987", "test987");
            // Pausing through mediaInterface and then onStatePause moves the state off
            // STATE_PLAYING, so timeTask stops reposting while the share dialog is open.
            mediaInterface.pause();
            onStatePause();
            DialogUtils.fenxiangDoalog(new MyDialogListener() {
                @Override
                public void onConfirm(DialogFragment dialog) {
                }

                @Override
                public void onCancel() {
                }
            }, new MyDialogDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismiss, playback resumes whether or not the video was playing before the
                    // share tap. The start button icon is set by hand to the pause look before the
                    // state changes.
                    mediaInterface.start();
                    startButton.setImageResource(R.drawable.jz_click_pause_selector);
                    onStatePlaying();
                }
            }, new FenxiangDialog.MyShareListener() {
                @Override
                public void wx() {
                    shareVideo("wx");
                }

                @Override
                public void wxp() {
                    shareVideo("wxp");
                }

                @Override
                public void qq() {
                    shareVideo("qq");
                }

                @Override
                public void qqp() {
                    shareVideo("qqp");
                }
            }, ((FragmentActivity) context).getSupportFragmentManager());
            // onStatePause above has just shown the overlay (unless isOpeningXuanTi is set), so it
            // is hidden again and only the dialog covers the video.
            rlPlayMiddleStart2.setVisibility(GONE);
        } else if (i == R.id.tv_goto_leyuan) {
            MobclickAgent.onEvent(context, "Video_MathFairyland");
            // The video is paused before the skill check, so a tap on a course whose skill is not
            // "1" pauses playback and does nothing else.
            Jzvd.goOnPlayOnPause();
            if (courseInfo.getData().getSkill() != null &&
                    courseInfo.getData().getSkill().equals("1")) {
                MobclickAgent.onEvent(context, "Video_VipTipsConfirm");

                // The courseware id is parsed with Integer.parseInt, so a non-numeric id throws
                // NumberFormatException here.
                NetworkDataApi.check_vip("eden", Integer.parseInt(courseInfo.getData().getCoursewareId()), new NetWorkCallBack() {

                    @Override
                    public boolean onStart(String url) {
                        return false;
                    }

                    @Override
                    public boolean onLoading(String url, long curLen, long totalLen, boolean isUploading) {
                        return false;
                    }

                    @Override
                    public boolean onFailure(String url, HttpException e) {
                        return false;
                    }

                    @Override
                    public boolean onSuccess(String url, Object object) {
                        CheckVipResponse checkVipResponse = (CheckVipResponse) object;
                        // Only code 200 is acted on. Other codes, and the failure callback, leave
                        // the video paused with nothing shown.
                        if (checkVipResponse.getCode() == 200) {
                            // When isData is true, LeyuanJianjieActivity opens with courseId and
                            // isfromSchool set to 1. Otherwise a dialog offers VipActivity with
                            // from set to 2.
                            if (checkVipResponse.isData()) {
                                Intent intent = new Intent(context, LeyuanJianjieActivity.class);
                                Log.i("app-school", courseInfo.getData().getCoursewareId());
                                intent.putExtra("courseId", Integer.parseInt(courseInfo.getData().getCoursewareId()));
                                intent.putExtra("isfromSchool", 1);
                                context.startActivity(intent);
                            } else {
                                // This dialog takes its fragment manager from a cast to
                                // SchoolVideoActivity rather than FragmentActivity, so this branch
                                // needs that exact host.
                                DialogUtils.gotovipDialog(new MyDialogListener() {
                                    @Override
                                    public void onConfirm(DialogFragment dialog) {
                                        MobclickAgent.onEvent(context, "MathFairyland_Vip");
                                        Intent intent = new Intent(context, VipActivity.class);
                                        intent.putExtra("from", 2);
                                        context.startActivity(intent);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }, ((SchoolVideoActivity) context).getSupportFragmentManager());
                            }

                        }
                        return false;
                    }
                });
            }
        } else if (i == R.id.start_layout2) {
            // Performs the same resume steps as the share dialog's dismiss handler.
            mediaInterface.start();
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            onStatePlaying();
            rlPlayMiddleStart2.setVisibility(GONE);

        } else if (i == R.id.tv_goto_zuoti) {
            MobclickAgent.onEvent(context, "Video_ExercisesBtn");
            Jzvd.goOnPlayOnPause();
            ((Activity) context).finish();
            Intent intent = new Intent(context, XitiH5Activity.class);
            // Passing the whole response as an extra requires SchoolCourseInfoResponse to be
            // Serializable or Parcelable.
            intent.putExtra("schoolCourseInfoResponse", courseInfo);
            intent.putExtra("courseId", courseId);
            context.startActivity(intent);
        } else if (i == R.id.collection) {
            MobclickAgent.onEvent(context, "Video_Collect");

            // isCollection 1 means collected, so the tap deletes; any other value inserts. Both
            // calls pass the same 2 and share collectionCallback.
            if (courseInfo.getData().getIsCollection() == 1) {
                NetworkDataApi.deleteCollection(collectionCallback, courseId, 2);
            } else {
                NetworkDataApi.collectionInset(collectionCallback, courseId, 2);
            }
        }

    }
    /**
     * Shared by the insert and delete requests; onSuccess tells them apart by request path, and
     * failures change nothing.
     */
    NetWorkCallBack collectionCallback = new NetWorkCallBack() {

        @Override
        public boolean onStart(String path) {
            return false;
        }

        @Override
        public boolean onLoading(String path, long total, long current, boolean isUploading) {
            return false;
        }

        @Override
        public boolean onFailure(String path, HttpException e) {
            return false;
        }

        @Override
        public boolean onSuccess(String path, Object object) {
            // After an insert, isCollection becomes 1, so the next tap deletes. After a delete it
            // becomes 2, which is not 1, so the next tap inserts. The icon follows the same
            // toggle.
            if (path.equals("/api/v1/collection/inset")) {
                collection.setImageResource(R.drawable.shoucang_xuanzhong);
                courseInfo.getData().setIsCollection(1);
            }
            if (path.equals("/api/v1/collection/delete")) {
                collection.setImageResource(R.drawable.shoucang_video);
                courseInfo.getData().setIsCollection(2);
            }
            return false;
        }

    };
    /**
     * Read only by back(), where the value 1 selects the game route.
     */
    public int isfromGame;
    void shareVideo(String shareType) {
        // Only the four strings passed from the share dialog's listeners are mapped; any other
        // string leaves shareMedia null.
        SHARE_MEDIA shareMedia = null;
        switch (shareType) {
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
        // Builds a web-link share from the course's share URL, name and image. setData hides the
        // share button when that URL is null or empty.
        UMWeb web = new UMWeb(courseInfo.getData().getVideoShareUrl());
        web.setTitle(courseInfo.getData().getVideoName());
        UMImage thumb = new UMImage(context, courseInfo.getData().getCourseImg());
        web.setThumb(thumb);
        web.setDescription("我在星光课堂学习了“" + courseInfo.getData().getVideoName() + "”，这里的知识超有趣！");
        // The callbacks are empty, so the share result is not acted on; playback resumes only when
        // the share dialog is dismissed.
        new ShareAction((Activity) context)
                .withMedia(web)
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Super runs first and sets the mChangePosition and mChangeVolume gesture flags that are
        // logged below. The method returns false whatever super returned.
        super.onTouch(v, event);
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (mChangePosition) {
                        Log.i("JZVD", "Touch screen seek position");
                    }
                    if (mChangeVolume) {
                        Log.i("JZVD", "Touch screen change volume");
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        Log.i("JZVD", "startVideo");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        Log.i("JZVD", "Seek position ");
    }

    @Override
    public void gotoScreenFullscreen() {
        super.gotoScreenFullscreen();
        Log.i("JZVD", "goto Fullscreen");
    }

    @Override
    public void gotoScreenNormal() {
        super.gotoScreenNormal();
        Log.i("JZVD", "quit Fullscreen");
    }

    @Override
    public void autoFullscreen(float x) {
        super.autoFullscreen(x);
        Log.i("JZVD", "auto Fullscreen");
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i("JZVD", "click blank");
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Hides the overlay whenever playing starts, whichever path started it.
        rlPlayMiddleStart2.setVisibility(GONE);
        // Removing the callback before posting keeps a single loop. Without it, two onStatePlaying
        // calls would queue two tasks, and the listener would get two reports per 50 ms.
        removeCallbacks(timeTask);
        post(timeTask);
    }


    @Override
    public void onStatePause() {
        super.onStatePause();
        // With isOpeningXuanTi set, the overlay stays hidden during the pause.
        if (!isOpeningXuanTi) {
            rlPlayMiddleStart2.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }


    public ComplteListener listener;
    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // listener is called after the library finishes its completion handling;
        // setCompleteListener must have been given one before the video ends.
        listener.comp();
    }

    /**
     * A null argument is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setCompleteListener(ComplteListener mlistener){
        if(mlistener!=null){
            listener=mlistener;
        }
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }

    public void setData(SchoolCourseInfoResponse courseInfo, int courseId) {
        this.courseInfo = courseInfo;
        this.courseId = courseId;
        // Hides the share button for a null or empty URL; nothing here makes it visible again for
        // a later course.
        if (courseInfo.getData().getVideoShareUrl() == null || courseInfo.getData().getVideoShareUrl().equals("")) {
            shareButton.setVisibility(View.GONE);
        }
        // Skill "1" gets the colored icon and anything else the grey one, matching the check in
        // the tv_goto_leyuan click branch.
        if (courseInfo.getData().getSkill() != null && courseInfo.getData().getSkill().equals("1")) {
            leyuanButton.setImageResource(R.drawable.qumaisileyuan);
        } else {
            leyuanButton.setImageResource(R.drawable.qumaisileyuan_hui);
        }
        // Sets the initial icon from isCollection; collectionCallback keeps it in step after later
        // taps.
        if (courseInfo.getData().getIsCollection() == 1) {
            collection.setImageResource(R.drawable.shoucang_xuanzhong);
        } else {
            collection.setImageResource(R.drawable.shoucang_video);
        }
        // getMicroLesson must be non-null here. A value of "0" hides the exercises button with
        // INVISIBLE, which keeps its layout space.
        if (courseInfo.getData().getMicroLesson().equals("0")) {
            exercisesButton.setVisibility(View.INVISIBLE);
        } else {
            exercisesButton.setVisibility(View.VISIBLE);
        }
    }
}
