// Stand-in for the MagicIndicator library (not served here): a small replacement of our own.
// What a MagicIndicator hosts: a view that follows the pager's page events.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    /** 放进 MagicIndicator 时调用，此时构建内容 */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
