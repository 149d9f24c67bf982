package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab switch of the nearby bank page (网点/ATM, 银行电话).
 */
public class FindBankSwitchView extends SwitchTitleView {

    public FindBankSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Highlights the tab of a page the user swiped to, without reporting a click.
     */
    public void selectItem(int position) {
        setPosition(position);
    }

    public interface OnItemClickListener extends SwitchTitleView.OnItemClickListener {
        void onRetry();
    }
}
