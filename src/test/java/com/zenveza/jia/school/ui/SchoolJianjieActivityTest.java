/*
 * Tests the course intro screen for course 106, from opening through to the hand-off to the video
 * screen. A fresh account is signed in by saving its passportId. The intro is opened with the
 * course id and title extras the map sends, and the test waits for its course info to load. It
 * then checks the title, the description and the four label badges. Last, "go explore" must finish
 * the intro and start SchoolVideoActivity with the course id, the title, isfromGame 0 and the
 * loaded course info.
 */
package com.zenveza.jia.school.ui;

import android.content.Intent;
import android.view.View;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.R;
import com.zenveza.jia.school.data.SchoolCourseInfoResponse;
import com.zenveza.jia.schoolvideo.SchoolVideoActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.Test;

import standin.backend.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SchoolJianjieActivityTest extends BackendTestBase {

    @Test
    public void introShowsTheCourseAndItsLabelsThenOpensTheVideo() throws Exception {
        Account user = backend.newAccount();
        SharePreferenceUtil.saveString("passportId", String.valueOf(user.passportId));
        Intent intent = new Intent();
        intent.putExtra("courseId", 106);
        intent.putExtra("courseTitle", "加减法");
        SchoolJianjieActivity intro = open(SchoolJianjieActivity.class, intent);
        // The labels and text are filled only after courseInfo arrives, so nothing is checked
        // before it.
        waitUntil(() -> intro.courseInfo != null);
        assertEquals("加减法", text(intro, R.id.title));
        assertTrue(text(intro, R.id.content).contains("加减法"));
        // Course 106 has all four labels; each is matched by position to the drawable its
        // background was created from.
        int[] labels = {R.id.biaoq, R.id.biaoq2, R.id.biaoq3, R.id.biaoq4};
        int[] art = {R.drawable.biaoq_jisuan, R.drawable.biaoq_yingyong, R.drawable.biaoq_luoji, R.drawable.biaoq_jihe};
        for (int i = 0; i < 4; i++) {
            View label = intro.findViewById(labels[i]);
            assertEquals(View.VISIBLE, label.getVisibility());
            assertEquals(art[i], shadowOf(label.getBackground()).getCreatedFromResId());
        }

        intro.findViewById(R.id.tv_qutansuo).performClick();
        assertTrue(intro.isFinishing());
        Intent video = shadowOf(intro).getNextStartedActivity();
        assertEquals(SchoolVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(106, video.getIntExtra("courseId", 0));
        assertEquals("加减法", video.getStringExtra("courseTitle"));
        // The default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, video.getIntExtra("isfromGame", -1));
        SchoolCourseInfoResponse info = video.getParcelableExtra("schoolCourseInfo");
        assertEquals(1, info.getData().getExercises().size());
        assertEquals("302", info.getData().getCoursewareId());
    }
}
