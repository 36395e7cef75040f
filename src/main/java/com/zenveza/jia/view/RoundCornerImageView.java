/*
 * ImageView that clips its drawing to a rounded rectangle whose four corners can each have their
 * own radius. initAttributes reads the radii from XML, onLayout caches the view size, and onDraw
 * builds the clip path from both before the image itself is drawn.
 */
package com.zenveza.jia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.zenveza.jia.R;

/**
 * 圆角可设置的ImageView
 */
public class RoundCornerImageView extends AppCompatImageView {


    private int radius;

    private int topLeftRadius;
    private int topRightRadius;
    private int bottomRightRadius;
    private int bottomLeftRadius;

    private int defaultRadius = 0;

    private float viewWidth;
    private float viewHeight;

    public RoundCornerImageView(Context context) {
        // Each constructor delegates down the chain and also calls initAttributes, so it can run
        // more than once. It only reads attributes into fields, so repeated runs give the same
        // values.
        this(context, null);
        initAttributes(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // 低版本系统上使用软件绘制
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Canvas.clipPath is not supported with hardware acceleration below API 18, so those
            // versions draw this view in software.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        radius = array.getDimensionPixelOffset(R.styleable.RoundCornerImageView_radius, defaultRadius);

        topLeftRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_top_radius, defaultRadius);
        topRightRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_top_radius, defaultRadius);
        bottomRightRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_bottom_radius, defaultRadius);
        bottomLeftRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_bottom_radius, defaultRadius);
        // A corner left at 0 takes the shared radius. With radius 8px and only right_top_radius
        // 4px set, top-left is 8, top-right 4, and both bottom corners 8. An explicit 0 also falls
        // back.
        if (defaultRadius == topLeftRadius) {
            topLeftRadius = radius;
        }
        if (defaultRadius == topRightRadius) {
            topRightRadius = radius;
        }
        if (defaultRadius == bottomRightRadius) {
            bottomRightRadius = radius;
        }
        if (defaultRadius == bottomLeftRadius) {
            bottomLeftRadius = radius;
        }
        array.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Size is cached here because onDraw needs it and runs after layout.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int maxTopRadius = Math.max(topLeftRadius, topRightRadius);
        int maxBottomRadius = Math.max(bottomLeftRadius, bottomRightRadius);
        int maxLeftRadius = Math.max(topLeftRadius, bottomLeftRadius);
        int maxRightRadius = Math.max(topRightRadius, bottomRightRadius);
        // 宽(高)小于圆角拐点的不绘制
        boolean tooSmall = viewWidth < (maxLeftRadius + maxRightRadius) || viewHeight < (maxTopRadius + maxBottomRadius);
        // For example, a 20px-wide view with corners of 12 on the left and 10 on the right needs
        // 22px, so it is drawn without clipping.
        if (!tooSmall) {
            Path path = new Path();
            path.moveTo(topLeftRadius, 0);
            path.lineTo(viewWidth - topRightRadius, 0);
            // Each corner is a quadratic curve with the corner point as its control, which gives a
            // rounded but not exactly circular arc.
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);
            // Clipping before super.onDraw confines the image drawing to the path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);

    }


}
