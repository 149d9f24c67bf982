/*
 * Shows a bottom sheet of three share targets at full width and 120 dp high. Each tap dismisses
 * the dialog and calls ShareHelper.share2 with the entry of ShareHelper.shareMediaList at index 0,
 * 1 or 2. The context must be an Activity because onClick casts it.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.ShareHelper;

public class ShareDialog extends Dialog implements View.OnClickListener {


    private View weixinView;
    private Context context;

    public ShareDialog(Context context) {
        super(context, R.style.Theme_Dialog_From_Bottom);
        setContentView(R.layout.layout_dialog_share);
        // onClick casts this context to Activity, so a context that is not an Activity throws
        // ClassCastException when a row is tapped.
        this.context = context;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        bindClicks();
        setupWindow();
    }

    private void bindClicks() {
        weixinView = findViewById(R.id.id_ll_weixin);
        weixinView.setOnClickListener(this);
        findViewById(R.id.id_ll_weixin_friends).setOnClickListener(this);
        findViewById(R.id.id_ll_weibo).setOnClickListener(this);
    }

    private void setupWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // The height is fixed at 120 dp, converted to pixels, whatever the layout's own size.
        layoutParams.height = DensityUtils.dpToPx(context, 120f);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // Dismissing first closes the sheet before the share call starts.
        this.dismiss();
        switch (view.getId()) {
            case R.id.id_ll_weixin:
                // Row ids map to array indexes: id_ll_weixin is 0, id_ll_weixin_friends is 1 and
                // id_ll_weibo is 2.
                ShareHelper.share2((Activity) context, ShareHelper.shareMediaList[0]);
                break;
            case R.id.id_ll_weixin_friends:
                ShareHelper.share2((Activity) context, ShareHelper.shareMediaList[1]);
                break;
            case R.id.id_ll_weibo:
                ShareHelper.share2((Activity) context, ShareHelper.shareMediaList[2]);
                break;
        }
    }


}
