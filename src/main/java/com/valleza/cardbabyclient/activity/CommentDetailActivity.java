/*
 * Shows one comment, passed in through intent extras as a list header, above a paged list of its
 * replies loaded ten at a time from the server. Request 264 loads replies. The inherited
 * layoutMode acts as the page number: a first page clears the list, and each full page moves the
 * number on for onLoadMore. Request 275 likes the comment once and bumps the shown count, and
 * finish returns that count to the caller. Request 274 posts a reply from a bottom input, which is
 * inflated from a ViewStub on first use and kept above the soft keyboard by a layout listener. All
 * three requests report back through onResult, switched on their request code.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.holder.CommentItemHolder;
import com.valleza.cardbabyclient.activity.base.DetailBaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.dialog.ShareDialog;
import com.valleza.cardbabyclient.model.BaseResult;
import com.valleza.cardbabyclient.model.CommentDetailReply;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.KeyboardUtils;
import com.valleza.cardbabyclient.utils.ProductCodes;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.BottomInputView;
import com.valleza.cardbabyclient.view.CircleImageView;
import com.valleza.cardbabyclient.view.DetailBottomView;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_comment_detail)
public class CommentDetailActivity extends DetailBaseActivity implements View.OnClickListener, ActionListener,
        BottomInputView.SubmitClickListener, XListView.XListViewListener {

    @ViewInject(R.id.id_fl_container)
    private View contentView;
    @ViewInject(R.id.id_dbv_detail_bottom)
    private DetailBottomView bottomBar;
    @ViewInject(R.id.id_lv_detail)
    private XListView replyListView;
    private ViewStub bottomStub;
    private BottomInputView bottomInput;

    private BaseListAdapter<CommentDetailReply> replyAdapter;

    /**
     * Set only after the server confirms a like. It blocks repeat likes and makes finish return
     * the new count.
     */
    private boolean hasLiked;

    private CommentItemHolder headerHolder = new CommentItemHolder();
    /**
     * Filled from the commentID extra. It stays -1 if the extra is missing.
     */
    private int commentId = -1;
    /**
     * Accumulates every page loaded so far. The reply adapter is built on this list.
     */
    private List<CommentDetailReply> replies = new ArrayList<CommentDetailReply>();
    /**
     * Reused by the global-layout listener to receive the visible window area, which avoids
     * creating a new Rect on each layout pass.
     */
    private Rect visibleFrame = new Rect();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText("点评详情");
        setBottomImage(R.drawable.icon_quiz);
        setBottomText("我要点评");
        bottomBar.setBottomImgRes(R.drawable.icon_to_comment);
        initInflater();
        View header = inflater.inflate(R.layout.layout_activity_comment_detail_header, null);
        header.findViewById(R.id.id_tv_best_set).setVisibility(View.GONE);
        header.findViewById(R.id.id_ll_item_container).setBackgroundResource(0);
        // Each bindView links one header child to the holder by id. The holder's getters used
        // below (up layout, comment layout, head, up count) need their ids bound here first.
        headerHolder.bindView(header, R.id.id_iv_answer_head);
        headerHolder.bindView(header, R.id.id_tv_answer_username);
        headerHolder.bindView(header, R.id.id_tv_answer_content);
        headerHolder.bindView(header, R.id.id_tv_answer_time);
        headerHolder.bindView(header, R.id.id_tv_up_num);
        headerHolder.bindView(header, R.id.id_tv_comment_num);
        headerHolder.bindView(header, R.id.id_ll_to_up);
        headerHolder.bindView(header, R.id.id_ll_to_comment);
        headerHolder.bindView(header, R.id.id_view_line);
        headerHolder.getUpLayout().setOnClickListener(this);
        headerHolder.getCommentLayout().setOnClickListener(this);
        replyListView.addHeaderView(header);
        replyListView.setXListViewListener(this);
        // Pull to refresh is off, so onRefresh stays empty, and replies arrive only through
        // load-more paging.
        replyListView.setPullRefreshEnable(false);
        replyListView.setPullLoadEnable(true);
        bottomBar.init();
        listenKeyboardLayout();
        Intent intent = getIntent();
        if (intent != null) {
            headerHolder.bind(intent);
            // Header caption showing the reply count passed in by the caller, 0 when absent.
            setSideTexts(header, 0, "最新回复(" + intent.getIntExtra("replyNum", 0) + ")", "");
            loadImage(headerHolder.getHead(), ApiConfig.imageHost + intent.getStringExtra("headerUrl"), R.drawable.icon_default_header);
        }
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        commentId = getIntent().getIntExtra("commentID", commentId);
        // replyAdapter is still null here. showReplies creates it on the first successful page.
        replyListView.setAdapter(replyAdapter);
        requestReplies(true);
    }

    private void requestReplies(boolean showLoading) {
        if (showLoading)
            showLoading(true);
        // Reuses the inherited params object for every page, clearing it first so the query
        // parameters don't pile up across requests.
        if (requestParams == null)
            requestParams = new RequestParams(ApiConfig.apiPaths.get(264));
        requestParams.clearParams();
        requestParams.addQueryStringParameter("CommentID", commentId + "");
        requestParams.addQueryStringParameter("Site", ProductCodes.NETWORK_TYPE_3G);
        // pageno comes from layoutMode, which showReplies advances after each full page. For
        // example, page 1 returns 10 replies, so layoutMode goes from 1 to 2, and the next
        // onLoadMore asks for page 2.
        requestParams.addQueryStringParameter("pageno", layoutMode + "");
        requestParams.addQueryStringParameter("pageSize", "10");
        DataRequestUtil.getDataDecryptedCached(context, this, 264, requestParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ll_to_up:
                likeComment();
                break;
            case R.id.id_ll_to_comment:
                showBottomInput();
                break;
        }
    }

    @Override
    public void onShareClick() {
        // The inherited detailData field holds the share dialog, which is built on first use and
        // reused afterwards.
        if (detailData == null)
            detailData = new ShareDialog(context);
        detailData.show();
    }

    @Override
    public void onFinish() {
        // initIntent prepares the inherited intent that is retargeted here to open
        // QuizOrCommentActivity with from set to 0.
        initIntent();
        intent.setClass(context, QuizOrCommentActivity.class);
        intent.putExtra("from", 0);
        startActivity(intent);
    }

    @Override
    public void onCancel() {
        showBottomInput();
    }

    private void likeComment() {
        // Only a successful 275 response sets hasLiked, so a like that failed can be tried again.
        if (hasLiked)
            ToastUtils.showGravityToast(context, "你已点过赞！");
        else {
            RequestParams params = new RequestParams(ApiConfig.apiPaths.get(275));
            params.addQueryStringParameter("ID", commentId + "");
            DataRequestUtil.getDataDecryptedCached(context, this, 275, params);
        }
    }

    @Override
    public void onSubmitClick(String content) {
        // A logged-in user whose info is null gets no request and no message. A user who is not
        // logged in is sent to the login screen instead.
        if (app.isLogin()) {
            UserInfo user = app.getUserInfo();
            if (user != null) {
                RequestParams params = new RequestParams(ApiConfig.apiPaths.get(274));
                params.addQueryStringParameter("CommentID", commentId + "");
                params.addQueryStringParameter("Site", ProductCodes.NETWORK_TYPE_3G);
                params.addQueryStringParameter("Content", content);
                params.addQueryStringParameter("MemberID", user.getID() + "");
                params.addQueryStringParameter("UserName", user.getUserName());
                DataRequestUtil.getDataDecryptedCached(context, this, 274, params);
                showLoadingWithMessage(false, "提交中...");
            }
        } else {
            initIntent();
            intent.setClass(context, HomeLoginActivity.class);
            context.startActivity(intent);
        }
    }

    private void showBottomInput() {
        // The stub is inflated only once, and bottomStub then stays non-null. Later calls find the
        // input by its id, or reuse the field once it is set.
        if (bottomStub == null) {
            bottomStub = (ViewStub) findViewById(R.id.id_vs_bottom);
            if (bottomStub != null)
                bottomStub.inflate();
        }
        if (bottomInput == null)
            bottomInput = (BottomInputView) findViewById(R.id.id_biv_bottom);
        if (bottomInput != null) {
            bottomInput.setOnSubmitClickListener(this);
            bottomInput.setVisibility(View.VISIBLE);
            // The keyboard is shown before the edit box is made focusable, so the input appears
            // ready to type.
            KeyboardUtils.showKeyboard(context, bottomInput);
            bottomInput.setEditFocusable(true);
        }
    }

    // Keeps the bottom input above the soft keyboard while it is shown
    private void listenKeyboardLayout() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (bottomInput != null) {
                    contentView.getWindowVisibleDisplayFrame(visibleFrame);
                    // pushHeight is how much of the root view lies below the visible frame, which
                    // is positive while the keyboard is up. The input's content is scrolled up by
                    // however far its bottom sits below that frame. For example, with a root of
                    // 1920, a visible bottom of 1200, and the input at y 1800 with height 100, the
                    // offset is 1800 + 100 - 1200 = 700. When the keyboard closes, the scroll
                    // resets to 0.
                    int pushHeight = contentView.getRootView().getHeight() - visibleFrame.bottom;
                    if (pushHeight > 0) {
                        int[] location = new int[2];
                        bottomInput.getLocationInWindow(location);
                        int pushOffset = location[1] + bottomInput.getHeight() - visibleFrame.bottom;
                        if (pushOffset > 0)
                            bottomInput.scrollTo(0, pushOffset);
                    } else
                        bottomInput.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    public void onResult(int resultCode, int requestCode, Object... objs) {
        hideLoading();
        switch (requestCode) {
            case 264:
                if (resultCode == 200)
                    showReplies(JsonUtil.parseMsgDataList(objs[0].toString(), CommentDetailReply.class));
                else
                    ToastUtils.showGravityToast(context, objs[0].toString());
                break;
            case 274:
                if (resultCode == 200) {
                    BaseResult result = JsonUtil.parseObject(objs[0].toString(), BaseResult.class);
                    if (result == null)
                        break;
                    // Only a "success" result closes and clears the input. The server's message is
                    // toasted either way.
                    if ("success".equals(result.getResult())) {
                        KeyboardUtils.hideKeyboard(context, bottomInput);
                        bottomInput.setVisibility(View.GONE);
                        bottomInput.clearContent();
                    }
                    ToastUtils.showGravityToast(context, result.getMsg());
                } else
                    ToastUtils.showGravityToast(context, objs[0].toString());
                break;
            case 275:
                if (resultCode == 200) {
                    BaseResult result = JsonUtil.parseObject(objs[0].toString(), BaseResult.class);
                    if (result != null && result.getResult().equals("success")) {
                        hasLiked = true;
                        ToastUtils.showGravityToast(context, result.getMsg());
                        // The count is bumped locally by parsing the shown number, so the header
                        // text must hold a plain integer. A failed like response is dropped
                        // silently.
                        int upNum = Integer.parseInt(headerHolder.getUpNum().getText().toString()) + 1;
                        headerHolder.getUpNum().setText(upNum + "");
                    }
                }
                break;
        }
    }

    private void showReplies(List<CommentDetailReply> replyList) {
        // layoutMode 1 means the first page, so earlier replies are dropped before this page is
        // added.
        if (layoutMode == 1)
            replies.clear();
        if (replyList != null)
            replies.addAll(replyList);
        if (replies != null && replies.size() > 0) {
            // The adapter is created once on the replies list. Later pages only call replaceItems
            // with the grown list.
            if (replyAdapter == null)
                replyListView.setAdapter(replyAdapter = new BaseListAdapter<CommentDetailReply>
                        (context, replies, R.layout.layout_activity_comment_quiz_answer_detail_common_item) {
                    @Override
                    public void convert(CommonViewHolder holder, CommentDetailReply item, int position) {
                        holder.findView(R.id.id_tv_best_set).setVisibility(View.GONE);
                        holder.setText2(R.id.id_tv_answer_content, item.getContent());
                        holder.setText2(R.id.id_tv_answer_username, item.getUserName());
                        holder.setText2(R.id.id_tv_answer_time, item.getAddDateTime());
                        CircleImageView headerView = (CircleImageView) holder.findView(R.id.id_iv_answer_head);
                        loadImage(headerView, ApiConfig.imageHost + item.getHeadImages(), R.drawable.icon_default_header);
                    }
                });
            else
                replyAdapter.replaceItems(replies);
        } else {
            // With nothing to show, paging stops and a no-data tip is shown in the header area.
            replyListView.setPullLoadEnable(false);
            showHeaderNoData(replyListView, "～暂无其他回复～", R.drawable.icon_not_content);
        }
        // A missing page or one of fewer than 10 replies is the last one. Otherwise paging stays
        // on and the page number advances for the next onLoadMore.
        if (replyList == null || replyList.size() < 10)
            replyListView.setPullLoadEnable(false);
        else {
            replyListView.setPullLoadEnable(true);
            layoutMode++;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        requestReplies(false);
    }

    @Override
    public void finish() {
        // The caller receives the comment id and its new up count, read back from the header text,
        // only when a like succeeded here.
        if (hasLiked)
            setResult(RESULT_OK, new Intent().putExtra("commentID", commentId)
                    .putExtra("upNum", Integer.parseInt(headerHolder.getUpNum().getText().toString())));
        super.finish();
    }

}
