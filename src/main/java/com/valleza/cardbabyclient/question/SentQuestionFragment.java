/*
 * Shows the questions whose FromUser matches the signed-in user's ID, each with its answer count,
 * view count and review status, in a pull-to-refresh list fetched ten at a time. initView finds
 * the views, builds the adapter and listeners, then calls onRetry so the first page loads as soon
 * as the view exists. loadQuestions requests currentPage, replaces the rows on page 0 or appends
 * them on later pages, and advances currentPage only on success. Failures stop both loading
 * indicators and show a toast, and on the first page they also swap the list for the no-data
 * layout.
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

public class SentQuestionFragment extends BaseFragment {

    private XListView listView;
    private BaseListAdapter<Qusetion> adapter;
    /**
     * Cleared and refilled with each fetched page before being handed to the adapter, so it holds
     * only the latest page.
     */
    private List<Qusetion> questions = new ArrayList<>();
    /**
     * Zero-based page for the next request; refresh resets it to 0 and only a successful response
     * increments it.
     */
    private int currentPage = 0;
    private LinearLayout noDataLayout;

    /**
     * Read in initList, which initView runs before onRetry, so it is set before the first request
     * is built.
     */
    private int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qusetion;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        findView(view);
        initList();
        // Starts the first load right away; onRetry skips it if questions already holds rows.
        onRetry();
    }

    @Override
    public void onRetry() {
        // Only an empty list triggers a reload from page 0 with the loading indicator.
        if (questions.size() == 0) {
            showLoading(false);
            loadQuestions(true);
        }
    }

    private void findView(View view) {
        listView = (XListView) view.findViewById(R.id.list_view);
        noDataLayout = (LinearLayout) view.findViewById(R.id.date_no_layout);
    }

    private void showEmptyView() {
        if (listView != null && noDataLayout != null) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void showListView() {
        if (listView != null && noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void initList() {
        adapter = new BaseListAdapter<Qusetion>(context, questions, R.layout.item_my_askrepl_question) {
            @Override
            public void convert(CommonViewHolder holder, Qusetion item, int position) {
                TextView contentView = (TextView) holder.findView(R.id.question_content);
                // Content is always hidden here; the row shows only the title, time, status and
                // counts.
                contentView.setVisibility(View.GONE);
                TextView titleView = (TextView) holder.findView(R.id.question_title);
                titleView.setText(item.getTitle());
                TextView timeView = (TextView) holder.findView(R.id.question_time);
                timeView.setText(item.getCreateTime());

                TextView statusView = (TextView) holder.findView(R.id.question_status);
                LinearLayout browseLayout = (LinearLayout) holder.findView(R.id.question_browse_layout);
                TextView numberView = (TextView) holder.findView(R.id.question_number);
                TextView browseNumberView = (TextView) holder.findView(R.id.browse_number);
                // Counts are appended to a label, e.g. 3 answers and 12 views show as "3 回答" and
                // "12 浏览".
                numberView.setText(item.getAnswerCount() + " 回答");
                browseNumberView.setText(item.getViewCount() + " 浏览");
                // 判断状态
                if (item.getIsPass() == 1) {
                    statusView.setText("已发布");
                    statusView.setTextColor(context.getResources().getColor(R.color.color_007AFF));
                    titleView.setTextColor(context.getResources().getColor(R.color.color_333333));
                    browseLayout.setVisibility(View.VISIBLE);
                } else {
                    if (item.getIsPass() == 2) {
                        statusView.setText("审核不通过");
                    } else {
                        statusView.setText("审核中");
                    }
                    titleView.setTextColor(context.getResources().getColor(R.color.color_999999));
                    statusView.setTextColor(context.getResources().getColor(R.color.color_666666));
                    browseLayout.setVisibility(View.GONE);
                }
            }
        };
        listView.setAdapter(adapter);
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
                // the list has a header row, so positions are shifted by one
                int index = position - 1;
                if (index >= 0 && index < adapter.getItems().size()) {
                    Qusetion qusetion = adapter.getItems().get(index);
                    // Rows with isPass 2 do not open; others send their id as the string extra
                    // "quizID".
                    if (qusetion != null && qusetion.getIsPass() != 2) {
                        Intent intent = new Intent(context, QuizAnswerDetailActivity.class);
                        intent.putExtra("quizID", "" + qusetion.getQid());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    private void loadQuestions(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 0;
        }
        // Requests ten questions for currentPage from the path at index 36 of ApiConfig.apiPaths,
        // with 36 also passed to getData as the request code.
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(36));

        params.addQueryStringParameter("FromUser", String.valueOf(userId));
        params.addQueryStringParameter("currentPage", String.valueOf(currentPage));
        params.addQueryStringParameter("showCount", String.valueOf(10));

        DataRequestUtil.getData(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int code, Object... result) {
                // Runs before parsing, so the loading indicator is hidden whatever the result is.
                hideLoading();
                try {
                    JSONObject obj = new JSONObject(result[0].toString());
                    if (obj.optInt("code") == 1) {
                        List<Qusetion> temp = JsonUtil.parseDataList(result[0].toString(), Qusetion.class);
                        questions.clear();
                        questions.addAll(temp);
                        // A short page, e.g. 4 rows, is taken as the last one and turns
                        // pull-to-load off; exactly ten keeps it on.
                        if (questions.size() < 10) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        // currentPage still names the page just requested: 0 replaces the
                        // adapter's rows and picks the list or empty view, any later page appends.
                        if (currentPage == 0) {
                            adapter.replaceItems(questions);
                            listView.stopRefresh();
                            if (questions.size() > 0) {
                                showListView();
                            } else {
                                showEmptyView();
                            }
                        } else {
                            adapter.addItems(questions);
                            listView.stopLoadMore();
                        }
                        // Moves on only after success, so page 0 loading makes the next load-more
                        // ask for page 1.
                        currentPage++;
                    } else {
                        // Server code other than 1: the server's msg is shown, and the list is
                        // hidden only when the first page failed.
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        ToastUtils.showCenterToast(context, obj.optString("msg"));
                        if (currentPage == 0) {
                            showEmptyView();
                        }
                    }
                } catch (Exception e) {
                    // Missing or unparsable results get a generic message; rows from earlier pages
                    // stay visible.
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    ToastUtils.showCenterToast(context, getString(R.string.string_get_date_error));
                    if (currentPage == 0) {
                        showEmptyView();
                    }
                }
            }

            @Override
            public void notifyMessage(int code, String message, int id) {
                // Reached with a message instead of a result; both the refresh and load-more
                // indicators stop, and a first-page failure shows the empty view.
                hideLoading();
                listView.stopLoadMore();
                listView.stopRefresh();
                ToastUtils.showCenterToast(context, message);
                if (currentPage == 0) {
                    showEmptyView();
                }
            }
        }, 36, params);
    }

}
