/*
 * Lists the signed-in user's questions in a pull-to-refresh list, ten per page, with a
 * review-status label on each row. Pull-down and pull-up on the XListView call loadQuestions with
 * true or false, and onRetry reloads only while nothing has been loaded. Each successful reply
 * replaces or extends the adapter's items, advances pageIndex, and switches between the list and
 * an empty-state layout. The questions list is handed to the adapter at construction and is also
 * cleared and refilled with each loaded page. Tapping a row opens QuizAnswerDetailActivity for
 * that question unless its status is 2.
 */
package com.valleza.cardbabyclient.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.QuizAnswerDetailActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.model.Qusetion;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class QuestionListFragment extends BaseFragment {
    private BaseListAdapter questionAdapter;
    private XListView listView;
    private List<Qusetion> questions = new ArrayList<>();
    /**
     * Read from the app's user in initList, which dereferences getUserInfo() directly, so a stored
     * user is required before this view is built.
     */
    private int userId;
    private LinearLayout emptyLayout;
    /**
     * Zero-based page sent as currentPage. It is reset to 0 on refresh and incremented after each
     * successful reply, so a value of 0 at reply time means the first page was requested.
     */
    private int pageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qusetion;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        findView(view);
        initList();
    }

    @Override
    public void onRetry() {
        // Reloads only when no questions are held, so a failed load-more with rows on screen is
        // not retried from here.
        if (questions.size() == 0) {
            showLoading(false);
            loadQuestions(true);
        }
    }

    private void findView(View view) {
        listView = (XListView) view.findViewById(R.id.list_view);
        emptyLayout = (LinearLayout) view.findViewById(R.id.date_no_layout);
    }

    /**
     * Null checks cover calls made before findView has bound the two views.
     */
    private void showEmptyView() {
        if (listView != null && emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void showListView() {
        if (listView != null && emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void initList() {
        // Each row uses the item layout with its browse section hidden; status and title colours
        // depend on isPass.
        questionAdapter = new BaseListAdapter<Qusetion>(context, questions, R.layout.item_my_askrepl_question) {
            @Override
            public void convert(CommonViewHolder viewHolder, Qusetion object, int position) {
                viewHolder.findView(R.id.question_browse_layout).setVisibility(View.GONE);
                TextView titleView = (TextView) viewHolder.findView(R.id.question_title);
                TextView contentView = (TextView) viewHolder.findView(R.id.question_content);
                TextView timeView = (TextView) viewHolder.findView(R.id.question_time);
                TextView status = (TextView) viewHolder.findView(R.id.question_status);
                titleView.setText(object.getTitle());
                contentView.setText(object.getContent());
                timeView.setText(object.getCreateTime());
                // isPass 1 gets its own label, a blue status and a dark title; 2 and every other
                // value each get a different label, both in grey with a lighter title.
                if (object.getIsPass() == 1) {
                    status.setText("已发布");
                    status.setTextColor(context.getResources().getColor(R.color.color_007AFF));
                    titleView.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    if (object.getIsPass() == 2) {
                        status.setText("审核不通过");
                    } else {
                        status.setText("审核中");
                    }
                    status.setTextColor(context.getResources().getColor(R.color.color_666666));
                    titleView.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
            }
        };
        listView.setAdapter(questionAdapter);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                loadQuestions(true);
            }

            @Override
            public void onLoadMore() {
                loadQuestions(false);
            }
        });
        userId = app.getUserInfo().getID();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted down by one before indexing the adapter. A tap at position
                // 1 reads item 0, and position 0 or any position past the last item fails the
                // range check and is ignored.
                position -= 1;
                if (position >= 0 && position < questionAdapter.getItems().size()) {
                    Qusetion qusetion = (Qusetion) questionAdapter.getItems().get(position);
                    // Rows with isPass 2 do not open the detail screen.
                    if (qusetion == null || qusetion.getIsPass() == 2) {
                        return;
                    }
                    Intent intent = new Intent(context, QuizAnswerDetailActivity.class);
                    // The question id is sent as a String extra under quizID.
                    intent.putExtra("quizID", qusetion.getQid() + "");
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * No loading indicator is shown here; onRetry shows one before calling this.
     */
    private void loadQuestions(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 0;
        }
        RequestParams requestParams = new RequestParams(ApiConfig.apiPaths.get(37));
        requestParams.addQueryStringParameter("AnswerUser", userId + "");
        requestParams.addQueryStringParameter("currentPage", pageIndex + "");
        // Page size 10 matches the size check below that turns load-more on or off.
        requestParams.addQueryStringParameter("showCount", "10");
        DataRequestUtil.getData(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int requestId, Object... objs) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(objs[0].toString());
                    int code = object.optInt("code");
                    if (code == 1) {

                        // The whole reply string is passed to JsonUtil. A parse failure or a null
                        // list makes the following lines throw, and the catch handles it.
                        List<Qusetion> newData = JsonUtil.parseDataList(objs[0].toString(), Qusetion.class);
                        questions.clear();
                        questions.addAll(newData);
                        // A short page means no more data. For example, 7 items disable pull-up,
                        // while exactly 10 keep it enabled even if the next page turns out empty.
                        if (questions.size() < 10) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        // pageIndex still holds the requested page here, so 0 means a refresh: the
                        // page becomes the adapter's full content, and an empty result shows the
                        // empty layout.
                        if (pageIndex == 0) { //刷新
                            questionAdapter.replaceItems(questions);
                            listView.stopRefresh();
                            if (questions.size() > 0) {
                                showListView();
                            } else {
                                showEmptyView();
                            }
                        } else {
                            // Later pages are appended, and the list or empty layout is left as it
                            // was.
                            questionAdapter.addItems(questions);
                            listView.stopLoadMore();
                        }
                        // Advanced only on success, so a failed load-more requests the same page
                        // again.
                        pageIndex++;
                    } else {
                        // Both stop calls are made because the request does not record whether a
                        // refresh or a load-more started it.
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        ToastUtils.showCenterToast(context, object.optString("msg"));
                        if (pageIndex == 0) {
                            showEmptyView();
                        }
                    }
                } catch (Exception e) {
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    ToastUtils.showCenterToast(context, getString(R.string.string_get_date_error));
                    // Only a failed first page switches to the empty layout; on later pages the
                    // rows already loaded stay visible.
                    if (pageIndex == 0) {
                        showEmptyView();
                    }
                }
            }

            @Override
            public void notifyMessage(int requestId, String message, int code) {
                // Handled the same way as a failing code: loading is hidden, both gestures are
                // stopped, the message is shown, and a failed first page shows the empty layout.
                hideLoading();
                listView.stopLoadMore();
                listView.stopRefresh();
                ToastUtils.showCenterToast(context, message);
                if (pageIndex == 0) {
                    showEmptyView();
                }
            }
        }, 37, requestParams);
    }
}
