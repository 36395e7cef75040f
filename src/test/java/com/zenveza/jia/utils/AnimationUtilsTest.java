/*
 * Checks that the two orbit animations in AnimationUtils stop moving their views once the activity
 * holding them is destroyed. Each orbit drives its own Image, which counts its setTranslationX
 * calls. The test records both counts right after starting the orbits, destroys the screen, lets
 * the paused main looper run one second of time, and expects neither count to have grown.
 */
package com.zenveza.jia.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AnimationUtilsTest {

    /** Counts the moves the orbit makes. */
    static class Image extends ImageView {
        /**
         * Grows on each translationX change, so a count that still rises after destruction means
         * that orbit kept running.
         */
        int moves;

        Image(Context context) {
            super(context);
        }

        @Override
        public void setTranslationX(float translationX) {
            moves++;
            super.setTranslationX(translationX);
        }
    }

    @Test
    public void theOrbitsEndWhenTheirScreenIsDestroyed() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Image one = new Image(screen.get());
        Image two = new Image(screen.get());
        FrameLayout frame = new FrameLayout(screen.get());
        frame.addView(one);
        frame.addView(two);
        screen.get().setContentView(frame);
        AnimationUtils.circleAnimation(0, 0, 200, 100, one);
        AnimationUtils.circleAnimation2(0, 0, 200, 100, two);
        // The snapshot is taken before any frame runs, because under the paused looper the
        // animators only advance when the looper is idled.
        int moves = one.moves;
        int moves2 = two.moves;

        // Robolectric runs an animator's frames at once when the looper idles, so the screen closes first.
        screen.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(moves, one.moves);
        assertEquals(moves2, two.moves);
    }
}
