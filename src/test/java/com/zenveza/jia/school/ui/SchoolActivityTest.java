/*
 * Tests the school map screen. Covered are the course list built from the grade's units, the unit
 * strip, course locks, grade changes and every path that reloads the list. Before each test a
 * fresh account is signed in as a registered passport with grade g1. passport() switches the
 * account and the saved passportType together. openMap starts the screen and waits until the
 * adapter holds a given number of rows, where a row is either a unit header or a course. row()
 * lays a RecyclerView out at a fixed size so that a view holder exists for a position before its
 * views are read.
 */
package com.zenveza.jia.school.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.school.data.CourseListResponse;
import com.zenveza.jia.school.data.UnitResponse;
import com.zenveza.jia.schoolvideo.RefreseSchoolListEvent;
import com.zenveza.jia.schoolvideo.SchoolVideoActivityTest;
import com.zenveza.jia.sea.SeaachievementActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.vip.VipActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Account;

import static com.zenveza.jia.leyuan.LeyuanMainActivityTest.assertStill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SchoolActivityTest extends BackendTestBase {

    Account user;

    @Before
    public void signIn() {
        user = backend.newAccount();
        SharePreferenceUtil.saveString("passportId", String.valueOf(user.passportId));
        // Grade g1 selects the first-grade term, whose title shows 一年级.
        SharePreferenceUtil.saveString("KEY_GRADE", "g1");
        // Registered by default; the guest test switches to 0 itself.
        passport(1);
    }

    void passport(int type) {
        // Changing both the account and the saved value means the screen and the backend see the
        // same passport type.
        user.passportType = type;
        SharePreferenceUtil.saveString("passportType", String.valueOf(type));
    }

    SchoolActivity openMap(int rows) throws Exception {
        SchoolActivity map = open(SchoolActivity.class, new Intent());
        // The units arrive after the screen starts, so this waits on the row count rather than a
        // fixed time. The g1 term has 8 rows.
        waitUntil(() -> rows(map).size() == rows);
        return map;
    }

    static List<CourseListResponse.DataBean.CoursesBean> rows(SchoolActivity map) {
        RecyclerView list = map.findViewById(R.id.class_list);
        // Before the first load the list has no adapter. Returning an empty list then lets
        // waitUntil keep polling instead of failing on null.
        return list.getAdapter() == null ? new ArrayList<>() : ((SchoolActivity.NormalClassAdapter) list.getAdapter()).courses;
    }

    static View row(Activity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        // RecyclerView only binds holders for laid-out positions. The list is therefore measured
        // and laid out at 640x300, scrolled, and laid out again. Without the second pass,
        // findViewHolderForAdapterPosition would find no holder for a row that was off screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 640, 300);
        view.scrollToPosition(position);
        view.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 640, 300);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    static void watched(int courseId) throws Exception {
        // Marks a course watched for the signed-in user; this is what the map's progress and
        // avatar reflect.
        request(cb -> NetworkDataApi.videoWatch(courseId, cb));
    }

    @Test
    public void mapShowsTheGradesUnitsWithLocksProgressAndTheCourseLearntLast() throws Exception {
        // With 101 and 102 watched, row 1 shows progress while the avatar sits on row 2, the
        // course learnt last.
        watched(101);
        watched(102);
        SchoolActivity map = openMap(8);
        assertEquals("一年级", text(map, R.id.tv_grade));

        // Row 0 is the first unit's header; a course shows its lock, its progress and the avatar.
        View header = row(map, R.id.class_list, 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.rl2).getVisibility());
        assertEquals("第一单元", text(header, R.id.unit_title));
        assertEquals("准备课", text(header, R.id.unit_name));
        View first = row(map, R.id.class_list, 1);
        assertEquals("数一数", text(first, R.id.text));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_class_kuang_jindu).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.jindu40).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.touxiang).getVisibility());
        assertEquals(View.VISIBLE, row(map, R.id.class_list, 2).findViewById(R.id.touxiang).getVisibility());
        // suo shows on row 6 but not on row 3 for a registered passport.
        assertEquals(View.GONE, row(map, R.id.class_list, 3).findViewById(R.id.suo).getVisibility());
        assertEquals(View.VISIBLE, row(map, R.id.class_list, 6).findViewById(R.id.suo).getVisibility());

        // The unit list: the second unit is highlighted and the strip goes to its header.
        RecyclerView strip = map.findViewById(R.id.class_list);
        strip.scrollToPosition(0);
        // The list is laid out only 240 wide here, so the scroll caused by a unit tap shows in the
        // visible positions.
        strip.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 240, 300);
        assertEquals("第二单元", ((TextView) row(map, R.id.grade_list, 1)).getText().toString());
        // Tapping the second unit scrolls the class list. After a second of idling and a fresh
        // layout, the first visible row is past 0 and row 4 is in view.
        row(map, R.id.grade_list, 1).performClick();
        idleFor(1000);
        strip.layout(0, 0, 240, 300);
        LinearLayoutManager shown = (LinearLayoutManager) strip.getLayoutManager();
        assertTrue(shown.findFirstVisibleItemPosition() > 0 && shown.findLastVisibleItemPosition() >= 4);
        assertEquals(R.drawable.muban_xuanzhong, shadowOf(row(map, R.id.grade_list, 1).getBackground()).getCreatedFromResId());

        // An open course leads to its intro; a VIP course offers a registered user the school VIP.
        row(map, R.id.class_list, 1).findViewById(R.id.iv_class).performClick();
        Intent intro = shadowOf(map).getNextStartedActivity();
        assertEquals(SchoolJianjieActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(101, intro.getIntExtra("courseId", 0));
        assertEquals("数一数", intro.getStringExtra("courseTitle"));
        row(map, R.id.class_list, 6).findViewById(R.id.iv_class).performClick();
        // The tap shows the "dialog" fragment through a transaction. Idling the main looper lets
        // it commit before the confirm button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) map.getSupportFragmentManager().findFragmentByTag("dialog")).getView()
                .findViewById(R.id.mydialog_confirm_btn).performClick();
        Intent vip = shadowOf(map).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // from=1 is the school VIP entry, as opposed to from=2 asked for by the video screen's
        // paradise button.
        assertEquals(1, vip.getIntExtra("from", 0));
    }

    @Test
    public void lockedCourseSendsAGuestToLoginAndTheMapReloadsAfter() throws Exception {
        passport(0);
        SchoolActivity map = openMap(8);
        // As a guest (type 0), row 3's course has flag 0. Tapping it starts LoginActivity for
        // result with request code 1.
        assertEquals(0, rows(map).get(3).getCourseFlag());
        row(map, R.id.class_list, 3).findViewById(R.id.iv_class).performClick();
        ShadowActivity.IntentForResult login = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);

        // The passport becomes registered before the result arrives. Even a cancelled login result
        // reloads the map, so row 3's flag turns to 1.
        passport(1);
        shadowOf(map).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> rows(map).get(3).getCourseFlag() == 1);
        assertEquals(View.GONE, row(map, R.id.class_list, 3).findViewById(R.id.suo).getVisibility());
    }

    @Test
    public void gradePickerSavesTheGradeAndTheMapReloadsWithIt() throws Exception {
        SchoolActivity map = openMap(8);
        map.findViewById(R.id.tv_grade).performClick();
        // The grade label starts UpdateGradeActivity for result; the test opens that recorded
        // intent itself.
        ShadowActivity.IntentForResult pick = shadowOf(map).getNextStartedActivityForResult();
        UpdateGradeActivity picker = open(UpdateGradeActivity.class, pick.intent);
        // The current grade's row (0, g1) is drawn in white.
        assertEquals(Color.parseColor("#ffffff"), ((TextView) row(picker, R.id.recyclerView, 0).findViewById(R.id.text)).getCurrentTextColor());
        assertEquals("三年级", text(row(picker, R.id.recyclerView, 2), R.id.text));

        row(picker, R.id.recyclerView, 2).performClick();
        assertEquals(Color.parseColor("#ffffff"), ((TextView) row(picker, R.id.recyclerView, 2).findViewById(R.id.text)).getCurrentTextColor());
        // Picking 三年级 saves it both to the backend and to preferences, then finishes the picker
        // with result code 1. Each poll idles 50 ms so the work posted for that save can run.
        waitUntil(() -> {
            idleFor(50);
            return picker.isFinishing();
        });
        assertEquals("g3", SharePreferenceUtil.getString("KEY_GRADE", ""));
        assertEquals("g3", user.grade);
        assertEquals(1, shadowOf(picker).getResultCode());
        assertTrue(ShadowToast.showedToast("年级修改成功"));

        // Handing result code 1 back to the map makes it reload with g3, whose term has 2 rows.
        shadowOf(map).receiveResult(pick.intent, 1, null);
        waitUntil(() -> rows(map).size() == 2);
        assertEquals("三年级", text(map, R.id.tv_grade));
        assertEquals("认识秒", rows(map).get(1).getCourseTitle());
    }

    @Test
    public void theVideoScreenAndTheTermButtonReloadTheMap() throws Exception {
        SchoolActivity map = openMap(8);
        // Opening course 102's video elsewhere is enough: row 2 of the open map gains passport
        // course data with learnThis "1".
        SchoolVideoActivityTest.open(102);
        waitUntil(() -> rows(map).get(2).getPassportCourse() != null);
        assertEquals("1", rows(map).get(2).getPassportCourse().getLearnThis());

        map.findViewById(R.id.grade_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // grade_bottom only shows a 敬请期待 toast here.
        assertTrue(ShadowToast.showedToast("敬请期待"));
        SharePreferenceUtil.saveString("KEY_GRADE", "g2");
        // The event reloads with whatever grade is saved, here g2, whose term has 3 rows.
        EventBus.getDefault().post(new RefreseSchoolListEvent());
        waitUntil(() -> rows(map).size() == 3);
        assertEquals("二年级", text(map, R.id.tv_grade));
        watched(108);
        // grade_top reloads the list, so row 1 picks up the watch of 108 just recorded.
        map.findViewById(R.id.grade_top).performClick();
        waitUntil(() -> rows(map).get(1).getPassportCourse() != null);
        assertEquals("1", rows(map).get(1).getPassportCourse().getLearnThis());
    }

    @Test
    public void resumeStartsTheMusicAndShowsANewSeaAnimal() throws Exception {
        ActivityController<SchoolActivity> controller = control(SchoolActivity.class, new Intent());
        // Creating the screen starts MediaService, read from the application's started-service
        // queue.
        assertEquals(MediaService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        user.xuyuan = 5;
        // With 5 drops on the account, raindropUse(1, 5) is sent. The next resume then starts
        // SeaachievementActivity with a fish extra.
        request(cb -> NetworkDataApi.raindropUse(1, 5, cb));
        controller.pause().resume();
        waitUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent sea = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SeaachievementActivity.class.getName(), sea.getComponent().getClassName());
        assertTrue(sea.hasExtra("fish"));
    }

    /** A term of 50 rows spans three background pages, each with a walking dinosaur, which stop once it is left. */
    @Test
    public void theDinosaursStopWhenTheMapReloadsAndCloses() throws Exception {
        // Frame callbacks are held while this test runs, so the animations only advance when the
        // test lets them.
        ShadowChoreographer.setPaused(true);
        ActivityController<SchoolActivity> controller = control(SchoolActivity.class, new Intent());
        SchoolActivity map = controller.get();
        waitUntil(() -> rows(map).size() == 8);
        UnitResponse units = request(cb -> NetworkDataApi.units("t1", "v1", "g1", "m1", cb));
        for (UnitResponse.DataBean unit : units.getData()) {
            for (int i = 0; i < 3; i++) {
                // Each pass appends a copy of the list to itself, so three passes leave eight
                // times every unit's courses.
                unit.getCourses().addAll(new ArrayList<>(unit.getCourses()));
            }
        }
        // The response is fed straight to getUnitSuccess, so the map is built from the enlarged
        // term.
        map.getUnitSuccess(units);
        ViewGroup pages = map.findViewById(R.id.id_gallery3);
        View first = pages.getChildAt(0);
        map.findViewById(R.id.grade_top).performClick();
        // grade_top reloads the map. The gallery is emptied before the new term loads, and the
        // first page's dinosaur must by then be still.
        waitUntil(() -> pages.getChildCount() == 0);
        assertStill(first);

        map.getUnitSuccess(units);
        // Rebuilt once more, then paused, stopped and destroyed; the pages left in the gallery
        // must be still.
        controller.pause().stop().destroy();
        assertStill(pages);
    }

    /** The stand-in's locks: free, registered passport, school VIP. */
    @Test
    public void courseLocksFollowThePassportAndTheSchoolVip() throws Exception {
        assertEquals("[1, 1, 0, 0, 0, 0]", flags(0));
        assertEquals("[1, 1, 1, 1, 0, 0]", flags(1));
        // Days of eden VIP change no flag. Only the college VIP opens the last two courses.
        user.vipDays.put("eden", 30);
        assertEquals("[1, 1, 1, 1, 0, 0]", flags(1));
        user.vipDays.put("college", 30);
        assertEquals("[1, 1, 1, 1, 1, 1]", flags(1));
    }

    /**
     * Sets the passport type and fetches the g1 units. It then lists every course's flag in unit
     * order, giving strings such as [1, 1, 0, 0, 0, 0].
     */
    String flags(int passportType) throws Exception {
        passport(passportType);
        UnitResponse units = request(cb -> NetworkDataApi.units("t1", "v1", "g1", "m1", cb));
        List<Integer> flags = new ArrayList<>();
        for (UnitResponse.DataBean unit : units.getData()) {
            for (CourseListResponse.DataBean.CoursesBean course : unit.getCourses()) {
                flags.add(course.getCourseFlag());
            }
        }
        return flags.toString();
    }
}
