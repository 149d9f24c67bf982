/*
 * Shows one credit card's detail screen as a ListView with five header views (card, attributes,
 * comment, quiz, web intro) and a list of related cards below them. initListener starts requests 6
 * (card), 7 (comments and quizzes) and 8 (same-series cards) together, and a successful request 8
 * then starts request 9 (guessed-you-like cards); onResult sends each reply, by request code, to a
 * bind method. Every reply advances the shared currentPage counter, and loading hides when it
 * reaches defaultCode. Series and like cards are merged into shared lists behind one
 * CreditDetailAdapter. Header clicks come back through onDetailClick, and comment screens opened
 * with code 546 report like counts back through onActivityResult.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.holder.BroadcastSender;
import com.valleza.cardbabyclient.holder.CreditDetailHolder;
import com.valleza.cardbabyclient.activity.base.DetailBaseActivity;
import com.valleza.cardbabyclient.adapter.CreditDetailAdapter;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.dialog.ShareDialog;
import com.valleza.cardbabyclient.model.BaseResult;
import com.valleza.cardbabyclient.model.CreditDetail;
import com.valleza.cardbabyclient.model.CreditDetailSeries;
import com.valleza.cardbabyclient.model.DetailComment;
import com.valleza.cardbabyclient.model.DetailCommentQuiz;
import com.valleza.cardbabyclient.model.DetailQuiz;
import com.valleza.cardbabyclient.model.FilterBase;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.LocationHelper;
import com.valleza.cardbabyclient.utils.ProductCodes;
import com.valleza.cardbabyclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 信用卡 详情
 */
