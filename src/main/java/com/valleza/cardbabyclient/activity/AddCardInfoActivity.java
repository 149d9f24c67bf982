/*
 * Shows a form screen for adding a savings card, whose layout and views xUtils injects through the
 * annotations. initView sets the title, hides the index button and sizes the next button to half
 * the screen width.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.utils.ScreenUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_add_card_info)
public class AddCardInfoActivity extends BaseActivity {

    @ViewInject(R.id.id_edt_card_num)
    private EditText cardNumEdit;

    @ViewInject(R.id.id_edt_identity)
    private EditText identityEdit;

    @ViewInject(R.id.id_edt_account)
    private EditText accountEdit;

    @ViewInject(R.id.id_tv_bank)
    private TextView bankText;

    @ViewInject(R.id.id_tv_next)
    private TextView nextButton;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("添加储蓄卡");
        hideIndexButton();
        adjustNextButtonWidth();
    }

    /**
     * The width is the screen width integer-divided by two, so a 1080-pixel screen gives a
     * 540-pixel button. The cast requires the button's parent in the layout to be a LinearLayout,
     * otherwise a ClassCastException is thrown.
     */
    private void adjustNextButtonWidth() {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nextButton.getLayoutParams();
        params.width = screenWidth / 2;
        nextButton.setLayoutParams(params);
    }

    @Event(value = {R.id.id_tv_next})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tv_bank:
                break;
        }
    }
}
