/*
 * Tests the exercise web screen and the finish screen it leads to, with both driven against the
 * test backend. Before each test a fresh account is signed in by saving its passportId. open()
 * fetches the course through NetworkDataApi and starts XitiH5Activity with the intent extras the
 * exercise screen reads. The page's side of the bridge is played by calling the JsInterface
 * registered under "android" directly. What the screen sends back is read as the last URL loaded
 * into the WebView. Outcomes are checked on the SchoolFinishActivity opened from the intent the
 * exercise screen starts, and on the account's xuyuan drop count.
 */
package com.zenveza.jia.school;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.R;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.school.data.SchoolCourseInfoResponse;
import com.zenveza.jia.school.data.SchoolFinishResponse;
import com.zenveza.jia.school.ui.SchoolFinishActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;

import standin.backend.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class XitiH5ActivityTest extends BackendTestBase {

    /**
     * Made fresh before each test. Its passportId is the userId the page receives, and its xuyuan
     * field is read back to count drops.
     */
    Account user;

    @Before
    public void signIn() {
        user = backend.newAccount();
        // The getList call asserted in the first test carries this passportId as userId.
        SharePreferenceUtil.saveString("passportId", String.valueOf(user.passportId));
    }

    /** The exercises of a course, opened as the video screen opens them. */
    XitiH5Activity open(int courseId) throws Exception {
        // The response is put into the intent as it comes back, under the key the exercise screen
        // reads.
        SchoolCourseInfoResponse info = request(cb -> NetworkDataApi.getCourse(courseId, cb));
        Intent intent = new Intent();
        intent.putExtra("schoolCourseInfoResponse", info);
        intent.putExtra("courseId", courseId);
        return open(XitiH5Activity.class, intent);
    }

    static XitiH5Activity.JsInterface js(XitiH5Activity page) {
        // Robolectric's WebView shadow keeps each added JavaScript interface by name. The screen
        // registers its bridge as "android", so calling its methods here plays the part of the
        // page's JavaScript.
        return (XitiH5Activity.JsInterface) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("android");
    }

    @Test
    public void pageGetsTheUserAndCourseAndTheKeypadsTypeIntoIt() throws Exception {
        XitiH5Activity page = open(101);
        WebView web = page.findViewById(R.id.webview);
        // Until loading is reported, only the page URL has been loaded.
        assertEquals("https://quizapp.example:8091/example/topic", lastUrl(page));
        assertFalse(web.getSettings().getAllowFileAccess());
        // Reporting 100% progress through the chrome client is what makes the screen push the
        // user, the course id 101 and the course name into the page.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals("javascript:getList({userId:'" + user.passportId + "',courseId:'101',courseName:'数一数'})", lastUrl(page));
        // mpload reports the page ready. After a short idle, the ProgressDialogFragment must be
        // gone.
        js(page).mpload("ok");
        idleFor(10);
        assertEquals(null, page.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment"));

        // The page asks for the main keypad: digits and signs go to the page.
        js(page).MPRecall(1);
        // Each key of the main keypad sends inborad with its symbol; the back key sends 'delete'.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_jianp_main).getVisibility());
        page.findViewById(R.id.qi).performClick();
        assertEquals("javascript:inborad('7')", lastUrl(page));
        page.findViewById(R.id.chu).performClick();
        assertEquals("javascript:inborad('÷')", lastUrl(page));
        page.findViewById(R.id.huit).performClick();
        assertEquals("javascript:inborad('delete')", lastUrl(page));

        // The fraction pad: digits fill the focused box; "OK" sends the fraction.
        page.findViewById(R.id.fen).performClick();
        // Once opened, the fraction pad has the denominator box fenshu3 focused, so the first
        // digit, 4, lands there.
        assertEquals(View.VISIBLE, page.findViewById(R.id.fenshu_pan).getVisibility());
        page.findViewById(R.id.si).performClick();
        assertEquals("4", text(page, R.id.fenshu3));
        // The confirm key stays grey (queding_hui) while only one box has a digit. It changes once
        // the numerator box fenshu2 gets 1, and then sends numerator,denominator as '1,4'.
        assertEquals(R.drawable.queding_hui, image(page.findViewById(R.id.queding)));
        page.findViewById(R.id.fenshu2).requestFocus();
        page.findViewById(R.id.yi).performClick();
        assertEquals(R.drawable.queding, image(page.findViewById(R.id.queding)));
        page.findViewById(R.id.queding).performClick();
        assertEquals("javascript:inborad('1,4')", lastUrl(page));

        // The page hides it, then asks for the comparison keypad.
        js(page).MPConceal(1);
        // The hide is animated, so the test idles 300 ms before both the main keypad and the
        // fraction pad read GONE.
        idleFor(300);
        assertEquals(View.GONE, page.findViewById(R.id.ll_jianp_main).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fenshu_pan).getVisibility());
        js(page).MPRecall(2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_jianp_dayux).getVisibility());
        page.findViewById(R.id.day).performClick();
        // The comparison keypad sends the full-width greater-than sign, not the ASCII one.
        assertEquals("javascript:inborad('＞')", lastUrl(page));

        // Asked for the subtraction keypad while the main one shows, the page gets it in its place.
        js(page).MPRecall(1);
        // MPRecall(3) shows the subtraction keypad at once. The main keypad only turns GONE after
        // its 300 ms hide runs.
        js(page).MPRecall(3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_jianp_jianj).getVisibility());
        idleFor(300);
        assertEquals(View.GONE, page.findViewById(R.id.ll_jianp_main).getVisibility());

        // signOut from the page finishes the activity.
        js(page).signOut(1);
        assertTrue(page.isFinishing());
    }

    @Test
    public void resultShowsTheDropsAndProgressOfTheAnswersGiven() throws Exception {
        // Two answers are posted before the screen opens. The finish screen then reports one drop
        // and progress 1/2 for this batch.
        answer(1011, "A");
        answer(1012, "C");
        XitiH5Activity page = open(101);
        // MPComplete starts the finish screen with the batch id as exercBatch. Robolectric only
        // records that start, so the test opens the recorded intent itself.
        js(page).MPComplete("batch-1");
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals("batch-1", result.getStringExtra("exercBatch"));
        SchoolFinishActivity finish = open(SchoolFinishActivity.class, result);

        waitUntil(() -> ((TextView) finish.findViewById(R.id.add)).getText().length() > 0);
        assertEquals("+1", text(finish, R.id.add));
        assertEquals("习题进度：1/2", text(finish, R.id.tv_xitijindu));
        assertEquals(1, user.xuyuan);
        ProgressBar bar = finish.findViewById(R.id.progressBar);
        // The bar's maximum is ten steps per exercise: 2 exercises give 20 here, and the
        // 12-exercise batch in the last test gives 120.
        assertEquals(20, bar.getMax());
        // The bar fills by animation, so time is idled before waiting for the value 11.
        idleFor(1500);
        waitUntil(() -> bar.getProgress() == 11);
        // The three buttons only show after about 2.6 s more of animation.
        idleFor(2600);
        assertEquals(View.VISIBLE, finish.findViewById(R.id.btn1).getVisibility());
        assertEquals(View.VISIBLE, finish.findViewById(R.id.btn2).getVisibility());
        assertEquals(View.VISIBLE, finish.findViewById(R.id.btn3).getVisibility());

        // Asking for the same batch again gives the same result and no more drops.
        SchoolFinishActivity again = open(SchoolFinishActivity.class, result);
        waitUntil(() -> ((TextView) again.findViewById(R.id.add)).getText().length() > 0);
        assertEquals("+1", text(again, R.id.add));
        // xuyuan still at 1 after the second opening shows the same exercBatch is not rewarded
        // twice.
        assertEquals(1, user.xuyuan);

        // Redo closes the exercises and opens them anew; the last button closes.
        finish.findViewById(R.id.btn1).performClick();
        idleFor(10);
        // btn1 finishes both screens and starts XitiH5Activity afresh.
        assertTrue(page.isFinishing());
        assertTrue(finish.isFinishing());
        assertEquals(XitiH5Activity.class.getName(), next(finish));
        again.findViewById(R.id.btn3).performClick();
        assertTrue(again.isFinishing());
    }

    /** Ten right answers of twelve take the bar past a hundred steps, to 101 of 120. */
    @Test
    public void aBatchOfTenRightAnswersFillsTheBar() throws Exception {
        Parcelable info = request(cb -> NetworkDataApi.getCourse(101, cb));
        SchoolFinishActivity finish = open(SchoolFinishActivity.class, new Intent().putExtra("schoolCourseInfoResponse", info));
        // The result JSON goes straight to getSchoolFinishSuccess, so the counts can be set
        // freely: 12 exercises, 10 right, 10 drops.
        finish.getSchoolFinishSuccess(JSON.parseObject("{code:200,data:{exercCount:12,exercRate:10,exercDrip:10}}", SchoolFinishResponse.class));
        ProgressBar bar = finish.findViewById(R.id.progressBar);
        assertEquals(120, bar.getMax());
        idleFor(1500);
        waitUntil(() -> bar.getProgress() == 101);
    }

    void answer(int exercId, String answer) throws Exception {
        // Posts the signed-in user's answer to exercise exercId of course 101.
        request(cb -> NetworkDataApi.exercise(String.valueOf(user.passportId), 101, 101, exercId, answer, cb));
    }
}
