/*
 * A bottom list of term labels shown through an ArrayAdapter. A tap dismisses the dialog and then
 * reports the row's index and label to the optional listener. The labels are kept so that the
 * callback can return the text as well as the position.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.utils.ScreenUtils;

/**
 * 贷款期限选择: a list at the bottom of the screen; a pick closes it and goes to the listener.
 */
public class LoansMonthDialog extends Dialog implements AdapterView.OnItemClickListener {

    private String[] labels;
    private MonthSelectListener listener;

    public LoansMonthDialog(Context context, String[] labels) {
        super(context, R.style.Theme_Dialog_From_Bottom);
        setContentView(R.layout.dialog_loans_month);
        this.labels = labels;
        setCanceledOnTouchOutside(true);
        ListView listView = (ListView) findViewById(R.id.id_lv_loans_month);
        // The list rows are built from the same array as labels, so one position indexes both;
        // tapping row 2, for example, passes labels[2].
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window takes the full screen width; its height is not changed here.
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // BOTTOM gravity pins the window to the bottom edge of the screen.
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    public void setListener(MonthSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed first, so it closes even when no listener is set.
        dismiss();
        // With no listener, the pick is dropped silently.
        if (listener != null) {
            listener.onMonthItemClick(position, labels[position]);
        }
    }

    public interface MonthSelectListener {
        void onMonthItemClick(int position, String label);
    }
}
