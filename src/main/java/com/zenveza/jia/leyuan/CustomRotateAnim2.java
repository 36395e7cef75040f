/*
 * Swings a view about its top centre like a pendulum, with a small five-degree amplitude.
 * initialize records the view size, and each frame derives a rotation from the interpolated time.
 */
package com.zenveza.jia.leyuan;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CustomRotateAnim2 extends Animation {
    private static CustomRotateAnim2 instance = null;
    private int width;
    private int height;

    /**
     * Returns one lazily created instance shared by all callers, so they also share the last
     * recorded width.
     */
    public static CustomRotateAnim2 getCustomRotateAnim() {
        if (instance == null) {
            instance = new CustomRotateAnim2();
        }
        return instance;
    }


    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        Matrix matrix = t.getMatrix();
        // Angle is sin(2πt)*5 degrees: t=0.25 gives 5, t=0.5 gives 0, t=0.75 gives -5. The pivot
        // (width/2, 0) keeps the top edge's centre fixed.
        matrix.setRotate((float) (Math.sin(interpolatedTime * Math.PI * 2) * 5), width / 2, 0);
        super.applyTransformation(interpolatedTime, t);
    }


}
