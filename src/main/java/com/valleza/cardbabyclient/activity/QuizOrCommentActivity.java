/*
 * Form for asking a question (when the "from" extra is 0) or writing a review (any other value);
 * the mode is fixed once in initView. Text watchers keep the trimmed title and content lengths
 * current: the title length decides whether submit is enabled, and the content length drives the
 * word counter. onSubmit sends request 273, in question mode only. showLoadingWithMessage locks
 * the inputs while it runs, and onResponse unlocks them through hideLoading before reporting the
 * result.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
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
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.model.BaseResult;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.ProductCodes;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.ChangeTextView;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_quiz_comment)
public class QuizOrCommentActivity extends BaseActivity implements ActionListener {

    @ViewInject(R.id.id_tv_positive)
    private TextView positiveTab;

    @ViewInject(R.id.id_tv_negative)
    private TextView negativeTab;

    @ViewInject(R.id.id_tv_submit)
    private ChangeTextView submitButton;

    @ViewInject(R.id.id_edit_title)
    private EditText titleEdit;
    @ViewInject(R.id.id_edit_content)
    private EditText contentEdit;

    @ViewInject(R.id.id_tv_word_num)
    private TextView wordCountView;

    @ViewInject(R.id.id_ll_content)
    private LinearLayout contentLayout;

    @ViewInject(R.id.id_ll_switch)
    private View switchLayout;

    /**
     * 0 means question mode, and any other value means review mode.
     */
    private int fromType;


    /**
     * Content cap: 500 for questions and 200 for reviews. It sets both the input filter and the
     * counter's denominator.
     */
    private int maxLength;

    /**
     * Lengths of the trimmed text, updated after each edit.
     */
    private int titleLength, contentLength;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        fromType = intent.getIntExtra("from", 0);
        if (fromType == 0) {
            setTitleText("提问");
            titleEdit.setVisibility(View.VISIBLE);
            contentEdit.setHint("问题的详细描述(选填，不超过500个字)");
            maxLength = 500;
            switchLayout.setVisibility(View.GONE);
        } else {
            setTitleText("点评");
            titleEdit.setVisibility(View.GONE);
            contentEdit.setHint("请输入您的点评内容(不超过200个字)");
            maxLength = 200;
            switchLayout.setVisibility(View.VISIBLE);
        }
        wordCountView.setText("0/" + maxLength);

        // The filter caps raw characters, while the counter shows the trimmed length. For example,
        // "  ab" shows 2/500 but uses 4 of the 500 allowed characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        contentEdit.setFilters(filters);

        LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Makes the content area one third of the screen height by changing its existing layout
        // params.
        contentLp.height = ScreenUtils.getScreenHeight(context) / 3;

        hideIndexButton();

        initEvent();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // 从上一次保存的地方恢复数据
        if (savedInstanceState != null) {
            // Restores the text under the same keys that onSaveInstanceState writes.
            titleEdit.setText(savedInstanceState.getString("quiz_title"));
            contentEdit.setText(savedInstanceState.getString("quiz_content"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            if (titleEdit != null)
                outState.putString("quiz_title", titleEdit.getText().toString());
            if (contentEdit != null)
                outState.putString("quiz_content", contentEdit.getText().toString());
        }
    }

    private void initEvent() {
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A title of only spaces counts as 0, so submit stays disabled.
                titleLength = s.toString().trim().length();
                updateSubmitState();
            }
        });


        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                contentLength = s.toString().trim().length();
                wordCountView.setText(contentLength + "/" + maxLength);
            }
        });
    }

    /**
     * 更新提交按钮的状态，亮、灭
     */
    private void updateSubmitState() {
        // Only the title decides the button state, so content can be left empty.
        if (titleLength > 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }


    /**
     * 提交提问
     *
     * @param v
     */
    public void onSubmit(View v) {

        if (fromType == 0) {
            RequestParams params = new RequestParams(ApiConfig.apiPaths.get(273));
            // code and toType are taken from fixed positions in the ProductCodes arrays, and
            // fromUser is the logged-in user's ID.
            params.addQueryStringParameter("code", ProductCodes.IWD_CODES_GROUP1[0]);
            params.addQueryStringParameter("site", "ZCC0101");
            params.addQueryStringParameter("toType", ProductCodes.IWD_CODES_GROUP2[8]);
            params.addQueryStringParameter("fromType", "IWD010203");
            params.addQueryStringParameter("fromUser", app.getUserInfo().getID() + "");
            params.addQueryStringParameter("title", titleEdit.getText().toString().trim());
            params.addQueryStringParameter("content", contentEdit.getText().toString().trim());
            DataRequestUtil.getDataDecryptedCached(context, this, 273, params);
            showLoadingWithMessage(false, "正在提交");
        }
    }

    @Override
    public void onResponse(int result_code, int initiator, Object... result_msgs) {
        hideLoading();
        switch (initiator) {
            case 273:
                if (result_code == 200) {
                    BaseResult baseResult = JsonUtil.parseObject(result_msgs[0].toString(), BaseResult.class);
                    // On success both fields are cleared; the title watcher then sees length 0 and
                    // disables submit.
                    if (baseResult.getResult().equals("success")) {
                        ToastUtils.showTwoLineToast(context, "您的问题已提交!", "审核通过后发布");
                        titleEdit.setText("");
                        contentEdit.setText("");
                    } else {
                        ToastUtils.showGravityToast(context, baseResult.getMsg());
                    }
                } else {
                    ToastUtils.showGravityToast(context, result_msgs[0].toString());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void showLoadingWithMessage(boolean withCancel, String message) {
        // While submitting, the button shows the given message and every input and tab is
        // disabled, which blocks a second submission.
        submitButton.setChangeText("...");
        submitButton.startChange(message);
        titleEdit.setEnabled(false);
        contentEdit.setEnabled(false);
        positiveTab.setEnabled(false);
        negativeTab.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        // Reverses each change made by showLoadingWithMessage; onResponse calls it for every
        // reply.
        submitButton.restoreText();
        titleEdit.setEnabled(true);
        contentEdit.setEnabled(true);
        positiveTab.setEnabled(true);
        negativeTab.setEnabled(true);
    }
}
