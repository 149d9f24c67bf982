/*
 * A bottom bar with a text field and a submit button, inflated from a layout into this
 * RelativeLayout. A text watcher enables the submit button, and swaps its background, only while
 * the trimmed text is non-empty. A click hands the trimmed text to the registered listener, and
 * touching the background view hides the whole bar.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;

public class BottomInputView extends RelativeLayout implements TextWatcher, View.OnClickListener {

    private View contentView;
    private EditText editContent;
    private TextView submitView;
    private View backgroundView;
    private SubmitClickListener submitListener;

    public BottomInputView(Context context) {
        this(context, null);
    }

    public BottomInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as root attaches the inflated views to this layout, so contentView is this
        // view itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_view_bottom_input, this);

        editContent = (EditText) contentView.findViewById(R.id.id_edt_content);
        editContent.addTextChangedListener(this);

        submitView = (TextView) contentView.findViewById(R.id.id_tv_submit);
        submitView.setOnClickListener(this);
        // Starts disabled, and afterTextChanged enables it once non-blank text is entered.
        submitView.setEnabled(false);

        backgroundView = contentView.findViewById(R.id.id_view_bg);
        backgroundView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the whole bar, not just the background, and returning true consumes the
                // touch so it does not reach the views below.
                setVisibility(GONE);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_submit:
                // Without a listener the click does nothing, and the text stays in the field after
                // it is submitted.
                if(submitListener != null && editContent != null) {
                    submitListener.onSubmitClick(editContent.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both focus flags are set together, because a field that is focusable only outside touch mode
     * would not take focus from a tap.
     */
    public void setEditFocusable(boolean focusable) {
        if(editContent != null) {
            editContent.setFocusable(focusable);
            editContent.setFocusableInTouchMode(focusable);
            if(focusable) {
                editContent.requestFocus();
            } else {
                editContent.clearFocus();
            }
        }
    }

    public void setEditContentHint(String contentHint) {
        if(editContent != null) {
            editContent.setHint(contentHint);
        }
    }

    public void clearContent() {
        if(editContent != null) {
            // Clearing fires afterTextChanged, which disables the submit button again.
            editContent.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty, so "  " leaves submit disabled.
        if(s.toString().trim().length() > 0) {
            submitView.setEnabled(true);
            submitView.setBackgroundResource(R.drawable.shape_corner_comment_bottom_submit_enabled_bg);
        } else {
            submitView.setEnabled(false);
            submitView.setBackgroundResource(R.drawable.shape_corner_comment_bottom_submit_unenabled_bg);
        }
    }

    public void setOnSubmitClickListener(SubmitClickListener listener) {
        this.submitListener = listener;
    }

    public interface SubmitClickListener {
        /**
         * Receives the trimmed text of the field.
         */
        void onSubmitClick(String answerContent);
    }
}
