// Stand-in for the MagicIndicator library (not served here): a small replacement of our own.
// Page dots: one stroked circle per page, centred, and a filled circle that follows the pager.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 圆点指示器。圆点个数为 0 时什么也不画；设置了点击监听后，点某个圆点回调其序号。
 */
public class CircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final float radius = 3 * density;
    private int circleCount;
    private int circleColor;
    private int circleSpacing = (int) (8 * density);
    private int position;
    private float positionOffset;
    private int selected;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private OnCircleClickListener circleClickListener;

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    public CircleNavigator(Context context) {
        super(context);
        paint.setStrokeWidth(density);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        this.circleClickListener = listener;
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    /** 拖动中跟随偏移；松手后的自动滚动不跟，已在 onPageSelected 中跳到目标页 */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Skipping the settling phase makes the dot jump to the chosen page, while the library's
        // CircleNavigator, when following touch, keeps tracking the offset as the pager settles.
        if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            return;
        }
        showPosition(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        showPosition(position, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            showPosition(selected, 0);
        }
    }

    private void showPosition(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    /** 第 index 个圆点的圆心横坐标 */
    private float circleX(int index) {
        float total = circleCount * 2 * radius + (circleCount - 1) * circleSpacing;
        return (getWidth() - total) / 2 + radius + index * (2 * radius + circleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount == 0) {
            return;
        }
        float y = getHeight() / 2f;
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(circleX(i), y, radius, paint);
        }
        int current = Math.min(position, circleCount - 1);
        float x = circleX(current);
        if (current + 1 < circleCount) {
            x += (circleX(current + 1) - x) * positionOffset;
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null || circleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float half = radius + circleSpacing / 2f;
            for (int i = 0; i < circleCount; i++) {
                if (Math.abs(event.getX() - circleX(i)) <= half) {
                    circleClickListener.onClick(i);
                    break;
                }
            }
        }
        return true;
    }
}
