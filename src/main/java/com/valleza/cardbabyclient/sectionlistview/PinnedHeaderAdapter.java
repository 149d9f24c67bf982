package com.valleza.cardbabyclient.sectionlistview;

import android.view.View;

/** PinnedHeaderListView 的适配器须实现的接口 */
public interface PinnedHeaderAdapter {

    /** 0 不显示固定头部，1 固定在顶部，2 被下一节的头部顶上去 */
    int getPinnedHeaderState(int position);

    /** 把 position 所在一节的标题放进头部，alpha 为 0–255 */
    void configurePinnedHeader(View header, int position, int alpha);
}
