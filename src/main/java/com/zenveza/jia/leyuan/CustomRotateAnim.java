/*
 * Swings a view back and forth like a pendulum hung from its top centre, up to 30 degrees each
 * side. The size recorded in initialize sets the pivot used in each frame.
 */
package com.zenveza.jia.leyuan;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CustomRotateAnim extends Animation {

    private static CustomRotateAnim instance=null;
    private int width;
    private int height;

    /**
     * Lazily creates one instance that every caller shares, so width is whatever the last
     * initialize call recorded.
     */
    public static CustomRotateAnim getCustomRotateAnim() {
        if (instance==null) {
            instance=new CustomRotateAnim();
        }
        return instance;
    }


    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.width=width;
        this.height=height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        Matrix matrix=t.getMatrix();
        // One full sine cycle per run: at t=0.25 the angle is 30 degrees, at 0.5 it is 0, and at
        // 0.75 it is -30. setRotate replaces any earlier matrix content.
        matrix.setRotate((float) (Math.sin(interpolatedTime*Math.PI*2)*30),width/2,0);
        super.applyTransformation(interpolatedTime, t);
    }
}
