package com.zenveza.jia.collection;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenveza.jia.R;
import com.zenveza.jia.leyuan.LeyuanJianjieActivity;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.parentcenter.ParentTestBase;
import com.zenveza.jia.school.ui.SchoolJianjieActivity;
import com.zenveza.jia.vip.VipActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectionActivityTest extends ParentTestBase {

    /** Collects items as the video and courseware screens do: type 2 a school course, 1 a courseware. */
    void collect(int type, int... ids) throws Exception {
        for (int id : ids) {
            request(cb -> NetworkDataApi.collectionInset(cb, id, type));
        }
    }

    CollectionActivity open() throws Exception {
        CollectionActivity c = open(CollectionActivity.class, new Intent());
        waitUntil(() -> ((RecyclerView) c.findViewById(R.id.recyclerView)).getAdapter() != null);
        return c;
    }

    static View item(CollectionActivity c, int list, int position) throws Exception {
        RecyclerView grid = c.findViewById(list);
        waitUntil(() -> grid.getChildCount() > position);
        return grid.getChildAt(position);
    }

    @Test
    public void collectedCoursesAndCoursewaresShowInTwoTabsOpenAndAreDeletedByLongPress() throws Exception {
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
        c.findViewById(R.id.main_layout).performClick();
        waitUntil(() -> item(c, R.id.recyclerView_ly, 0).findViewById(R.id.delete).getVisibility() == View.GONE);

        c.findViewById(R.id.dh_xuey).performClick();
        View first = item(c, R.id.recyclerView, 0);
        first.findViewById(R.id.iv_class).performLongClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.delete).getVisibility());
        first.findViewById(R.id.delete).performClick();
        waitUntil(() -> school.getAdapter().getItemCount() == 1);
        assertEquals("分与合", text(item(c, R.id.recyclerView, 0), R.id.text));
    }

    @Test
    public void aLockedItemAsksAGuestToLogIn() throws Exception {
        signIn(0);
        collect(2, 105);
        CollectionActivity c = open();
        assertEquals(View.VISIBLE, c.findViewById(R.id.empty_ly).getVisibility());
        View locked = item(c, R.id.recyclerView, 0);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.suo).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.suo_bg).getVisibility());
        locked.findViewById(R.id.iv_class).performClick();
        assertEquals(LoginActivity.class.getName(), next(c));
    }
}
