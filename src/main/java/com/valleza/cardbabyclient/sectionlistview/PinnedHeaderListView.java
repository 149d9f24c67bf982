/*
 * Extends ListView with one extra header view that is not an adapter row. onMeasure sizes it,
 * onLayout places it at the top and calls updatePinnedHeader, and dispatchDraw paints it over the
 * rows after they are drawn. The adapter must be a PinnedHeaderAdapter. It decides, for the first
 * visible position, whether the header is hidden, pinned fully opaque, or pushed up and faded, and
 * it fills the header with that position's content. updatePinnedHeader is public and can be called
 * again with a new first visible position whenever the list scrolls.
 */
package com.valleza.cardbabyclient.sectionlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    /**
     * Full opacity on the 0–255 alpha scale passed to configurePinnedHeader.
     */
    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter adapter;

    private View headerView;
    /**
     * Read by dispatchDraw. A state other than 0, 1 or 2 leaves it as it was.
     */
    private boolean headerVisible;
    /**
     * Measured size from the last onMeasure, used for every layout of the header.
     */
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void updatePinnedHeader(int firstVisibleItem) {
        if (headerView == null) {
            return;
        }

        // State 0 hides the header, 1 pins it at the top, and 2 pushes it up as the next section's
        // header arrives.
        int state = adapter.getPinnedHeaderState(firstVisibleItem);

        switch (state) {
            case 0:
                headerVisible = false;
                break;

            case 1:
                adapter.configurePinnedHeader(headerView, firstVisibleItem,
                        MAX_ALPHA);
                // The header is re-laid out only when it has moved, so scrolling within one
                // section costs no layout call.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;

            case 2:
                // The header is pushed up by the next section's header and fades out
                int viewBottom = getChildAt(0).getBottom();
                int headerHeightF = headerView.getHeight();

                int y;
                int alpha;

                // Worked example: header height 40 and first row bottom 30 give y = -10 and alpha
                // = 255 * 30 / 40 = 191 (integer division). At bottom 0 the header sits fully
                // above the list with alpha 0.
                if (viewBottom < headerHeightF) {
                    y = viewBottom - headerHeightF;
                    alpha = MAX_ALPHA * (headerHeightF + y) / headerHeightF;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }

                adapter.configurePinnedHeader(headerView, firstVisibleItem,
                        alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so it sits on top of them, at the position last set
        // by updatePinnedHeader.
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView == null) return;
        // Resets the header to the top first, then lets updatePinnedHeader move it if state 2
        // applies.
        headerView.layout(0, 0, headerWidth, headerHeight);
        updatePinnedHeader(getFirstVisiblePosition());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) return;
        // Measured against the list's own specs and the header's layout params.
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The superclass takes the adapter first. The cast then throws ClassCastException for any
        // adapter that does not implement PinnedHeaderAdapter.
        this.adapter = (PinnedHeaderAdapter) adapter;
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;

        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        // Triggers measure and layout, so a new header gets its size and position before it is
        // drawn.
        requestLayout();
    }
}
