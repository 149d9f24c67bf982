/*
 * Shows a bottom-sheet amount keypad: a grid of 12 keys (digits, a decimal point and a reset key)
 * builds a string in inputBuilder, which inputView mirrors. onItemClick appends the key, then
 * drops a leading point, drops a second point and keeps at most one digit after the point. Submit
 * hands the parsed double to OnSubmitListener. Every click on cancel or submit closes through
 * dismiss, which clears the input so the next showing starts at 0.0.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.utils.ScreenUtils;

public class NumberInputDialog extends Dialog
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    /**
     * Grid position maps straight to a key by index. The last entry (index 11) is the reset key,
     * and onItemClick detects it by position, not by its text.
     */
    private String[] keys = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "重置"};
    private LayoutInflater inflater;
    private GridView gridView;
    /**
     * Holds the amount. inputView only displays it.
     */
    private StringBuilder inputBuilder = new StringBuilder();
    private TextView inputView;
    private TextView cancelView;
    private TextView submitView;
    private OnSubmitListener listener;

    public NumberInputDialog(Context context) {
        super(context, R.style.Theme_Dialog_From_Bottom);
        setContentView(R.layout.layout_number_input_dialog);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        bindViews();
        setupWindow();
    }

    private void bindViews() {
        this.gridView = (GridView) findViewById(R.id.id_gv_num);
        this.gridView.setOnItemClickListener(this);
        this.gridView.setAdapter(new KeypadAdapter());
        this.inputView = (TextView) findViewById(R.id.id_tv_input_amount);
        this.cancelView = (TextView) findViewById(R.id.id_tv_cancel);
        this.cancelView.setOnClickListener(this);
        this.submitView = (TextView) findViewById(R.id.id_tv_submit);
        this.submitView.setOnClickListener(this);
    }

    private void setupWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The reset key empties the builder and shows the 0.0 placeholder.
        if (i == keys.length - 1) {
            inputBuilder.delete(0, inputBuilder.length());
            inputView.setText("0.0");
        } else {
            inputBuilder.append(keys[i]);
            String original = inputBuilder.toString().trim();
            if (!TextUtils.isEmpty(original)) {
                // substring(0) is the whole string, so this matches only when the input is exactly
                // "." (the point pressed first), and that point is then removed.
                String fist = original.substring(0);
                if (fist.equals(".")) {
                    inputBuilder.deleteCharAt(0);
                }
                // When indexOf and lastIndexOf differ there is a second point, so the
                // just-appended last character is deleted. Example: "1.5" plus "." becomes "1.5."
                // and then "1.5".
                if (original.contains(".") && original.indexOf(".") != original.lastIndexOf(".")) {
                    inputBuilder.deleteCharAt(original.length() - 1);
                }
            }
            original = inputBuilder.toString().trim();
            if (!TextUtils.isEmpty(original)) {
                if (original.contains(".")) {
                    int decimalStart = original.indexOf(".");
                    int amountLen = inputBuilder.length();
                    // amountLen - decimalStart counts the point plus the digits after it. Above 2,
                    // the text is cut to one digit after the point. Example: "3.45" has length 4
                    // and the point at 1, 4 - 1 = 3 > 2, so it becomes "3.4".
                    if (amountLen - decimalStart > 2) {
                        original = original.substring(0, original.indexOf(".") + 2);

                        inputBuilder.delete(0, inputBuilder.length());
                        inputBuilder.append(original);
                    }
                }
                // Not reached when the builder is empty, for example after a lone point was
                // removed, so the display keeps its earlier text.
                inputView.setText(original);
            }
        }
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tv_submit:
                // Empty input submits 0. Otherwise the text is parsed, so "12.5" gives 12.5 and
                // "7." gives 7.0.
                if (listener != null && inputBuilder != null) {
                    if (inputBuilder.length() == 0) {
                        listener.onSubmitClick(0);
                    } else {
                        listener.onSubmitClick(Double.parseDouble(inputBuilder.toString().trim()));
                    }
                }
                break;

        }
        // Runs for both cancel and submit, and dismiss clears the input afterwards.
        this.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing state here, after super.dismiss, covers every way the dialog closes, including
        // a touch outside or the back key.
        inputView.setText("0.0");
        if (inputBuilder != null && inputBuilder.length() > 0) {
            inputBuilder.delete(0, inputBuilder.length());
        }
    }

    private class KeypadAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return keys.length;
        }

        @Override
        public Object getItem(int i) {
            return keys[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            View root;
            // The first use inflates the row and stores its holder as the tag. Recycled views
            // reuse that tag instead of calling findViewById again.
            if (view == null) {
                root = inflater.inflate(R.layout.layout_dialog_gridview_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView) root.findViewById(R.id.id_tv_num);
                root.setTag(holder);
            } else {
                root = view;
                holder = (ViewHolder) view.getTag();
            }
            String key = keys[i];
            holder.textView.setText(key);
            return root;
        }

        private class ViewHolder {
            TextView textView;
        }

    }


    public interface OnSubmitListener {
        void onSubmitClick(double amount);
    }


}
