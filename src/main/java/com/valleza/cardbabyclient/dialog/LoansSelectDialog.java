/*
 * Keeps its own list of LoansCliam, which setLoans refills and the adapter displays. The views are
 * built in the constructor, so setTitle and setLoans work at any time after construction. A tap
 * calls the listener first and dismisses afterwards.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.LoansCliam;
import com.valleza.cardbabyclient.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with one list of loan options (term or occupation). Tapping a row hands its
 * position to the listener and closes the sheet.
 */
public class LoansSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Context context;
    private TextView titleView;
    private BaseListAdapter<LoansCliam> adapter;
    /**
     * The dialog owns this list: setLoans copies into it instead of keeping the caller's list, and
     * the adapter is created on this same instance.
     */
    private List<LoansCliam> loans = new ArrayList<>();
    private SelectListener listener;

    public LoansSelectDialog(Context context) {
        super(context, R.style.Theme_Dialog_From_Bottom);
        setContentView(R.layout.dialog_loans_select_one_layout);
        setCanceledOnTouchOutside(true);
        // Context is assigned before setupWindow, which reads it for the screen size.
        this.context = context;
        setCancelable(true);
        // The window is sized in the constructor, before the dialog is ever shown.
        setupWindow();
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tile);
        ListView listView = (ListView) findViewById(R.id.lv1);
        adapter = new BaseListAdapter<LoansCliam>(context, loans, R.layout.item_common_text) {
            @Override
            public void convert(CommonViewHolder holder, LoansCliam loansCliam, int position) {
                // Each row shows the item's getmName() in the tv_common view.
                holder.setText2(R.id.tv_common, loansCliam.getmName());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 初始化dialog的位置
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // Integer division runs first. A 1000-pixel-high screen gives 1000 / 5 = 200, then 200 * 2
        // = 400, which is two fifths of the height; any remainder is dropped.
        layoutParams.height = ScreenUtils.getScreenHeight(context) / 5 * 2;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    public void setLoans(List<LoansCliam> loans) {
        // The same list object is cleared and refilled. A null argument throws at addAll after the
        // old rows have already been cleared.
        this.loans.clear();
        this.loans.addAll(loans);
        adapter.replaceItems(this.loans);
    }

    public List<LoansCliam> getLoans() {
        // Returns the live internal list, not a copy.
        return loans;
    }

    public void setTitle(String title) {
        // titleView was found under the id tile in initViews, so this works at any time after
        // construction.
        titleView.setText(title);
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the position is reported; callers look up the item themselves.
        if (listener != null) {
            listener.onItemSelected(position);
        }
        // The dialog is dismissed after the callback, whether or not a listener is set.
        dismiss();
    }

    public interface SelectListener {
        void onItemSelected(int which);
    }
}
