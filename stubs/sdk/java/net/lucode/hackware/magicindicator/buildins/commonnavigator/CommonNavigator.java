// Stand-in for the MagicIndicator library (not served here): a small replacement of our own.
// A tab strip: the adapter's titles in a row with its indicator laid over them. In adjust mode
// the titles share the width equally; otherwise they keep their own width in a horizontally
// scrolling strip that brings the selected title into view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签导航。放进 MagicIndicator 时按适配器建立标题和指示器，初始选中第 0 个。
 * 标题的点击事件由调用方设置，这里不动。
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean followTouch = true;
    private boolean enablePivotScroll;
    private float scrollPivotX = 0.5f;
    private final List<IPagerTitleView> titles = new ArrayList<IPagerTitleView>();
    private IPagerIndicator indicator;
    private HorizontalScrollView scrollView;
    private int selected;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The adapter is only stored and nothing is rebuilt until the next
        // onAttachToMagicIndicator, whereas the library's setAdapter refreshes a navigator that is
        // already attached.
        this.adapter = adapter;
    }

    /** true 时标题平分宽度，不滚动 */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** true 时标题栏随翻页拖动一起滚动，false 时只在选中后滚动 */
    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    /** true 时把选中的标题滚到 scrollPivotX 处（0.5 为居中），否则只保证它可见 */
    public void setEnablePivotScroll(boolean enablePivotScroll) {
        this.enablePivotScroll = enablePivotScroll;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    @Override
    public void onAttachToMagicIndicator() {
        removeAllViews();
        titles.clear();
        scrollView = null;
        selected = 0;
        Context context = getContext();
        LinearLayout titleContainer = new LinearLayout(context);
        // This throws when no adapter is set, while the library's CommonNavigator then just builds
        // no titles.
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            titles.add(title);
            titleContainer.addView((View) title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(context);
        // A null indicator throws here, while the library accepts an adapter that returns no
        // indicator.
        indicator.setTitleViews(titles);

        // 指示器与标题行叠放在同一个容器里，坐标一致
        FrameLayout content = adjustMode ? this : new FrameLayout(context);
        content.addView(titleContainer, new LayoutParams(
                adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!adjustMode) {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showPosition(0, 0);
    }

    /** 拖动中跟随偏移；松手后的自动滚动不跟，已在 onPageSelected 中跳到目标页 */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The library keeps following the offset while settling too, so its tabs glide where these
        // jump at onPageSelected.
        if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            return;
        }
        showPosition(position, positionOffset);
        if (followTouch && scrollView != null && position < titles.size()) {
            float x = scrollTarget(position);
            if (position + 1 < titles.size()) {
                x += (scrollTarget(position + 1) - x) * positionOffset;
            }
            scrollView.scrollTo((int) x, 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        showPosition(position, 0);
        if (scrollView != null && position < titles.size()) {
            scrollView.smoothScrollTo(scrollTarget(position), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            showPosition(selected, 0);
        }
    }

    /** 标题颜色和指示器停在第 position 个标题向下一个偏移 offset 处 */
    private void showPosition(int position, float offset) {
        for (int i = 0; i < titles.size(); i++) {
            float fraction = i == position ? 1 - offset : (i == position + 1 ? offset : 0);
            titles.get(i).onSelectedFraction(fraction);
        }
        indicator.onPositionChanged(position, offset);
    }

    /** 让第 index 个标题处于合适位置的横向滚动量 */
    private int scrollTarget(int index) {
        View title = (View) titles.get(index);
        int width = scrollView.getWidth();
        if (enablePivotScroll) {
            return (int) (title.getLeft() + title.getWidth() / 2f - width * scrollPivotX);
        }
        int x = scrollView.getScrollX();
        if (title.getLeft() < x) {
            return title.getLeft();
        }
        if (title.getRight() > x + width) {
            return title.getRight() - width;
        }
        return x;
    }
}
