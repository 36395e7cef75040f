/*
 * Drives the paradise map screen and the courseware lock rules against the test backend. signIn
 * creates an account before each test and sets it to passport type 1 through passport, which keeps
 * the account and the saved preference in step. The static helpers openIntro, rows and row are
 * shared with other test classes. rows reads the adapter's items, and row measures and lays out
 * the list so that view holders exist. assertStill and poses turn every view's position into a
 * string and compare it before and after one second of idle time. The tests cover tab and category
 * switching, stopping the scene animations, the login and VIP paths for locked items, resume
 * effects, and the open flags for each passport and VIP.
 */
package com.zenveza.jia.leyuan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.leyuan.data.LeyuanResponse;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.sea.SeaachievementActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.vip.VipActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class LeyuanMainActivityTest extends BackendTestBase {

    /**
     * The account behind the saved passportId, which tests change directly to set up backend
     * state.
     */
    Account user;

    @Before
    public void signIn() {
        user = backend.newAccount();
        SharePreferenceUtil.saveString("passportId", String.valueOf(user.passportId));
        passport(1);
    }

    void passport(int type) {
        // Both sides are set so that the backend's lock decisions and the app's saved passport
        // type agree.
        user.passportType = type;
        SharePreferenceUtil.saveString("passportType", String.valueOf(type));
    }

    /** Opens a courseware's intro as the map does; the stand-in then keeps it as the last one. */
    static LeyuanJianjieActivity openIntro(int coursewareId) throws Exception {
        // Built with the application context rather than through open, so the method can stay
        // static for LeyuanJianjieActivityTest.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeyuanJianjieActivity.class);
        intent.putExtra("courseId", coursewareId);
        LeyuanJianjieActivity intro = Robolectric.buildActivity(LeyuanJianjieActivity.class, intent).setup().get();
        // The intro's info field is assigned when the courseware info response arrives, and the
        // tests read the screen only after that.
        waitUntil(() -> intro.info != null);
        return intro;
    }

    LeyuanMainActivity openMap(int rows) throws Exception {
        LeyuanMainActivity map = open(LeyuanMainActivity.class, new Intent());
        // Waits for the expected row count because the list arrives asynchronously after the
        // screen is created.
        waitUntil(() -> rows(map).size() == rows);
        return map;
    }

    static List<LeyuanResponse.DataBean.ItemsBean.ListBean> rows(LeyuanMainActivity map) {
        RecyclerView list = map.findViewById(R.id.class_list);
        // Before the first list arrives there is no adapter, so an empty list is returned and
        // waitUntil's size check does not throw.
        return list.getAdapter() == null ? new ArrayList<>() : ((LeyuanMainActivity.NormalAdapter) list.getAdapter()).items;
    }

    static View row(LeyuanMainActivity map, int position) {
        RecyclerView list = map.findViewById(R.id.class_list);
        // Without a measure and layout the RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition returns null; 640 by 311 gives the rows a fixed area to
        // bind in.
        list.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(311, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 640, 311);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search that returns the first view whose current animation is an instance of the
     * given class, or null if none has one.
     */
    static View findAnimated(View view, Class<?> animation) {
        if (animation.isInstance(view.getAnimation())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findAnimated(((ViewGroup) view).getChildAt(i), animation);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Fails if any view under the given one moves in the next second. */
    public static void assertStill(View view) {
        String before = poses(view);
        idleFor(1000);
        assertEquals(before, poses(view));
    }

    static String poses(View view) {
        // Joins x, y and rotationY for each view and then recurses into its children, so a move of
        // any descendant changes the string.
        String pose = view.getX() + "," + view.getY() + "," + view.getRotationY() + ";";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            pose += poses(((ViewGroup) view).getChildAt(i));
        }
        return pose;
    }

    @Test
    public void mapOpensAtTheLastPlayedPlaceAndSwitchesTabsAndCategories() throws Exception {
        // Opening intro 322 first records it as the last played, so the map opens on that
        // courseware's tab, category and row.
        openIntro(322);
        LeyuanMainActivity map = openMap(6);

        // The foot (c2, i3) picks the tab and the category; the avatar marks the courseware.
        assertEquals(Color.parseColor("#ffffff"), ((TextView) map.findViewById(R.id.tv_yuns)).getCurrentTextColor());
        assertEquals(Color.parseColor("#bd7337"), ((TextView) map.findViewById(R.id.tv_rens)).getCurrentTextColor());
        assertEquals(R.drawable.xiaoshu2, image(map.findViewById(R.id.xiaos)));
        assertEquals("小数加减", text(row(map, 0), R.id.unit_title));
        assertEquals(View.VISIBLE, row(map, 0).findViewById(R.id.rl2).getVisibility());
        assertEquals("小数加法", text(row(map, 1), R.id.text));
        assertEquals(View.INVISIBLE, row(map, 1).findViewById(R.id.touxiang).getVisibility());
        assertEquals(View.VISIBLE, row(map, 2).findViewById(R.id.touxiang).getVisibility());
        // Bound again in its laid-out cell, the avatar bobs from where it is drawn.
        ((RecyclerView) map.findViewById(R.id.class_list)).getAdapter().notifyItemChanged(2, "focus");
        Animation bob = row(map, 2).findViewById(R.id.touxiang).getAnimation();
        // With a 40 by 40 view in a 119 by 311 parent, the first frame must carry zero
        // translation, so the bob starts from where the avatar is drawn.
        bob.initialize(40, 40, 119, 311);
        Transformation start = new Transformation();
        bob.getTransformation(AnimationUtils.currentAnimationTimeMillis(), start);
        float[] m = new float[9];
        start.getMatrix().getValues(m);
        assertEquals(0, m[Matrix.MTRANS_X], 0);
        assertEquals(0, m[Matrix.MTRANS_Y], 0);
        assertEquals(View.GONE, row(map, 2).findViewById(R.id.suo).getVisibility());
        // Under passport 1, row 2 is unlocked and row 4 is still locked, which matches the open
        // flags checked at the end of the class.
        assertEquals(View.VISIBLE, row(map, 4).findViewById(R.id.suo).getVisibility());
        // The pirate ship swings with its own animation, not the buttons' one.
        assertNotNull(findAnimated(map.findViewById(R.id.id_gallery3), CustomRotateAnim.class));

        // A category button rebuilds at once from the cached list.
        map.findViewById(R.id.fens).performClick();
        // A category click reads the list already cached, so the rows change synchronously without
        // a wait.
        assertEquals("分数加法", rows(map).get(1).getAnotherName());
        assertEquals(R.drawable.fenshu2, image(map.findViewById(R.id.fens)));

        // A tab asks for its list.
        map.findViewById(R.id.tv_siwei).performClick();
        // A tab click fetches a new list, so the test polls until row 1 shows that tab's
        // courseware.
        waitUntil(() -> "超市购物".equals(rows(map).get(1).getAnotherName()));
        assertEquals(R.drawable.shenghuoshuxue2, image(map.findViewById(R.id.fens)));
        assertEquals(Color.parseColor("#ffffff"), ((TextView) map.findViewById(R.id.tv_siwei)).getCurrentTextColor());

        // An open courseware leads to its intro.
        row(map, 1).findViewById(R.id.iv_class).performClick();
        Intent intro = shadowOf(map).getNextStartedActivity();
        assertEquals(LeyuanJianjieActivity.class.getName(), intro.getComponent().getClassName());
        // Row 1 of this tab's list is courseware 329, and its id and title go to the intro as
        // extras.
        assertEquals(329, intro.getIntExtra("courseId", 0));
        assertEquals("超市购物", intro.getStringExtra("courseTitle"));
    }

    /** Categories of 16 coursewares fill a whole scene with endless rides, which stop once it is left. */
    @Test
    public void sceneRidesStopWhenTheCategoryChangesAndTheMapCloses() throws Exception {
        // With the choreographer paused, frame callbacks run only as idleFor moves the clock, so
        // positions compared across a second reflect real animation steps.
        ShadowChoreographer.setPaused(true);
        ActivityController<LeyuanMainActivity> controller = control(LeyuanMainActivity.class, new Intent());
        LeyuanMainActivity map = controller.get();
        waitUntil(() -> rows(map).size() == 6);
        // Fetches tab c1 directly to get a list that can be enlarged before it is handed to the
        // screen.
        LeyuanResponse list = request(cb -> NetworkDataApi.coursewareList("c1", cb));
        for (LeyuanResponse.DataBean category : list.getData()) {
            for (LeyuanResponse.DataBean.ItemsBean unit : category.getItems()) {
                // Each addAll doubles a unit's list, so two of them make 4 items into 16. The copy
                // keeps a list from being added to itself, which Collection.addAll leaves
                // undefined.
                unit.getList().addAll(new ArrayList<>(unit.getList()));
                unit.getList().addAll(new ArrayList<>(unit.getList()));
            }
        }
        // Fed through the same result callback the network response uses, so the scene is rebuilt
        // from the enlarged list.
        map.getLeyuanListResult(list);
        // Half a second gives the scene rides time to start before the category changes.
        idleFor(500);
        ViewGroup scenes = map.findViewById(R.id.id_gallery3);
        View scene = scenes.getChildAt(0);
        map.findViewById(R.id.fens).performClick();
        assertStill(scene);
        idleFor(500);
        // Destroying the screen must stop the rides in every scene of the gallery, not only the
        // one that was left.
        controller.pause().stop().destroy();
        assertStill(scenes);
    }

    @Test
    public void lockedCoursewareSendsAGuestToLoginAndReloadsAfter() throws Exception {
        // A guest of type 0 sees rows from 1 on as locked, with open flag 2.
        passport(0);
        LeyuanMainActivity map = openMap(6);
        assertEquals(Color.parseColor("#ffffff"), ((TextView) map.findViewById(R.id.tv_rens)).getCurrentTextColor());
        assertEquals(2, rows(map).get(2).getOpen());

        row(map, 2).findViewById(R.id.iv_class).performClick();
        ShadowActivity.IntentForResult login = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Login is started for a result with request code 1, and its return triggers the reload
        // checked below.
        assertEquals(1, login.requestCode);

        passport(1);
        // The type is switched to 1 before the result arrives, so the reload sees a registered
        // passport. Result code 0 is enough to trigger it.
        shadowOf(map).receiveResult(login.intent, 0, null);
        waitUntil(() -> rows(map).get(2).getOpen() == 1);
        assertEquals(View.GONE, row(map, 2).findViewById(R.id.suo).getVisibility());
    }

    @Test
    public void lockedCoursewareOffersARegisteredUserTheParadiseVip() throws Exception {
        LeyuanMainActivity map = openMap(6);
        row(map, 4).findViewById(R.id.iv_class).performClick();
        // Gives the dialog fragment time to be committed before it is looked up by the "dialog"
        // tag.
        idleFor(100);
        DialogFragment dialog = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewById(R.id.mydialog_confirm_btn).performClick();
        Intent vip = shadowOf(map).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // from 2 marks the paradise VIP as the one offered.
        assertEquals(2, vip.getIntExtra("from", 0));
    }

    @Test
    public void resumeStartsTheMusicAndShowsANewSeaAnimal() throws Exception {
        ActivityController<LeyuanMainActivity> controller = control(LeyuanMainActivity.class, new Intent());
        // Creating the screen starts MediaService for the music.
        assertEquals(MediaService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        user.xuyuan = 5;
        // Spending 5 raindrops on the backend before the resume is what makes the resumed screen
        // open the sea achievement screen.
        request(cb -> NetworkDataApi.raindropUse(1, 5, cb));
        controller.pause().resume();
        // peek leaves the intent queued, so next can still read it.
        waitUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertEquals(SeaachievementActivity.class.getName(), next(controller.get()));
    }

    /** The stand-in's locks: free, registered passport, paradise VIP. */
    @Test
    public void listLocksFollowThePassportAndTheParadiseVip() throws Exception {
        // A guest gets [1, 2, 2, 2] and a registered passport unlocks the second unit. A college
        // VIP changes nothing, and only the eden VIP opens all four units.
        assertEquals("[1, 2, 2, 2]", opens(0));
        assertEquals("[1, 1, 2, 2]", opens(1));
        user.vipDays.put("college", 30);
        assertEquals("[1, 1, 2, 2]", opens(1));
        user.vipDays.put("eden", 30);
        assertEquals("[1, 1, 1, 1]", opens(1));
    }

    /** The open flags of tab c1's first category, unit by unit. */
    String opens(int passportType) throws Exception {
        passport(passportType);
        LeyuanResponse list = request(cb -> NetworkDataApi.coursewareList("c1", cb));
        // Tab c1 must have three categories; only the first one's units are read.
        assertEquals(3, list.getData().size());
        List<Integer> open = new ArrayList<>();
        for (LeyuanResponse.DataBean.ItemsBean unit : list.getData().get(0).getItems()) {
            for (LeyuanResponse.DataBean.ItemsBean.ListBean item : unit.getList()) {
                open.add(item.getOpen());
            }
        }
        return open.toString();
    }
}
