/*
 * Lays adapter items out side by side and scrolls them horizontally by one pixel offset, nextX.
 * Drags and flings from the gesture detector change nextX or start the scroller, then request
 * layout. Each layout pass rebuilds the children for the current offset, reusing detached views
 * through the recycled queue, and derives maxX from the total item width. Taps are mapped back to
 * adapter positions through leftViewIndex, which the same layout pass maintains.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向滚动的列表：子项从左到右排开，可拖动、可甩动，点一项交给 OnItemClickListener。
 * 只摆放看得见的子项，移出屏幕的子项回收再用。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** 屏幕左边看不见的最后一项 */
    private int leftViewIndex = -1;
    /**
     * Scroll offset in pixels from the left edge of item 0. Drags and flings move it freely, and
     * onLayout clamps it to 0..maxX.
     */
    private int nextX;
    /**
     * Largest allowed offset. It is unknown until the first layout, so it starts unbounded;
     * onLayout then sets it to the total item width minus the view width, at least 0.
     */
    private int maxX = Integer.MAX_VALUE;
    private final Scroller scroller;
    private final GestureDetector gesture;
    /**
     * Views detached during layout, handed back to the adapter as convertView so getView can reuse
     * them.
     */
    private final LinkedList<View> recycled = new LinkedList<View>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A new layout is enough, because onLayout reads every item from the adapter again.
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Offset and views are dropped, because old positions and recycled views may no longer
            // fit the data.
            reset();
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling. Returning true lets dispatchTouchEvent claim the
                // down event, so the rest of the gesture arrives.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging the finger left
                // gives a positive value and scrolls toward later items.
                nextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a rightward fling (positive velocityX) must lower
                // the offset. The scroller keeps the result within 0..maxX, and onLayout reads its
                // position on each pass.
                scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // Children hold only on-screen items, in order, so child i is adapter item
                        // leftViewIndex + 1 + i. With leftViewIndex 2, the first child is item 3.
                        int position = leftViewIndex + 1 + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaching the old observer stops the previous adapter from triggering layouts here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void reset() {
        leftViewIndex = -1;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        removeAllViewsInLayout();
        recycled.clear();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still get every event, but the result comes from the detector, whose onDown
        // always claims the gesture.
        super.dispatchTouchEvent(ev);
        return gesture.onTouchEvent(ev);
    }

    /** 高度不定时取第一项的高度 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Applies only to a height that is not exact: item 0, measured without limits, gives the
        // height, which is then resolved against the parent's limit.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View child = adapter.getView(0, recycled.poll(), this);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The borrowed view goes back to the pool so the next layout can reuse it.
            recycled.offer(child);
            setMeasuredDimension(getMeasuredWidth(), resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // During a fling, the scroller supplies the offset for this frame.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        nextX = Math.max(0, Math.min(nextX, maxX));
        // Every child is detached and pooled first; the loop below adds back only the visible
        // ones.
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            removeViewInLayout(child);
            recycled.offer(child);
        }
        // 从第一项量起，只留下与屏幕相交的子项
        leftViewIndex = -1;
        // x is the on-screen left edge of item i.
        int x = -nextX;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, recycled.poll(), this);
            addAndMeasure(child);
            int width = child.getMeasuredWidth();
            // Items wholly left of the screen are dropped, and the last of them becomes
            // leftViewIndex; items starting at or past the right edge are dropped too. Example:
            // width 300, items 100 wide, nextX 150. Item 0 ends at -50 and is dropped, items 1 to
            // 4 start at -50, 50, 150 and 250 and are laid out, and item 5 at 350 is dropped.
            if (x + width <= 0) {
                leftViewIndex = i;
                removeViewInLayout(child);
                recycled.offer(child);
            } else if (x < getWidth()) {
                child.layout(x, 0, x + width, child.getMeasuredHeight());
            } else {
                removeViewInLayout(child);
                recycled.offer(child);
            }
            x += width;
        }
        // 最右一项的右边贴住屏幕右边
        maxX = Math.max(0, x + nextX - getWidth());
        // While the fling runs, one more layout is posted per frame to advance it.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private void addAndMeasure(View child) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Items without params wrap their width and fill the height.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Adding without requesting layout keeps this pass from scheduling another one.
        addViewInLayout(child, -1, params, true);
        // Items are measured no larger than this view, so no item is wider than the screen.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }
}
