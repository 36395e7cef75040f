/*
 * Draws a radar chart centred in the view: classNumbers polygon rings, one spoke per axis, and a
 * filled shape whose corner on axis i lies at datas[i] of the full radius. Each axis is labelled
 * just outside its spoke. Axis 0 points straight up and the rest follow clockwise. Every setter
 * stores its value and redraws. When enabled, a tap animates progress from 0 to 1 so the shape
 * grows from the centre. Missing data counts as 0 and missing descriptions are skipped, so both
 * lists may be shorter than the axis count.
 */
package com.zenveza.jia.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zenveza.jia.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar chart: a polygon of polygonNumbers axes with classNumbers grid rings, the values (0..1)
 * drawn as a filled shape and each axis labelled with its description.
 */
public class RadarChartView extends View {
    private List<Float> datas = new ArrayList<>();
    private List<String> descriptions = new ArrayList<>();
    private int polygonNumbers = 5;
    private int classNumbers = 4;
    /**
     * Scales every data radius; 1 shows the full shape, and the tap animation runs it up from 0.
     */
    private float progress = 1f;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#c8c8c8"));
        areaPaint.setColor(Color.parseColor("#994fc7ff"));
        textPaint.setColor(Color.parseColor("#4f4f4f"));
        textPaint.setTextSize(UIUtils.dip2px(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A tap replays the growing animation of the values.
     */
    public void setCanClickAnimation(boolean canClickAnimation) {
        // Passing false removes the click listener, turning the replay off.
        setOnClickListener(canClickAnimation ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        progress = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animator.start();
            }
        } : null);
    }

    public void setDatas(List<Float> datas) {
        this.datas = datas;
        invalidate();
    }

    public void setPolygonNumbers(int polygonNumbers) {
        this.polygonNumbers = polygonNumbers;
        invalidate();
    }

    public void setDescriptions(List<String> descriptions) {
        this.descriptions = descriptions;
        invalidate();
    }

    public void setClassNumbers(int classNumbers) {
        this.classNumbers = classNumbers;
        invalidate();
    }

    /**
     * Axis i sits at angle 2πi/polygonNumbers from the top: with 4 axes, i = 1 is at 90 degrees,
     * so x is the centre plus the radius.
     */
    private float x(float radius, int i) {
        return getWidth() / 2f + radius * (float) Math.sin(2 * Math.PI * i / polygonNumbers);
    }

    /**
     * The cosine is subtracted because screen y grows downward, which puts axis 0 above the
     * centre.
     */
    private float y(float radius, int i) {
        return getHeight() / 2f - radius * (float) Math.cos(2 * Math.PI * i / polygonNumbers);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fewer than 3 axes make no polygon; the check also keeps polygonNumbers 0 out of the
        // angle division.
        if (polygonNumbers < 3) {
            return;
        }
        // Two text sizes stay free around the edge for the labels: a 400x300 view with 20 px text
        // gives radius 150 - 40 = 110.
        float radius = Math.min(getWidth(), getHeight()) / 2f - textPaint.getTextSize() * 2;
        Path path = new Path();
        for (int c = 1; c <= classNumbers; c++) {
            // Rings are evenly spaced: with 4 classes and radius 100 they sit at 25, 50, 75 and
            // 100. A classNumbers of 0 draws none.
            float r = radius * c / classNumbers;
            path.reset();
            for (int i = 0; i < polygonNumbers; i++) {
                if (i == 0) path.moveTo(x(r, i), y(r, i));
                else path.lineTo(x(r, i), y(r, i));
            }
            path.close();
            canvas.drawPath(path, linePaint);
        }
        // The same path is reused for the data shape once the rings are done.
        path.reset();
        for (int i = 0; i < polygonNumbers; i++) {
            canvas.drawLine(getWidth() / 2f, getHeight() / 2f, x(radius, i), y(radius, i), linePaint);
            // Data values are fractions of the full radius: 0.5 puts the corner halfway along the
            // spoke.
            float r = radius * (i < datas.size() ? datas.get(i) : 0) * progress;
            if (i == 0) path.moveTo(x(r, i), y(r, i));
            else path.lineTo(x(r, i), y(r, i));
            if (i < descriptions.size()) {
                // Labels sit one text size beyond the spoke's end. A third of the text size is
                // added to y to centre the text roughly on that point.
                float labelRadius = radius + textPaint.getTextSize();
                canvas.drawText(descriptions.get(i), x(labelRadius, i), y(labelRadius, i) + textPaint.getTextSize() / 3, textPaint);
            }
        }
        path.close();
        // The shape is drawn last, in a translucent colour, so the rings and spokes show through
        // it.
        canvas.drawPath(path, areaPaint);
    }
}
