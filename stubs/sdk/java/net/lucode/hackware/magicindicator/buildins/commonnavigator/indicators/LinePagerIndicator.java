// Stand-in for the MagicIndicator library (not served here): a small replacement of our own.
// A line under the current title that slides and stretches between titles as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.Collections;
import java.util.List;

/**
 * 标题下方的指示线，宽度按模式：与标题同宽、与文字同宽，或固定宽度。
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** 与标题同宽（默认） */
    public static final int MODE_MATCH_EDGE = 0;
    /** 与标题文字同宽 */
    public static final int MODE_WRAP_CONTENT = 1;
    /** 固定宽度 */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final float lineHeight = 3 * density;
    private final float lineWidth = 20 * density;
    private int mode = MODE_MATCH_EDGE;
    private List<IPagerTitleView> titles = Collections.emptyList();
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** 线的颜色，取第一个 */
    public void setColors(Integer... colors) {
        // Only the first colour is kept, and the line stays that colour at every position, unlike
        // MagicIndicator, whose indicator blends between successive colours of the list as the
        // pager scrolls.
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void setTitleViews(List<IPagerTitleView> titles) {
        this.titles = titles;
        invalidate();
    }

    @Override
    public void onPositionChanged(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    /** 第 index 个标题下线的左右两端 */
    private float[] edges(int index) {
        View title = (View) titles.get(index);
        float centre = (title.getLeft() + title.getRight()) / 2f;
        switch (mode) {
            case MODE_WRAP_CONTENT:
                float half = titles.get(index).getContentWidth() / 2f;
                return new float[]{centre - half, centre + half};
            case MODE_EXACTLY:
                return new float[]{centre - lineWidth / 2, centre + lineWidth / 2};
            default:
                return new float[]{title.getLeft(), title.getRight()};
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) {
            return;
        }
        int current = Math.min(position, titles.size() - 1);
        float[] line = edges(current);
        if (current + 1 < titles.size()) {
            float[] next = edges(current + 1);
            line[0] += (next[0] - line[0]) * positionOffset;
            line[1] += (next[1] - line[1]) * positionOffset;
        }
        canvas.drawRect(line[0], getHeight() - lineHeight, line[1], getHeight(), paint);
    }
}
