/*
 * Tests the parent gate, the anti-addiction timer and the lock screen. The gate shows an
 * arithmetic question in capital numerals that is answered on a keypad. With KEY_CHENMI on, the
 * timer opens the lock screen after 40 minutes of play. The lock counts down five minutes, and
 * passing the gate releases it and restarts play time. answer parses the question, type clicks the
 * keypad keys, and time moves by idling the main looper.
 */
package com.zenveza.jia.parentcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;
import com.zenveza.jia.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParentLockTest extends ParentTestBase {

    /**
     * Indexed by digit, so KEYS[3] is the key for 3.
     */
    static final int[] KEYS = {R.id.p0, R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.p5, R.id.p6, R.id.p7, R.id.p8, R.id.p9};

    /** The answer of the gate's question "<A>拾<B>×<C>" in capital numerals: (10A+B)·C. */
    static int answer(Activity gate) {
        String question = text(gate, R.id.tv_count);
        String digits = "壹贰叁肆伍陆柒捌玖";
        assertEquals('拾', question.charAt(1));
        assertEquals('×', question.charAt(3));
        // indexOf is 0-based, hence each +1. For example, 贰拾叁×肆 gives (10·2 + 3)·4 = 92, and every
        // answer lies between 11 and 891.
        return (10 * (digits.indexOf(question.charAt(0)) + 1) + digits.indexOf(question.charAt(2)) + 1)
                * (digits.indexOf(question.charAt(4)) + 1);
    }

    static void type(Activity gate, String number) {
        for (char digit : number.toCharArray()) {
            // Subtracting '0' turns a digit character into its KEYS index.
            gate.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    @Test
    public void theGateRefusesAWrongAnswerAndOpensTheParentCentreOnTheRightOne() {
        Activity gate = open(ParentLockActivity.class, new Intent());
        int answer = answer(gate);
        // answer + 1 is at least 12, so the typed string has four or five digits. The input keeps
        // only the first three: for 93 followed by 12 it holds 931. A wrong entry is judged only
        // on submit.
        type(gate, "" + (answer + 1) + "12");
        EditText input = gate.findViewById(R.id.edit_answer);
        assertTrue(input.getText().toString().startsWith("" + (answer + 1)) && input.length() == 3);
        gate.findViewById(R.id.submit).performClick();
        assertEquals("答案错误", toast());
        assertFalse(gate.isFinishing());
        // Four deletes clear the three digits and then press once more on an empty input.
        for (int i = 0; i < 4; i++) gate.findViewById(R.id.p_del).performClick();
        assertEquals("", input.getText().toString());

        // The right answer opens the parent centre and finishes the gate without any press of
        // submit.
        type(gate, "" + answer);
        assertEquals(ParentCenterActivity.class.getName(), next(gate));
        assertTrue(gate.isFinishing());
    }

    @Test
    public void withTheSwitchOnTheTimerLocksThePlayUntilTheCountdownOrTheGateReleasesIt() {
        // Runs pending main-looper work first, so the timer starts from a settled state.
        shadowOf(Looper.getMainLooper()).idle();
        SharePreferenceUtil.saveBoolean("KEY_CHENMI", true);
        ModelApplication.reloadchenmiTime();
        // At 39 minutes no lock has opened; the 40th minute opens ParentChenmActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(39));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ParentChenmActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<ParentChenmActivity> lock = control(ParentChenmActivity.class, opened);
        ParentChenmActivity screen = lock.get();
        // 60.5 seconds into the five-minute lock, the title reads 03:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60500));
        assertEquals("03:59", text(screen, R.id.tv_title));
        // A full back press leaves the lock open.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.iv_parent_allow).performClick();
        // The allow button starts the gate for a result with isFromCM set.
        Intent gateIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(gateIntent.getBooleanExtra("isFromCM", false));
        ActivityController<ParentLockActivity> gate = control(ParentLockActivity.class, gateIntent);
        type(gate.get(), "" + answer(gate.get()));
        assertTrue(gate.get().isFinishing());
        // The gate finishes with result code 1, and delivering that result to the lock finishes
        // the lock.
        assertEquals(1, shadowOf(gate.get()).getResultCode());
        shadowOf(screen).receiveResult(gateIntent, 1, null);
        assertTrue(screen.isFinishing());
        gate.destroy();
        lock.destroy();
        // Clears the started activities so the next check sees only new starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // the gate restarted the play time: no lock until 40 minutes later, and then the lock (the closed lock's
        // countdown does not restart it again)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(39));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Mapping a missing intent to null turns "no lock opened" into a failed comparison rather
        // than a NullPointerException.
        assertEquals(ParentChenmActivity.class.getName(), again == null ? null : again.getComponent().getClassName());
    }

    @Test
    public void theLockEndsByItselfAfterFiveMinutes() {
        ParentChenmActivity screen = open(ParentChenmActivity.class, new Intent());
        // 289.5 seconds leaves 10.5 seconds on the lock, shown as 00:10. Eleven more seconds pass
        // zero and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(289500));
        assertEquals("00:10", text(screen, R.id.tv_title));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withTheSwitchOffThePlayTimeJustStartsAgain() {
        SharePreferenceUtil.saveBoolean("KEY_CHENMI", false);
        ModelApplication.reloadchenmiTime();
        // 81 minutes covers two full 40-minute periods, yet with the switch off no lock opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(81));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
