/*
 * Turns vertical drags at the ends of a list into a growing header and footer, and their release
 * into refresh or load-more calls on an XListViewListener. onTouchEvent measures each move and
 * stores the header's pull as the container's layout height and the footer's pull as the footer
 * content's bottom margin. On release it picks refresh, load-more or neither. One Scroller then
 * animates the pulled view back, driven frame by frame from computeScroll. The caller ends each
 * run with stopRefresh or stopLoadMore, and until then the pullRefreshing and pullLoading flags
 * block a second callback.
 */
package com.valleza.cardbabyclient.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;

/**
 * ListView with pull-down refresh and load-more (pull up past the last row, or tap the footer).
 * Its own refresh header is row 0, ahead of any header the caller adds.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Length in milliseconds of both spring-back animations started on the scroller.
     */
    private static final int SCROLL_DURATION = 400;
    // A footer pulled up further than this starts load-more on release.
    private static final int PULL_LOAD_MORE_DELTA = 50;
    // The list follows the finger at 1/1.8 of its move.
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Shared by header and footer: scrollingHeader tells computeScroll which of the two its
     * current values drive, so a newly started reset of either takes over the animation.
     */
    private final Scroller scroller;
    private boolean scrollingHeader;
    /**
     * Raw screen Y of the previous touch event, or -1 between gestures; the -1 makes the first
     * event of a gesture measure from itself, so a missed ACTION_DOWN gives a zero move rather
     * than a jump.
     */
    private float lastY = -1;
    private OnScrollListener scrollListener;
    private XListViewListener listener;
    /**
     * Item count from the latest onScroll, header and footer rows included, so totalItemCount - 1
     * is the footer's position once setAdapter has added it.
     */
    private int totalItemCount;

    private final View headerContainer;
    private final View headerContent;
    private final View headerArrow;
    private final ProgressBar headerProgress;
    private final TextView headerHint;
    private final TextView headerTime;
    private boolean enablePullRefresh = true;
    /**
     * Set on a release past the threshold and cleared only by stopRefresh; while set, no second
     * refresh starts and the header springs back to its full height instead of closing.
     */
    private boolean pullRefreshing;

    private final View footerView;
    private final View footerContent;
    private final ProgressBar footerProgress;
    private final TextView footerHint;
    private boolean enablePullLoad;
    /**
     * Set by startLoadMore and cleared by stopLoadMore or setPullLoadEnable(true); guards against
     * a second onLoadMore from a drag or a tap.
     */
    private boolean pullLoading;
    /**
     * Keeps setAdapter from adding the footer again when the adapter is replaced.
     */
    private boolean footerAdded;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The list registers itself through super, because its own setOnScrollListener override
        // only stores the caller's listener; onScroll and onScrollStateChanged then forward each
        // event to that listener.
        super.setOnScrollListener(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.layout_xlistview_header, null);
        headerContainer = header.findViewById(R.id.xlistview_header_container);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerArrow = header.findViewById(R.id.xlistview_header_arrow);
        headerProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        // Being added here, before the caller can add its own, is what lets
        // getFirstVisiblePosition() == 0 in onTouchEvent mean this header is in view.
        addHeaderView(header);

        footerView = inflater.inflate(R.layout.layout_xlistview_footer, null);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        // Load-more stays off until the caller enables it.
        setFooterShown(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter, so it stays the last row.
        if (!footerAdded) {
            footerAdded = true;
            // Null data and false make the footer a non-selectable row; taps on it go through the
            // click listener that setFooterShown attaches.
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // INVISIBLE hides the arrow and hints but not the pull itself: drags still grow the
        // header, yet with the flag off a release never starts a refresh and the header closes to
        // 0.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Turning load-more on also ends a load still marked as running.
     */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            pullLoading = false;
            setFooterLoading(false);
        }
        setFooterShown(enable);
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            // The flag is cleared before resetHeaderHeight so that the reset targets 0 and closes
            // the header; with the flag still set it would hold the header at full height.
            pullRefreshing = false;
            setHeaderState(false, false);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        // Does nothing when no load is running, so an extra call changes nothing.
        if (pullLoading) {
            pullLoading = false;
            setFooterLoading(false);
        }
    }

    /**
     * Shows the time of the last refresh under the header hint.
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a 36 px move down gives deltaY 36 and grows the header by 20 px. The
                // header branch takes downward moves, or any move while the header is open,
                // whenever row 0 is visible; other moves fall through to the footer check.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Every action other than down and move, such as up or cancel, ends the gesture: lastY
            // returns to -1, and the outcome depends on how far the view was opened, not on the
            // last move.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh && !pullRefreshing
                            && getHeaderVisibleHeight() > headerContent.getHeight()) {
                        pullRefreshing = true;
                        setHeaderState(false, true);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    // Runs whether or not a refresh started, so a short pull snaps shut and a
                    // started refresh settles at full height.
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // Example: a bottom margin of 51 px, about 92 px of finger travel, starts
                    // load-more; 50 or less only springs back.
                    if (enablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event always reaches ListView as well, so the list keeps scrolling and handling
        // clicks while the header or footer is pulled.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs, and postInvalidate asks for
        // another frame, so computeScroll runs again until the animation ends.
        if (scroller.computeScrollOffset()) {
            if (scrollingHeader) {
                setHeaderVisibleHeight(scroller.getCurrY());
            } else {
                setFooterBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Called on a release past the footer threshold and by the footer's click listener, which
     * setFooterShown attaches only while load-more is shown.
     */
    private void startLoadMore() {
        if (!pullLoading) {
            pullLoading = true;
            setFooterLoading(true);
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private void updateHeaderHeight(float delta) {
        // The (int) cast truncates toward zero, so a move under 1.8 px adds nothing: 1 px of
        // finger travel gives 0.55 and leaves the height unchanged.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (enablePullRefresh && !pullRefreshing) {
            setHeaderState(getHeaderVisibleHeight() > headerContent.getHeight(), false);
        }
        // Keeps the list scrolled to row 0, so the growing header pushes the rows down instead of
        // scrolling away.
        setSelection(0);
    }

    /**
     * Scrolls the header back: fully away, or to its full height while a refresh runs.
     */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        int fullHeight = headerContent.getHeight();
        // There is nothing to animate when the header is closed, or when a running refresh left it
        // at or below full height. Example: refreshing at 150 px with 100 px content scrolls by
        // -50 to 100; not refreshing at 80 px scrolls by -80 to 0.
        if (height == 0 || (pullRefreshing && height <= fullHeight)) {
            return;
        }
        int finalHeight = pullRefreshing ? fullHeight : 0;
        scrollingHeader = true;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // Uses the same truncation as the header; the margin is clamped at 0 when stored, so a
        // downward move can close the footer but never make its margin negative.
        int height = getFooterBottomMargin() + (int) delta;
        if (enablePullLoad && !pullLoading) {
            // The ready hint uses the same 50 px test as the release in onTouchEvent, so it shows
            // when letting go would start load-more.
            footerHint.setText(height > PULL_LOAD_MORE_DELTA
                    ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
        }
        setFooterBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = getFooterBottomMargin();
        // Always animates back to 0: unlike the header, the footer keeps no open height while
        // loading.
        if (bottomMargin > 0) {
            scrollingHeader = false;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * ready: pulled far enough to refresh on release; refreshing: the refresh is running.
     */
    private void setHeaderState(boolean ready, boolean refreshing) {
        // Called with refreshing true on a release that starts a refresh and with both false by
        // stopRefresh; the arrow turns 180 degrees once ready.
        headerArrow.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
        headerArrow.setRotation(ready ? 180 : 0);
        headerProgress.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
        if (refreshing) {
            headerHint.setText(R.string.xlistview_header_hint_loading);
        } else {
            headerHint.setText(ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        }
    }

    private int getHeaderVisibleHeight() {
        // The header's open height is the container's layout height rather than a scroll offset.
        return headerContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // The cast requires the container's parent in the header layout to be a LinearLayout; the
        // clamp at 0 turns an over-far upward drag into a closed header rather than a negative
        // height.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
        lp.height = Math.max(height, 0);
        headerContainer.setLayoutParams(lp);
    }

    private void setFooterLoading(boolean loading) {
        footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        footerHint.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        // Resets the hint to the normal text both when loading starts and when it ends, so a ready
        // hint doesn't outlast the release.
        footerHint.setText(R.string.xlistview_footer_hint_normal);
    }

    private void setFooterShown(boolean shown) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        // Height 0 collapses the footer content while its row stays in the list; WRAP_CONTENT
        // gives it back its layout height.
        lp.height = shown ? LinearLayout.LayoutParams.WRAP_CONTENT : 0;
        footerContent.setLayoutParams(lp);
        // The listener is on the whole footer row and is set only while shown; null drops it when
        // load-more is turned off.
        footerView.setOnClickListener(shown ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        } : null);
    }

    private int getFooterBottomMargin() {
        // 0 means the footer is not pulled.
        return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        lp.bottomMargin = Math.max(margin, 0);
        footerContent.setLayoutParams(lp);
    }

    /**
     * Told when the user pulls the list down to refresh or asks for the next page.
     */
    public interface XListViewListener {
        /**
         * Pages without pull-down refresh need not implement it.
         */
        default void onRefresh() {
        }

        /**
         * Called once per load started, from a pull or a footer tap, until stopLoadMore clears
         * pullLoading.
         */
        void onLoadMore();
    }

    /**
     * The same listener under its other name.
     */
    public interface IXListViewListener extends XListViewListener {
    }
}
