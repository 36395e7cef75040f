/*
 * A view that loads one drawable resource as a bitmap when constructed and draws it at x 0, y 40
 * on every draw. The cast requires that resource to be a BitmapDrawable.
 */
package com.zenveza.jia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;

import com.zenveza.jia.R;

public class MyRotateView extends View {
    Bitmap icon = null;
    public Animation mAnimationRoate;

    public MyRotateView(Context context) {
        super(context);
        icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.jz_backward_icon)).getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(icon, 0, 40, null);
    }
}
