/*
 * Draws a simple analog clock: hour, minute and second hands as lines turned about the view's
 * center, plus a time string. onSizeChanged fixes a square drawing area from the width and starts
 * a background thread. About once a second the thread reads the current time and posts an angle
 * update and an invalidate through HomeActivity.handler, and onDraw renders the hands from those
 * angles. The thread is interrupted when the size changes again or the view leaves its window.
 */
package com.zenveza.jia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.zenveza.jia.home.ui.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XHView extends View {
    private int width;
    private int height;
    private Paint textPaint;
    private Paint minutePaint,hourPaint,secondPaint;
    private Paint tickPaint;
    private Context context;
    private String[] numerals = {"12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
    private int padding = 0;
    private RectF bounds;
    private int tickLength = 40;
    /**
     * Hand lengths in pixels upward from the center; each hand also reaches 20 px below the
     * center.
     */
    private int secondLength=120;
    private int minuteLength=80;
    private int hourLength=40;
    /**
     * Degrees per unit: 30 per hour, 6 per minute and second. 15:30:45 gives hour 450 (three
     * o'clock), minute 180 and second 270 degrees.
     */
    int hourStep =30;
    int minuteStep=6;
    int secondStep=6;
    String timeText="00:00:00";
    /**
     * Written in the posted runnable and read by onDraw; they start at 0, so every hand points to
     * twelve until the first update.
     */
    int hourAngle,minuteAngle,secondAngle;
    /** The thread that refreshes the angles; replaced on each size change, stopped on detach. */
    private Thread clockThread;

    public XHView(Context context) {
        super(context);
        initPaints(context);
    }

    public XHView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public XHView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Every constructor routes here, so the paints exist before any draw.
     */
    private void initPaints(Context context){
        this.context = context;

        secondPaint = new Paint();
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setColor(Color.parseColor("#a43838"));
        secondPaint.setAntiAlias(true);
        secondPaint.setStrokeWidth(1);

        textPaint = new Paint();
        textPaint.setTextSize(0);
        textPaint.setAntiAlias(true);

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(20);
        minutePaint = new Paint();
        minutePaint.setColor(Color.parseColor("#a43838"));
        minutePaint.setStrokeWidth(2);
        minutePaint.setAntiAlias(true);
        hourPaint = new Paint();
        hourPaint.setColor(Color.parseColor("#a43838"));
        hourPaint.setStrokeWidth(2);
        hourPaint.setAntiAlias(true);
        tickPaint.setAntiAlias(true);
    }

    /**
     * Needs bounds, which onSizeChanged creates.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each hand is a vertical line drawn inside save/rotate/restore, so its rotation touches
        // only that hand. The pivot is bounds.right/2 + padding/2; with padding 0 and width 400
        // that is (200, 200). Positive angles turn clockwise, so 90 points to three.
        canvas.save();
        canvas.rotate(hourAngle,bounds.right/2+padding/2,bounds.bottom/2+padding/2);
        canvas.drawLine(bounds.right/2+padding/2,bounds.bottom/2+padding/2+20, bounds.right/2+padding/2, bounds.bottom/2+padding/2-hourLength,hourPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(minuteAngle,bounds.right/2+padding/2,bounds.bottom/2+padding/2);
        canvas.drawLine(bounds.right/2+padding/2,bounds.bottom/2+padding/2+20, bounds.right/2+padding/2, bounds.bottom/2+padding/2-minuteLength,minutePaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(secondAngle,bounds.right/2+padding/2,bounds.bottom/2+padding/2);
        canvas.drawLine(bounds.right/2+padding/2,bounds.bottom/2+padding/2+20, bounds.right/2+padding/2, bounds.bottom/2+padding/2-secondLength,secondPaint);
        canvas.restore();

        // The text sits on the center column, a quarter of the square's height from the top.
        canvas.drawText(timeText,bounds.right/2+padding/2,bounds.bottom/4+padding/2,textPaint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // bottom comes from the width, not the height, so the area is a square of side width - 2 *
        // padding; a 400 x 600 view gets a 400 x 400 area.
        bounds = new RectF();
        bounds.left = padding;
        bounds.right = width - padding;
        bounds.top = padding;
        bounds.bottom = width - padding;
        invalidate();
        // Each ticker thread gets its own SimpleDateFormat, so no formatter is shared between
        // threads.
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

        // The previous ticker is stopped before a new one starts, so only one thread keeps posting
        // updates.
        if (clockThread != null) {
            clockThread.interrupt();
        }
        clockThread = new Thread(new Runnable() {
            public void run() {
                // Runs until interrupted. An interrupt during sleep returns at once, and one
                // arriving between sleeps leaves the flag set, so the next sleep throws and the
                // thread ends.
                while(true){
                    Date date=new Date();
                    String timeStr=format.format(date);
                    final String[] timeArray=timeStr.split(":");
                    // timeText changes right away, while the angles are set only after the sleep,
                    // from the time read before it.
                    timeText=timeStr;
                    if(hourStep>360){
                        hourStep=6;
                    }
                    if(minuteStep>360){
                        minuteStep=6;
                    }
                    if(secondStep>360){
                        secondStep=6;
                    }
                    try {
                        // 每隔一秒重新绘制 View 对象
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    //用handler来处理
                    HomeActivity.handler.post(new Runnable() {
                        public void run() {
                            // invalidate only schedules a redraw, so the angles set after it in
                            // this runnable are the ones drawn. For example, 09:05:20 gives hour
                            // 270, minute 30 and second 120 degrees.
                            invalidate();
                            int hour=Integer.parseInt(timeArray[0]);
                            int minute=Integer.parseInt(timeArray[1]);
                            int second=Integer.parseInt(timeArray[2]);
                            hourAngle=hourStep*hour;
                            minuteAngle=minuteStep*minute;
                            secondAngle=secondStep*second;
                        }
                    });
                }
            };
        });
        clockThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the ticker so it stops posting updates for a view no longer in a window.
        if (clockThread != null) {
            clockThread.interrupt();
        }
    }
}
