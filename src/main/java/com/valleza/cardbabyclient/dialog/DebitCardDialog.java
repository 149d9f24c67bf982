/*
 * Shows a bottom sheet listing five placeholder Bank rows, with a check mark on the first row,
 * plus a close icon and an add-card row. The constructor sizes the window to full screen width and
 * content height at the bottom, binds the views, then builds the list. bindViews must run before
 * initList, because initList attaches listeners to the views it finds.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.Bank;
import com.valleza.cardbabyclient.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DebitCardDialog extends Dialog implements View.OnClickListener{


    private RelativeLayout addCardLayout;
    private Context context;
    private BaseListAdapter adapter;
    private ListView listView;
    private ImageView closeIcon;


    public DebitCardDialog(Context context) {
        super(context, R.style.Theme_Dialog_From_Bottom);
        setContentView(R.layout.dialog_select_debit_crad);
        setCanceledOnTouchOutside(true);
        // context is stored before setupWindow runs, because setupWindow reads it to get the
        // screen width.
        this.context = context;
        setCancelable(true);
        setupWindow();
        bindViews();
        initList();
    }

    private void bindViews(){
        closeIcon = (ImageView) findViewById(R.id.icon_finsh);
        listView = (ListView) findViewById(R.id.list_view);
        addCardLayout = (RelativeLayout) findViewById(R.id.add_debit_card_layout);
    }

    private void initList(){
        closeIcon.setOnClickListener(this);
        // addCardLayout gets this listener, but onClick has no case for its id, so a tap on it
        // does nothing.
        addCardLayout.setOnClickListener(this);
        adapter = new BaseListAdapter<Bank>(context, createBankList(), R.layout.item_select_debit_card) {
            @Override
            public void convert(CommonViewHolder viewHolder, Bank bank, int i) {
                // Only position 0 shows the marker. Rows are recycled, so the else branch must
                // hide it on every other row.
                if(i == 0){
                    viewHolder.findView(R.id.is_select).setVisibility(View.VISIBLE);
                }else {
                    viewHolder.findView(R.id.is_select).setVisibility(View.INVISIBLE);
                }
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // 关闭窗口
            case R.id.icon_finsh:
                // The isShowing check stops dismiss from running on a dialog that is already
                // hidden.
                if(isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    private void setupWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    private List<Bank> createBankList(){
        List<Bank> banks = new ArrayList<>();
        // Builds five default-constructed Bank objects. convert never reads the Bank, so only the
        // number of rows matters.
        for(int i = 0; i < 5; ++i){
            banks.add(new Bank());
        }
        return banks;
    }


}
