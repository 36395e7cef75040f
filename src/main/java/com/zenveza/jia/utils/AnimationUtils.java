/*
 * Moves an ImageView along an oval by running a repeating ValueAnimator over the path's length and
 * turning each distance into a translation through PathMeasure. Both public methods share one
 * static position buffer and pass their animator to cancelOnDetach, which stops it once the view
 * leaves its window.
 */
package com.zenveza.jia.utils;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class AnimationUtils {
    /**
     * Shared by every running orbit; each frame fills it and reads it back straight away, so it
     * keeps no state between frames.
     */
    private static float[] position = new float[2];
    private static Canvas canvas = new Canvas();


    /**
     * Moves the image around the oval given by these bounds, one lap every 12 seconds, until the
     * image leaves its window.
     */
    public static void circleAnimation(float left, float top, float right, float bottom, ImageView imageView) {
        Path orbit = new Path();
        orbit.moveTo(500, 500);
        orbit.addOval(new RectF(left, top, right, bottom), Path.Direction.CW);

        final PathMeasure measure = new PathMeasure(orbit, true);
        // Logs through Log directly, so LogUtil.DEBUG does not silence it.
        Log.i("Value::", ""+measure.getLength());

        // The animated value is a distance along the contour, and the linear interpolator makes it
        // grow evenly: at 6000 ms, halfway through, the image is half a lap along.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, measure.getLength());
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(12000);
        // The animation repeats until the image leaves its window.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                measure.getPosTan(value, position, null);
                // Translations are offsets from the view's laid-out position, so the oval's bounds
                // are relative to that spot.
                imageView.setTranslationX(position[0]);
                // Y is negated, which mirrors the oval about the horizontal axis: for bounds
                // 0,0,200,100 the Y offset runs from 0 to -100, and the clockwise path turns
                // counterclockwise on screen.
                imageView.setTranslationY(-position[1]);
            }
        });

        cancelOnDetach(imageView, valueAnimator);
        valueAnimator.start();
    }

    /**
     * Same orbit, speed and cancellation as circleAnimation, but the path holds only the oval.
     */
    public static void circleAnimation2(float left, float top, float right, float bottom, ImageView imageView) {
        Path orbit = new Path();

        orbit.addOval(new RectF(left, top, right, bottom), Path.Direction.CW);

        final PathMeasure measure = new PathMeasure(orbit, true);
        Log.i("Value::", ""+measure.getLength());

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, measure.getLength());
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(12000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                measure.getPosTan(value, position, null);
                imageView.setTranslationX(position[0]);
                imageView.setTranslationY(-position[1]);
            }
        });

        cancelOnDetach(imageView, valueAnimator);
        valueAnimator.start();
    }

    /**
     * Ends the endless orbit once the image leaves its window, as it does when its screen is destroyed.
     */
    private static void cancelOnDetach(View view, final ValueAnimator valueAnimator) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancel ends the repeats for good; the empty attach callback never restarts the
                // orbit.
                valueAnimator.cancel();
            }
        });
    }
}
