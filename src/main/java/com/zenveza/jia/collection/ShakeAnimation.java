/*
 * Makes a view wobble by rotating it a degree or two back and forth about a fixed point, through
 * one shared instance. Each call takes its start angle from a five-step cycle counted across all
 * calls and swings to the mirrored angle. Two endlessly repeating 150 ms rotations are chained by
 * their end listeners, which start the other rotation only while the shared mNeedShake flag is
 * true.
 */
package com.zenveza.jia.collection;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class ShakeAnimation {
    private ShakeAnimation(){}
    private final static ShakeAnimation instance = new ShakeAnimation();

    public static final ShakeAnimation getInstance(){
        return instance;
    }
    /**
     * One flag for every view shaken through the instance. It starts false, and both end listeners
     * read it.
     */
    public boolean mNeedShake = false;

    private int shakeCount = 0;

    /**
     * 视图抖动
     */
    public void shakeAnimation(final View view) {
        DisplayMetrics metric = view.getResources().getDisplayMetrics();
        final float density = metric.density;

        // Successive calls cycle through 1.8, -2.0, 2.0, -1.5 and 1.5 degrees, and the sixth call
        // repeats the first. If the counter overflows to negative, the remainder is negative and
        // lands in the final branch.
        int iNum = shakeCount++ % 5;
        float startAngle1, endAngle1;
        if (iNum == 0) {
            startAngle1 = 1.8F;
        } else if (iNum == 1) {
            startAngle1 = -2.0F;
        } else if (iNum == 2) {
            startAngle1 = 2.0F;
        } else if (iNum == 3) {
            startAngle1 = -1.5F;
        } else {
            startAngle1 = 1.5F;
        }
        endAngle1 = -startAngle1;

        // The pivot is in pixels from the view's top-left, 40 dp across and 47 dp down; for
        // example (80, 94) at density 2.
        final RotateAnimation forward = new RotateAnimation(startAngle1, endAngle1, Animation.ABSOLUTE,
                (80.0f) * density / 2, Animation.ABSOLUTE, (94.0f) * density / 2);
        final RotateAnimation backward = new RotateAnimation(endAngle1, startAngle1, Animation.ABSOLUTE,
                (80.0f) * density / 2, Animation.ABSOLUTE, (94.0f) * density / 2);

        // With the default restart mode, each 150 ms repeat jumps back to the start angle rather
        // than reversing.
        forward.setDuration(150);
        forward.setRepeatCount(Animation.INFINITE);
        backward.setDuration(150);
        backward.setRepeatCount(Animation.INFINITE);
        // 设置监听

        forward.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mNeedShake) {
                    forward.reset();
                    view.startAnimation(backward);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        backward.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mNeedShake) {
                    backward.reset();
                    view.startAnimation(forward);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(forward);
    }
}
