/*
 * Tests the splash screens and the home screen against the backend stub. The tests cover creating
 * a guest on first start, showing the profile and reloading it on ReloadUserInfoEvent, and
 * stopping the scene's animations. They also cover level-up and new-fish pop-ups, the update
 * dialog, tap navigation with the click sound, the side menu, the dolphin touch, and the music
 * service. Network replies are awaited with waitUntil. Timed behaviour is checked on both sides of
 * its edge by moving the clock with idleFor, for example a splash still open at 900 ms and gone at
 * 1000 ms.
 */
package com.zenveza.jia.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.util.Log;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.collection.CollectionActivity;
import com.zenveza.jia.grade.GradeActivity;
import com.zenveza.jia.home.ui.HomeActivity;
import com.zenveza.jia.learnreport.LearnReportActivity;
import com.zenveza.jia.leyuan.LeyuanMainActivity;
import com.zenveza.jia.login.event.ReloadUserInfoEvent;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.net.APIClient;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.openscreen.AdActivity;
import com.zenveza.jia.openscreen.OpenScreenActivity;
import com.zenveza.jia.parentcenter.ParentFenXiaoActivity;
import com.zenveza.jia.parentcenter.ParentLockActivity;
import com.zenveza.jia.school.ui.SchoolActivity;
import com.zenveza.jia.sea.SeaActivity;
import com.zenveza.jia.sea.SeaAResponse;
import com.zenveza.jia.sea.SeaachievementActivity;
import com.zenveza.jia.setting.ui.SettingActivity;
import com.zenveza.jia.tree.TreeLevelInfoActivity;
import com.zenveza.jia.tree.TreeLevelUpActivity;
import com.zenveza.jia.tree.TreeNewMainActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.UIUtils;
import com.zenveza.jia.view.UpdateDialog;
import com.zenveza.jia.vip.VipActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inherits the paused frames and textless-toast shadow from AccountTestBase, so every test here
 * moves the clock itself.
 */
public class HomeActivityTest extends AccountTestBase {

    /** A device's log refuses a null message. */
    @Implements(Log.class)
    public static class DeviceLog extends ShadowLog {
        /**
         * Applied to one test only: a null message throws, so a profile whose nick name is logged
         * as null fails as it would on a device.
         */
        @Implementation
        protected static int i(String tag, String msg) {
            if (msg == null) throw new NullPointerException("println needs a message");
            return ShadowLog.i(tag, msg);
        }
    }

    @Test
    public void splashScreensOpenHomeOnce() {
        // The splash hides its only-once label, starts nothing by 900 ms, then starts home and
        // finishes by 1000 ms.
        OpenScreenActivity open = open(OpenScreenActivity.class, new Intent());
        assertEquals(View.GONE, open.findViewById(R.id.tv_onlyone).getVisibility());
        idleFor(900);
        assertNull(next(open));
        idleFor(100);
        assertEquals(HomeActivity.class.getName(), next(open));
        assertTrue(open.isFinishing());

        // Tapping skip opens home at once, and the ad's own 3000 ms timer must not start it a
        // second time.
        AdActivity tapped = open(AdActivity.class, new Intent());
        click(tapped, R.id.tv_jump);
        assertEquals(HomeActivity.class.getName(), next(tapped));
        idleFor(3000);
        assertNull(next(tapped));
        AdActivity waited = open(AdActivity.class, new Intent());
        idleFor(3000);
        assertEquals(HomeActivity.class.getName(), next(waited));
        assertTrue(waited.isFinishing());
    }

