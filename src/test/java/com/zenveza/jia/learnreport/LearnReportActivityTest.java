/*
 * Exercises the learning report screen against the test backend through the base class's request,
 * open and waitUntil helpers. learn replays one round of course 101 with the same network calls
 * the video screen makes. open waits until three report fields are filled, and then the tests read
 * texts, visibilities and chart fields, the charts through reflection. The last test checks the
 * college summary response itself, which is where the first-try and accuracy rules are set. Each
 * test calls signIn before anything else, so that the passportId that learn reads from preferences
 * belongs to the current account.
 */
package com.zenveza.jia.learnreport;

import android.content.Intent;
import android.view.View;

import com.zenveza.jia.R;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.parentcenter.ParentTestBase;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LearnReportActivityTest extends ParentTestBase {

    /** Watches course 101 to its end and answers its quizzes (one right of two) as the video screen does. */
    void learn(String batch, String... answers) throws Exception {
        // request hands back the callback's response, so the watch, finish, exercise and
        // school-finish calls reach the backend strictly in this order.
        request(cb -> NetworkDataApi.videoWatch(101, cb));
        request(cb -> NetworkDataApi.videoFinish(101, 5, cb));
        for (int i = 0; i < answers.length; i++) {
            // Exercise ids follow answer positions from 1011, so answers "A", "B" are sent for
            // exercises 1011 and 1012 of course 101.
            int exercise = 1011 + i;
            // Copied into effectively final locals because the lambda passed to request cannot
            // capture the changing loop index.
            String answer = answers[i];
            request(cb -> NetworkDataApi.exercise(SharePreferenceUtil.getString("passportId", ""), 101, 101, exercise, answer, cb));
        }
        // The batch string tells rounds of the same course apart; the accuracy test learns course
        // 101 twice, as "b1" and then "b2".
        request(cb -> NetworkDataApi.schoolFinfish(101, batch, cb));
    }

    LearnReportActivity open() throws Exception {
        LearnReportActivity r = open(LearnReportActivity.class, new Intent());
        // The report loads its tabs asynchronously, so the method waits for one field from each
        // source before a test reads anything.
        waitUntil(() -> text(r, R.id.tv_gaik3).length() > 0 && text(r, R.id.tv_xuey3).length() > 0
                && text(r, R.id.tv_ley1).length() > 0);
        return r;
    }

    @Test
    public void theReportShowsWhatTheChildDidInThreeTabsWithItsCharts() throws Exception {
        signIn(1);
        learn("b1", "A", "A");
        // Fetching courseware 301 counts it as played, which is why the overview and the third tab
        // report one game courseware and its title.
        request(cb -> NetworkDataApi.getCourseWareInfo(301, cb));
        LearnReportActivity r = open();
        String overview = text(r, R.id.tv_gaik1);
        assertTrue(overview, overview.contains("累计学习了1天，共学习了1个动画式微课，1个游戏型课件。"));
        assertEquals("等级1", text(r, R.id.tv_level));
        assertEquals(",超过了0%的同学。", text(r, R.id.tv_gaik3));
        // The bar chart keeps seven daily values; only the last one holds the 7 minutes this round
        // produced.
        List<Double> minutes = ReflectionHelpers.getField(r.findViewById(R.id.frameNewBase), "values");
        assertEquals(Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 7.0), minutes);

        // The second tab swaps the bar chart for the radar chart and shows the tag line.
        r.findViewById(R.id.tv_ley).performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.radarView).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.frameNewBase).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_biaoq).getVisibility());
        assertEquals("共完成了1个动画式微课视频的学习，\n练习了2道经典练习题，其中有1道经典练习题在第一次就做对了，正确率为50%。",
                text(r, R.id.tv_xuey1));
        assertEquals("数一数", text(r, R.id.tv_biaoq));
        View radar = r.findViewById(R.id.radarView);
        assertEquals(Arrays.asList("计算", "几何", "应用", "逻辑"), ReflectionHelpers.getField(radar, "descriptions"));
        // Of the four radar axes only the first gets a value, 0.16, from the one exercise answered
        // right on the first try.
        assertEquals(Arrays.asList(0.16f, 0f, 0f, 0f), ReflectionHelpers.getField(radar, "datas"));

        r.findViewById(R.id.tv_chaoj).performClick();
        assertEquals(View.GONE, r.findViewById(R.id.radarView).getVisibility());
        assertEquals("共学习了1个游戏型课件，", text(r, R.id.tv_ley1));
        assertEquals("认数《数一数》", text(r, R.id.tv_ley3) + text(r, R.id.tv_ley4));
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_ley4).getVisibility());
        assertEquals(2, (int) ReflectionHelpers.getField(r.findViewById(R.id.radarView2), "classNumbers"));
    }

    @Test
    public void aChildWhoDidNothingGetsAnEmptyReportWithoutDetails() throws Exception {
        signIn(0);
        LearnReportActivity r = open();
        // Signed in with type 0 and nothing learned, the counts read zero and the detail lines
        // stay hidden on both tabs.
        assertTrue(text(r, R.id.tv_gaik1).contains("累计学习了0天"));
        assertEquals("共学习了0个游戏型课件。", text(r, R.id.tv_ley1));
        r.findViewById(R.id.tv_ley).performClick();
        assertEquals(View.GONE, r.findViewById(R.id.tv_biaoq).getVisibility());
        r.findViewById(R.id.tv_chaoj).performClick();
        assertEquals(View.GONE, r.findViewById(R.id.tv_ley3).getVisibility());
    }

    @Test
    public void theFirstBatchOfACourseCountsAsTheFirstTryAndAllBatchesForTheAccuracy() throws Exception {
        signIn(1);
        learn("b1", "A", "A");
        learn("b2", "A", "B");
        LearnReportCollegeResponse college = request(cb -> NetworkDataApi.learnReportCollege(cb));
        // Two rounds of two answers give 4 exercises. Only batch b1 decides first tries: "A","A"
        // has one right, so firstRightCount is 1. Accuracy takes every batch: 1 right in b1 plus 2
        // in b2 is 3 of 4, so 75%. Both rounds are course 101, so courseCount stays 1.
        assertEquals(4, college.getData().getExerciseCount());
        assertEquals(1, college.getData().getFirstRightCount());
        assertEquals("75%", college.getData().getAccuracy());
        assertEquals(1, college.getData().getCourseCount());
    }
}
