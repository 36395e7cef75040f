/*
 * A custom-drawn on/off switch whose whole state is one boolean. setOpened stores it and requests
 * a redraw, and onDraw paints a pill-shaped track and a round thumb from it.
 */
package com.zenveza.jia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A tap flips the state before the click listener runs, so the listener reads the
 * new state from isOpened().
 */
public class SwitchView extends View {
    private boolean opened;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF track = new RectF();

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setOpened(!opened);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        paint.setColor(opened ? Color.parseColor("#4cd964") : Color.parseColor("#c8c8c8"));
        // A corner radius of half the height rounds both ends fully, making the track a pill.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The thumb has radius h/2 - 2 and is centred at one end: a 100×40 view puts it at x 20
        // when closed and x 80 when opened, with radius 18.
        canvas.drawCircle(opened ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
