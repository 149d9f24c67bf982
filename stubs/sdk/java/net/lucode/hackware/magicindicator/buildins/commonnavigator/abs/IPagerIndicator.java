// Stand-in for the MagicIndicator library (not served here): a small replacement of our own.
// The indicator of a CommonNavigator (implemented by a View laid over the titles).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

public interface IPagerIndicator {

    /** 要指示的标题；它们与指示器在同一坐标系中 */
    void setTitleViews(List<IPagerTitleView> titles);

    /** 当前位于第 position 个标题，向下一个偏移 positionOffset（0 ~ 1） */
    void onPositionChanged(int position, float positionOffset);
}
