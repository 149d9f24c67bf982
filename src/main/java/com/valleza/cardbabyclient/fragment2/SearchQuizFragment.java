/*
 * Searches questions and answers and shows them in a paged list. Two tabs choose the sort: the
 * first sends no "sort" parameter, and the second sends sort=1. search() puts the current sortType
 * into the caller's request before handing it to the base class, so a new keyword keeps the chosen
 * order. Replies with flag 3 go to bindAnswers, which builds the rows, shows either the list or an
 * empty hint, and moves pageIndex forward for onLoadMore. The width cap on the asker's name is
 * measured once and cached in maxTimeWidth.
 */
package com.valleza.cardbabyclient.fragment2;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.QuizAnswerDetailActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.fragment.base.SearchFragment;
import com.valleza.cardbabyclient.model.SearchQuizAnswer;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.TextSpanHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.SearchNotDataTipView;
import com.valleza.cardbabyclient.view.SwitchTitleView;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Function 问卡问答搜索
 */
public class SearchQuizFragment extends SearchFragment implements SwitchTitleView.OnItemClickListener, XListView.IXListViewListener {

    @ViewInject(R.id.id_lv_questAns)
    private XListView lvQuestAns;
    @ViewInject(R.id.id_stv_top)
    private SwitchTitleView stvTop;

    @ViewInject(R.id.id_tv_top_tip)
    private TextView tvTopTip;
    private List<SearchQuizAnswer> answers;
    private BaseListAdapter<SearchQuizAnswer> answerAdapter;

