/*
 * Adds a text-only header that follows a pull at the top of the list, and a footer that asks for
 * more rows. A pull longer than a sixth of the view height, started while the first row is
 * visible, calls OnRefreshListener and blocks further pulls until refreshComplete. Load-more
 * requests go through loadMore, either when scrolling stops with the last item visible or when the
 * footer is tapped, and are blocked until loadMoreComplete.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;

/**
 * 可下拉刷新、可加载更多的 ListView。加载更多的底部视图是 pull_to_refresh_load_more：
 * 自动加载时滑到底部停下即加载，否则点底部视图加载。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Shown only while a pull or refresh is in progress; it is GONE otherwise, so its container
     * collapses.
     */
    private final TextView headerText;
    private final View footerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean canRefresh = true;
    private boolean canLoadMore;
    private boolean autoLoadMore = true;
    private boolean moveToFirstItemAfterRefresh;
    private boolean refreshing;
    private boolean loading;
    /**
     * Y of the down event when that event started on the top row, otherwise -1, which makes every
     * computed pull 0.
     */
    private float downY = -1;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 头部包在一个容器里，文字隐藏时容器高度为 0
        FrameLayout header = new FrameLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setPadding(0, 30, 0, 30);
        headerText.setVisibility(GONE);
        header.addView(headerText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The header wrapper is added with no data and cannot be selected.
        addHeaderView(header, null, false);
        // Inflated with the list as parent only to get layout params; it joins the list only in
        // setCanLoadMore.
        footerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_load_more, this, false);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // The list listens to its own scroll state to trigger automatic loading.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** 是否可以下拉刷新 */
    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /** 是否需要加载更多 */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // Checking the footer count stops the footer from being added twice on repeated calls.
        if (canLoadMore && getFooterViewsCount() == 0) {
            addFooterView(footerView);
        } else if (!canLoadMore) {
            removeFooterView(footerView);
        }
    }

    /** 是否自动加载更多，true 为自动，false 为手动点击 */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** 刷新完成后是否回到第一行 */
    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    /** 刷新时数据没有改变是否伸缩头部；这里的头部不做伸缩动画，设置不起作用 */
    public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
    }

    public void refreshComplete() {
        refreshing = false;
        headerText.setVisibility(GONE);
        if (moveToFirstItemAfterRefresh) {
            // Position 0 is the header wrapper, so the list returns to the very top.
            setSelection(0);
        }
    }

    public void onRefreshComplete() {
        refreshComplete();
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void onLoadMoreComplete() {
        loadMoreComplete();
    }

    private void loadMore() {
        // The loading flag makes this run once per request: repeated idle scrolls or taps do
        // nothing until loadMoreComplete.
        if (canLoadMore && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canRefresh && !refreshing) {
            // Pull is computed before the switch, so on release it still measures the full
            // distance of this gesture.
            float pull = downY < 0 ? 0 : ev.getY() - downY;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pull > 0) {
                        headerText.setVisibility(VISIBLE);
                        // With a 600-pixel view, the threshold is 100 pixels: a pull of 80 shows
                        // the pull hint, and a pull of 120 shows the release hint.
                        headerText.setText(pull > getHeight() / 6 ? "松开刷新" : "下拉刷新");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    // Released past the threshold with a listener set, the header stays visible
                    // and shows progress; otherwise it is hidden again.
                    if (pull > getHeight() / 6 && refreshListener != null) {
                        refreshing = true;
                        headerText.setText("正在刷新…");
                        refreshListener.onRefresh();
                    } else {
                        headerText.setVisibility(GONE);
                    }
                    break;
            }
        }
        // Normal list scrolling still runs for every event; the header logic only observes the
        // touch.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and any footer, so this fires when the last item, usually
        // the footer, is on screen as scrolling stops.
        if (autoLoadMore && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
