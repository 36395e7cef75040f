/*
 * Tests the collections screen against the test backend. Items are collected through the same
 * network call the app uses, then the screen is opened and the tests click, long-press and drag
 * its two grids. Helpers poll the main looper because list contents arrive asynchronously, and
 * they read grid items by child index. Course items sit on the recyclerView grid behind tab
 * dh_xuey; courseware sits on recyclerView_ly behind dh_ley.
 */
package com.zenveza.jia.collection;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zenveza.jia.R;
import com.zenveza.jia.leyuan.LeyuanJianjieActivity;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.parentcenter.ParentTestBase;
import com.zenveza.jia.school.ui.SchoolJianjieActivity;
import com.zenveza.jia.vip.VipActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class CollectionActivityTest extends ParentTestBase {

    /** Collects items as the video and courseware screens do: type 2 a school course, 1 a courseware. */
    void collect(int type, int... ids) throws Exception {
        for (int id : ids) {
            // request waits for each answer before the next is sent, so all collections are done
            // before the screen opens.
            request(cb -> NetworkDataApi.collectionInset(cb, id, type));
        }
    }

    CollectionActivity open() throws Exception {
        CollectionActivity c = open(CollectionActivity.class, new Intent());
        // Waits until the course grid has an adapter before any test reads it.
        waitUntil(() -> ((RecyclerView) c.findViewById(R.id.recyclerView)).getAdapter() != null);
        return c;
    }

    static View item(CollectionActivity c, int list, int position) throws Exception {
        RecyclerView grid = c.findViewById(list);
        // This is a child index, not an adapter position: it matches the adapter only while the
        // grid has not scrolled.
        waitUntil(() -> grid.getChildCount() > position);
        return grid.getChildAt(position);
    }

    @Test
    public void collectedCoursesAndCoursewaresShowInTwoTabsOpenAndAreDeletedByLongPress() throws Exception {
        // Collects courses 101 and 105 and courseware 301; as asserted below, 105 is the locked
        // item and shows second.
        signIn(1);
        collect(2, 101, 105);
        collect(1, 301);
        CollectionActivity c = open();
        RecyclerView school = c.findViewById(R.id.recyclerView);
        assertEquals(2, school.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(c, R.id.recyclerView, 1).findViewById(R.id.suo).getVisibility());
        assertEquals(View.GONE, item(c, R.id.recyclerView, 0).findViewById(R.id.suo).getVisibility());
        assertEquals("数一数", text(item(c, R.id.recyclerView, 0), R.id.text));

        item(c, R.id.recyclerView, 0).findViewById(R.id.iv_class).performClick();
        Intent course = shadowOf(c).getNextStartedActivity();
        assertEquals(SchoolJianjieActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(101, course.getIntExtra("courseId", 0));
        assertEquals("数一数", course.getStringExtra("courseTitle"));

        item(c, R.id.recyclerView, 1).findViewById(R.id.iv_class).performClick();
        // The dialog fragment is added by a transaction that runs on the main looper, so the
        // looper is idled before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) c.getSupportFragmentManager().findFragmentByTag("dialog");
        ask.getView().findViewById(R.id.mydialog_confirm_btn).performClick();
        Intent vip = shadowOf(c).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(1, vip.getIntExtra("from", 0));

        c.findViewById(R.id.dh_ley).performClick();
        assertEquals(View.VISIBLE, c.findViewById(R.id.layout_ly).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.layout_xuey).getVisibility());
        item(c, R.id.recyclerView_ly, 0).performClick();
        Intent courseware = shadowOf(c).getNextStartedActivity();
        assertEquals(LeyuanJianjieActivity.class.getName(), courseware.getComponent().getClassName());
        assertEquals(301, courseware.getIntExtra("courseId", 0));
        item(c, R.id.recyclerView_ly, 0).performLongClick();
        assertEquals(View.VISIBLE, item(c, R.id.recyclerView_ly, 0).findViewById(R.id.delete).getVisibility());
        // the item shakes about a point near its middle (40, 47 dp), not its top-left corner
        assertEquals(40f * c.getResources().getDisplayMetrics().density,
                (float) ReflectionHelpers.getField(item(c, R.id.recyclerView_ly, 0).getAnimation(), "mPivotXValue"), 0.01f);
        // A tap outside the items ends delete mode; the icon may be hidden only after the click
        // returns, so this polls.
        c.findViewById(R.id.main_layout).performClick();
        waitUntil(() -> item(c, R.id.recyclerView_ly, 0).findViewById(R.id.delete).getVisibility() == View.GONE);

        c.findViewById(R.id.dh_xuey).performClick();
        View first = item(c, R.id.recyclerView, 0);
        first.findViewById(R.id.iv_class).performLongClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.delete).getVisibility());
        first.findViewById(R.id.delete).performClick();
        // The count drops asynchronously, so it is polled; the item left is course 105's.
        waitUntil(() -> school.getAdapter().getItemCount() == 1);
        assertEquals("分与合", text(item(c, R.id.recyclerView, 0), R.id.text));
    }

    /** Sends the grid a touch at the middle of the item, moved down by dy. */
    static void touch(RecyclerView grid, View item, int action, float dy) {
        // Down time and event time are both now, with no meta state. The coordinates are in the
        // grid's space, because the item's left and top are relative to the grid.
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, item.getLeft() + item.getWidth() / 2f,
                item.getTop() + item.getHeight() / 2f + dy, 0));
    }

    /**
     * A long press on the first item of the grid shows its delete icon and opens nothing when the finger lifts; a
     * finger that then drags on the grid keeps the icon (and the grid's adapter).
     */
    void longPressThenDrag(int list, int tab) throws Exception {
        signIn(1);
        collect(2, 101);
        collect(1, 301);
        CollectionActivity c = open();
        c.findViewById(tab).performClick();
        RecyclerView grid = c.findViewById(list);
        View item = item(c, list, 0);
        touch(grid, item, MotionEvent.ACTION_DOWN, 0);
        // Keeps the finger down for 600 ms of looper clock, long enough for the long press to fire
        // before the lift.
        idleFor(600);
        touch(grid, item, MotionEvent.ACTION_UP, 0);
        idleFor(100);
        // The lift after a long press must not count as a tap that opens the item.
        assertNull(shadowOf(c).getNextStartedActivity());
        assertEquals(View.VISIBLE, item.findViewById(R.id.delete).getVisibility());

        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        touch(grid, item, MotionEvent.ACTION_DOWN, 0);
        // Moves 40 and then 80 pixels, not dp, downward from the touch point.
        touch(grid, item, MotionEvent.ACTION_MOVE, 40);
        touch(grid, item, MotionEvent.ACTION_MOVE, 80);
        touch(grid, item, MotionEvent.ACTION_UP, 80);
        idleFor(100);
        // Must be the same adapter instance: replacing it would have reset the delete state.
        assertSame(adapter, grid.getAdapter());
        assertEquals(View.VISIBLE, item(c, list, 0).findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void aLongPressOnACoursewareShowsItsDeleteIconWhichADragKeeps() throws Exception {
        longPressThenDrag(R.id.recyclerView_ly, R.id.dh_ley);
    }

    @Test
    public void aLongPressOnACourseShowsItsDeleteIconWhichADragKeeps() throws Exception {
        longPressThenDrag(R.id.recyclerView, R.id.dh_xuey);
    }

    @Test
    public void aLockedItemAsksAGuestToLogIn() throws Exception {
        signIn(0);
        collect(2, 105);
        CollectionActivity c = open();
        // No courseware was collected, so the courseware tab's empty view shows.
        assertEquals(View.VISIBLE, c.findViewById(R.id.empty_ly).getVisibility());
        View locked = item(c, R.id.recyclerView, 0);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.suo).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.suo_bg).getVisibility());
        locked.findViewById(R.id.iv_class).performClick();
        // next skips started intents that name no component, such as a permission request.
        assertEquals(LoginActivity.class.getName(), next(c));
    }
}
