/*
 * Draws labelled bars, each scaled against the largest value, or against 1 when every value is
 * below 1. setDatas replaces both lists and either redraws at once or runs a 600 ms animator. The
 * animator raises progress from 0 to 1 and redraws on every frame. labels needs at least as many
 * entries as values, because onDraw reads a label for each value index.
 */
package com.zenveza.jia.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenveza.jia.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart: one bar per value, its label under it and the value over it. Bars are scaled to the
 * largest value.
 */
public class LBarChartView extends View {
    private List<Double> values = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    /**
     * Fraction from 0 to 1 applied to every bar height; it ends at 1 after an animation.
     */
    private float progress = 1f;
    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#4fc7ff"));
        textPaint.setColor(Color.parseColor("#4f4f4f"));
        textPaint.setTextSize(UIUtils.dip2px(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param animate grow the bars from zero
     */
    public void setDatas(List<Double> values, List<String> labels, boolean animate) {
        // The lists are stored as passed, so later changes to them show at the next redraw.
        this.values = values;
        this.labels = labels;
        if (animate) {
            // Each call starts a new animator; the bars grow as progress moves from 0 to 1.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no values there is nothing to draw, and the slot width below would divide by zero.
        if (values.isEmpty()) {
            return;
        }
        // Starting at 1 keeps all-zero data from dividing by zero and stops small values being
        // stretched: values 0.2 and 0.5 draw at 20% and 50% of the full height.
        double max = 1;
        for (Double value : values) {
            max = Math.max(max, value);
        }
        float textSize = textPaint.getTextSize();
        // Each value gets an equal slot: width 600 with 4 values gives slots of 150, bar centres
        // at 75, 225, 375 and 525, and bars 75 px wide.
        float slot = getWidth() / (float) values.size();
        // One and a half text heights stay free at the bottom for the labels and at the top for
        // the value above the tallest bar.
        float bottom = getHeight() - textSize * 1.5f;
        float top = textSize * 1.5f;
        for (int i = 0; i < values.size(); i++) {
            float x = slot * i + slot / 2;
            // The bar reaches value/max of the space between top and bottom, times progress: with
            // max 80, a value of 40 reaches halfway once progress is 1.
            float barTop = bottom - (float) (values.get(i) / max) * (bottom - top) * progress;
            canvas.drawRect(x - slot / 4, barTop, x + slot / 4, bottom, barPaint);
            // The value is truncated to an int, so 12.9 shows as 12.
            canvas.drawText(String.valueOf(values.get(i).intValue()), x, barTop - textSize / 3, textPaint);
            canvas.drawText(labels.get(i), x, getHeight() - textSize / 3, textPaint);
        }
    }
}
