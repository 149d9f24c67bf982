/*
 * Shows one loan product in a ListView. Its header rows hold the loan terms, the first user
 * review, the Q&A list, a web intro and, unless the screen is view-only, a "guess you like" block;
 * the list rows are the suggested loans. initView inflates and wires the headers. initListener
 * starts three requests (reviews, suggestions, loan detail), and hideLoading counts their
 * callbacks so the loading indicator closes after the third. The amount and term pickers feed
 * calculateAmount and updateAmounts for the repayment estimate. One onClick switch routes clicks,
 * and like counts are kept in step with screens opened under request code 546.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.holder.BroadcastSender;
import com.valleza.cardbabyclient.holder.CreditDetailHolder;
import com.valleza.cardbabyclient.activity.base.DetailBaseActivity;
import com.valleza.cardbabyclient.adapter.StringArrayAdapter;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.dialog.LoansMonthDialog;
import com.valleza.cardbabyclient.dialog.NumberInputDialog;
import com.valleza.cardbabyclient.dialog.ShareDialog;
import com.valleza.cardbabyclient.model.BaseResult;
import com.valleza.cardbabyclient.model.DetailComment;
import com.valleza.cardbabyclient.model.DetailCommentQuiz;
import com.valleza.cardbabyclient.model.DetailQuiz;
import com.valleza.cardbabyclient.model.LikeLoans;
import com.valleza.cardbabyclient.model.LoansTop;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.LoanCalculator;
import com.valleza.cardbabyclient.utils.ProductCodes;
import com.valleza.cardbabyclient.utils.TextSpanHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.utils.ViewFinder;
import com.valleza.cardbabyclient.view.CircleImageView;
import com.valleza.cardbabyclient.view.FlowLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_credit_loans_money_quiz_detail_common)
public class LoansDetailActivity extends DetailBaseActivity implements View.OnClickListener, LoansMonthDialog.MonthSelectListener, NumberInputDialog.OnSubmitListener{

    /**
     * Holds the web intro header; bindView ties it to the inflated webView in initView, and
     * setupWebIntro loads the page in initListener.
     */
    private CreditDetailHolder webHelper = new CreditDetailHolder();

    /**
     * Filled from the launching intent in initView and used as the product ID in every request and
     * outgoing intent.
     */
    private String loansId = "";
    private String loansName = "";
    /**
     * Passed on unchanged when applying for a suggested loan, and used as a prefix of the fromPage
     * extra when opening another detail screen.
     */
    private String fromPage = "";
    /**
     * When true, the bottom bar is hidden, the suggestions header is never added, and loaded
     * suggestions are ignored.
     */
    private boolean canOnlyView = false;
    private TextView amountText;
    private BaseListAdapter<LikeLoans> likeAdapter;
    /**
     * Holds at most the first three suggestions returned; these are the rows shown first.
     */
    private List<LikeLoans> likeLoansList = new ArrayList<>(); //猜你喜欢列表
    /**
     * Holds every suggestion after the third; the switch control swaps these in once.
     */
    private List<LikeLoans> moreLikeLoansList = new ArrayList<>(); //更多猜你喜欢列表

    @ViewInject(R.id.id_ll_detail_container)
    private View detailContainer;
    @ViewInject(R.id.id_lv_detail)
    private ListView detailList;
    private View headerView; //贷款信息的header view
    private ImageView logoImage;
    private TextView limitText, managementText, monthRateText, serviceText, timeText, moneyText, interestText;

    private View commentView;//用户点评的view
    private View quizView; //用户问答的view
    private View webView;//webView的view
    private View youLikeView;

    private LinearLayout timeLayout, quizContainer;
    private View loansMoneyView, switchView, allCommentView, containerView, allQuizView;
    private TextView loansTermText, upNumText;
    private LoansMonthDialog monthPicker;
    private NumberInputDialog moneyPicker;

    /**
     * Stays null until the detail request succeeds; calculateAmount, updateAmounts, bindLoansInfo
     * and the switch branch all do nothing while it is null.
     */
    private LoansTop loansTop; //贷款明细类
    /**
     * Set by the review request; the review, Q&A and like handlers read its first entries inside
     * try blocks, because it can still be null when they run.
     */
    private DetailCommentQuiz quizDetail;

    //贷款期限单位是月，期限也是确定的
    private int[] termMonths = new int[]{3, 6, 12, 24, 36, 60, 120, 240, 360};
    /**
     * Parallel to termMonths index by index, 9 entries each; the month dialog is built from these
     * labels, so the position it reports indexes termMonths directly.
     */
    private String[] termLabels = new String[]{"3个月", "6个月", "1年", "2年", "3年", "5年", "10年", "20年", "30年"};
    /**
     * Defaults to 3 months, which matches the first entry of termMonths; bindLoansInfo shows this
     * value as the initial term.
     */
    private int selectedMonths = 3;

    private StringArrayAdapter tagAdapter;

    /**
     * Blocks repeat likes on the shown review. It is set after a successful like request or any OK
     * result for request 546, and nothing here resets it.
     */
    private boolean hasPraised; //是否已经点过赞了

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The intent extras must be read before setTitleText and the header setup, because both
        // use loansName and canOnlyView.
        Intent intent = getIntent();
        loansId = intent.getStringExtra("loansId");
        loansName = intent.getStringExtra("loansName");
        fromPage = intent.getStringExtra("fromPage");
        canOnlyView = intent.getBooleanExtra("canOnlyView", false);

        setTitleText(loansName);
        setTwoThirdsHeight();
        initInflater();
        // Inflated without a parent, as ListView header views require; initLoansHeader then finds
        // the loan fields inside it.
        headerView = inflater.inflate(R.layout.layout_activity_loans_detail_list_header, null);
        headerView.setVisibility(View.GONE); //网络返回数据成功之前隐藏

        initLoansHeader();

        commentView = inflater.inflate(R.layout.layout_activity_credit_detail_comment, null);
        // The review header is hidden until showCommentQuiz fills it, and is removed from the list
        // if there are no reviews.
        hideDivider((LinearLayout)commentView.findViewById(R.id.id_ly_container));
        setSideTexts(commentView, R.drawable.icon_right_more, "用户点评", "全部点评");
        commentView.setVisibility(View.GONE);

        upNumText = (TextView)commentView.findViewById(R.id.id_tv_up_num);
        upNumText.setOnClickListener(this);

        View upIcon = commentView.findViewById(R.id.id_iv_comment_up);
        upIcon.setOnClickListener(this);

        // The "all reviews" row and the "all Q&A" row share the ID id_ll_look_all_comment, so
        // onClick tells them apart by object identity.
        allCommentView = commentView.findViewById(R.id.id_ll_look_all_comment);
        containerView = commentView.findViewById(R.id.id_ly_container);
        allCommentView.setOnClickListener(this);
        containerView.setOnClickListener(this);

        quizView = inflater.inflate(R.layout.layout_activity_credit_detail_quiz_answer, null);
        TextView quizText = (TextView)quizView.findViewById(R.id.id_tv_left);
        TextView quizMoreText = (TextView)quizView.findViewById(R.id.id_tv_right);
        ImageView quizMoreIcon = (ImageView)quizView.findViewById(R.id.id_iv_right_more);
        allQuizView = quizView.findViewById(R.id.id_ll_look_all_comment);
        allQuizView.setOnClickListener(this);

        quizText.setText("问答");
        quizMoreText.setText("全部问答");
        quizMoreIcon.setImageResource(R.drawable.icon_right_more);
        quizView.setVisibility(View.GONE);

        webView = inflater.inflate(R.layout.layout_activity_credit_detail_webview, null);
        webHelper.bindView(webView, R.id.id_web_intro);

        youLikeView = inflater.inflate(R.layout.layout_activity_loans_detail_youlike, null);
        youLikeView.setVisibility(View.GONE); //根据条件显示它
        setSideTexts(youLikeView, R.drawable.icon_right_refresh, "猜你喜欢", "换一批");
        switchView = youLikeView.findViewById(R.id.id_ll_switch);
        switchView.setOnClickListener(this);

        // Order of addHeaderView calls fixes the on-screen order: loan info, review, Q&A, web
        // intro, then the suggestions block.
        detailList.addHeaderView(headerView);
        detailList.addHeaderView(commentView);
        detailList.addHeaderView(quizView);
        detailList.addHeaderView(webView);

        // In view-only mode the suggestions header is never added. Because of this, showLikeLoans
        // is never reached and the bottom action bar stays hidden.
        if (canOnlyView) {
            bottomView.setVisibility(View.GONE);
        } else {
            detailList.addHeaderView(youLikeView);
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    /**查找and绑定UI数据*/
    private void initLoansHeader() {
        // Runs right after headerView is inflated, so the guard only matters if the inflation
        // failed; both the amount row and the term row get this activity as their click listener.
        if (headerView != null) {
            loansMoneyView = headerView.findViewById(R.id.id_lr_loans_money);
            loansMoneyView.setOnClickListener(this);
            logoImage = (ImageView) headerView.findViewById(R.id.loans_avater);
            limitText = (TextView) headerView.findViewById(R.id.loans_limit);
            managementText = (TextView) headerView.findViewById(R.id.loans_management);
            monthRateText = (TextView) headerView.findViewById(R.id.loans_mon_rate);
            serviceText = (TextView) headerView.findViewById(R.id.loans_service);
            timeText = (TextView) headerView.findViewById(R.id.loans_time);
            moneyText = (TextView) headerView.findViewById(R.id.id_tv_money);
            interestText = (TextView) headerView.findViewById(R.id.id_tv_interest);
            loansTermText = (TextView) headerView.findViewById(R.id.loans_term);
            amountText = (TextView) headerView.findViewById(R.id.id_tv_loans_amount);
            timeLayout = (LinearLayout) headerView.findViewById(R.id.loans_time_layout);
            timeLayout.setOnClickListener(this);
        }
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // Must be set before the requests start: hideLoading closes the indicator only when its
        // counter equals this value, one tick per request callback.
        defaultCode = 3;
        showLoading(false); //当三个网络请求完成后结束
        // Each of the three loaders calls hideLoading exactly once, whether it succeeds or fails.
        // The web intro set up below is not counted.
        loadComments();
        loadLikeLoans();
        onSwitchTipRequested();
        webHelper.setupWebIntro(webView, ApiConfig.apiPaths.get(262) + "?id=" + loansId);
        // Row adapter for the ListView, built over likeLoansList. showLikeLoans and the switch
        // control replace its items, and the header rows sit above these rows.
        likeAdapter = new BaseListAdapter<LikeLoans>(context, likeLoansList, R.layout.layout_listview_item_loans) {
            @Override
            public void convert(CommonViewHolder holder, final LikeLoans loans, int position) {
                LinearLayout containerLayout = (LinearLayout)holder.findView(R.id.id_ll_item_container);
                // Removes the container's divider drawable so the item rows show no internal
                // separators.
                containerLayout.setDividerDrawable(null);

                holder.setText(R.id.id_tv_title, loans.getTitle());
                // The description joins month rate and limit with ", " only when both are
                // non-empty. For example "0.5%" and "1-5万" give "0.5%, 1-5万", and an empty limit
                // leaves just "0.5%".
                StringBuilder describe = new StringBuilder();
                describe.append(loans.getMonthRate());
                if (!loans.getLoansLimit().isEmpty() && !loans.getMonthRate().isEmpty()) {
                    describe.append(", ");
                }
                describe.append(loans.getLoansLimit());
                loadRoundImage((ImageView) holder.findView(R.id.id_iv_loanslogo), ApiConfig.imageHost + loans.getLogoUrl(), R.drawable.icon_default_loans);
                holder.setText(R.id.id_tv_describe, describe.toString());
                holder.setText(R.id.id_tv_apply_num, loans.getApplyNum());
                FlowLayout tagLayout = (FlowLayout)holder.findView(R.id.id_fl_tag);
                // A single tag adapter is shared by every row. It is created on first use and then
                // given each row's tags before being set on that row's FlowLayout.
                if (tagAdapter == null) {
                    tagAdapter = new StringArrayAdapter(context, loans.getTags());
                } else {
                    tagAdapter.setItems(loans.getTags());
                }
                tagLayout.setAdapter(tagAdapter);
                holder.findView(R.id.id_tv_apply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Attaches this activity to the app before opening the loan flow, passing
                        // the suggested loan's own ID and title plus this screen's fromPage.
                        app.attachActivity(LoansDetailActivity.this); //点击申请贷款的时候
                        apiClient.openCreditLoan("0", String.valueOf(loans.getId()), loans.getTitle(), fromPage);
                    }
                });
            }
        };

        detailList.setAdapter(likeAdapter);
        // Called after the adapter is set on detailList, so the list can hold rows by then.
        app.init();
    }

    /**金额的输入范围限制*/
    private void calculateAmount() {
        if (loansTop != null) {
            try {
                String amountStr = amountText.getText().toString().trim();
                double amount = Double.parseDouble(amountStr);
                // new BigDecimal(double) keeps the exact binary value. So 0.25 rounds half-even to
                // 0.2, while 2.35, stored as slightly above 2.35, rounds to 2.4.
                amount = new BigDecimal(amount).setScale(1, RoundingMode.HALF_EVEN).doubleValue();
                //根据返回的数据，给出min和max值
                if (amount < loansTop.getLoansLimitMin()) {
                    amount = loansTop.getLoansLimitMin();
                    ToastUtils.showGravityToast(context, "贷款最低额度为" + loansTop.getLoansLimitMin() + "万元");
                } else if (amount > loansTop.getLoansLimitMax()) {
                    amount = loansTop.getLoansLimitMax();
                    ToastUtils.showGravityToast(context, "贷款最大额度为" + loansTop.getLoansLimitMax() + "万元");
                }
                amountText.setText(String.valueOf(amount));
                updateAmounts(amount, selectedMonths);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public void onMonthItemClick(int position, String monthLabel) {
        // The label and months come from the same position. For example, position 2 shows "1年" and
        // sets 12 months, and the current amount is then re-clamped and recalculated.
        loansTermText.setText(monthLabel);
        selectedMonths = termMonths[position];
        calculateAmount();
    }

    @Override
    public void onSubmitClick(double amount) {
        // A zero amount from the input dialog is ignored, leaving the previous amount and estimate
        // in place.
        if (amount != 0D) {
            amountText.setText("" + amount);
            calculateAmount();
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves the praise controls, review and Q&A links, the suggestions switch and
        // both pickers; several cases share IDs across different header views.
        switch (view.getId()) {
            case R.id.id_tv_up_num:
            case R.id.id_iv_comment_up:
                //用户点击点赞图标
                praiseComment();
                break;
            case R.id.id_ll_look_all_comment:
                // The Q&A header reuses the review header's "look all" ID. Only the quiz instance
                // goes to the Q&A list here; the review instance falls through to the next case.
                if (view == allQuizView) { //查询问答
                    initIntent();
                    intent.setClass(context, AllQuizAnswerActivity.class);
                    intent.putExtra("detailId", loansId);
                    intent.putExtra("quizAnswerType", 1);
                    startActivity(intent);
                    break;
                }
                //点评区的“全部点评”，与点击点评一样处理
            case R.id.id_ly_container:
                //点击点评
                initIntent();
                intent.setClass(context, AllCommentActivity.class);
                // The try covers quizDetail being null or having an empty count list; in that case
                // no screen is opened.
                try {
                    intent.putExtra("goodCount", quizDetail.getCommentCount().get(0).getPositiveCommentCount());
                    intent.putExtra("badCount", quizDetail.getCommentCount().get(0).getNegativeCommentCount());
                    intent.putExtra("SID", loansId);
                    intent.putExtra("typeIdPos", 1);
                    // Request code 546 is shared with the reply screen below, and onActivityResult
                    // uses it to update the like count.
                    startActivityForResult(intent, 546);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.id_iv_comment_icon:
            case R.id.id_tv_comment_num:
                //查看点评回复
                initIntent();
                intent.setClass(context, CommentDetailActivity.class);
                try {
                    // Always opens the reply screen for the first review, which is the one shown
                    // in the header.
                    DetailComment commentDetail = quizDetail.getCommentList().get(0);
                    if (commentDetail != null) {
                        intent.putExtra("commentID", commentDetail.getId());
                        intent.putExtra("headerUrl", commentDetail.getHeadimages());
                        intent.putExtra("userName", commentDetail.getUsername());
                        intent.putExtra("commentContent", commentDetail.getContent());
                        intent.putExtra("upNum", commentDetail.getTop());
                        intent.putExtra("replyNum", commentDetail.getCommentreplycount());
                        intent.putExtra("commnetTime", commentDetail.getAdddatetime());
                        startActivityForResult(intent, 546);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.id_ll_switch:
                //猜你喜欢--切换
                if (youLikeView.getTag() == null && moreLikeLoansList.size() > 0) {
                    youLikeView.setTag("查看更多");
                    setSideTexts(youLikeView, R.drawable.icon_right_more, "猜你喜欢", "查看更多");
                    likeAdapter.replaceItems(moreLikeLoansList);
                    return;
                } else {
                    // Later clicks, or any click when no extra suggestions exist, leave for
                    // related results using the product's parent usage and then finish this
                    // screen. Nothing happens while loansTop is null.
                    if (loansTop != null) {
                        // When opened from loan search, a broadcast carrying the parent usage is
                        // sent instead of starting a new search screen.
                        if (getIntent().getBooleanExtra("fromLoansSearch", false)) {
                            //从贷款列表进入的贷款明细页面，查看更多应该是finish自身
                            new BroadcastSender(context).sendDetailBroadcast(loansTop.getParentUsage());
                        } else {
                            //其它页面进入的贷款明细页面，查看更多应该是跳转
                            initIntent();
                            intent.setClass(context, SearchResultActivity.class);
                            intent.putExtra("lookMoreValue", loansTop.getParentUsage());
                            context.startActivity(intent);
                        }
                        finish();
                    }
                }
                break;
            // The whole Q&A container is one click target, so it always opens the first question,
            // whichever item was tapped.
            case R.id.id_ll_quiz_container:
                try {
                    DetailQuiz detailQuiz = quizDetail.getQuestionList().get(0);
                    if (detailQuiz != null) {
                        initIntent();
                        intent.setClass(context, QuizAnswerDetailActivity.class);
                        intent.putExtra("quizID", detailQuiz.getQid() + "");
                        context.startActivity(intent);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.id_lr_loans_money:
                // Both picker dialogs are created on first use and reused after that; their
                // callbacks are onSubmitClick and onMonthItemClick.
                if (moneyPicker == null) {
                    moneyPicker = new NumberInputDialog(context);
                    moneyPicker.setListener(this);
                }

                moneyPicker.show();
                break;
            case R.id.loans_time_layout:
                if (monthPicker == null) {
                    monthPicker = new LoansMonthDialog(context, termLabels);
                    monthPicker.setListener(this);
                }
                monthPicker.show();
                break;
        }
    }

    /**
     * Fills the loan info header from loansTop, showing "/" for each empty text field and
     * highlighting the value part in yellow. It then starts the estimate at the minimum amount and
     * the current term, and marks the item as collected when an mfID is present.
     */
    private void bindLoansInfo() {
        if (loansTop != null) {
            loadRoundImage(logoImage, ApiConfig.imageHost + loansTop.getLogoUrl(), R.drawable.icon_default_loans);
            int yellowColor = ContextCompat.getColor(context, R.color.color_FFCB2C);

            String limitTxt = valueOrSlash(loansTop.getLoansLimitTxt());
            limitText.setText("额   度：" + limitTxt);
            // The highlighted word is the value just appended, so only that part of the label is
            // colored.
            TextSpanHelper.highlightWords(limitText, yellowColor, new String[]{limitTxt});

            String managementCostTxt = valueOrSlash(loansTop.getManagementCostTxt());
            managementText.setText("管理费：" + managementCostTxt);
            TextSpanHelper.highlightWords(managementText, yellowColor, new String[]{managementCostTxt});

            String monthRateTxt = valueOrSlash(loansTop.getMonthRateTxt());
            monthRateText.setText("月利率：" + monthRateTxt);
            TextSpanHelper.highlightWords(monthRateText, yellowColor, new String[]{monthRateTxt});

            String serviceCostTxt = valueOrSlash(loansTop.getServiceCostTxt());
            serviceText.setText("服务费：" + serviceCostTxt);
            TextSpanHelper.highlightWords(serviceText, yellowColor, new String[]{serviceCostTxt});

            String loansTimeTxt = valueOrSlash(loansTop.getLoansTimeTxt());
            timeText.setText("期   限：" + loansTimeTxt);
            TextSpanHelper.highlightWords(timeText, yellowColor, new String[]{loansTimeTxt});

            amountText.setText("" + loansTop.getLoansLimitMin());
            loansTermText.setText(selectedMonths + "个月");
            // Uses the raw minimum, not the one-decimal rounding of calculateAmount, for the first
            // estimate.
            updateAmounts(loansTop.getLoansLimitMin(), selectedMonths);

            //根据返回数据设置收藏状态
            if (!TextUtils.isEmpty(loansTop.getMfID())) {
                // Only switches collection on. If mfID is empty, isCollected keeps its earlier
                // value.
                bottomView.setCollectIcon(R.drawable.icon_collected);
                isCollected = true;
            }
        }
    }

    private String valueOrSlash(String value) {
        // Returns "/" for both null and empty strings, so every label shows a value.
        return TextUtils.isEmpty(value) ? "/" : value;
    }

    /**根据选择的月份与金额更新 还款总金额以及 利息费用实际花费*/
    private void updateAmounts(double amount, double month) {
        if (loansTop != null) {
            double amount5 = amount * 10000;
            moneyText.setText(LoanCalculator.formatRepayment(amount5, loansTop.getManagementCost(), loansTop.getMonthRate(), month));
            interestText.setText(LoanCalculator.formatTotalCost(amount5, loansTop.getManagementCost(),
                    loansTop.getMonthRate(), month, loansTop.getServiceCost()));
        }
    }

    /**请求贷款明细*/
    public void onSwitchTipRequested() {
        // Loads the loan detail; endpoint 19 takes the product ID.
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(19));
        params.addQueryStringParameter("ID", loansId);

        // MemberID is added only when the user is logged in and user info exists; otherwise the
        // request carries just the product ID.
        if (app.isLogin()) {
            UserInfo userInfo = app.getUserInfo();
            if (userInfo != null) {
                params.addQueryStringParameter("MemberID", userInfo.getID() + "");
            }
        }
        DataRequestUtil.getData(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int requestCode, Object... results) {
                // With no results, the header stays hidden, but the loading counter still
                // advances.
                if (results != null && results.length > 0) {
                    loansTop = JsonUtil.parseDataObject(results[0].toString(), LoansTop.class);
                    bindLoansInfo();
                    detailList.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void notifyMessage(int requestCode, String message, int localResultCode) {
                ToastUtils.showGravityToast(context, message);
                hideLoading();
                // On failure, the detail container shows the empty-state view in addition to the
                // toast.
                showNoDataState(detailContainer, false, "～数据加载失败～", R.drawable.icon_not_content);
            }
        }, 19, params);
    }

    /**显示猜你喜欢列表的数据*/
    private void showLikeLoans(List<LikeLoans> likeLoans) {
        // Splits the list at index 3: items 0 to 2 go to likeLoansList and the rest to
        // moreLikeLoansList. The control reads "换一批" when extra items exist, otherwise "查看更多". An
        // empty or null list removes the suggestions header altogether.
        if (likeLoans != null && likeLoans.size() > 0) {
            youLikeView.setVisibility(View.VISIBLE);
            int size = likeLoans.size();
            // Appends to the field lists without clearing them first, so this relies on being
            // called once per screen.
            for (int i = 0; i < size; i++) {
                if (i < 3) {
                    likeLoansList.add(likeLoans.get(i));
                } else {
                    moreLikeLoansList.add(likeLoans.get(i));
                }
            }
            likeAdapter.replaceItems(likeLoansList);
            if (moreLikeLoansList.size() == 0) {
                setSideTexts(youLikeView, R.drawable.icon_right_more, "猜你喜欢", "查看更多");
            } else {
                setSideTexts(youLikeView, R.drawable.icon_right_refresh, "猜你喜欢", "换一批");
            }
            youLikeView.setVisibility(View.VISIBLE);
        } else {
            detailList.removeHeaderView(youLikeView);
        }
    }

    private void loadLikeLoans() {
        //请求网络数据
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(18));
        params.addQueryStringParameter("ID", loansId);
        DataRequestUtil.getData(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int requestCode, Object... results) {
                // In view-only mode the parsed results are skipped, but hideLoading is still
                // called so the three-callback count completes.
                if (results != null && results.length > 0 && !canOnlyView) {
                    List<LikeLoans> dataList = JsonUtil.parseDataList(results[0].toString(), LikeLoans.class);
                    showLikeLoans(dataList);
                }
                hideLoading();
            }

            @Override
            public void notifyMessage(int requestCode, String message, int localResultCode) {
                hideLoading();
            }
        }, 18, params);
    }

    private void loadComments() {
        // Requests reviews and Q&A for this product through endpoint 7, using fixed type, site,
        // class and user-type codes taken from ProductCodes index 1.
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(7));
        params.addQueryStringParameter("SID", loansId);
        params.addQueryStringParameter("TypeID", ProductCodes.GPL_CODES[1]);
        params.addQueryStringParameter("Site", ProductCodes.NETWORK_TYPE_3G);
        params.addQueryStringParameter("classId", ProductCodes.IWD_CODES_GROUP1[1]);
        params.addQueryStringParameter("toUserType", ProductCodes.IWD_CODES_GROUP2[1]);

        DataRequestUtil.getData(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int requestCode, Object... results) {
                if (results != null && results.length > 0) {
                    quizDetail = JsonUtil.parseDataObject(results[0].toString(), DetailCommentQuiz.class);
                    showCommentQuiz(quizDetail);
                }
                hideLoading();
            }

            @Override
            public void notifyMessage(int requestCode, String message, int localResultCode) {
                hideLoading();
            }
        }, 7, params);
    }

    /**
     * Fills the review header from the first review and the good/bad totals, and adds one Q&A item
     * view per question. Either header is removed from the list when its data list is empty or
     * null.
     */
    private void showCommentQuiz(DetailCommentQuiz quizDetail) {
        if (quizDetail != null) {
            if (commentView != null) {
                if (quizDetail.getCommentList() != null && quizDetail.getCommentList().size() > 0) {
                    DetailComment commentDetail = quizDetail.getCommentList().get(0);
                    loadImage((CircleImageView) commentView.findViewById(R.id.id_iv_head), commentDetail.getHeadimages(), R.drawable.icon_default_header);
                    ((TextView)commentView.findViewById(R.id.id_tv_username)).setText(commentDetail.getUsername());
                    ((TextView)commentView.findViewById(R.id.id_tv_content)).setText(commentDetail.getContent());
                    ((TextView)commentView.findViewById(R.id.id_tv_time)).setText(commentDetail.getAdddatetime());

                    View commentIcon = commentView.findViewById(R.id.id_iv_comment_icon);
                    // The reply icon and reply count get their click listeners only here, so they
                    // stay inactive until a review is shown.
                    commentIcon.setOnClickListener(this);

                    TextView replyNum = (TextView)commentView.findViewById(R.id.id_tv_comment_num);
                    replyNum.setOnClickListener(this);
                    replyNum.setText(String.valueOf(commentDetail.getCommentreplycount()));
                    upNumText.setText(String.valueOf(commentDetail.getTop()));
                    commentView.setVisibility(View.VISIBLE);
                } else {
                    detailList.removeHeaderView(commentView);
                }

                // The good/bad total line is filled separately from the review list, so it can be
                // set even when that header has been removed.
                if (quizDetail.getCommentCount() != null && quizDetail.getCommentCount().size() > 0) {
                    DetailComment tempComment = quizDetail.getCommentCount().get(0);
                    if (tempComment != null) {
                        ((TextView)commentView.findViewById(R.id.id_tv_good_bad_num)).setText("好评(" + tempComment.getPositiveCommentCount() + ")   /   差评(" + tempComment.getNegativeCommentCount() + ")");
                    }
                }
            }

            if (quizView != null) {
                if (quizDetail.getQuestionList() != null && quizDetail.getQuestionList().size() > 0) {
                    List<DetailQuiz> detailQuizList = quizDetail.getQuestionList();
                    quizContainer = (LinearLayout)quizView.findViewById(R.id.id_ll_quiz_container);
                    quizContainer.setOnClickListener(this);
                    LayoutInflater quizInflater = LayoutInflater.from(quizContainer.getContext());
                    int size = detailQuizList.size();
                    // Each question is inflated into its own item view and appended. Calling this
                    // method again would add the items a second time.
                    for (int i = 0; i < size; i++) {
                        View quizContainerView = quizInflater.inflate(R.layout.layout_activity_credit_detail_quiz_answer_item, null);
                        TextView title = (TextView)ViewFinder.findView(quizContainerView, R.id.id_tv_title);
                        TextView time = (TextView)ViewFinder.findView(quizContainerView, R.id.id_tv_time);
                        TextView replyNum = (TextView)ViewFinder.findView(quizContainerView, R.id.id_tv_reply_num);

                        DetailQuiz detailQuiz = detailQuizList.get(i);
                        title.setText(detailQuiz.getTitle());
                        time.setText(detailQuiz.getFromUserName() + " " + detailQuiz.getCreateTime());
                        replyNum.setText(detailQuiz.getAnswerCount() + "个回答");
                        quizContainer.addView(quizContainerView);
                    }
                    quizView.setVisibility(View.VISIBLE);
                } else {
                    detailList.removeHeaderView(quizView);
                }
            }
        }
    }

    @Override
    public void onShareClick() {
        // The share dialog is created once, held in detailData and reused.
        if (detailData == null) {
            detailData = new ShareDialog(context);
        }
        detailData.show();
    }

    @Override
    public void onCollectClick() {
        // The 1 passed to cancelCollect and collect is used as the type code for both; isCollected
        // chooses the action.
        if (isCollected) {
            cancelCollect(1, loansId);
        } else {
            collect(1, loansId);
        }
    }

    @Override
    public void onApplyClick() {
        // Starts the loan flow for this product with the same "0" first argument used when
        // applying for a suggested loan.
        apiClient.openLoanDetail("0", loansId, loansName, fromPage);
    }

    @Override
    public synchronized void hideLoading() {
        currentPage++;
        if(currentPage == defaultCode){
            super.hideLoading();
        }
    }

    /**猜你喜欢列表项点击，打开对应的贷款明细*/
    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.id_lv_detail)
    private void onItemClick(AdapterView<?> parent, View view, int position, long positionId) {
        try {
            LikeLoans loans = (LikeLoans)parent.getAdapter().getItem(position);
            if (loans != null) {
                initIntent();
                intent.setClass(context, LoansDetailActivity.class);
                intent.putExtra("loansId", "" + loans.getId());
                intent.putExtra("loansName", loans.getTitle());
                // Passes the fromLoansSearch flag on, so the switch control on the next screen
                // picks the same branch.
                intent.putExtra("fromLoansSearch", getIntent().getBooleanExtra("fromLoansSearch", false)); //获取上一个Activity的fromLoanSearch
                intent.putExtra("fromPage", loansName + "-猜你喜欢");
                context.startActivity(intent);
                finish();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**用户给某个用户评论点赞*/
    private void praiseComment() {
        if (hasPraised) {
            ToastUtils.showGravityToast(context, "你已点过赞！");
            return;
        }
        // No request is sent when there is no review to like.
        if (quizDetail != null && quizDetail.getCommentList() != null && quizDetail.getCommentList().size() != 0) {
            DetailComment commentDetail = quizDetail.getCommentList().get(0);
            RequestParams params = new RequestParams(ApiConfig.apiPaths.get(275));
            params.addQueryStringParameter("ID", commentDetail.getId() + "");
            DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
                @Override
                public void notifyResult(int requestCode, Object... results) {
                    BaseResult result = JsonUtil.parseObject(results[0].toString(), BaseResult.class);
                    if (result != null && result.getResult().equals("success")) {
                        hasPraised = true;
                        ToastUtils.showGravityToast(context, result.getMsg());
                        try {
                            //评论点赞数加1
                            DetailComment commentDetail = quizDetail.getCommentList().get(0);
                            // Only the local copy of the count is increased, by one.
                            commentDetail.setTop(commentDetail.getTop() + 1);
                            upNumText.setText("" + commentDetail.getTop());
                            likeAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void notifyMessage(int requestCode, String message, int localResultCode) {
                    ToastUtils.showGravityToast(context, message);
                }
            }, 275, params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 546 && data != null) {
            //更新点赞数据
            hasPraised = true;
            try {
                DetailComment commentDetail = quizDetail.getCommentList().get(0);
                // Defaults to the current count plus one, and uses the returned upNum only when
                // the returned commentID matches the shown review. For example, a count of 4 with
                // a matching ID and a returned 7 gives 7, while a mismatch gives 5.
                int upNum = commentDetail.getTop() + 1;
                //判断点赞id与详情id是否一致
                if (commentDetail.getId() == data.getIntExtra("commentID", -1)) {
                    upNum = data.getIntExtra("upNum", upNum);
                }
                commentDetail.setTop(upNum);
                upNumText.setText("" + upNum);
                likeAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
