/*
 * Exercises two custom drawn views, the XHView clock and RoundCornerImageView, inside a
 * FragmentActivity host under a paused looper. The show helper attaches a view to the host's
 * content and waits until layout gives it the requested width. Recorder is a canvas that keeps the
 * start and stop y of each drawn line and notes whether a path clip happened. Clock threads are
 * counted by scanning the stacks of all live threads for frames from XHView.
 */
package com.zenveza.jia.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenveza.jia.R;
import com.zenveza.jia.home.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static com.zenveza.jia.BackendTestBase.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DrawnViewsTest {

    Activity host = Robolectric.setupActivity(FragmentActivity.class);

    /** Keeps the lines drawn on it and whether the drawing was clipped. */
    static class Recorder extends Canvas {
        final List<float[]> lines = new ArrayList<>();
        boolean clipped;

        Recorder() {
            super(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            // Only the y ends are kept: in a 300 px view the test reads startY - 150 as the length
            // behind the pivot and 150 - stopY as the length ahead of it.
            lines.add(new float[]{startY, stopY});
        }

        @Override
        public boolean clipPath(Path path) {
            clipped = true;
            return super.clipPath(path);
        }
    }

    /** Lays the view out in the host's content at the given size. */
    <T extends View> T show(T view, int size) throws Exception {
        // Reattaching is skipped when the view already has a parent, so show can be called again
        // on the same view just to resize it.
        if (view.getParent() == null) {
            ((ViewGroup) host.findViewById(android.R.id.content)).addView(view);
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        // Returns only after layout has applied the new size, so callers always get a laid-out
        // view.
        waitUntil(() -> view.getWidth() == size);
        return view;
    }

    static long clockThreads() {
        return Thread.getAllStackTraces().entrySet().stream().filter(e -> e.getKey().isAlive()
                && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(XHView.class.getName()))).count();
    }

    @Test
    public void theClockRunsOneThreadWhateverItsSizeTurnsTheHourHand30DegreesAnHourAndStopsWhenRemoved() throws Exception {
        assertNotNull(HomeActivity.handler);
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is three o'clock now (at midnight every hour step gives 0 degrees)
        int offset = (27 - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(offset > 12 ? "GMT-" + (24 - offset) : "GMT+" + offset));
        try {
            XHView clock = show(new XHView(host), 100);
            show(clock, 200);
            show(clock, 150);
            // Resizing three times in a row must still leave exactly one clock thread.
            waitUntil(() -> clockThreads() == 1);
            waitUntil(() -> clock.hourAngle != 0);
            // At three o'clock, 30 degrees an hour gives 90; 120 allows for the hour turning to
            // four while the test runs.
            assertTrue("" + clock.hourAngle, clock.hourAngle == 90 || clock.hourAngle == 120);
            ((ViewGroup) clock.getParent()).removeView(clock);
            waitUntil(() -> clockThreads() == 0);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theClockHandsReachFurtherAheadOfThePivotThanBehindAndARoundImageIsClipped() throws Exception {
        XHView clock = show(new XHView(host), 300);
        Recorder canvas = new Recorder();
        clock.draw(canvas);
        ((ViewGroup) clock.getParent()).removeView(clock);
        assertEquals(3, canvas.lines.size());
        for (float[] hand : canvas.lines) {
            assertTrue(hand[0] - 150 + " behind, " + (150 - hand[1]) + " ahead", 150 - hand[1] > hand[0] - 150);
        }

        // radii that add up to the height exactly: a circle
        RoundCornerImageView image = new RoundCornerImageView(host,
                Robolectric.buildAttributeSet().addAttribute(R.attr.radius, "50px").build());
        canvas = new Recorder();
        show(image, 100).draw(canvas);
        assertTrue(canvas.clipped);
    }
}
