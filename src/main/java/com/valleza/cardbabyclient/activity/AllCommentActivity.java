/*
 * Lists paged comments for one item, in a good tab and a bad tab. Requests go through
 * DataRequestUtil with code 295 and answer through onResult, which hands the list to showComments.
 * layoutMode serves as the page number: tab switches reset it to 1, and each full page advances
 * it. Tapping an up-vote control sends request 275; its reply updates the comment at upPosition.
 * Tapping a row opens CommentDetailActivity with request 546, and the returned vote count is
 * written into the comment at clickedPosition.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.model.BaseResult;
import com.valleza.cardbabyclient.model.DetailComment;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.ProductCodes;
import com.valleza.cardbabyclient.utils.StatusBarHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.SearchNotDataTipView;
import com.valleza.cardbabyclient.view.SwitchTitleView;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 全部点评
 */
@ContentView(R.layout.layout_activity_all_comment_quiz_answer_common)
public class AllCommentActivity extends BaseActivity implements ActionListener, SwitchTitleView.OnItemClickListener, XListView.XListViewListener {

    /**
     * Key 295 is also the request code passed to DataRequestUtil and matched in onResult.
     */
    protected String commentUrl = ApiConfig.apiPaths.get(295);

    @ViewInject(R.id.id_lv_comment)
    private XListView listView;

    @ViewInject(R.id.id_stv_top)
    private SwitchTitleView tabTitle;

    @ViewInject(R.id.id_view_not_data)
    private SearchNotDataTipView emptyView;

    // 1好评，2差评
    private int commentType = 1;

    /**
     * Created on the first non-empty result and then reused; it is bound to the same list object
     * as comments, so indexes into comments match adapter positions.
     */
    private BaseListAdapter<DetailComment> adapter;
    private List<DetailComment> comments;

    private String sid;// 请求url用到

