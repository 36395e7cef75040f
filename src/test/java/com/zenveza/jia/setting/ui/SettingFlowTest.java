/*
 * Robolectric tests of the settings flows: choosing a grade, switching music and sound on the
 * screen and in a dialog, editing and validating the nickname, choosing an avatar, logging out
 * into a new guest, and the contact screen. signIn gives each test a backend account and writes
 * the same id, type, nickname and grade into SharePreferenceUtil, which the screens read. Tests
 * then compare both the backend Account fields and the stored preferences after each action.
 * follow taps a view and opens the activity it started, and item forces a layout pass so
 * RecyclerView rows exist.
 */
package com.zenveza.jia.setting.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.home.ui.HomeActivity;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.utils.DialogUtils;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingFlowTest extends BackendTestBase {

    /**
     * Created anew for each test; the backend changes its fields, which the assertions read
     * directly.
     */
    Account user;

    @Before
    public void signIn() {
        // Account fields and preference keys get matching values, so the screens reading
        // preferences and the assertions reading the account describe the same user.
        user = backend.newAccount();
        user.passportType = 1;
        user.nickName = "小明";
        SharePreferenceUtil.saveString("passportId", "" + user.passportId);
        SharePreferenceUtil.saveString("passportType", "1");
        SharePreferenceUtil.saveString("KEY_NICK_NAME", "小明");
        SharePreferenceUtil.saveString("KEY_GRADE", "g1");
    }

    /** Taps a view of settings and opens the screen it starts, as Android would. */
    <T extends Activity> T follow(Activity from, int id, Class<T> type) {
        // The click must come first, since the two-argument follow opens the screen that this
        // click started.
        from.findViewById(id).performClick();
        return follow(from, type);
    }

    static View item(RecyclerView list, int position) {
        // An unattached RecyclerView has no view holders until it is measured and laid out;
        // without this pass findViewHolderForAdapterPosition returns null and itemView throws.
        // Only rows that fit the 480 by 600 area get holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void settingsShowTheUserSaveTheGradeAndToggleMusicAndSound() throws Exception {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        assertEquals("昵称：小明", text(settings, R.id.tv_nick_name));
        assertEquals("退出登录", text(settings, R.id.tv_logout));
        RecyclerView grades = settings.findViewById(R.id.recyclerView);
        assertEquals("三年级", text(item(grades, 2), R.id.text));

        // Choosing the third grade saves g3 both in preferences and on the account; the screen
        // finishes only after a short delay, hence the 200 ms idle.
        item(grades, 2).performClick();
        waitUntil(() -> "g3".equals(SharePreferenceUtil.getString("KEY_GRADE", "")));
        assertEquals("g3", user.grade);
        idleFor(200);
        assertTrue(settings.isFinishing());
        assertEquals("年级修改成功", toast());

        // Each music tap flips KEY_SET_BG_AUDIO and stops or restarts MediaService, and the button
        // image follows the off state.
        settings.findViewById(R.id.tv_music).performClick();
        assertFalse(SharePreferenceUtil.getBoolean("KEY_SET_BG_AUDIO", true));
        assertEquals(MediaService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.yinyue_guan, image(settings.findViewById(R.id.tv_music)));
        settings.findViewById(R.id.tv_music).performClick();
        assertEquals(MediaService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
        settings.findViewById(R.id.tv_music_xiao).performClick();
        assertFalse(SharePreferenceUtil.getBoolean("KEY_SET_AUDIO_YINX", true));

        follow(settings, R.id.tv_logout, LoginOutActivity.class);
        // With passportType set to 0 the screen treats the user as a guest, so the same button
        // reads as login and leads to LoginActivity.
        SharePreferenceUtil.saveString("passportType", "0");
        SettingActivity guest = open(SettingActivity.class, new Intent());
        assertEquals("登录", text(guest, R.id.tv_logout));
        follow(guest, R.id.tv_logout, LoginActivity.class);
    }

    @Test
    public void theSettingsDialogTogglesMusicAndSound() {
        AppCompatActivity host = open(SettingActivity.class, new Intent());
        DialogUtils.showSetDialogFragment("设置", "开", true, null, host.getSupportFragmentManager());
        // Showing a DialogFragment commits a transaction that only runs when the main looper
        // idles; before that the tag lookup returns null.
        ShadowLooper.idleMainLooper();
        View dialog = host.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        TextView music = dialog.findViewById(R.id.tv_dialog_message);
        TextView sound = dialog.findViewById(R.id.tv_dialog_message2);
        assertEquals("音效：开", sound.getText().toString());

        // The music label shows only the state word, while the sound label carries a prefix; each
        // tap flips its own preference.
        music.performClick();
        assertEquals("关", music.getText().toString());
        assertFalse(SharePreferenceUtil.getBoolean("KEY_SET_BG_AUDIO", true));
        assertEquals(MediaService.class.getName(), shadowOf(host).getNextStoppedService().getComponent().getClassName());
        music.performClick();
        assertTrue(SharePreferenceUtil.getBoolean("KEY_SET_BG_AUDIO", false));
        sound.performClick();
        assertEquals("音效：关", sound.getText().toString());
        assertFalse(SharePreferenceUtil.getBoolean("KEY_SET_AUDIO_YINX", true));
    }

    @Test
    public void theNickNameIsSavedAndShownBySettings() throws Exception {
        UpdateNameActivity name = follow(open(SettingActivity.class, new Intent()), R.id.iv_update_name, UpdateNameActivity.class);
        EditText edit = name.findViewById(R.id.et_name);
        assertEquals("小明", edit.getText().toString());
        // A mix of Han characters and Latin letters is accepted, and the saved name reaches the
        // backend, the preferences and the reopened settings screen.
        edit.setText("小红ab");
        name.findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> name.isFinishing());
        assertEquals("小红ab", user.nickName);
        assertEquals("小红ab", SharePreferenceUtil.getString("KEY_NICK_NAME", ""));
        Intent next = shadowOf(name).getNextStartedActivity();
        SettingActivity settings = open(SettingActivity.class, next);
        assertEquals("昵称：小红ab", text(settings, R.id.tv_nick_name));
    }

    @Test
    public void nickNamesWithSpacesPunctuationOrOverNineWidthAreRefusedBeforeAnyRequest() {
        UpdateNameActivity name = open(UpdateNameActivity.class, new Intent());
        EditText edit = name.findViewById(R.id.et_name);
        // Each pair is an input and the toast it must produce; all are refused before any request,
        // so the account keeps its name and the screen stays open.
        String[][] cases = {{"", "请先输入昵称"}, {"a b", "昵称不合法"}, {"小明！", "昵称不合法"}, {"五个汉字呀", "昵称不合法"}};
        for (String[] c : cases) {
            edit.setText(c[0]);
            name.findViewById(R.id.tv_ok).performClick();
            assertEquals(c[1], toast());
        }
        assertEquals("小明", user.nickName);
        assertFalse(name.isFinishing());
    }

    @Test
    public void anUnlockedAvatarIsSavedAndALockedOneCannotBeConfirmed() throws Exception {
        UserPicActivity pics = follow(open(SettingActivity.class, new Intent()), R.id.rl_user_icon, UserPicActivity.class);
        RecyclerView grid = pics.findViewById(R.id.recyclerView);
        waitUntil(() -> grid.getAdapter() != null);
        // The third avatar is locked: its lock icon shows, tapping it names the level needed, and
        // the confirm button stays grey and does nothing.
        View locked = item(grid, 2);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_pic_suo).getVisibility());
        locked.performClick();
        assertEquals("等级达到lv3解锁", text(pics, R.id.tv_level));
        ImageView confirm = pics.findViewById(R.id.quergh);
        assertEquals(R.drawable.queren_hui, image(confirm));
        confirm.performClick();

        View open = item(grid, 1);
        assertEquals(View.GONE, open.findViewById(R.id.iv_pic_suo).getVisibility());
        open.performClick();
        assertEquals(R.drawable.queren, image(confirm));
        confirm.performClick();
        // The chosen avatar URL is saved to preferences once the backend answers, and the account
        // must hold the same value.
        waitUntil(() -> !SharePreferenceUtil.getString("userPic", "").equals(""));
        assertEquals(SharePreferenceUtil.getString("userPic", ""), user.pic);
        assertTrue(user.pic.contains("sisi"));
    }

    @Test
    public void theStandInRefusesALockedAvatar() throws Exception {
        // Sending a locked avatar URL straight to the API must be refused with a code other than
        // 200, leaving the account's picture empty.
        UpdateSetResponse answer = request(cb -> NetworkDataApi.updateGrade(0, "", "http://images.example/headImage/doudou@2x.png", false, cb));
        assertNotEquals(200, answer.getCode());
        assertEquals("", user.pic);
    }

    @Test
    public void logoutMakesANewGuestAndReopensSettingsOrHome() throws Exception {
        LoginOutActivity logout = follow(open(SettingActivity.class, new Intent()), R.id.tv_logout, LoginOutActivity.class);
        // The old passportId is cleared at once, before the new guest account arrives and the
        // screen finishes.
        logout.findViewById(R.id.tv_ok).performClick();
        assertEquals("", SharePreferenceUtil.getString("passportId", "x"));
        waitUntil(() -> logout.isFinishing());
        assertEquals("创建游客成功", toast());
        // The new guest is looked up by the id now stored, and it must differ from the signed-in
        // account.
        Account guest = backend.accounts.get(SharePreferenceUtil.getString("passportId", ""));
        assertNotEquals(user, guest);
        assertEquals("0", SharePreferenceUtil.getString("passportType", ""));
        assertEquals(guest.nickName, SharePreferenceUtil.getString("KEY_NICK_NAME", ""));
        assertEquals(SettingActivity.class.getName(), next(logout));

        // With isfromParent set to 1, logging out leads to HomeActivity instead of back to
        // settings.
        Intent fromParent = new Intent().putExtra("isfromParent", 1);
        LoginOutActivity parent = open(LoginOutActivity.class, fromParent);
        parent.findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> parent.isFinishing());
        assertEquals(HomeActivity.class.getName(), next(parent));
    }

    @Test
    public void contactUsOpensFromSettingsAndCloses() {
        // Opening the contact screen finishes settings, and closing the contact screen starts
        // nothing else.
        SettingActivity settings = open(SettingActivity.class, new Intent());
        CallUsActivity callUs = follow(settings, R.id.tv_call_us, CallUsActivity.class);
        assertTrue(settings.isFinishing());
        callUs.findViewById(R.id.guanb).performClick();
        assertTrue(callUs.isFinishing());
        assertNull(shadowOf(callUs).getNextStartedActivity());
    }
}
