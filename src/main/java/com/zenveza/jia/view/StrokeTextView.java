/*
 * TextView that outlines its text. onDraw paints the text twice: first as a stroke in the stroke
 * color, or the pressed stroke color while pressed, then as a fill in the normal text colors.
 * Stroke values come from XML in the two-argument constructor, and the setters change them and
 * redraw.
 */
package com.zenveza.jia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zenveza.jia.R;

public class StrokeTextView extends AppCompatTextView {
    /**
     * 默认描边颜色
     */
    private int strokeColor = 0;
    /**
     * 默认按下时的描边颜色
     */
    private int pressedStrokeColor = 0;
    /**
     * 默认描边宽度大小
     */
    private int strokeSize = 2;

    /**
     * Keeps the field defaults for the stroke settings.
     */
    public StrokeTextView(Context context) {
        super(context);
        initListener();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 读取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        strokeColor = typedArray.getColor(R.styleable.StrokeTextView_stroke_color, strokeColor);
        pressedStrokeColor = typedArray.getColor(R.styleable.StrokeTextView_stroke_color_pressed, pressedStrokeColor);
        strokeSize = typedArray.getDimensionPixelSize(R.styleable.StrokeTextView_stroke_size, strokeSize);
        typedArray.recycle();

        initListener();
    }

    /**
     * Ignores attrs for the stroke settings and keeps the field defaults.
     */
    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    private void initListener() {
        setOnClickListener(clickListener);
    }

    /**
     * Registered in every constructor; a tap redraws only when the pressed stroke color differs
     * from the normal one. Setting it also makes the view clickable, which lets it enter the
     * pressed state.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (strokeColor != pressedStrokeColor) {
                invalidate();
            }
        }
    };


    @Override
    protected void onDraw(Canvas canvas) {
        // The original colors are saved first because onDraw overwrites them with the stroke color
        // for the first pass.
        ColorStateList textColor = this.getTextColors();
        TextPaint paint = this.getPaint();
        paint.setStyle(Paint.Style.STROKE);//描边种类
        paint.setStrokeJoin(Paint.Join.ROUND);//设置外边框连接处样式
        paint.setStrokeMiter(10);//设置斜接限制

        //画笔颜色
        this.setTextColor(isPressed() ? pressedStrokeColor : strokeColor);

        //笔触固定宽度
        paint.setStrokeWidth(strokeSize);
        // This first pass draws only the outline, strokeSize pixels wide.
        super.onDraw(canvas);//描边

        //内部
        paint.setStyle(Paint.Style.FILL);
        // Restoring the saved colors before the fill pass keeps the text's own color inside the
        // outline.
        this.setTextColor(textColor);//填充色

        super.onDraw(canvas);
    }

    public void setStrokeColor(@ColorInt int color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeSize(int size) {
        strokeSize = size;
        invalidate();
    }
}
