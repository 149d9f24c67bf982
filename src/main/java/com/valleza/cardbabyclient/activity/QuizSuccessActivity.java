/*
 * Confirmation screen shown for a posted question. It highlights two quoted phrases in its hint
 * text and fills a grid with three placeholder items whose convert does nothing, so each cell
 * keeps its inflated layout.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.GridView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.utils.TextSpanHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_quiz_success)
public class QuizSuccessActivity extends BaseActivity {

    @ViewInject(R.id.id_gv_user)
    private GridView userGrid;

    @ViewInject(R.id.id_tv_myquiz)
    private TextView myQuizView;

    private List<String> userList = new ArrayList<>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("提问");

        // Colours each given phrase inside myQuizView's existing text.
        TextSpanHelper.highlightWords(myQuizView, ContextCompat.getColor(context, R.color.color_5EB2F8), "\u201c\u6211\u7684\u201d", "\u201c\u6211\u7684\u63d0\u95ee\u201d");
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {

        // The three empty strings only set the grid's cell count, because convert ignores the
        // item.
        userList.add("");
        userList.add("");
        userList.add("");

        BaseListAdapter<String> userAdapter = new BaseListAdapter<String>(context, userList, R.layout.layout_activity_quiz_success_item) {
            @Override
            public void convert(CommonViewHolder holder, String quiz, int position) {

            }
        };

        userGrid.setAdapter(userAdapter);

    }


}
