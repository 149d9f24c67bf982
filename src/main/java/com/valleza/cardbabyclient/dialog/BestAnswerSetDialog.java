package com.valleza.cardbabyclient.dialog;

import android.content.Context;
import android.view.View;

/**
 * 确认对话框, by default for setting the best answer. The right button submits, the left one
 * cancels; both close the dialog.
 */
public class BestAnswerSetDialog extends SlideTopDialog {

    public BestAnswerSetDialog(Context context) {
        super(context);
        setTipText("确定设为最佳答案？");
        setLeftText("取消");
        setRightText("确定");
    }

    public void setListener(final BestAnswerListener listener) {
        setLeftListener(new DialogButtonListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClick(v);
            }
        });
        setRightListener(new DialogButtonListener() {
            @Override
            public void onClick(View v) {
                listener.onSubmitClick(v);
            }
        });
    }

    public interface BestAnswerListener {
        void onSubmitClick(View v);

        void onCancelClick(View v);
    }
}
