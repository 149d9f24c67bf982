/*
 * Caps an EditText's length with a LengthFilter and keeps a counter label in step by rewriting it
 * after each change.
 */
package com.valleza.cardbabyclient.util;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入字数限制
 */
public class InputLimitUtils {

    /**
     * 限制 editText 最多输入 max 个字，并在 countView 中显示 “已输入/max字”
     */
    public static void limitInput(Activity activity, EditText editText, final TextView countView, final int max) {
        // setFilters replaces any filters already on the view.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: max 140 with 12 characters typed shows 12/140字. The label is written
                // only after the first edit, so until then it keeps its layout text.
                countView.setText(s.length() + "/" + max + "字");
            }
        });
    }
}
