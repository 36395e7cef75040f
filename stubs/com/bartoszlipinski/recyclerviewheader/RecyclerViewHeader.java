// Stand-in for com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader (the v1 package, which no
// registry serves here). A RelativeLayout that, once attached, gives the list's first item a top
// offset as tall as itself and keeps itself over that space at the top of the RecyclerView, so it
// scrolls away with the first item and comes back with it.
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView recycler;
    private boolean alignedInLayout;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param alignedInLayout true when the layout already puts this view at the top left of the
     *                        RecyclerView; otherwise it moves itself there (same parent assumed)
     */
    public void attachTo(final RecyclerView recycler, boolean alignedInLayout) {
        this.recycler = recycler;
        this.alignedInLayout = alignedInLayout;
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getHeight();
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                follow();
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    recycler.invalidateItemDecorations();
                }
            }
        });
        recycler.invalidateItemDecorations();
    }

    /** Puts the header over the space above the first item; hides it once that item is gone. */
    private void follow() {
        int baseX = alignedInLayout ? 0 : recycler.getLeft() - getLeft();
        int baseY = alignedInLayout ? 0 : recycler.getTop() - getTop();
        int offset = recycler.getPaddingTop();
        boolean shown = true;
        if (recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0) {
            RecyclerView.ViewHolder first = recycler.findViewHolderForAdapterPosition(0);
            shown = first != null;
            if (shown) {
                offset = recycler.getLayoutManager().getDecoratedTop(first.itemView);
            }
        }
        setTranslationX(baseX);
        setTranslationY(baseY + offset);
        setVisibility(shown ? VISIBLE : INVISIBLE);
        // The part scrolled above the list is cut off so it does not cover the views above it.
        int hidden = recycler.getPaddingTop() - offset;
        setClipBounds(hidden > 0 ? new Rect(0, hidden, getWidth(), getHeight()) : null);
    }
}