    /**
     * Index into ProductCodes.GPL_CODES, read from the intent in initListener; it must be a valid
     * index into that array.
     */
    private int typeIdPos = 0;


    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarHelper.setDarkStatusIcon(this);
        hideIndexButton();
        setTitleBarBackground(R.color.cbb_background);
        setBackIcon(R.drawable.icon_go_back_grey);
        setTitleText("全部点评");
        setTitleTextColor(R.color.color_666666);
        int goodNum = 0;
        int badNum = 0;
        Intent intent = getIntent();
        if(intent != null) {
             goodNum = intent.getIntExtra("goodCount", 0);
             badNum = intent.getIntExtra("badCount", 0);
        }
        // Tab labels embed the counts passed by the caller, showing 0 when an extra is absent.
        tabTitle.setDataSources("好评(" + goodNum + ")", "差评(" + badNum + ")");
        tabTitle.setOnItemClickListener(this);
        // Pull-to-refresh starts off; only a failed 295 request turns it on, and onRefresh does
        // nothing.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);

    }

    /**
     * Reads the SID and the type index that loadComments puts into every request, then loads page
     * 1 of good comments.
     */
    @Override
    protected void initListener(Bundle savedInstanceState) {
        Intent intent = getIntent();
        sid = intent.getStringExtra("SID");
        typeIdPos = intent.getIntExtra("typeIdPos", 0);
        layoutMode = 1;// 默认
        showLoading(true);
        loadComments(commentType);
    }

    /**
     * A single RequestParams is reused for every page; clearing it first keeps the previous page
     * number and comment type from being sent twice.
     */
    private void loadComments(int commentType) {
        this.commentType = commentType;
        if (requestParams == null) {// 第一次请求
            requestParams = new RequestParams(commentUrl);
        }
        requestParams.clearParams();// 清除上次的参数
        // 传递参数
        requestParams.addQueryStringParameter("SID", sid);
        requestParams.addQueryStringParameter("TypeID", ProductCodes.GPL_CODES[typeIdPos]);
        requestParams.addQueryStringParameter("Site", ProductCodes.NETWORK_TYPE_3G);
        // The page size of 10 must match the threshold in showComments; a shorter page is taken as
        // the last one.
        requestParams.addQueryStringParameter("pageSize", "10");
        // Sends the current page number; on the first load this is 1.
        requestParams.addQueryStringParameter("pageno", layoutMode + "");
        requestParams.addQueryStringParameter("CommentType", commentType + "");
        DataRequestUtil.getDataDecryptedCached(context, this, 295, requestParams);
    }

    /**
     * Resetting the page to 1 makes showComments replace the list rather than append the other
     * tab's comments to it.
     */
    @Override
    public void onItemClick(View view, int position) {
        showLoading(true);
        layoutMode = 1;
        switch (position) {
            case 0:
                loadComments(1);// 请求好评
                break;
            case 1:
                loadComments(2);// 请求差评
                break;

        }
    }

    /**
     * Request 295 delivers a comment page and request 275 delivers an up-vote reply. For both,
     * result[0] holds the response text on success or the error message on failure.
     */
    @Override
    public void onResult(int resultCode, int requestCode, Object... result) {
        hideLoading();
        switch (requestCode) {
            case 295:// 全部评论
                if (resultCode == 200) {
                    if (result != null && result.length > 0) {
                        showComments(JsonUtil.parseMsgDataList(result[0].toString(), DetailComment.class));
                    }
                } else {// 请求失败
                    // The empty-data tip appears only when no comments are held yet. With earlier
                    // pages shown, a failure keeps them and just shows the error toast.
                    listView.setPullRefreshEnable(true);
                    if (comments == null || comments.size() == 0) {// 当前数据为空，提示没有数据
                        String tip = "～暂无任何";
                        if (commentType == 1) {// 好评
                            tip += "好评";
                        } else {// 差评
                            tip += "差评";
                        }
                        tip += "～";
                        showSearchTipWithText(listView, emptyView, tip);
                    }
                    // 都提示失败原因
                    if (result != null && result.length > 0) {
                        ToastUtils.showGravityToast(context, result[0].toString());
                    }
                }
                break;
            // The comment is the one clickUp stored in upPosition. On success it is marked as
            // voted and its count rises by one, for example from 4 to 5.
            case 275:// 点赞请求结果
                if (resultCode == 200) {
                    BaseResult baseResult = JsonUtil.parseObject(result[0].toString(), BaseResult.class);
                    if (baseResult != null && baseResult.getResult().equals("success")) {// 点赞成功,更新状态(更新UI)
                        // 显示提示信息
                        ToastUtils.showGravityToast(context, baseResult.getMsg());
                        // 刷新界面
                        final DetailComment comment = comments.get(upPosition);
                        comment.setUp(true);
                        comment.setTop(comment.getTop() + 1);
                        adapter.notifyDataSetChanged();
                    }
                } else {// 失败
                    // 提示失败原因
                    ToastUtils.showGravityToast(context, result[0].toString());
                }
                break;
        }
    }

    /**
     * Page 1 replaces the list; later pages append to it. Paging: fewer than 10 results turns
     * load-more off. Otherwise load-more stays on and the page advances; null results keep it on
     * without advancing.
     * E.g. 10 results move to page 2; a following 4 stop paging at 2.
     */
    private void showComments(List<DetailComment> results) {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        // 第一页，清除所有
        if (layoutMode == 1) {
            comments.clear();
        }
        // 添加，但是不刷新
        if (results != null) {
            comments.addAll(results);
        }
        // The list is non-null here, so this condition depends only on whether it has any entries.
        if (comments != null && comments.size() > 0) {// 有数据，才显示
            if (adapter == null) {
                adapter = new BaseListAdapter<DetailComment>(context, comments, R.layout.layout_listview_item_comment) {
                    @Override
                    public void convert(CommonViewHolder helper, DetailComment item, final int position) {
                        // 简单绑定数据即可，无跳转
                        if (position == 0) {// 隐藏分割线
                            hideDivider((LinearLayout) helper.findView(R.id.id_ly_container));
                        } else {
                            showDivider((LinearLayout) helper.findView(R.id.id_ly_container));
                        }
                        // 头像
                        helper.loadRoundedImage(R.id.id_iv_head, ApiConfig.imageHost + item.getHeadimages(), R.drawable.icon_default_header);
                        // 用户名
                        helper.setText2(R.id.id_tv_username, item.getUsername());
                        // 评论内容
                        helper.setText2(R.id.id_tv_content, item.getContent());
                        // 时间
                        helper.setText2(R.id.id_tv_time, item.getAdddatetimeApp());
                        // 点赞数和评论数
                        helper.setText2(R.id.id_tv_up_num, item.getTop() + "");
                        helper.setText2(R.id.id_tv_comment_num, item.getCommentreplycount() + "");
                        // Each bind creates a listener that captures this row's position; both the
                        // count text and the icon trigger the same vote.
                        View.OnClickListener upClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickUp(position);
                            }
                        };
                        helper.findView(R.id.id_tv_up_num).setOnClickListener(upClickListener);// 点赞数
                        helper.findView(R.id.id_iv_comment_up).setOnClickListener(upClickListener);// 点赞的icon

                    }
                };
                // 设置数据源
                listView.setAdapter(adapter);

            } else {
                // comments is already the adapter's list, so this refreshes the adapter with the
                // same data.
                adapter.replaceItems(comments);
            }
            // 隐藏提示
            showSearchTip(listView, emptyView);
        } else {// 集合为空，提示暂无数据
            String tip = "～暂无任何";
            if (commentType == 1) {// 好评
                tip += "好评";
            } else {// 差评
                tip += "差评";
            }
            tip += "～";
            showSearchTipWithText(listView, emptyView, tip);
        }


        // 是否还有更多
        if (results != null && results.size() < 10) {// 没有更多数据
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);// 可以加载更多
            if (results != null) {
                layoutMode++;
            }
        }
    }

    @Override
    public void onRefresh() {// 禁用下拉刷新

    }

    @Override
    public void onLoadMore() {
        loadComments(commentType);// 加载更多
    }

    /**
     * 点击item,跳转评论详情
     */
    @Event(value = R.id.id_lv_comment, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header, so row n maps to comments index n - 1; for example a tap
        // at position 3 opens the comment at index 2.
        if (position != 0) {
            initIntent();// 初始化，覆盖以前的值
            intent.setClass(context, CommentDetailActivity.class);
            clickedPosition = position - 1;
            DetailComment comment = comments.get(clickedPosition);
            intent.putExtra("commentID", comment.getId());// 评论ID
            intent.putExtra("headerUrl", comment.getHeadimages());// 头像URL
            intent.putExtra("userName", comment.getUsername());// 用户名
            intent.putExtra("commentContent", comment.getContent());// 评论内容
            intent.putExtra("upNum", comment.getTop());// 点赞数
            intent.putExtra("replyNum", comment.getCommentreplycount());// 评论回复数
            intent.putExtra("commnetTime", comment.getAdddatetimeApp());// 评论时间
            // Request code 546 is matched in onActivityResult to update this comment when the
            // detail screen returns.
            startActivityForResult(intent, 546);
        }
    }

    /**
     * Set by a row tap and read when the detail screen returns; -1 until a row is tapped.
     */
    private int clickedPosition = -1;
    /**
     * Set by clickUp and read by the 275 reply, so a second tap before the reply redirects the
     * update to the newer row.
     */
    private int upPosition = -1;

    /**
     * The count defaults to the current count plus one. It takes the returned upNum only when the
     * returned commentID equals this comment's id. For example, a count of 5 with a matching id
     * and upNum 7 becomes 7; with a different id it becomes 6. In both cases the comment is marked
     * as voted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((RESULT_OK == resultCode)) {
            if (requestCode == 546
                    && data != null) {
                // 更新点赞数即可
                int upNum;// 点赞数
                final DetailComment comment = comments.get(clickedPosition);
                upNum = comment.getTop() + 1;
                int commentID = data.getIntExtra("commentID", -1);
                if (commentID == comment.getId()) {
                    upNum = data.getIntExtra("upNum", upNum);// 可能没点赞(upNum存在默认值)
                }
                comment.setUp(true);
                // 更新UI
                comment.setTop(upNum);
                adapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * 点赞
     */
    private void clickUp(int position) {
        // 判断是否已点赞
        DetailComment comment = comments.get(position);
        // Stored before the request is sent, because the 275 reply carries no position of its own.
        upPosition = position;
        // The voted check uses only the local flag, which is set by a successful vote or by
        // returning from the detail screen.
        if (comment.isUp()) {// 已点赞
            ToastUtils.showGravityToast(context, "你已点过赞！");
        } else {// 未点赞
            // 请求点赞
            RequestParams params = new RequestParams(ApiConfig.apiPaths.get(275));
            params.addQueryStringParameter("ID", comment.getId() + "");// 评论ID
            // The reply arrives in onResult under code 275.
            DataRequestUtil.getDataDecryptedCached(context, AllCommentActivity.this, 275, params);
        }
    }
}
