/*
 * Text view that draws its content tilted 12 degrees counterclockwise about its centre.
 */
package com.zenveza.jia.school;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RotateTextView extends AppCompatTextView {
    public RotateTextView(Context context) {
        super(context);

    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        //调整textView的角度, 负表示逆时针,调整的是文字
        canvas.rotate(-12, this.getMeasuredWidth()/2, this.getMeasuredHeight()/2);
        // The rotation must come before super.onDraw so the text is painted onto the rotated
        // canvas; the measured size and touch area stay unrotated.
        super.onDraw(canvas);
    }

}
