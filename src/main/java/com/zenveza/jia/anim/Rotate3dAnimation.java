package com.zenveza.jia.anim;

/**
 * Card flip about the Y axis through (centerX, centerY); the leyuan animation with its axis fixed.
 */
public class Rotate3dAnimation extends com.zenveza.jia.leyuan.Rotate3dAnimation {

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, boolean reverse) {
        super(fromDegrees, toDegrees, centerX, centerY, depthZ, ROTATE_Y_AXIS, reverse);
    }
}