    @Test
    public void firstStartCreatesAGuestAndSavesTheGradePickedInGradeActivity() throws Exception {
        // No passport is stored yet, so Home creates a guest: type "0", grade "g1" and zero drops.
        HomeActivity h = open(HomeActivity.class, new Intent());
        waitUntil(() -> !SharePreferenceUtil.getString("passportId", "").isEmpty());
        Account guest = backend.accounts.get(SharePreferenceUtil.getString("passportId", ""));
        assertEquals("0", SharePreferenceUtil.getString("passportType", ""));
        assertEquals("g1", SharePreferenceUtil.getString("KEY_GRADE", ""));
        assertEquals(guest.nickName, text(h, R.id.nick_name));
        assertEquals("0", text(h, R.id.shuidi_count));
        // Every permission that Home asks for is declared: a device refuses an undeclared one.
        List<String> declared = Arrays.asList(h.getPackageManager()
                .getPackageInfo(h.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(declared.containsAll(Arrays.asList(shadowOf(h).getLastRequestedPermission().requestedPermissions)));

        // The grade list shows six grades; tapping index 2 saves "g3" both on the backend and on
        // the device.
        GradeActivity g = follow(h, GradeActivity.class);
        RecyclerView grades = g.findViewById(R.id.recyclerView);
        waitUntil(() -> grades.getChildCount() == 6);
        grades.getChildAt(2).performClick();
        waitUntil(g::isFinishing);
        assertEquals("g3", guest.grade);
        assertEquals("g3", SharePreferenceUtil.getString("KEY_GRADE", ""));
    }

    @Test
    public void aFailedGuestCreationClosesHomeAfterThreeSeconds() throws Exception {
        // Port 1 on the loopback address refuses the connection, so guest creation fails and the
        // exit toast shows.
        APIClient.setHost("http://127.0.0.1:1");
        HomeActivity h = open(HomeActivity.class, new Intent());
        waitUntil(() -> "网络或服务器异常。3秒后退出".equals(toast()));
        // Still open at 2900 ms and finishing at 3000 ms, which pins the close to three seconds
        // after the toast.
        idleFor(2900);
        assertFalse(h.isFinishing());
        idleFor(100);
        assertTrue(h.isFinishing());
    }

    @Test
    public void homeShowsTheStoredUserRankAndSalesConfigAndReloadsOnTheEvent() throws Exception {
        // A phone passport (type 1) with 7 drops shows the open-VIP icon and the sales entry.
        Account a = signIn(1, "13800001234", "abc123");
        a.nickName = "小明";
        a.xuyuan = 7;
        HomeActivity h = open(HomeActivity.class, new Intent());
        waitUntil(() -> "小明".equals(text(h, R.id.nick_name)));
        assertEquals("7", text(h, R.id.shuidi_count));
        assertEquals(R.drawable.kaitongvip_home, image(h.findViewById(R.id.iv_login)));
        assertEquals(View.VISIBLE, h.findViewById(R.id.iv_jiangxj).getVisibility());
        // Rank data arrives separately: 0 of 5 toward the next level, leaf count padded to two
        // digits, and the progress bar's maximum set to 5.
        waitUntil(() -> "0/5".equals(text(h, R.id.rank_jindu)));
        assertEquals("01", text(h, R.id.shuye_count));
        assertEquals(5, ((ProgressBar) h.findViewById(R.id.progressBar)).getMax());
        assertEquals(View.VISIBLE, h.findViewById(R.id.iv_tree_guang).getVisibility());
        // Sales config is saved to preferences; only a positive withdraw-day count is checked.
        waitUntil(() -> !SharePreferenceUtil.getString("KEY_SALES_WITHDRAW_DAYS", "").isEmpty());
        assertTrue(Integer.parseInt(SharePreferenceUtil.getString("KEY_SALES_WITHDRAW_DAYS", "")) > 0);

        // After the backend changes to type 2 with no drops, the event makes Home fetch again and
        // show the VIP icon, whose tap opens VIP with from 3.
        a.nickName = "小红";
        a.passportType = 2;
        a.xuyuan = 0;
        EventBus.getDefault().post(new ReloadUserInfoEvent());
        waitUntil(() -> "小红".equals(text(h, R.id.nick_name)));
        assertEquals(R.drawable.vip_home, image(h.findViewById(R.id.iv_login)));
        h.findViewById(R.id.iv_login).performClick();
        Intent vip = started(h);
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(3, vip.getIntExtra("from", 0));
    }

    @Test
    @Config(shadows = DeviceLog.class)
    public void aProfileWithoutANickNameStillShowsItsDrops() throws Exception {
        // Profile with 7 drops and no nick name, run under DeviceLog.
        Account a = signIn(1, "13800001234", "abc123");
        a.nickName = null;
        a.xuyuan = 7;
        HomeActivity h = open(HomeActivity.class, new Intent());
        waitUntil(() -> "7".equals(text(h, R.id.shuidi_count)));
        assertEquals(R.drawable.kaitongvip_home, image(h.findViewById(R.id.iv_login)));
    }

    @Test
    public void theSceneStopsMovingWhenHomeCloses() throws Exception {
        signIn(0, null, null);
        ActivityController<HomeActivity> c = control(HomeActivity.class, new Intent());
        idleFor(100);
        // AnimationHandler is a hidden platform class, so its running-animation count is read by
        // reflection; it is above zero once 100 ms have passed.
        Class<?> animators = Class.forName("android.animation.AnimationHandler");
        assertTrue((int) ReflectionHelpers.callStaticMethod(animators, "getAnimationCount") > 0);
        // Destroying Home must cancel every running animator, bringing the count to zero.
        c.pause().stop().destroy();
        assertEquals(0, (int) ReflectionHelpers.callStaticMethod(animators, "getAnimationCount"));
        // Nor do the clouds start their loops later.
        idleFor(40000);
        assertEquals(0, (int) ReflectionHelpers.callStaticMethod(animators, "getAnimationCount"));
    }

    @Test
    public void levelUpsAndNewFishPopUpOnceEach() throws Exception {
        Account a = signIn(1, "13800001234", "abc123");
        a.xuyuan = 5;
        // Spending the 5 drops before Home opens gives the tree a level up for Home to report.
        request(cb -> NetworkDataApi.raindropUse(1, 5, cb));
        ActivityController<HomeActivity> c = control(HomeActivity.class, new Intent());
        HomeActivity h = c.get();
        Intent[] levelUp = {null};
        // The first pop-up is the level-up screen, carrying the new grade 2 in its "tree" list.
        waitUntil(() -> (levelUp[0] = started(h)) != null);
        assertEquals(TreeLevelUpActivity.class.getName(), levelUp[0].getComponent().getClassName());
        ArrayList<SeaAResponse.DataBean.GradeBean> grades = levelUp[0].getParcelableArrayListExtra("tree");
        assertEquals(2, grades.get(0).getGrade());
        // After 3500 ms the new-fish screen follows with the fish it carries.
        idleFor(3500);
        Intent fish = started(h);
        assertEquals(SeaachievementActivity.class.getName(), fish.getComponent().getClassName());
        SeaAResponse.DataBean.ListBean first = fish.getParcelableExtra("fish");

        // Each resume checks again, and a second fish must differ from the first by item id.
        c.pause().resume();
        Intent[] again = {null};
        waitUntil(() -> (again[0] = started(h)) != null);
        SeaAResponse.DataBean.ListBean second = again[0].getParcelableExtra("fish");
        assertTrue(first.getItemId() != second.getItemId());
        c.pause().resume();
        // Real sleeps let background replies arrive while the looper moves about 160 ms; the third
        // resume must start nothing.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            idleFor(16);
        }
        assertNull(next(h));
    }

    @Test
    public void updateDialogOpensTheApkAndCanOnlyBeClosedWhenOptional() throws Exception {
        signIn(1, "13800001234", "abc123");
        // Level 2 makes the update forced: no close button, and tapping OK opens the APK link
        // while the dialog stays.
        backend.setUpdate(2, "http://apk.example/jia.apk");
        HomeActivity forced = open(HomeActivity.class, new Intent());
        waitUntil(() -> forced.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        UpdateDialog dialog = (UpdateDialog) forced.getSupportFragmentManager().findFragmentByTag("dialog");
        waitUntil(() -> dialog.getView() != null);
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.iv_return).getVisibility());
        // Clears earlier starts so the next started activity is the one the OK tap makes.
        shadowOf(forced).clearNextStartedActivities();
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        Intent apk = shadowOf(forced).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertEquals("http://apk.example/jia.apk", apk.getDataString());
        assertTrue(dialog.isAdded());

        // Level 1 makes the update optional, so its close button removes the dialog.
        backend.setUpdate(1, "http://apk.example/jia.apk");
        HomeActivity optional = open(HomeActivity.class, new Intent());
        waitUntil(() -> optional.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        UpdateDialog closable = (UpdateDialog) optional.getSupportFragmentManager().findFragmentByTag("dialog");
        waitUntil(() -> closable.getView() != null);
        closable.getView().findViewById(R.id.iv_return).performClick();
        waitUntil(() -> !closable.isAdded());
    }

    @Test
    public void everyTapOpensItsScreenWithTheClickSound() throws Exception {
        signIn(0, null, null);
        // With sound effects off, no sound pool is ever made; a guest's login tap opens the login
        // screen.
        SharePreferenceUtil.saveBoolean("KEY_SET_AUDIO_YINX", false);
        HomeActivity h = open(HomeActivity.class, new Intent());
        click(h, R.id.tv_other);
        assertNull(next(h));
        assertNull(ReflectionHelpers.getField(h, "soundPool"));
        click(h, R.id.iv_login);
        assertEquals(LoginActivity.class.getName(), next(h));

        SharePreferenceUtil.saveBoolean("KEY_SET_AUDIO_YINX", true);
        // Each row pairs a view id with the screen its tap must start.
        Object[][] taps = {{R.id.iv_jiangxj, ParentFenXiaoActivity.class}, {R.id.tv_set1, CollectionActivity.class},
                {R.id.tv_shop, SettingActivity.class}, {R.id.iv_user_icon, SettingActivity.class},
                {R.id.ll_level, TreeLevelInfoActivity.class}, {R.id.tv_school, SchoolActivity.class},
                {R.id.tv_leyuan, LeyuanMainActivity.class}, {R.id.tv_my, LearnReportActivity.class},
                {R.id.tv_msg, ParentLockActivity.class}, {R.id.iv_tree, TreeNewMainActivity.class},
                {R.id.jiangb, SeaActivity.class}};
        for (Object[] tap : taps) {
            click(h, (Integer) tap[0]);
            assertEquals(((Class<?>) tap[1]).getName(), next(h));
            SoundPool sound = ReflectionHelpers.getField(h, "soundPool");
            // The shadow pool plays only after its load is reported, so the load is marked done
            // before checking that the click sound played.
            shadowOf(sound).notifyResourceLoaded(R.raw.soundeffect, true);
            assertTrue(shadowOf(sound).wasResourcePlayed(R.raw.soundeffect));
        }
    }

    @Test
    public void sideMenuOpensAndClosesAndASeaTapShowsTheDolphin() {
        signIn(0, null, null);
        HomeActivity h = open(HomeActivity.class, new Intent());
        View menu = h.findViewById(R.id.ll_biaoq);
        // The second tap hides the menu after an animation that ends between 400 and 500 ms.
        click(h, R.id.tv_biaoq);
        assertEquals(View.VISIBLE, menu.getVisibility());
        click(h, R.id.tv_biaoq);
        idleFor(400);
        assertEquals(View.VISIBLE, menu.getVisibility());
        idleFor(100);
        assertEquals(View.GONE, menu.getVisibility());

        View dolphin = h.findViewById(R.id.haitun);
        long now = SystemClock.uptimeMillis();
        // A touch released at 200 dp down shows no dolphin; one at 300 dp shows the dolphin and
        // splash, running its frame animation until 970 ms later.
        h.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, UIUtils.dip2px(200), 0));
        assertEquals(View.GONE, dolphin.getVisibility());
        h.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, UIUtils.dip2px(300), 0));
        assertEquals(View.VISIBLE, dolphin.getVisibility());
        assertEquals(View.VISIBLE, h.findViewById(R.id.shuihua).getVisibility());
        assertTrue(((AnimationDrawable) dolphin.getBackground()).isRunning());
        idleFor(970);
        assertEquals(View.GONE, dolphin.getVisibility());
    }

    @Test
    public void backgroundMusicFollowsTheSetting() {
        signIn(0, null, null);
        ActivityController<HomeActivity> c = control(HomeActivity.class, new Intent());
        // Home starts the music service on creation.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MediaService.class.getName(), started.getComponent().getClassName());
        // The started service plays the app's music, looping, until it is stopped.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Every source is given a 60000 ms length so the shadow player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The service is built from the same intent Home started; its first player must loop the
        // music resource and be started.
        ServiceController<MediaService> music = Robolectric.buildService(MediaService.class, started).create().startCommand(0, 1);
        ShadowMediaPlayer sound = shadowOf(players.get(0));
        assertEquals(R.raw.music, sound.getSourceResId());
        assertTrue(players.get(0).isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
        // Destroying the service releases its player, and destroying Home stops the service.
        music.destroy();
        assertEquals(ShadowMediaPlayer.State.END, sound.getState());
        c.pause().stop().destroy();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(MediaService.class.getName(), stopped.getComponent().getClassName());

        // With background audio turned off, a new Home starts no service.
        SharePreferenceUtil.saveBoolean("KEY_SET_BG_AUDIO", false);
        open(HomeActivity.class, new Intent());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
