// Stand-in for the MagicIndicator library (not served here): a small replacement of our own.
// A tab title of a CommonNavigator (implemented by a View).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /** 选中程度：1 为选中，0 为未选中，翻页拖动中介于两者之间 */
    void onSelectedFraction(float fraction);

    /** 标题内容（文字）的宽度，单位像素 */
    int getContentWidth();
}
