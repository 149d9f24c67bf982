/*
 * Shows paged comment search results under a two-tab switch whose labels carry the good and bad
 * totals. A tab switch resets paging and requests page 0 with the chosen sort, while a keyword
 * search re-applies the current sort before the inherited search runs. onResult parses the reply,
 * and refreshComments replaces or appends rows, takes the totals from the first row and advances
 * pageIndex for load more. Tapping a row opens its comment detail for a result, and the returned
 * up count is written back into that row.
 */
package com.valleza.cardbabyclient.fragment2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CommentDetailActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.fragment.base.SearchFragment;
import com.valleza.cardbabyclient.model.SearchComment;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.TextSpanHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.SearchNotDataTipView;
import com.valleza.cardbabyclient.view.SwitchTitleView;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

/**
 * 点评，搜索Fragment
 *
 */
public class SearchCommentFragment extends SearchFragment implements
        AdapterView.OnItemClickListener, SwitchTitleView.OnItemClickListener,
        XListView.XListViewListener {

    @ViewInject(R.id.id_tv_top_tip)
    private TextView tipText;
    @ViewInject(R.id.id_lv_comment)
    private XListView commentListView;
    //选择好评，差评
    @ViewInject(R.id.id_stv_top)
    private SwitchTitleView switchTitle;
    /**
     * All rows loaded for the current query, across pages.
     */
    private List<SearchComment> comments;
    private BaseListAdapter<SearchComment> commentAdapter;

    @ViewInject(R.id.id_view_not_data)
    private SearchNotDataTipView notDataTipView;

    /**
     * Comment last opened; onActivityResult updates it when its detail screen returns.
     */
    private SearchComment selectedComment;

    /**
     * Totals shown in the tab labels, taken from the first result row.
     */
    private int goodNum = 0, badNum = 0;
    /**
     * 0 for the first tab and 1 for the second; it carries over into later keyword searches.
     */
    private int sortType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_comment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        coreId = "5";
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tipText.setText(getString(R.string.comment_top_tip));
        tipText.setVisibility(View.VISIBLE);
        commentListView.setOnItemClickListener(this);
        commentListView.setPullRefreshEnable(false);
        commentListView.setXListViewListener(this);
        switchTitle.setOnItemClickListener(this);
        // Passing the current child count lets the labels be created or updated as needed,
        // starting from zero counts.
        updateSwitchTitle(switchTitle.getChildCount(), goodNum, badNum);
    }

    @Override
    public void onRequestFinished() {
        // Puts the screen in the no-result state: the list is hidden and both tab counts are zero.
        if (commentListView != null)commentListView.setVisibility(View.GONE);
        if (switchTitle != null) switchTitle.setDataSources("好评(0)", "差评(0)");
        goodNum = 0;
        badNum = 0;
        showEmpty(commentListView, notDataTipView);
    }

    //点击跳转详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //第一个ListView的HeadView
        if (position == 0) return;
        ensureIntent();

        intent.setClass(context, CommentDetailActivity.class);
        // Position 0 is the list header, so rows are offset by one.
        selectedComment = comments.get(position - 1);
        intent.putExtra("commentID", selectedComment.getCommentId());
        intent.putExtra("headerUrl", selectedComment.getAnswerImage());
        intent.putExtra("userName", selectedComment.getUserName());
        intent.putExtra("commentContent", selectedComment.getContent());
        intent.putExtra("upNum", selectedComment.getTop());
        intent.putExtra("replyNum", selectedComment.getReplynum());
        intent.putExtra("commnetTime", selectedComment.getAddDateTime());
        // Request code 546 lets onActivityResult receive the detail screen's updated up count.
        startActivityForResult(intent, 546);
        EventTracker.trackListBrowse(context, "点评", selectedComment.getCommentId(), selectedComment.getContent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || selectedComment == null) return;
        // Falls back to the current count when the result lacks "upNum".
        int top = data.getIntExtra("upNum", selectedComment.getTop());
        selectedComment.setTop(top);
        commentAdapter.notifyDataSetChanged();
    }

    //选择好评与差评按钮点击监听
    @Override
    public void onItemClick(View view, int position) {
        showLoading(true);
        // A tab switch starts again at page 0 with fresh parameters, dropping anything the
        // previous request carried.
        pageIndex = 0;
        requestParams = new RequestParams(apiUrl);
        // Tab 0 sends no sort parameter, tab 1 sends sort=1, and any other position keeps the
        // earlier sortType and sends none.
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
        requestPage(requestParams);
    }

    @Override
    public void search(RequestParams requestParams, String keyword) {
        tipText.setText("与\"" + keyword + "\"相关的点评");
        if (requestParams != null) {
            // Removing and then re-adding sort keeps the selected tab for a new keyword, for
            // example sort=1 after the second tab was chosen.
            requestParams.removeParameter("params");
            requestParams.removeParameter("sort");
            requestParams.addQueryStringParameter("sort", String.valueOf(sortType));
        }
        super.search(requestParams, keyword);
    }

    //加载完成刷新
    @Override
    public void onResult(int what, int method, Object... args) {
        hideLoading();
        switch (method) {
            case 3:
                if (what == 200) {
                    if (args != null && args.length > 0) {
                        setLoadMoreEnabled(false);
                        List<SearchComment> commentList = JsonUtil.parseDataList(args[0].toString(), SearchComment.class);
                        refreshComments(commentList);
                    }
                } else {
                    // After a failed request pull-to-refresh is turned on, and the tip shown
                    // depends on whether rows are already listed.
                    commentListView.setPullRefreshEnable(true);
                    if (comments == null || comments.size() == 0) {
                        showError(commentListView, notDataTipView, "～暂无与搜索词相关内容～");
                    } else {
                        showEmpty(commentListView, notDataTipView);
                    }
                    ToastUtils.showGravityToast(context, args[0].toString());
                }
                break;
        }
    }

    // 更新好评、差评中的数量
    private void updateSwitchTitle(int childCount, int goodNum, int badNum) {
        // childCount 0 means the tabs are not built yet, so setDataSources creates them; otherwise
        // setTextDatas changes only the labels.
        if (switchTitle == null) return;
        if (childCount == 0) {
            switchTitle.setDataSources("好评(" + goodNum + ")", "差评(" + badNum + ")");
        } else {
            switchTitle.setTextDatas("好评(" + goodNum + ")", "差评(" + badNum + ")");
        }
        switchTitle.setItemWidthEqual();
    }

    private void refreshComments(List<SearchComment> commentList) {
        if (comments == null) comments = new ArrayList<>();
        // Page 0 replaces the rows, and later pages append to them.
        if (pageIndex == 0) comments.clear();
        if (commentList != null) comments.addAll(commentList);
        if (comments != null && comments.size() > 0) {
            if (commentAdapter == null) {
                // Built once over comments and reused through replaceItems on later refreshes.
                commentAdapter = new BaseListAdapter<SearchComment>(context, comments,
                        R.layout.layout_listview_item_comment) {
                    @Override
                    public void convert(CommonViewHolder helper, SearchComment item, int position) {
                        //隐藏第一个分割线
                        if (position == 0) {
                            // The first row's divider is hidden so the list does not start with a
                            // line.
                            hideDivider((LinearLayout) helper.findView(R.id.id_ly_container));
                        } else {
                            showDivider((LinearLayout) helper.findView(R.id.id_ly_container));
                        }
                        // The avatar URL is imageHost followed by the row's answerImage path.
                        helper.loadRoundedImage(R.id.id_iv_head, ApiConfig.imageHost + item.getAnswerImage(), R.drawable.icon_default_header);
                        helper.setText2(R.id.id_tv_username, item.getUserName());
                        helper.setText2(R.id.id_tv_content, item.getContent());
                        helper.setText2(R.id.id_tv_time, item.getAddDateTime());
                        helper.setText2(R.id.id_tv_up_num, item.getTop() + "");
                        helper.setText2(R.id.id_tv_comment_num, "" + item.getReplynum());
                        TextView contentView = (TextView) helper.findView(R.id.id_tv_content);
                        // Marks the keyword's characters in the content text with the inherited
                        // highlight color.
                        TextSpanHelper.highlightChars(contentView, highlightColor, keyword);
                    }
                };
                commentListView.setAdapter(commentAdapter);
            } else {
                commentAdapter.replaceItems(comments);
            }
            // Every row is read as carrying the good and bad totals, so the first row supplies
            // both.
            SearchComment creditComment = comments.get(0);
            goodNum = creditComment.getGoodNum();
            badNum = creditComment.getBadNum();
            showEmpty(commentListView, notDataTipView);
        } else {
            // With no rows the previous totals stay, clamped to at least 0.
            goodNum = Math.max(0, goodNum);
            badNum = Math.max(0, badNum);
            showError(commentListView, notDataTipView, "～暂无与搜索词相关内容～");
        }
        updateSwitchTitle(switchTitle.getChildCount(), goodNum, badNum);
        // The page size is 10. A shorter page ends paging, while a full page enables load more
        // and advances pageIndex; a null list enables it without advancing. Example: 10 rows on
        // page 0 leave pageIndex at 1.
        if (commentList != null && commentList.size() < 10) {
            commentListView.setPullLoadEnable(false);
        } else {
            commentListView.setPullLoadEnable(true);
            if (commentList != null) {
                pageIndex++;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Requests again with the current parameters, after refreshComments has advanced pageIndex
        // on a full page.
        reload();
    }

    public void reload() {
        requestPage(requestParams);
    }
}