@ContentView(R.layout.layout_activity_credit_loans_money_quiz_detail_common)
public class CreditDetailActivity extends DetailBaseActivity implements
        CreditDetailHolder.OnDetailClickListener, CreditDetailAdapter.OnSwitchTipListener, ActionListener {

    @ViewInject(R.id.id_ll_detail_container)
    private View detailContainer;
    @ViewInject(R.id.id_lv_detail)
    private ListView detailListView;

    /**
     * cardName comes from the launching intent and is reused to build fromPage for cards opened
     * from the list; creditTheme stays null until a card detail with a non-empty theme list is
     * bound.
     */
    private String cardId, seriesCardId, cardName, fromPage, creditTheme;

    /**
     * All headers except webIntroView start hidden, and are shown or removed once their data
     * arrives.
     */
    private View cardHeaderView, attributeHeaderView, commentHeaderView, quizHeaderView, webIntroView;

    /**
     * Holds references to the bound header subviews and the currently shown comment and quiz,
     * which the click and like handlers read back.
     */
    private CreditDetailHolder detailBinder = new CreditDetailHolder();
    private CreditDetailAdapter seriesAdapter;

    /**
     * topSeriesList holds the first series card, a separator item and up to three like cards;
     * moreSeriesList holds series cards two and three; likeSeriesList holds like cards four to
     * six.
     */
    private List<CreditDetailSeries> topSeriesList, moreSeriesList, likeSeriesList;

    private int titleColor;
    /**
     * Allows at most one like per screen: set by a successful request 275 or by an OK result from
     * a comment screen.
     */
    private boolean hasLikedComment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        cardName = getIntent().getStringExtra("cardName");
        setTitleText(cardName);

        // initInflater must run before the inflate calls below, which use the inflater field.
        setTwoThirdsHeight();
        initInflater();

        detailBinder.setListView(detailListView);

        // Inflated with a null parent because the ListView adopts it as a header; bindView
        // registers each subview id with the binder so bind and the click callbacks can reach it.
        cardHeaderView = inflater.inflate(R.layout.layout_activity_credit_detail_card, null);
        cardHeaderView.setVisibility(View.GONE);
        detailBinder.bindView(cardHeaderView, R.id.id_iv_card_logo);
        detailBinder.bindView(cardHeaderView, R.id.id_tv_card_name);
        detailBinder.bindView(cardHeaderView, R.id.id_tv_credit_limit);
        detailBinder.bindView(cardHeaderView, R.id.id_tv_withdraw_limit);
        detailBinder.bindView(cardHeaderView, R.id.id_tv_free_time);
        detailBinder.bindView(cardHeaderView, R.id.id_tv_apply_num);
        detailBinder.bindView(cardHeaderView, R.id.id_tv_org_name);

        attributeHeaderView = inflater.inflate(R.layout.layout_activity_credit_detail_attribute, null);
        attributeHeaderView.setVisibility(View.GONE);
        detailBinder.bindView(attributeHeaderView, R.id.id_ll_Feature_container);
        detailBinder.bindView(attributeHeaderView, R.id.id_fly_PrivilegesList);

        commentHeaderView = inflater.inflate(R.layout.layout_activity_credit_detail_comment, null);
        commentHeaderView.setVisibility(View.GONE);
        detailBinder.bindView(commentHeaderView, R.id.id_tv_good_bad_num);
        detailBinder.bindView(commentHeaderView, R.id.id_iv_head);
        detailBinder.bindView(commentHeaderView, R.id.id_tv_content);
        detailBinder.bindView(commentHeaderView, R.id.id_tv_username);
        detailBinder.bindView(commentHeaderView, R.id.id_tv_time);
        detailBinder.bindView(commentHeaderView, R.id.id_tv_up_num);
        detailBinder.bindView(commentHeaderView, R.id.id_iv_comment_up);
        detailBinder.bindView(commentHeaderView, R.id.id_tv_comment_num);
        detailBinder.bindView(commentHeaderView, R.id.id_iv_comment_icon);
        detailBinder.bindView(commentHeaderView, R.id.id_ll_look_all_comment);
        detailBinder.bindView(commentHeaderView, R.id.id_ly_container);
        detailBinder.setOnDetailClickListener(this);
        hideDivider(detailBinder.getContainer());

        // The string pair gives the section title and the text of its "see all" link.
        setSideTexts(commentHeaderView, R.drawable.icon_right_more, new String[]{"用户点评", "全部点评"});

        quizHeaderView = inflater.inflate(R.layout.layout_activity_credit_detail_quiz_answer, null);
        quizHeaderView.setVisibility(View.GONE);
        detailBinder.bindView(quizHeaderView, R.id.id_ll_quiz_container);
        // The quiz header reuses the comment header's link id, so onDetailClick tells the two
        // apart by view instance, not by id.
        detailBinder.bindView(quizHeaderView, R.id.id_ll_look_all_comment);
        setSideTexts(quizHeaderView, R.drawable.icon_right_more, new String[]{"问答", "全部问答"});

        webIntroView = inflater.inflate(R.layout.layout_activity_credit_detail_webview, null);
        detailBinder.bindView(webIntroView, R.id.id_web_intro);

        // The order of addHeaderView calls fixes the on-screen order of the sections. On older
        // platform versions headers must be added before setAdapter, which only runs later in
        // bindDetail and the bind-series methods.
        detailListView.addHeaderView(cardHeaderView);
        detailListView.addHeaderView(attributeHeaderView);
        detailListView.addHeaderView(commentHeaderView);
        detailListView.addHeaderView(quizHeaderView);
        detailListView.addHeaderView(webIntroView);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // Number of replies expected before loading hides: requests 6, 7, 8 and the chained
        // request 9.
        defaultCode = 4;

        Intent intent = getIntent();
        String param;

        cardId = intent.getStringExtra("cardID");
        seriesCardId = intent.getStringExtra("seriesCardId");
        fromPage = intent.getStringExtra("fromPage");

        titleColor = ContextCompat.getColor(context, R.color.color_F04848);

        showLoading(false);

        boolean isLogin;
        UserInfo userInfo;

        // 卡详情
        param = ApiConfig.apiPaths.get(6);
        RequestParams cardDetailRP = new RequestParams(param);
        cardDetailRP.addQueryStringParameter("cardID", cardId);
        // memberID is only sent when the user is logged in and user info is available; otherwise
        // the card request goes out without it.
        isLogin = app.isLogin();
        if (isLogin) {
            userInfo = app.getUserInfo();
            if (userInfo != null) {
                cardDetailRP.addQueryStringParameter("memberID", userInfo.getID() + "");
            }
        }
        // The request code passed here (6, 7, 8) is the reqCode that onResult switches on.
        DataRequestUtil.getData(context, this, 6, cardDetailRP);

        // 问答、点评
        param = ApiConfig.apiPaths.get(7);
        RequestParams commentQuizRP = new RequestParams(param);
        commentQuizRP.addQueryStringParameter("SID", cardId);
        commentQuizRP.addQueryStringParameter("TypeID", ProductCodes.GPL_CODES[0]);
        commentQuizRP.addQueryStringParameter("Site", ProductCodes.NETWORK_TYPE_3G);
        commentQuizRP.addQueryStringParameter("classId", ProductCodes.IWD_CODES_GROUP1[0]);
        commentQuizRP.addQueryStringParameter("toUserType", ProductCodes.IWD_CODES_GROUP2[0]);
        DataRequestUtil.getData(context, this, 7, commentQuizRP);

        // 同系列卡
        param = ApiConfig.apiPaths.get(8);
        RequestParams cardListRP = new RequestParams(param);
        cardListRP.addQueryStringParameter("site", ProductCodes.NETWORK_TYPE_3G);
        cardListRP.addQueryStringParameter("cityID", LocationHelper.getCityId(context));
        cardListRP.addQueryStringParameter("cardID", cardId);
        cardListRP.addQueryStringParameter("seriesCard", seriesCardId);
        DataRequestUtil.getData(context, this, 8, cardListRP);

        // 卡介绍
        detailBinder.setupWebIntro(webIntroView, ApiConfig.apiPaths.get(16) + "?id=" + cardId);

        // 刷新用户信息
        app.refreshUser();
    }

    @Override
    public void onShareClick() {
        // The share dialog is created once and kept in detailData, then reused on later clicks.
        if (detailData == null) {
            detailData = new ShareDialog(context);
        }
        detailData.show();
    }

    @Override
    public void onFinish() {
        // Toggles the collection: collected cards are un-collected, others are collected. The
        // type is 0 in both calls.
        if (isCollected) {
            cancelCollect(0, cardId);
        }
        else {
            collect(0, cardId);
        }
    }

    @Override
    public void onCancel() {
        // Asks for a login, then reopens this card's detail through apiClient with the same id,
        // name and source page.
        app.requestLogin(this);
        apiClient.openCardDetail(cardId, cardName, fromPage);
    }

    @Override
    public void onResult(int resultCode, int reqCode, Object... result) {
        // Runs before the switch, so every reply advances the loading counter, whether it succeeds
        // or fails and whatever its code.
        onRequestFinished();
        switch (reqCode) {
            case 6:
                if (resultCode == 200) {
                    // On success the payload is result[0]'s string form; on failure result[0]
                    // holds the message shown in the toast.
                    if (result != null && result.length > 0) {
                        CreditDetail detail = JsonUtil.parseMsgDataObject(result[0].toString(), CreditDetail.class);
                        bindDetail(detail);
                    }
                }
                else {
                    ToastUtils.showGravityToast(context, result[0].toString());
                    showNoDataState(detailContainer, false, "～数据加载失败～", R.drawable.icon_not_content);
                }
                break;
            case 7:
                if (resultCode == 200) {
                    if (result != null && result.length > 0) {
                        DetailCommentQuiz commentQuiz = JsonUtil.parseDataObject(result[0].toString(), DetailCommentQuiz.class);
                        bindCommentQuiz(commentQuiz);
                    }
                }
                else {
                    // If comments and quizzes fail to load, both sections are taken out of the
                    // list instead of being left hidden.
                    detailListView.removeHeaderView(commentHeaderView);
                    detailListView.removeHeaderView(quizHeaderView);
                }
                break;
            case 8:
                if (resultCode == 200) {
                    List<CreditDetailSeries> seriesList = JsonUtil.parseMsgDataList(result[0].toString(), CreditDetailSeries.class);
                    bindTopSeries(seriesList);

                    // Request 9 is only sent after the series cards are bound, so like cards are
                    // appended to topSeriesList after the series entries.
                    String param = ApiConfig.apiPaths.get(9);
                    RequestParams likeListRP = new RequestParams(param);
                    likeListRP.addQueryStringParameter("site", ProductCodes.NETWORK_TYPE_3G);
                    likeListRP.addQueryStringParameter("cityID", LocationHelper.getCityId(context));
                    likeListRP.addQueryStringParameter("cardID", cardId);
                    DataRequestUtil.getDataDecryptedCached(context, this, 9, likeListRP);
                }
                else {
                    // Request 9 is not sent on failure; this extra increment lets the count still
                    // reach defaultCode, e.g. replies 6, 7 and a failed 8 give 1, 2, 3, and this
                    // call gives 4.
                    onRequestFinished();
                }
                break;
            case 9:
                if (resultCode == 200) {
                    List<CreditDetailSeries> seriesList = JsonUtil.parseMsgDataList(result[0].toString(), CreditDetailSeries.class);
                    bindLikeSeries(seriesList);
                }
                break;
            case 275:
                if (resultCode == 200) {
                    BaseResult baseResult = JsonUtil.parseObject(result[0].toString(), BaseResult.class);
                    // On a successful like, the cached comment's up count goes up by one locally
                    // and is shown without reloading the comment.
                    if (baseResult != null && baseResult.getResult().equals("success")) {
                        hasLikedComment = true;
                        ToastUtils.showGravityToast(context, baseResult.getMsg());
                        DetailComment comment = detailBinder.getComment();
                        comment.setTop(comment.getTop() + 1);
                        detailBinder.getUpNum().setText(comment.getTop() + "");
                        if (seriesAdapter != null) {
                            seriesAdapter.notifyDataSetChanged();
                        }
                    }
                }
                else {
                    ToastUtils.showGravityToast(context, result[0].toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 当一个请求完毕，请求计数+1
     */
    synchronized private void onRequestFinished() {
        // hideLoading runs only when the count equals defaultCode exactly; later replies such as
        // request 275 push it past 4 with no further effect. Synchronized so that two callbacks
        // cannot lose an increment.
        currentPage++;
        if (currentPage == defaultCode) {
            hideLoading();
        }
    }

    /**
     * 显示详情数据
     */
    private void bindDetail(CreditDetail creditDetail) {
        if (creditDetail != null) {
            List<FilterBase> themeList = creditDetail.getThemeList();
            if (themeList != null && themeList.size() > 0) {
                // Only the first theme name is kept; onSwitchTipRequested uses it to search for
                // cards by theme.
                creditTheme = themeList.get(0).getName();
            }
            detailBinder.bind(creditDetail, titleColor);

            String markId = creditDetail.getMfID();
            // A non-empty MfID marks the card as already collected, which switches the bottom icon
            // and makes onFinish cancel instead of collect.
            if (!TextUtils.isEmpty(markId)) {
                bottomView.setCollectIcon(R.drawable.icon_collected);
                isCollected = true;
            }

            // The logo URL is the image host followed by the relative image path from the reply.
            String logoUrl = ApiConfig.imageHost + creditDetail.getImage();
            loadRoundImage(detailBinder.getCardLogo(), logoUrl, R.drawable.icon_default_credit);
        }

        // The container and card header are shown even when the reply did not parse, so the screen
        // leaves its loading layout.
        detailContainer.setVisibility(View.VISIBLE);
        cardHeaderView.setVisibility(View.VISIBLE);

        // Attaches the adapter so the headers display; seriesAdapter is still null here if request
        // 8 has not yet returned.
        detailListView.setAdapter(seriesAdapter);
    }

    /**
     * 显示详情下的问答评论数据
     */
    private void bindCommentQuiz(DetailCommentQuiz commentQuiz) {
        // The binder fills both the comment and quiz headers from one object, and is called even
        // when commentQuiz is null.
        detailBinder.bindComments(commentHeaderView, quizHeaderView, commentQuiz);

        if (commentQuiz != null) {
            List<DetailComment> commentList = commentQuiz.getCommentList();
            if (commentList != null && !commentList.isEmpty()) {
                // Only the first comment is shown in the header, so only its avatar is loaded.
                DetailComment detailComment = commentList.get(0);
                String header = detailComment.getHeadimages();
                loadImage(detailBinder.getHead(), header, R.drawable.icon_default_header);
            }
        }
    }

    /**
     * 显示同系列的卡
     */
    private void bindTopSeries(List<CreditDetailSeries> seriesList) {
        if (topSeriesList == null) {
            topSeriesList = new ArrayList<>();
        }
        if (moreSeriesList == null) {
            moreSeriesList = new ArrayList<>();
        }
        if (seriesList != null && seriesList.size() > 0) {
            // At most three series cards are used. With five cards: card0 goes to topSeriesList
            // followed by a separator item (itemType 1), and cards 1 and 2 go to moreSeriesList.
            int size = seriesList.size();
            if (size > 3) {
                size = 3;
            }
            CreditDetailSeries series;
            for (int i = 0; i < size; i++) {
                series = seriesList.get(i);
                // Type id 1 and its name mark these rows as same-series cards, apart from the like
                // cards (type 2).
                series.setTypeId(1);
                series.setTypeName("同系列卡");
                if (i == 0) {
                    topSeriesList.add(series);
                    // 分隔符
                    series = new CreditDetailSeries();
                    series.setItemType(1);
                    topSeriesList.add(series);
                }
                else {
                    moreSeriesList.add(series);
                }
            }
            // The adapter is created once; later calls hand it the same lists again, and the lists
            // are appended to, never cleared.
            if (seriesAdapter == null) {
                seriesAdapter = new CreditDetailAdapter(context, topSeriesList, moreSeriesList, null);
                seriesAdapter.setOnSwitchTipListener(this);
            }
            else {
                seriesAdapter.updateData(topSeriesList, moreSeriesList, null);
            }
            detailListView.setAdapter(seriesAdapter);
        }
    }

    /**
     * 显示 猜你喜欢的卡
     */
    private void bindLikeSeries(List<CreditDetailSeries> seriesList) {
        if (topSeriesList == null) {
            topSeriesList = new ArrayList<>();
        }
        if (likeSeriesList == null) {
            likeSeriesList = new ArrayList<>();
        }
        if (seriesList != null && seriesList.size() > 0) {
            // At most six like cards are used. With eight cards, the first three are appended to
            // topSeriesList after the series entries and the next three go to likeSeriesList.
            int size = seriesList.size();
            if (size > 6) {
                size = 6;
            }
            CreditDetailSeries series;
            for (int i = 0; i < size; i++) {
                series = seriesList.get(i);
                series.setTypeId(2);
                series.setTypeName("猜你喜欢");
                if (i < 3) {
                    topSeriesList.add(series);
                }
                else {
                    likeSeriesList.add(series);
                }
            }
            if (seriesAdapter == null) {
                seriesAdapter = new CreditDetailAdapter(context, topSeriesList, moreSeriesList, likeSeriesList);
                seriesAdapter.setOnSwitchTipListener(this);
            }
            else {
                seriesAdapter.updateData(topSeriesList, moreSeriesList, likeSeriesList);
            }
            detailListView.setAdapter(seriesAdapter);
        }
    }

    /**
     * 子 item 点击事件
     */
    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.id_lv_detail)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Header rows come back as null from the header-wrapped adapter and are skipped by the
            // null check; any cast or lookup failure is caught below.
            CreditDetailSeries series = (CreditDetailSeries) parent.getAdapter().getItem(position);
            if (series != null) {
                initIntent();
                intent.setClass(context, CreditDetailActivity.class);
                intent.putExtra("cardID", series.getID() + "");
                intent.putExtra("seriesCardId", series.getSeriesCard());
                intent.putExtra("cardName", series.getName());
                Intent from = getIntent();
                // Passes the search flag on, so that onSwitchTipRequested in the new screen acts
                // as it would here.
                boolean fromCreditSearch = from.getBooleanExtra("fromCreditSearch", false);
                intent.putExtra("fromCreditSearch", fromCreditSearch);
                // e.g. cardName "X" gives the source label "X-猜你喜欢".
                intent.putExtra("fromPage", cardName + "-猜你喜欢");
                context.startActivity(intent);
                // Finishes this screen so the card that was tapped replaces it instead of stacking
                // on top of it.
                finish();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 信用卡详情点击事件监听
     */
    @Override
    public void onDetailClick(View view, int id) {
        switch (id) {
            // Opens the first comment's thread with its fields as extras; request code 546 lets
            // onActivityResult update the like count afterward.
            case R.id.id_iv_comment_icon:
            case R.id.id_tv_comment_num:
                initIntent();
                intent.setClass(context, CommentDetailActivity.class);
                DetailComment comment = detailBinder.getComment();
                if (comment != null) {
                    intent.putExtra("commentID", comment.getId());
                    intent.putExtra("headerUrl", comment.getHeadimages());
                    intent.putExtra("userName", comment.getUsername());
                    intent.putExtra("commentContent", comment.getContent());
                    intent.putExtra("upNum", comment.getTop());
                    intent.putExtra("replyNum", comment.getCommentreplycount());
                    intent.putExtra("commnetTime", comment.getAdddatetime());
                }
                startActivityForResult(intent, 546);
                break;
            case R.id.id_tv_up_num:
            case R.id.id_iv_comment_up:
                // 点赞
                likeComment();
                break;
            case R.id.id_ly_container:
            case R.id.id_ll_look_all_comment:
                // 全部点评
                initIntent();
                // Both headers share the link id, so the comment header's link (or its container)
                // opens all comments and the quiz header's link opens all quizzes.
                if (id == R.id.id_ly_container || view == detailBinder.getLookAllCommentView()) {
                    intent.setClass(context, AllCommentActivity.class);
                    intent.putExtra("goodCount", detailBinder.getPositiveCount());
                    intent.putExtra("badCount", detailBinder.getNegativeCount());
                    intent.putExtra("SID", cardId);
                    intent.putExtra("typeIdPos", 0);
                    startActivityForResult(intent, 546);
                }
                else if (view == detailBinder.getLookAllCommentMoreView()) {
                    // 看全部问答
                    intent.setClass(context, AllQuizAnswerActivity.class);
                    intent.putExtra("detailId", cardId);
                    intent.putExtra("quizAnswerType", 0);
                    startActivity(intent);
                }
                break;
            case R.id.id_ll_quiz_container:
                // 问答详情
                DetailQuiz quiz = detailBinder.getQuiz();
                if (quiz != null) {
                    initIntent();
                    intent.setClass(context, QuizAnswerDetailActivity.class);
                    intent.putExtra("quizID", quiz.getQid() + "");
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void likeComment() {
        // Sends request 275 for the first comment only if no like has been recorded on this
        // screen; the reply is handled in onResult.
        if (!hasLikedComment) {
            DetailComment comment = detailBinder.getComment();
            String param = ApiConfig.apiPaths.get(275);
            RequestParams likeRP = new RequestParams(param);
            likeRP.addQueryStringParameter("ID", comment.getId() + "");
            DataRequestUtil.getDataDecryptedCached(context, this, 275, likeRP);
        }
        else {
            ToastUtils.showGravityToast(context, "你已点过赞！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data from the comment screens counts as a like for this screen.
        if (resultCode == RESULT_OK && requestCode == 546) {
            if (data != null) {
                hasLikedComment = true;
                if (detailBinder != null) {
                    DetailComment comment = detailBinder.getComment();
                    // The count defaults to the old count plus one, and the returned upNum is used
                    // only when the returned comment id matches. E.g. top 5: a matching id with
                    // upNum 7 gives 7, and a different id gives 6.
                    int top = comment.getTop();
                    top++;
                    int commentId = data.getIntExtra("commentID", -1);
                    if (comment.getId() == commentId) {
                        top = data.getIntExtra("upNum", top);
                    }
                    comment.setTop(top);

                    TextView upNum = detailBinder.getUpNum();
                    if (upNum != null) {
                        upNum.setText(comment.getTop() + "");
                    }
                    if (seriesAdapter != null) {
                        seriesAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 按主题查找信用卡
     */
    @Override
    public void onSwitchTipRequested() {
        // Does nothing until a theme has been read from the card detail.
        if (creditTheme != null) {
            Intent from = getIntent();
            boolean fromCreditSearch = from.getBooleanExtra("fromCreditSearch", false);
            // When opened from credit search, the theme is broadcast back instead of starting a
            // new search screen; both branches then finish this screen.
            if (fromCreditSearch) {
                BroadcastSender broadcastSender = new BroadcastSender(context);
                broadcastSender.sendDetailBroadcast(creditTheme);
            }
            else {
                initIntent();
                intent.setClass(context, SearchResultActivity.class);
                intent.putExtra("creditValue", creditTheme);
                context.startActivity(intent);
            }
            finish();
        }
    }
}
