/*
 * Shows a paged, pull-to-refresh list of questions and answers for the ID and type passed in the
 * starting intent, and opens the detail screen for a tapped row. initListener reads the extras and
 * requests page one. loadAnswers sends the current page held in layoutMode. onResult routes the
 * response to showAnswers, which merges the rows, binds the adapter and decides whether load-more
 * stays on and whether the page advances. onRefresh resets to page one; onLoadMore reuses the
 * current page value, which showAnswers advanced after the last full page.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.model.SearchQuizAnswer;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.ProductCodes;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.StatusBarHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.SwitchTitleView;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_all_comment_quiz_answer_common)
public class AllQuizAnswerActivity extends BaseActivity implements ActionListener, XListView.XListViewListener {
    @ViewInject(R.id.id_lv_comment)
    private XListView quizListView;
    @ViewInject(R.id.id_stv_top)
    private SwitchTitleView titleView;

    private String detailId;/*详情的ID*/
    private List<SearchQuizAnswer> answers;
    private BaseListAdapter<SearchQuizAnswer> answerAdapter;
    /**
     * Upper width for the asker name, computed from the first bound row and reused for every later
     * row; zero or less means it has not been computed yet.
     */
    private int answerMaxWidth;//回答的最大宽度

    /**
     * The number 296 is also the request type passed to DataRequestUtil and matched in onResult,
     * so all three must stay in step.
     */
    protected String url = ApiConfig.apiPaths.get(296);//获取问答列表的地址

    /*问答类型，作为ProductCodes.IWD_CODES_GROUP2的下标*/
    private int quizAnswerType = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarHelper.setDarkStatusIcon(this);
        hideIndexButton();

        setTitleBarBackground(R.color.cbb_background);
        setBackIcon(R.drawable.icon_go_back_grey);
        setTitleText("全部问答");
        setTitleTextColor(R.color.color_666666);

        quizListView.setPullRefreshEnable(true);
        quizListView.setPullLoadEnable(true);
        quizListView.setXListViewListener(this);
        titleView.setVisibility(View.GONE);//隐藏切换tab
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; the value indexes ProductCodes.IWD_CODES_GROUP2,
        // so it must stay within that array's bounds or loadAnswers throws.
        quizAnswerType = intent.getIntExtra("quizAnswerType", 0);
        detailId = intent.getStringExtra("detailId");

        // layoutMode serves as the page number sent as pageno; starting at 1 also makes
        // showAnswers clear any old rows.
        layoutMode = 1;
        showLoading(true);
        loadAnswers(quizAnswerType);
    }

    /*获取问答列表，分页*/
    private void loadAnswers(int quizAnswerType) {
        // The request object is built once and reused by every page and refresh; only its query
        // values are rewritten on each call.
        if (null == requestParams) {
            requestParams = new RequestParams(url);
        }
        requestParams.removeParameter("params");
        requestParams.addQueryStringParameter("ToUser", detailId);

        requestParams.addQueryStringParameter("ToUserType", ProductCodes.IWD_CODES_GROUP2[quizAnswerType]);
        requestParams.addQueryStringParameter("pageSize", String.valueOf(10));
        // The page size of 10 must match the 10 that showAnswers uses to detect the last page.
        requestParams.addQueryStringParameter("pageno", String.valueOf(layoutMode));

        DataRequestUtil.getDataDecryptedCached(context, this, 296, requestParams);
    }

    @Override
    public void onResult(int state, int type, Object... values) {
        // Both pull indicators and the loading view are reset on every callback, success or
        // failure, before the type is checked.
        quizListView.stopRefresh();
        quizListView.stopLoadMore();
        hideLoading();
        switch (type) {
            case 296:
                if (state == 200) {
                    if (null != values && values.length > 0) {
                        String json = values[0].toString();
                        showAnswers(JsonUtil.parseMsgDataList(json, SearchQuizAnswer.class));
                    }
                } else {
                    quizListView.setPullRefreshEnable(true);
                    // The empty tip appears only if nothing has loaded yet; when a later page
                    // fails, the rows already shown stay visible.
                    if (answers == null || answers.size() == 0) {
                        showListOrNoDataWithTip(quizListView, false, "～暂无任何问答～");
                    }
                    if (null != values && values.length > 0) {
                        ToastUtils.showGravityToast(context, values[0].toString());
                    }
                }
                break;
        }
    }

    private void showAnswers(List<SearchQuizAnswer> answerList) {
        if (null == answers) {
            answers = new ArrayList<SearchQuizAnswer>();
        }
        // Page one replaces the list and later pages append, e.g. after pages 1 and 2 of 10 rows
        // each the list holds 20 rows.
        if (layoutMode == 1) {
            answers.clear();
        }
        if (null != answerList) {
            answers.addAll(answerList);
        }

        if (null != answers && answers.size() > 0) {
            if (null == answerAdapter) {
                // The adapter is created once around the same answers list; later results go
                // through replaceItems.
                answerAdapter = new BaseListAdapter<SearchQuizAnswer>(context, answers, R.layout.layout_listview_item_quiz_answer) {

                    @Override
                    public void convert(CommonViewHolder holder, SearchQuizAnswer item, int position) {
                        // The first row hides its divider so no line sits above the top item.
                        if (position == 0) {
                            hideDivider((LinearLayout) holder.findView(R.id.id_ly_container));
                        } else {
                            showDivider((LinearLayout) holder.findView(R.id.id_ly_container));
                        }

                        holder.setText2(R.id.id_tv_title, item.getTitle());
                        // Rows without answer content hide both the answer text and the avatar;
                        // rows with content show both again, since views are reused.
                        if (!TextUtils.isEmpty(item.getContent())) {
                            holder.loadRoundedImage(R.id.id_iv_head, ApiConfig.imageHost + item.getAnswerImage(), R.drawable.icon_default_header);

                            String html = item.getContent();
                            // An accepted answer gets a grey HTML label before its content, and
                            // the content itself is also parsed as HTML.
                            if (item.getIsAccepted() == 1) {
                                html = "<font color=\"#BBBBBB\">最佳答案&nbsp;&nbsp;</font>" + item.getContent();
                            }
                            TextView textView = ((TextView) holder.findView(R.id.id_tv_answer));
                            textView.setText(Html.fromHtml(html));
                            textView.setVisibility(View.VISIBLE);
                            (holder.findView(R.id.id_iv_head)).setVisibility(View.VISIBLE);
                        } else {
                            holder.findView(R.id.id_tv_answer).setVisibility(View.GONE);
                            holder.findView(R.id.id_iv_head).setVisibility(View.GONE);
                        }
                        TextView questUser = (TextView) holder.findView(R.id.id_tv_quest_user);
                        String answerName = item.getAnswerName();
                        // An empty or null name falls back to an anonymous label.
                        questUser.setText("提问人：" + (TextUtils.isEmpty(answerName) ? "匿名网友" : answerName));

                        String time = item.getAnswerTime();
                        // A missing time drops both the time and its comma, so the line reads e.g.
                        // 3个回答 rather than ，3个回答.
                        String str = TextUtils.isEmpty(time) ? "" : (time + "，");
                        holder.setText2(R.id.id_tv_time_ansnum, str + item.getCount() + "个回答");//回答数量
                        // Runs after the time text is set, so the measurement in calculateMaxWidth
                        // sees this row's real text.
                        adjustAnswerWidth(holder, questUser);
                    }

                };
                quizListView.setAdapter(answerAdapter);
            } else {
                answerAdapter.replaceItems(answers);
            }
            showListOrNoData(quizListView, true);
        } else {
            showListOrNoData(quizListView, false);
        }

        // Fewer than 10 rows means the last page, so load-more is turned off and the page is not
        // advanced. A null list keeps load-more on without advancing the page.
        if (null != answerList && answerList.size() < 10) {
            quizListView.setPullLoadEnable(false);
        } else {
            quizListView.setPullLoadEnable(true);//上啦加载
            if (null != answerList) {
                layoutMode += 1;
            }
        }
    }

    private void adjustAnswerWidth(CommonViewHolder holder, TextView questUser) {
        // Measures only until a positive width is found; from then on every row uses the same
        // limit.
        if (answerMaxWidth <= 0) {
            calculateMaxWidth(holder.findView(R.id.id_tv_time_ansnum));
        }
        if (answerMaxWidth > 0) {
            questUser.setMaxWidth(answerMaxWidth);
        }
    }

    private void calculateMaxWidth(View view) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Measuring with zero specs (UNSPECIFIED) yields the view's natural width for its current
        // text.
        view.measure(0, 0);
        // Example: a 1080 px screen, 80 dp = 240 px at density 3 and a 300 px time label give 1080
        // - 240 - 300 - 20 = 520 px; a result of zero or less leaves the limit unset.
        answerMaxWidth = screenWidth - DensityUtils.dp2px(context, 80f) - view.getMeasuredWidth() - 20;
    }

    /*下拉刷新处*/
    @Override
    public void onRefresh() {
        // Back to page one, so the response replaces the list instead of appending to it.
        layoutMode = 1;
        loadAnswers(quizAnswerType);
    }

    /*上啦加载*/
    @Override
    public void onLoadMore() {
        // No page change here: showAnswers already advanced layoutMode after the last full page.
        loadAnswers(quizAnswerType);
    }

    @Event(value = R.id.id_lv_comment, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        // Position 0 is not a data row, so data rows are offset by one and the tapped answer is
        // answers.get(position - 1).
        if (position != 0) {
            initIntent();
            intent.setClass(context, QuizAnswerDetailActivity.class);
            intent.putExtra("quizID", answers.get(position - 1).getQid());
            startActivity(intent);
        }
    }
}
