/*
 * Tests the game web screen by signing a fresh backend account in, building the launch intent
 * through the courseware intro, then driving the game's lifecycle and calling its JavaScript
 * bridge directly. Checks cover the loaded URLs, cookies, dialogs, toasts, the share log and the
 * activities it starts. page() fetches the bridge the WebView registered under "android". dialog()
 * settles the looper before each fragment lookup so that queued shows and dismissals are seen. The
 * account in user is shared by all steps of a test, and tests change its VIP days to steer what
 * the backend answers.
 */
package com.zenveza.jia.game;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.CustomJzvd.CleanGameEvent;
import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.collection.CollectionActivity;
import com.zenveza.jia.leyuan.LeyuanJianjieActivity;
import com.zenveza.jia.leyuan.LeyuanMainActivity;
import com.zenveza.jia.school.ui.SchoolActivity;
import com.zenveza.jia.school.ui.SchoolJianjieActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.vip.VipActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.backend.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameH5ActivityTest extends BackendTestBase {

    /**
     * Backend account made fresh before each test; tests change it in place (for example vipDays)
     * so later backend replies differ.
     */
    Account user;

    @Before
    public void signIn() {
        // The stored passport and nick name are what the game turns into cookies: "Ann" here is
        // the passportName checked in the first test.
        user = backend.newAccount();
        SharePreferenceUtil.saveString("passportId", String.valueOf(user.passportId));
        SharePreferenceUtil.saveString("passportType", "1");
        SharePreferenceUtil.saveString("KEY_NICK_NAME", "Ann");
        // Keeps the backend account's type in step with the "1" stored on the device.
        user.passportType = 1;
    }

    /** The intent the courseware intro builds when "go explore" is tapped. */
    Intent fromIntro(int coursewareId, int fromSchool) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("courseId", coursewareId);
        // fromSchool is 0 for a game opened from the paradise and 1 for one opened from the
        // school; the last test shows 1 changes what back does.
        intent.putExtra("isfromSchool", fromSchool);
        LeyuanJianjieActivity intro = open(LeyuanJianjieActivity.class, intent);
        // The click sits inside the condition, so it is repeated on each check until the intro
        // finishes.
        waitUntil(() -> {
            intro.findViewById(R.id.tv_qutansuo).performClick();
            return intro.isFinishing();
        });
        // The start is kept in both lists of started activities.
        shadowOf(intro).getNextStartedActivityForResult();
        // The returned intent launches the game directly in each test instead of letting the
        // intro's own start run it.
        return shadowOf(intro).getNextStartedActivity();
    }

    static GameH5Activity.GameJsBridge page(GameH5Activity game) {
        WebView webView = game.findViewById(R.id.webview);
        // The cast holds only while the object registered under "android" is a GameJsBridge.
        return (GameH5Activity.GameJsBridge) shadowOf(webView).getJavascriptInterface("android");
    }

    /** Runs the main looper past the next frame, which lets the posts queued behind a layout pass run. */
    static void settle() {
        idleFor(100);
    }

    static Fragment dialog(GameH5Activity game, String tag) {
        // Without settling first, a dialog that was just dismissed could still be found, or a
        // newly shown one could not be found yet.
        settle();
        return game.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void gameLoadsWithTheUserSoundFollowsTheScreenAndThePageTalksBack() throws Exception {
        // Only created, not started, so the last URL is the page itself before any sound call
        // replaces it.
        ActivityController<GameH5Activity> controller = Robolectric.buildActivity(GameH5Activity.class, fromIntro(301, 0)).create();
        GameH5Activity game = controller.get();
        String url = "http://eden.example/game/301/index.html";
        assertEquals(url, lastUrl(game));
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("passportId=" + user.passportId) && cookies.contains("passportName=Ann"));
        // A progress dialog stays up from creation until the page reports that it has loaded.
        assertTrue(dialog(game, "ProgressDialogFragment") != null);

        // Resuming turns the page's sound on and stops the background music service, so the two
        // sounds never play together.
        controller.start().resume();
        assertEquals("javascript:setSoundOn()", lastUrl(game));
        assertEquals(MediaService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        controller.pause();
        assertEquals("javascript:setSoundOff()", lastUrl(game));
        controller.resume();
        settle();

        // "ok" is the page's signal that it has loaded, which takes the progress dialog away.
        page(game).mpload("ok");
        assertNull(dialog(game, "ProgressDialogFragment"));
        // With fromSchool 0, back from the page only finishes the game and starts no other screen.
        page(game).back();
        assertTrue(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void coursewares326And338UseTheSdkSoundSwitch() throws Exception {
        ActivityController<GameH5Activity> controller = control(GameH5Activity.class, fromIntro(326, 0));
        // For these two coursewares the sound state goes through the SDK call instead: resume
        // passes false and pause passes true.
        assertEquals("javascript:SDKApi.getSDKApi().SDK_GetSoundState(false)", lastUrl(controller.get()));
        controller.pause();
        assertEquals("javascript:SDKApi.getSDKApi().SDK_GetSoundState(true)", lastUrl(controller.get()));
    }

    @Test
    public void shareNeedsFourPartsAndGoesToTheChosenPlatform() throws Exception {
        GameH5Activity game = open(GameH5Activity.class, fromIntro(301, 0));
        // Parts are split on "&&"; with only a, b and c present the share shows the busy toast and
        // opens no dialog.
        page(game).sharing("a=http://eden.example/s/301&&b=http://eden.example/cover/301.png&&c=数一数");
        settle();
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(game, "fenxiang"));

        // With d added the dialog opens: a becomes the web link, c the title, and d is quoted
        // inside the description.
        page(game).sharing("a=http://eden.example/s/301&&b=http://eden.example/cover/301.png&&c=数一数&&d=加一加");
        DialogFragment share = (DialogFragment) dialog(game, "fenxiang");
        // The wx button picks the WEIXIN platform and dismisses the dialog.
        share.getView().findViewById(R.id.wx).performClick();
        assertNull(dialog(game, "fenxiang"));
        // The share's outcome is read back from the first message logged under the ShareAction
        // tag.
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.startsWith("sharing to WEIXIN ") && shared.contains("UMWeb{http://eden.example/s/301, title=数一数")
                && shared.contains("description=我在示例数学学习了“加一加”，这里的知识超有趣！"));
    }

    @Test
    public void pageLinksToACourseVideoOnlyWhenTheSchoolVipAllowsIt() throws Exception {
        GameH5Activity game = open(GameH5Activity.class, fromIntro(301, 0));
        // "undefined" names no course, so nothing is started.
        page(game).gotovideo("undefined");
        settle();
        assertNull(shadowOf(game).getNextStartedActivity());

        // College VIP days let the page open the course intro for result with request code 1 and
        // isfromGame 1.
        user.vipDays.put("college", 30);
        page(game).gotovideo("105");
        waitUntil(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult course = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(SchoolJianjieActivity.class.getName(), course.intent.getComponent().getClassName());
        assertEquals(105, course.intent.getIntExtra("courseId", 0));
        assertEquals(1, course.intent.getIntExtra("isfromGame", 0));
        assertEquals(1, course.requestCode);

        // Without VIP days a confirm dialog appears instead, and confirming opens the VIP screen
        // with from 1.
        user.vipDays.clear();
        page(game).gotovideo("105");
        waitUntil(() -> dialog(game, "dialog") != null);
        ((DialogFragment) dialog(game, "dialog")).getView().findViewById(R.id.mydialog_confirm_btn).performClick();
        Intent vip = shadowOf(game).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(1, vip.getIntExtra("from", 0));
    }

    @Test
    public void videoBackClosesTheParadiseScreensAndGameExitFromTheSchoolClosesTheSchool() throws Exception {
        // Five screens are open when the course video posts its clean event, and all five must
        // finish.
        LeyuanMainActivity map = open(LeyuanMainActivity.class, new Intent());
        GameH5Activity game = open(GameH5Activity.class, fromIntro(301, 0));
        LeyuanJianjieActivity intro = open(LeyuanJianjieActivity.class, new Intent());
        SchoolJianjieActivity course = open(SchoolJianjieActivity.class, new Intent());
        CollectionActivity collection = open(CollectionActivity.class, new Intent());
        // What the course video's back posts when it was opened from a game.
        EventBus.getDefault().post(new CleanGameEvent());
        settle();
        for (android.app.Activity screen : Arrays.asList(map, game, intro, course, collection)) {
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }

        SchoolActivity school = open(SchoolActivity.class, new Intent());
        CollectionActivity collection2 = open(CollectionActivity.class, new Intent());
        // Opened with fromSchool 1, back also finishes the school and collection screens and
        // starts the paradise main screen.
        GameH5Activity fromSchool = open(GameH5Activity.class, fromIntro(301, 1));
        fromSchool.onBackPressed();
        settle();
        assertTrue(fromSchool.isFinishing() && school.isFinishing() && collection2.isFinishing());
        assertEquals(LeyuanMainActivity.class.getName(), next(fromSchool));
    }
}
