package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh list of the branch and discount lists.
 */
public class XListView extends com.valleza.cardbabyclient.view.pulltorefresh.XListView {

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing comes after the rows shown, so the load-more footer goes away.
     */
    public void hideFooter() {
        setPullLoadEnable(false);
    }
}
