/*
 * View animation that turns a view in 3D with an android.graphics.Camera, building a new matrix
 * each frame from the interpolated time. initialize creates the Camera, so it must run before
 * applyTransformation; the Animation framework calls it before the first frame.
 */
package com.zenveza.jia.leyuan;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the view in 3D about one axis through (centerX, centerY), from fromDegrees to toDegrees.
 * The view is pushed back by depthZ: growing with time when reverse, shrinking otherwise.
 */
public class Rotate3dAnimation extends Animation {

    public static final int ROTATE_X_AXIS = 0;
    public static final int ROTATE_Y_AXIS = 1;
    public static final int ROTATE_Z_AXIS = 2;

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final int mAxis;
    private final boolean mReverse;
    private Camera mCamera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, int axis, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mAxis = axis;
        mReverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear angle: from 0 to 90 at time 0.5 gives 45.
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        mCamera.save();
        // With depthZ 300 the depth runs from 300 to 0 normally and from 0 to 300 when reverse;
        // both give 150 at time 0.5.
        mCamera.translate(0.0f, 0.0f, mReverse ? mDepthZ * interpolatedTime : mDepthZ * (1.0f - interpolatedTime));
        if (mAxis == ROTATE_X_AXIS) {
            mCamera.rotateX(degrees);
        } else if (mAxis == ROTATE_Y_AXIS) {
            mCamera.rotateY(degrees);
        } else {
            // Any axis value other than 0 or 1 lands here.
            mCamera.rotateZ(degrees);
        }
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Camera turns about the origin, so the centre is moved to the origin first and back
        // afterwards; without this the view would pivot on its top-left corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
