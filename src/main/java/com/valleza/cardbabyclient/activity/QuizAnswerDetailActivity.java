/*
 * Shows one question with its chosen answer in a list header, pages in the other answers below it,
 * and lets the viewer post an answer or pick a best answer. initListener sends request 265 for the
 * question. onResponse binds it through bindDetail and then calls loadAnswers, which sends request
 * 24; that reply goes to bindAnswers, which builds or refreshes the adapter and advances the page
 * counter layoutMode. Request 292 posts an answer typed into the bottom input view, and request
 * 293 marks a best answer through its own listener. The shared fields detail, answers and
 * headerHolder carry state between these steps, so detail must be bound before any row's
 * best-answer check reads it.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.holder.AnswerViewHolder;
import com.valleza.cardbabyclient.activity.base.DetailBaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.dialog.BestAnswerSetDialog;
import com.valleza.cardbabyclient.dialog.ShareDialog;
import com.valleza.cardbabyclient.model.BaseResult;
import com.valleza.cardbabyclient.model.QuizAnswerDetail;
import com.valleza.cardbabyclient.model.QuizAnswerOther;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.KeyboardUtils;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.BottomInputView;
import com.valleza.cardbabyclient.view.DetailBottomView;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 问答详情页面
 */
@ContentView(R.layout.layout_activity_quiz_answer_detail)
public class QuizAnswerDetailActivity extends DetailBaseActivity implements View.OnClickListener,
        ActionListener, BottomInputView.SubmitClickListener, XListView.XListViewListener {

    /**
     * Root container whose global layout changes observeKeyboard watches in order to keep the
     * bottom input above the soft keyboard.
     */
    @ViewInject(R.id.id_fl_container)
    private View containerView;

    @ViewInject(R.id.id_ll_detail_container)
    private View detailContainer;

    @ViewInject(R.id.id_lv_detail)
    private XListView answerListView;

    @ViewInject(R.id.id_dbv_detail_bottom)
    private DetailBottomView bottomDetailView;

    /**
     * Question last bound by bindDetail. updateAnswerEntry and the row adapter read it to compare
     * the viewer's ID with the asker's, and it stays null if the 265 reply parses to null.
     */
    private QuizAnswerDetail detail;
    /**
     * Created lazily in bindAnswers the first time the answer list is non-empty, and null before
     * that.
     */
    private BaseListAdapter<QuizAnswerOther> answerAdapter;

    private String quizId;


    /**
     * Reused across requests, and cleared before each use so query values from an earlier call do
     * not accumulate.
     */
    private RequestParams answersParams, submitParams;

    /**
     * Other answers gathered across pages. It is cleared only when a page-1 reply arrives, so
     * later pages append to it.
     */
    private List<QuizAnswerOther> answers = new ArrayList<>();

    /**
     * Holds the header's views, bound by id in initView, and exposes the best-answer block, the
     * "answer" entry and the other-answers section to the rest of the class.
     */
    private AnswerViewHolder headerHolder = new AnswerViewHolder();

    // 底部弹出输入框
    private ViewStub bottomViewStub;
    private BottomInputView bottomInputView;

    private BestAnswerSetDialog answerDialog;

    /**
     * Request code used to recognise the login screen's result in onActivityResult.
     */
    private final int loginRequestCode = 35209;

    /**
     * Reused on every layout pass to receive the visible window frame without allocating.
     */
    private Rect visibleRect = new Rect();


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText("问答详情");
        setBottomImage(R.drawable.icon_quiz);
        setBottomText("我要提问");
        initInflater();
        View headerView = inflater.inflate(R.layout.layout_activity_quiz_answer_detail_header, null);
        headerHolder.bindView(headerView, R.id.id_tv_title);
        headerHolder.bindView(headerView, R.id.id_iv_head);
        headerHolder.bindView(headerView, R.id.id_tv_username);
        headerHolder.bindView(headerView, R.id.id_tv_content);
        headerHolder.bindView(headerView, R.id.id_tv_time);
        headerHolder.bindView(headerView, R.id.id_iv_answer_head);
        headerHolder.bindView(headerView, R.id.id_tv_answer_username);
        headerHolder.bindView(headerView, R.id.id_tv_answer_content);
        headerHolder.bindView(headerView, R.id.id_tv_answer_time);
        headerHolder.bindView(headerView, R.id.id_ll_item_container);
        headerHolder.bindView(headerView, R.id.id_ll_best_answer);
        headerHolder.bindView(headerView, R.id.id_tv_toanswer);
        headerHolder.bindView(headerView, R.id.id_tv_set_best_answer);
        headerHolder.bindView(headerView, R.id.id_view_line);
        headerHolder.bindView(headerView, R.id.id_ll_other_answer);

        // The header carries the question and its best answer, so they scroll together with the
        // answer rows.
        answerListView.addHeaderView(headerView);
        answerListView.setPullRefreshEnable(false);
        answerListView.setPullLoadEnable(false);
        answerListView.setXListViewListener(this);
        // Kept invisible until request 265 succeeds, and made visible in onResponse.
        answerListView.setVisibility(View.INVISIBLE);

        bottomDetailView.init();

        // The other-answers section stays hidden until bindAnswers finds at least one answer.
        headerHolder.setOtherAnswerVisible(false);

    }

    @Override
    protected void initListener(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // Question id from the "quizID" extra, sent as questionID in every request this screen
        // makes.
        quizId = intent.getStringExtra("quizID");
        // answerAdapter is still null here; bindAnswers sets the real adapter once answers arrive.
        answerListView.setAdapter(answerAdapter);
        showLoading(false);
        // 265 serves both as the key into ApiConfig.apiPaths and as the initiator code that
        // onResponse switches on.
        requestParams = new RequestParams(ApiConfig.apiPaths.get(265));
        requestParams.addQueryStringParameter("questionID", quizId);
        DataRequestUtil.getData(context, this, 265, requestParams);

        observeKeyboard();
    }

    /**
     * 获取其他回答
     */
    private void loadAnswers(boolean withProgress) {
        // withProgress is true for the first load and after a best answer empties the list, and
        // false for pull-to-refresh.
        if (withProgress) {
            showLoading(true);
        }
        if (answersParams == null) {
            answersParams = new RequestParams(ApiConfig.apiPaths.get(24));
        }
        answersParams.clearParams();
        answersParams.addQueryStringParameter("questionID", quizId);
        // layoutMode is the 1-based page number: 1 requests the first 10 answers, 2 the next 10,
        // and so on.
        answersParams.addQueryStringParameter("pageIndex", layoutMode + "");
        answersParams.addQueryStringParameter("pageSize", "10");

        DataRequestUtil.getData(context, this, 24, answersParams);


    }

    @Override
    public void onShareClick() {
        // The share dialog is created once in detailData and reused on later taps.
        if (detailData == null) {
            detailData = new ShareDialog(context);
        }
        detailData.show();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
        // A logged-in user opens the question form (from=0 selects question mode in
        // QuizOrCommentActivity); a guest is sent to login instead.
        if (app != null) {
            initIntent();
            if (app.isLoggedIn()) {
                intent.setClass(context, QuizOrCommentActivity.class);
                intent.putExtra("from", 0);
            } else {
                intent.setClass(context, HomeLoginActivity.class);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onResponse(int result_code, int initiator, Object... result_msgs) {
        // Clears the loading state for every reply, whichever request it belongs to.
        hideLoading();
        switch (initiator) {
            case 265:
                if (result_code == 200) {
                    answerListView.setVisibility(View.VISIBLE);
                    QuizAnswerDetail quizDetail = JsonUtil.parseDataObject(result_msgs[0].toString(), QuizAnswerDetail.class);
                    // The other answers are requested only after the question has loaded, so
                    // bindAnswers always finds detail already set.
                    bindDetail(quizDetail);

                    //加载其他回答
                    loadAnswers(true);
                } else {
                    ToastUtils.showGravityToast(context, result_msgs[0].toString());
                    // On failure the whole detail area is replaced with an empty-state image and
                    // message.
                    showNoDataState(detailContainer, false, "～数据加载失败～", R.drawable.icon_not_content);
                }
                break;
            case 24:
                if (result_code == 200) {
                    bindAnswers(JsonUtil.parseDataList(result_msgs[0].toString(), QuizAnswerOther.class));
                } else {
                    ToastUtils.showGravityToast(context, result_msgs[0].toString());
                    // Earlier pages stay visible on a failed load; the section is hidden only when
                    // nothing has loaded yet.
                    if (answers.size() == 0) {
                        headerHolder.setOtherAnswerVisible(false);
                    }
                }
                break;
            case 292:
                if (result_code == 200) {
                    com.valleza.cardbabyclient.model.BaseResult baseResult = JsonUtil.parseObject(result_msgs[0].toString(), com.valleza.cardbabyclient.model.BaseResult.class);
                    // Only a "success" result clears and hides the input. 292 is sent only from
                    // onSubmitClick, the input view's own listener, so bottomInputView exists by
                    // then.
                    if (baseResult != null && baseResult.getResult().equals("success")) {
                        ToastUtils.showTwoLineToast(context, "您的问题已提交!", "审核通过后发布");
                        bottomInputView.clearContent();
                        KeyboardUtils.hideKeyboard(context, bottomInputView);
                        bottomInputView.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showGravityToast(context, result_msgs[0].toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定问答详情数据
     *
     * @param quizDetail
     */
    private void bindDetail(QuizAnswerDetail quizDetail) {
        this.detail = quizDetail;
        if (quizDetail != null) {

            // 绑定详情的基本数据
            headerHolder.bindData(quizDetail);

            loadImage(headerHolder.getHeadImage(), ApiConfig.imageHost + quizDetail.getQuizHeadUrl(), R.drawable.icon_default_header);
            loadImage(headerHolder.getAnswerHeadImage(), ApiConfig.imageHost + quizDetail.getAnswerHeadUrl(), R.drawable.icon_default_header);

            // 更新“我要回答”入口
            updateAnswerEntry();
        }
    }

    /**
     * A guest always sees the "answer" entry, and tapping it leads to login. A logged-in user sees
     * it only when they are not the asker and no best answer exists yet; for example, the asker
     * viewing their own question never sees it.
     */
    private void updateAnswerEntry() {
        if (app.isLoggedIn()) {
            if (app.getUserInfo().getID() != detail.getFromUser() && TextUtils.isEmpty(detail.getAnswerContent())) {
                headerHolder.getToAnswerView().setVisibility(View.VISIBLE);
                headerHolder.getToAnswerView().setOnClickListener(this);
            } else {
                headerHolder.getToAnswerView().setVisibility(View.GONE);
            }
        } else {
            headerHolder.getToAnswerView().setVisibility(View.VISIBLE);
            headerHolder.getToAnswerView().setOnClickListener(this);
        }
    }

    /**
     * 绑定其他回答数据
     *
     * @param answerOthers
     */
    private void bindAnswers(List<QuizAnswerOther> answerOthers) {
        // 1表示刷新
        if (layoutMode == 1) {
            // Page 1 replaces the list instead of appending to it.
            answers.clear();
        }
        if (answerOthers != null)
            answers.addAll(answerOthers);

        if (answers != null && answers.size() > 0) {
            if (answerAdapter == null) {
                // The adapter wraps the same answers list object, and later refreshes pass that
                // list back through replaceItems.
                answerAdapter = new BaseListAdapter<QuizAnswerOther>(context, answers, R.layout.layout_activity_comment_quiz_answer_detail_common_item) {
                    @Override
                    public void convert(CommonViewHolder holder, final QuizAnswerOther answer, int position) {
                        // 用户头像
                        holder.loadImage(R.id.id_iv_answer_head, ApiConfig.imageHost + answer.getHeadUrl(), R.drawable.icon_default_header);
                        // 内容
                        holder.setText2(R.id.id_tv_answer_content, answer.getContent());
                        // 用户名
                        String userName = answer.getUserName();
                        holder.setText2(R.id.id_tv_answer_username, TextUtils.isEmpty(userName) ? "匿名网友" : userName);
                        // 回答时间
                        holder.setText2(R.id.id_tv_answer_time, answer.getDateTime());

                        // 设为最佳回答入口
                        TextView setView = (TextView) holder.findView(R.id.id_tv_best_set);
                        // The per-row "set best" button appears only while the header shows no
                        // best answer, and only for the logged-in asker.
                        if (headerHolder.getBestAnswerLayout().getVisibility() != View.VISIBLE) {
                            if (app.isLoggedIn()) {
                                if (app.getUserInfo().getID() != detail.getFromUser()) {
                                    setView.setVisibility(View.INVISIBLE);
                                } else {
                                    setView.setVisibility(View.VISIBLE);
                                    setView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 弹出Dialog
                                            showBestAnswerDialog(answer);
                                        }
                                    });
                                }
                            } else {
                                setView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            setView.setVisibility(View.INVISIBLE);
                            // The listener is cleared so that a recycled row cannot still open the
                            // dialog.
                            setView.setOnClickListener(null);
                        }

                    }
                };
                answerListView.setAdapter(answerAdapter);
            } else {
                answerAdapter.replaceItems(answers);
            }
            headerHolder.setOtherAnswerVisible(true);
        } else {
            answerListView.setPullLoadEnable(false);
            // With no answers at all, the list shows an empty-state header and load-more is turned
            // off.
            showHeaderNoData(answerListView, "～暂无其他回答～", R.drawable.icon_not_content);
            headerHolder.setOtherAnswerVisible(false);
        }

        // A short page ends paging. For example, 10 answers on page 1 move layoutMode to 2 and
        // enable load-more, while 7 answers disable it. A null page enables load-more but leaves
        // layoutMode unchanged.
        if (answerOthers != null && answerOthers.size() < 10) {
            // 取到的数据少于每页的数据量，不显示加载更多
            answerListView.setPullLoadEnable(false);
        } else {
            answerListView.setPullLoadEnable(true);
            // 下一次请求刷新的index
            if (answerOthers != null) {
                layoutMode++;
            }
        }

    }

    /**
     * 设为最佳答案弹出的dialog
     */
    private void showBestAnswerDialog(final QuizAnswerOther answer) {
        // The dialog is reused, but its listener is replaced on each call so that submit acts on
        // the row just tapped.
        if (answerDialog == null) {
            answerDialog = new BestAnswerSetDialog(context);
        }
        answerDialog.show();
        answerDialog.setListener(new BestAnswerSetDialog.BestAnswerListener() {
            @Override
            public void onSubmitClick(View view) {
                setBestAnswer(answer);
            }

            @Override
            public void onCancelClick(View view) {

            }
        });

    }

    private void setBestAnswer(final QuizAnswerOther answer) {
        // Request 293 names the question and the chosen answer by their ids.
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(293));
        params.addQueryStringParameter("questionID", quizId);
        params.addQueryStringParameter("answerID", answer.getID());

        // Uses its own listener, so this reply bypasses onResponse's switch and its hideLoading
        // call.
        DataRequestUtil.getDataDecryptedCached(context, new ActionListener() {
            @Override
            public void onResponse(int actionCode, int initiator, Object... bindings) {
                if (actionCode == 200) {
                    com.valleza.cardbabyclient.model.BaseResult baseResult = JsonUtil.parseObject(bindings[0].toString(), com.valleza.cardbabyclient.model.BaseResult.class);
                    if (baseResult != null && baseResult.getResult().equals("success")) {
                        //根据answer改变显示最佳回答layout
                        QuizAnswerDetail bestAnswer = new QuizAnswerDetail();
                        bestAnswer.setAnswerContent(answer.getContent());
                        bestAnswer.setAnswerDateTime(answer.getDateTime());
                        bestAnswer.setAnswerUserName(answer.getUserName());
                        bestAnswer.setAnswerHeadUrl(answer.getHeadUrl());

                        headerHolder.bindBestAnswer(bestAnswer);
                        loadImage(headerHolder.getAnswerHeadImage(), ApiConfig.imageHost + bestAnswer.getAnswerHeadUrl(), R.drawable.icon_default_header);

                        // The promoted answer leaves the list. If none remain, paging restarts at
                        // page 1 and reloads from the server; otherwise the adapter is refreshed
                        // in place.
                        answers.remove(answer);
                        if (answers.size() == 0) {
                            layoutMode = 1;
                            loadAnswers(true);
                        } else {
                            answerAdapter.replaceItems(answers);
                        }
                    }
                    // The server's message is shown whether or not the result was "success".
                    if (baseResult != null) {
                        ToastUtils.showGravityToast(context, baseResult.getMsg());
                    }
                } else {
                    ToastUtils.showGravityToast(context, bindings[0].toString());
                }
            }
        }, 293, params);

    }

    /**
     * 显示底部展开输入框
     */
    private void showBottomInput() {

        // The stub is inflated only once. Keeping its reference non-null stops a second lookup,
        // since an inflated stub is no longer in the hierarchy.
        if (bottomViewStub == null) {
            bottomViewStub = (ViewStub) findViewById(R.id.id_vs_bottom);
            if (bottomViewStub != null) {
                bottomViewStub.inflate();
            }
        }
        if (bottomInputView == null)
            bottomInputView = (BottomInputView) findViewById(R.id.id_biv_bottom);

        if (bottomInputView != null) {
            bottomInputView.setEditContentHint("请输入您的回答内容(不超过200字)");
            bottomInputView.setOnSubmitClickListener(this);
            bottomInputView.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(context, bottomInputView);
            // Focus is enabled after the keyboard request, so typed text goes to the input's edit
            // field.
            bottomInputView.setEditFocusable(true);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Reloads at the current layoutMode; pull-to-refresh is disabled in initView.
        loadAnswers(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_toanswer:
                // 我要回答入口
                if (app.isLoggedIn()) {
                    showBottomInput();
                } else {
                    initIntent();
                    intent.setClass(context, HomeLoginActivity.class);
                    // Login is started for a result so that onActivityResult can refresh the
                    // "answer" entry once the user returns logged in.
                    startActivityForResult(intent, loginRequestCode);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail != null check is needed because updateAnswerEntry reads detail's fields.
        if (resultCode == RESULT_OK && requestCode == loginRequestCode && detail != null) {
            updateAnswerEntry();
        }
    }

    @Override
    public void onSubmitClick(String answer) {
        try {
            if (submitParams == null) {
                submitParams = new RequestParams(ApiConfig.apiPaths.get(292));
            }
            submitParams.clearParams();
            submitParams.addQueryStringParameter("questionID", quizId);
            UserInfo user = app.getUserInfo();
            // AnswerUser is sent only when user info is available; the other fields are always
            // sent.
            if (user != null)
                submitParams.addQueryStringParameter("AnswerUser", user.getID() + "");
            submitParams.addQueryStringParameter("AnswerUserType", "IWD010203");
            submitParams.addQueryStringParameter("Content", answer);

            // The reply is routed to onResponse under initiator 292.
            DataRequestUtil.getDataDecryptedCached(context, this, 292, submitParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the root view's height with the bottom of the visible window frame, and scrolls the
     * input's content up by whatever part the keyboard covers. For example, with a root of 1920
     * and a visible bottom of 1200, an input at y=1700 and 150 tall scrolls by 1700+150−1200=650.
     * With no overlap it scrolls back to 0.
     */
    void observeKeyboard() {
        // 输入法弹出时将底部输入框滚动到可见区域
        containerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (bottomInputView != null) {
                    containerView.getWindowVisibleDisplayFrame(visibleRect);
                    int diff = containerView.getRootView().getHeight() - visibleRect.bottom;
                    if (diff > 0) {
                        int[] outLocation = new int[2];
                        bottomInputView.getLocationInWindow(outLocation);
                        int distance = outLocation[1] + bottomInputView.getHeight() - visibleRect.bottom;
                        bottomInputView.scrollTo(0, distance > 0 ? distance : 0);
                    } else {
                        bottomInputView.scrollTo(0, 0);
                    }
                }
            }
        });
    }


}
