/*
 * A question entry form: a visible title field and a content field limited to 500 characters, with
 * a live "count/500" counter. initView sets the limit, the input filter, the counter text and the
 * content area height. afterTextChanged refreshes the counter as the user types. onSubmit shows a
 * confirmation toast.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 提问或评论
 */
@ContentView(R.layout.layout_activity_quiz_comment)
public class QuizActivity extends BaseActivity implements TextWatcher {

    // 主题输入框(问答有效)
    @ViewInject(R.id.id_edit_title)
    private EditText titleEdit;
    // 内容
    @ViewInject(R.id.id_edit_content)
    private EditText contentEdit;
    // 输入的字数统计
    @ViewInject(R.id.id_tv_word_num)
    private TextView wordCountView;
    // 内容布局（主要控制其高度）
    @ViewInject(R.id.id_ll_content)
    private LinearLayout contentLayout;
    // 选项布局
    @ViewInject(R.id.id_ll_switch)
    private View switchLayout;

    //内容限制输入长度
    private int maxLength;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("提问");
        titleEdit.setVisibility(View.VISIBLE);
        contentEdit.setHint("问题的详细描述(选填，不超过500个字)");
        // The value must be set before it is used by the counter text and the LengthFilter below.
        maxLength = 500;
        switchLayout.setVisibility(View.GONE);

        wordCountView.setText("0/" + maxLength);
        //字数输入限制
        InputFilter[] filter = new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)};
        // The LengthFilter stops typing or pasting beyond maxLength characters.
        contentEdit.setFilters(filter);
        //实时监测内容输入框字数变化
        contentEdit.addTextChangedListener(this);

        //设置内容布局高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Gives the content area one third of the screen height, e.g. 1920 px gives 640 px.
        params.height = ScreenUtils.getScreenHeight(context) / 3;

        hideIndexButton();
    }

    public void onSubmit(View view) {
        ToastUtils.showTwoLineToast(context,"您的问答已提交!","审核通过后发布");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the trimmed text, so leading and trailing spaces are left out: "  ab " shows
        // "2/500" even though the filter counts all five characters.
        int length = s.toString().trim().length();
        if (length >= 0) {
            wordCountView.setText(String.valueOf(length) + "/" + maxLength);
        }
    }
}