    @ViewInject(R.id.id_view_not_data)
    private SearchNotDataTipView notDataTipView;
    private int sortType = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_quiz;
    }

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        // Set after super.initData so the base class's setup can't overwrite this fragment's core
        // id.
        coreId = "4";
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvTopTip.setText(getString(R.string.answer_top_tip));
        tvTopTip.setVisibility(View.VISIBLE);
        lvQuestAns.setPullRefreshEnable(false);
        lvQuestAns.setXListViewListener(this);
        stvTop.setOnItemClickListener(this);
        // The tabs are added only if the view has none, so calling initView again does not add
        // duplicates.
        if (stvTop.getChildCount() == 0) {
            stvTop.setDataSources("    热门    ", "    近期    ");
            stvTop.setItemWidthEqual();
        }
    }

    @Override
    public void onRequestFinished() {
        showEmpty(lvQuestAns, notDataTipView);
        // After each request the tabs are added again if they are missing, but the equal item
        // widths are not set again here.
        if (stvTop != null && stvTop.getChildCount() == 0) {
            stvTop.setDataSources("    热门    ", "    近期    ");
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        showLoading(true);
        // Builds the request from apiUrl alone, so it carries only the sort parameter added below.
        // pageIndex is reset so the reply replaces the current rows.
        requestParams = new RequestParams(apiUrl);
        switch (position) {
            case 0:
                sortType = 0;
                break;
            case 1:
                sortType = 1;
                requestParams.addQueryStringParameter("sort", String.valueOf(sortType));
                break;
            default:
                break;
        }
        pageIndex = 0;
        requestPage(requestParams);
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.id_lv_questAns)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips position 0 and reads answers at position - 1; the click also records a browse
        // event with the question id and title.
        if (position != 0) {
            ensureIntent();
            SearchQuizAnswer answer = answers.get(position - 1);
            intent.setClass(context, QuizAnswerDetailActivity.class);
            intent.putExtra("quizID", answer.getQid());
            context.startActivity(intent);

            EventTracker.trackListBrowse(context, "问答", (Object) answer.getQid(), answer.getTitle());
        }
    }

    @Override
    public void search(RequestParams requestParams, String keyText) {
        tvTopTip.setText("与\"" + keyText + "\"相关的问答");
        if (requestParams != null) {
            // Removes any earlier "sort" and "params" values before adding the current sortType,
            // so the request never holds two sort values.
            requestParams.removeParameter("sort");
            requestParams.removeParameter("params");
            requestParams.addQueryStringParameter("sort", String.valueOf(sortType));
        }
        super.search(requestParams, keyText);
    }

    @Override
    public void onRequestResult(int resultCode, int flag, Object... objects) {
        hideLoading();
        switch (flag) {
            case 3:
                if (resultCode == 200) {
                    if (objects != null && objects.length > 0) {
                        setLoadMoreEnabled(false);
                        List<SearchQuizAnswer> list = JsonUtil.parseDataList(objects[0].toString(), SearchQuizAnswer.class);
                        bindAnswers(list);
                    }
                } else {
                    // On failure, load-more is turned on. An empty list shows the no-content hint;
                    // otherwise the existing rows stay visible.
                    lvQuestAns.setPullLoadEnable(true);
                    if (answers == null || answers.size() == 0) {
                        showError(lvQuestAns, notDataTipView, "～暂无与搜索词相关内容～");
                    } else {
                        showEmpty(lvQuestAns, notDataTipView);
                    }
                    ToastUtils.showGravityToast(context, objects[0].toString());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 绑定问答数据
     *
     * @param list
     */
    private void bindAnswers(List<SearchQuizAnswer> list) {
        if (answers == null) {
            answers = new ArrayList<SearchQuizAnswer>();
        }
        if (pageIndex == 0) {
            answers.clear();
        }
        if (list != null) {
            answers.addAll(list);
        }
        // Shows the list when at least one answer is held; otherwise it shows the no-content tip.
        if (answers != null && answers.size() > 0) {
            if (answerAdapter == null) {
                answerAdapter = new BaseListAdapter<SearchQuizAnswer>(context, answers, R.layout.layout_listview_item_quiz_answer) {
                    @Override
                    public void convert(CommonViewHolder holder, SearchQuizAnswer item, int position) {
                        // The divider rule is the opposite of the branch list: the first row hides
                        // its divider and the rest show it.
                        if (position == 0) {
                            hideDivider((LinearLayout) holder.findView(R.id.id_ly_container));
                        } else {
                            showDivider((LinearLayout) holder.findView(R.id.id_ly_container));
                        }
                        holder.setText2(R.id.id_tv_title, item.getTitle());
                        String ans = item.getContent();
                        // The avatar and answer text appear only when the answer has content. An
                        // accepted answer gets a grey label in front, which Html.fromHtml turns
                        // into styled text.
                        if (!TextUtils.isEmpty(ans)) {
                            holder.loadRoundedImage(R.id.id_iv_head, ApiConfig.imageHost + item.getAnswerImage(), R.drawable.icon_default_header);
                            if (item.getIsAccepted() == 1) {//最佳
                                ans = "<font color=\"#BBBBBB\">最佳答案&nbsp;&nbsp;</font>" + item.getContent();
                            }
                            TextView tvAnswer = (TextView) holder.findView(R.id.id_tv_answer);
                            tvAnswer.setText(Html.fromHtml(ans));
                            tvAnswer.setVisibility(View.VISIBLE);
                            holder.findView(R.id.id_iv_head).setVisibility(View.VISIBLE);
                        } else {
                            holder.findView(R.id.id_tv_answer).setVisibility(View.GONE);
                            holder.findView(R.id.id_iv_head).setVisibility(View.GONE);
                        }
                        TextView tvUserName = (TextView) holder.findView(R.id.id_tv_quest_user);
                        String questName = item.getAnswerName();
                        // An empty asker name falls back to an anonymous label. The time, followed
                        // by a comma, is added in front of the answer count only when it is not
                        // empty.
                        tvUserName.setText("提问人：" + (TextUtils.isEmpty(questName) ? "匿名网友" : questName));
                        String time = item.getAnswerTime();
                        holder.setText2(R.id.id_tv_time_ansnum, (!TextUtils.isEmpty(time) ? time + "，" : "") + item.getCount() + "个回答");

                        limitTimeWidth(holder, tvUserName);
                        TextView tvTile = (TextView) holder.findView(R.id.id_tv_title);
                        // Highlights the current keyword inside the title in highlightColor.
                        TextSpanHelper.highlightChars(tvTile, highlightColor, keyword);
                    }

                };
                lvQuestAns.setAdapter(answerAdapter);
            } else {
                answerAdapter.replaceItems(answers);
            }
            showEmpty(lvQuestAns, notDataTipView);
        } else {
            showError(lvQuestAns, notDataTipView, "～暂无与搜索词相关内容～");
        }
        //上啦加载
        if (list != null && list.size() < 10) {
            lvQuestAns.setPullLoadEnable(false);
        } else {
            lvQuestAns.setPullLoadEnable(true);
            if (list != null) {
                pageIndex++;
            }
        }
    }


    /**
     * Cached cap in pixels for the asker-name width; 0 means not yet measured.
     */
    private int maxTimeWidth;

    /**
     * 限制提问人宽度, 为时间和回答数留出空间
     */
    private void limitTimeWidth(CommonViewHolder h, TextView tvUserName) {
        // Measures once from the first row's time view. A result of zero or less is not applied,
        // and measuring is tried again on the next row.
        if (maxTimeWidth <= 0) {
            calculateMaxWidth(h.findView(R.id.id_tv_time_ansnum));
        }
        if (maxTimeWidth > 0) {
            tvUserName.setMaxWidth(maxTimeWidth);
        }
    }

    private void calculateMaxWidth(View timeView) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // measure(0, 0) uses UNSPECIFIED specs, so the result is the text's natural width.
        timeView.measure(0, 0);
        int textWidth = timeView.getMeasuredWidth();
        // Screen width minus 80dp minus the time text minus 20px. For example, a 1080px screen at
        // density 3 with 300px of text gives 1080 - 240 - 300 - 20 = 520.
        maxTimeWidth = screenWidth - DensityUtils.dp2px(context, 80.0F) - textWidth - 20;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Reuses the stored request; the page it fetches comes from pageIndex, which bindAnswers
        // has already moved forward.
        requestPage(requestParams);
    }

}
