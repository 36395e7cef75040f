/*
 * Tests the school video screen: playback with timed quizzes, drop awards, the buttons around the
 * player and the mobile-data prompt. Setup signs in a registered account and registers every
 * backend video's length with ShadowMediaPlayer. It then sets Wi-Fi as the active network and
 * resets two static player fields. open() reaches the screen as the app does, through the intro's
 * go-explore button, and play() drives the player to STATE_PLAYING. watch() and advanceUntil()
 * move time in small looper steps with short real sleeps, so work from the player's other thread
 * can land. Outcomes are checked on the account, the backend log, toasts and the next started
 * activity.
 */
package com.zenveza.jia.schoolvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.CustomJzvd.MyJzvdStd;
import com.zenveza.jia.R;
import com.zenveza.jia.collection.data.CollectionResponse;
import com.zenveza.jia.leyuan.LeyuanJianjieActivity;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.school.XitiH5Activity;
import com.zenveza.jia.school.data.SchoolCourseInfoResponse;
import com.zenveza.jia.school.ui.SchoolJianjieActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.vip.VipActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;
import java.util.concurrent.Callable;

import cn.jzvd.Data;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import standin.backend.Account;
import standin.backend.SchoolApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SchoolVideoActivityTest extends BackendTestBase {

    Account user;

    /** A registered user on Wi-Fi; the device plays the stand-in's videos (first frame at 1 ms). */
    @Before
    public void setUpDevice() {
        user = backend.newAccount();
        user.passportType = 1;
        SharePreferenceUtil.saveString("passportId", String.valueOf(user.passportId));
        SharePreferenceUtil.saveString("passportType", "1");
        for (Map.Entry<String, Integer> video : SchoolApi.videoLengths(backend).entrySet()) {
            // Each video URL gets its length in ms and a rendering-start event at 1 ms, so
            // ShadowMediaPlayer can prepare and play it.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(video.getValue(), 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getKey()), info);
        }
        network(ConnectivityManager.TYPE_WIFI);
        // Both fields are static and would otherwise carry one test's state into the next. The
        // mobile-data test expects allowAlwaysLiuliangPlay to start false.
        Data.allowAlwaysLiuliangPlay = false;
        JZMediaInterface.SAVED_SURFACE = null;
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the network Robolectric reports as active. TYPE_MOBILE makes the screen ask before
        // it plays.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the course's intro as the map does and taps "go explore". */
    public static SchoolVideoActivity open(int courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolJianjieActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseTitle", "课");
        SchoolJianjieActivity intro = Robolectric.buildActivity(SchoolJianjieActivity.class, intent).setup().get();
        // The intro only moves on once its course info has arrived, so the button is pressed on
        // each poll until it finishes. The video screen is then built from the intent the intro
        // started, with the same extras the app passes.
        waitUntil(() -> {
            intro.findViewById(R.id.tv_qutansuo).performClick();
            return intro.isFinishing();
        });
        return Robolectric.buildActivity(SchoolVideoActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
    }

    /** Lets the screen start the video and the device show its surface, until it plays. */
    static MyJzvdStd play(SchoolVideoActivity screen) throws Exception {
        MyJzvdStd player = screen.findViewById(R.id.jz_video);
        watch(600);
        // After 600 ms the screen has started the player. The test then calls
        // onSurfaceTextureAvailable itself to hand it a surface, and steps until the state reads
        // playing.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        advanceUntil(() -> player.state == Jzvd.STATE_PLAYING);
        return player;
    }

    /** Lets ms of time pass in steps of 50 ms, giving the device's thread its turn. */
    static void watch(int ms) throws Exception {
        // With 50 ms steps, watch(600) runs 12 rounds. The 1 ms real sleep in each gives the other
        // thread a turn.
        for (int t = 0; t < ms; t += 50) {
            idleFor(50);
            Thread.sleep(1);
        }
    }

    static void advanceUntil(Callable<Boolean> condition) throws Exception {
        // Fails once 10 s of wall time pass. Each round idles the looper 10 ms and sleeps 5 ms, so
        // the player's thread also runs.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            idleFor(10);
            Thread.sleep(5);
        }
    }

    static Fragment dialog(SchoolVideoActivity screen, String tag) {
        // Idling first lets pending fragment transactions commit, so a dialog that was just shown
        // can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void confirm(SchoolVideoActivity screen) throws Exception {
        waitUntil(() -> dialog(screen, "dialog") != null);
        ((DialogFragment) dialog(screen, "dialog")).getView().findViewById(R.id.mydialog_confirm_btn).performClick();
    }

    /** Answers the open quiz with the option at index, after checking how many it offers. */
    static void answer(SchoolVideoActivity screen, int options, int index) {
        // The quiz lays its answers out as children of options. Index 0 is logged by the backend
        // as answer A.
        DialogFragment quiz = (DialogFragment) dialog(screen, "xuanti");
        ViewGroup buttons = quiz.getView().findViewById(R.id.options);
        assertEquals(options, buttons.getChildCount());
        buttons.getChildAt(index).performClick();
    }

    @Test
    public void lessonPlaysWithItsQuizzesOnceAndEndsWithDropsAndExercises() throws Exception {
        SchoolVideoActivity screen = open(101);
        MyJzvdStd player = play(screen);
        // Playing course 101 logs a watch for this user's passportId.
        waitUntil(() -> backend.log.contains("course 101 watched by " + user.passportId));
        assertEquals(View.VISIBLE, player.findViewById(R.id.back).getVisibility());

        // 12.3 s: the quiz pauses the video with its 3 options.
        watch(12200);
        // 12200 ms leaves the quiz unopened; 150 ms more passes its moment and pauses the video.
        assertNull(dialog(screen, "xuanti"));
        watch(150);
        advanceUntil(() -> dialog(screen, "xuanti") != null);
        assertEquals(Jzvd.STATE_PAUSE, player.state);
        answer(screen, 3, 0);
        waitUntil(() -> backend.log.contains("exercise 1011 answered A"));
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        // The same tenth of a second does not open it again.
        watch(1500);
        assertNull(dialog(screen, "xuanti"));

        // 40 s: the second quiz, with 2 options.
        advanceUntil(() -> {
            watch(50);
            return dialog(screen, "xuanti") != null;
        });
        // Stepping 50 ms at a time catches the second quiz within 100 ms of 40 s.
        assertEquals(40000, player.getCurrentPositionWhenPlaying(), 100);
        answer(screen, 2, 0);
        waitUntil(() -> backend.log.contains("exercise 1012 answered A"));

        // The end after more than a minute: the course's 5 drops, then the exercises.
        watch(50000);
        advanceUntil(() -> screen.isFinishing());
        assertTrue(ShadowToast.showedToast("别走开，课后练一练"));
        assertEquals(5, user.xuyuan);
        assertEquals("+5", text(player, R.id.yudi_count));
        Intent exercises = shadowOf(screen).getNextStartedActivity();
        assertEquals(XitiH5Activity.class.getName(), exercises.getComponent().getClassName());
        assertEquals(101, exercises.getIntExtra("courseId", 0));
        SchoolCourseInfoResponse info = exercises.getParcelableExtra("schoolCourseInfoResponse");
        assertEquals("数一数", info.getData().getVideoName());
    }

    @Test
    public void dropsNeedAMinuteOfWatchingAndStopAtTheDailyCap() throws Exception {
        // Jumping to the end after 3 s: no drops, the exercises all the same.
        SchoolVideoActivity first = open(102);
        MyJzvdStd player = play(first);
        watch(3000);
        // Progress 98 followed by a released drag seeks close to the end. With only 3 s watched,
        // no drops are given, yet the exercises still open.
        player.progressBar.setProgress(98);
        player.onStopTrackingTouch(player.progressBar);
        advanceUntil(() -> first.isFinishing());
        assertTrue(ShadowToast.showedToast("认真看视频才能获得水滴哦"));
        assertEquals(XitiH5Activity.class.getName(), next(first));
        assertEquals(0, user.xuyuan);

        // Two finished lessons give the day's 10 drops; a third, watched whole, gives none.
        finish(101);
        finish(101);
        assertEquals(10, user.xuyuan);
        SchoolVideoActivity third = open(103);
        MyJzvdStd player3 = play(third);
        // tv_goto_zuoti is hidden on this player.
        assertEquals(View.INVISIBLE, player3.findViewById(R.id.tv_goto_zuoti).getVisibility());
        watch(75000);
        advanceUntil(() -> third.isFinishing());
        // After 75 s the screen finishes with the cap toast and starts no other screen, and xuyuan
        // stays at 10.
        assertTrue(ShadowToast.showedToast("今日已达获取水滴上限了哦"));
        assertNull(shadowOf(third).getNextStartedActivity());
        assertEquals(10, user.xuyuan);

        // After that whole lesson, the next one skipped to its end still asks for no drops.
        SchoolVideoActivity fourth = open(101);
        MyJzvdStd player4 = play(fourth);
        watch(3000);
        player4.progressBar.setProgress(98);
        player4.onStopTrackingTouch(player4.progressBar);
        advanceUntil(() -> fourth.isFinishing());
        assertEquals(XitiH5Activity.class.getName(), next(fourth));
    }

    /** Where a comma separates decimals, the quiz at 12.3 s opens all the same. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void quizzesOpenWhereDecimalsTakeAComma() throws Exception {
        // @Config runs this test under a German locale, where decimals are written with a comma.
        SchoolVideoActivity screen = open(101);
        play(screen);
        watch(12350);
        advanceUntil(() -> dialog(screen, "xuanti") != null);
    }

    @Test
    public void withoutTheCourseInfoTheScreenOpensWithAnIdlePlayer() {
        SchoolVideoActivity screen = open(SchoolVideoActivity.class, new Intent());
        // With an empty intent, lacking the course info extra, the screen still opens and the
        // player stays idle.
        assertEquals(Jzvd.STATE_IDLE, ((MyJzvdStd) screen.findViewById(R.id.jz_video)).state);
    }

    void finish(int courseId) throws Exception {
        // Records a finished lesson of courseId with 5 drops, without playing it.
        request(cb -> NetworkDataApi.videoFinish(courseId, 5, cb));
    }

    @Test
    public void buttonsCollectShareGoToParadiseAndExercises() throws Exception {
        SchoolVideoActivity screen = open(101);
        MyJzvdStd player = play(screen);

        // Collect, then uncollect: the icon follows the stand-in.
        player.collection.performClick();
        waitUntil(() -> image(player.collection) == R.drawable.shoucang_xuanzhong);
        // After collecting, the first collected entry is course 101. Once it is uncollected, getWk
        // returns null rather than an empty list.
        assertEquals(101, collected().get(0).getCourseId());
        player.collection.performClick();
        waitUntil(() -> image(player.collection) == R.drawable.shoucang_video);
        assertNull(collected());

        // Share pauses; the share panel hands the platform to the share service, and closing resumes.
        player.findViewById(R.id.iv_fenxiang).performClick();
        assertEquals(Jzvd.STATE_PAUSE, player.state);
        ((DialogFragment) dialog(screen, "fenxiang")).getView().findViewById(R.id.wx).performClick();
        assertNull(dialog(screen, "fenxiang"));
        assertEquals(Jzvd.STATE_PLAYING, player.state);

        // The player's back button only asks: cancelled, the lesson plays on; shrink keeps it full screen.
        player.findViewById(R.id.back).performClick();
        waitUntil(() -> dialog(screen, "dialog") != null);
        ((DialogFragment) dialog(screen, "dialog")).getView().findViewById(R.id.mydialog_cancel_btn).performClick();
        // fullscreen is pressed while the player is already full screen. Playback goes on, as the
        // position 1 s later is past the earlier one.
        player.findViewById(R.id.fullscreen).performClick();
        long position = player.getCurrentPositionWhenPlaying();
        watch(1000);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        assertTrue(player.getCurrentPositionWhenPlaying() > position);
        assertFalse(screen.isFinishing());

        // The course's courseware (301) is open to all: its intro, from the school.
        player.findViewById(R.id.tv_goto_leyuan).performClick();
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent paradise = shadowOf(screen).getNextStartedActivity();
        assertEquals(LeyuanJianjieActivity.class.getName(), paradise.getComponent().getClassName());
        // Courseware 301 leads to its LeyuanJianjieActivity with isfromSchool 1.
        assertEquals(301, paradise.getIntExtra("courseId", 0));
        assertEquals(1, paradise.getIntExtra("isfromSchool", 0));

        player.findViewById(R.id.tv_goto_zuoti).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(XitiH5Activity.class.getName(), next(screen));
    }

    java.util.List<CollectionResponse.DataBean.WkBean> collected() throws Exception {
        // selectAll returns every collection; getWk gives the list these checks read.
        return ((CollectionResponse) request(cb -> NetworkDataApi.selectAll(cb))).getData().getWk();
    }

    @Test
    public void mobileDataAsksFirstAndVipCoursewareOffersVipAndBackAsksToLeave() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        SchoolVideoActivity screen = open(104);
        MyJzvdStd player = screen.findViewById(R.id.jz_video);
        watch(600);
        // On mobile data the player waits in STATE_NORMAL. Confirming the dialog sets
        // allowAlwaysLiuliangPlay and starts preparing.
        assertEquals(Jzvd.STATE_NORMAL, player.state);
        confirm(screen);
        assertTrue(Data.allowAlwaysLiuliangPlay);
        assertEquals(Jzvd.STATE_PREPARING, player.state);

        // Courseware 315 needs the paradise VIP.
        player.findViewById(R.id.tv_goto_leyuan).performClick();
        // Course 104's courseware 315 needs the paradise VIP. Confirming starts VipActivity with
        // from=2.
        confirm(screen);
        Intent vip = shadowOf(screen).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(2, vip.getIntExtra("from", 0));

        player.findViewById(R.id.back).performClick();
        // Back asks first; only confirming finishes the screen.
        confirm(screen);
        assertTrue(screen.isFinishing());
    }
}
