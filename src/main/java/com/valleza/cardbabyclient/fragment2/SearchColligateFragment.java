/*
 * Runs a combined search that merges two replies into one sectioned list: the keyword request sent
 * by the inherited search (reply method 3) and a nearby-outlet request (id 53) sent once a
 * location fix arrives. Each reply becomes a Handler message, what 1 for the card reply and 2 for
 * the outlet reply. handleResult stages both in allResults until both flags are set, then
 * refreshList shows the rows with the card sections ahead of the outlets. hideLoading counts
 * calls, so the loading state ends only after both replies. Taps dispatch on each row's item type
 * to a detail screen or to the bottom-item listener.
 */
package com.valleza.cardbabyclient.fragment2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.model.LatLng;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CommentDetailActivity;
import com.valleza.cardbabyclient.activity.CreditDetailActivity;
import com.valleza.cardbabyclient.activity.LoansDetailActivity;
import com.valleza.cardbabyclient.activity.QuizAnswerDetailActivity;
import com.valleza.cardbabyclient.adapter.ColligateAdapter;
import com.valleza.cardbabyclient.callback.LocationCallback;
import com.valleza.cardbabyclient.fragment.base.SearchFragment;
import com.valleza.cardbabyclient.model.ColligateModel;
import com.valleza.cardbabyclient.model.MyLocation;
import com.valleza.cardbabyclient.model.SearchColligate;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.LocationHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.SearchNotDataTipView;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 综合搜索Fragment
 *
 */
public class SearchColligateFragment extends SearchFragment {

    @ViewInject(R.id.id_lv_credit)
    private XListView listView;
    @ViewInject(R.id.id_view_not_data)
    private SearchNotDataTipView notDataTipView;
    /**
     * Created on the first non-empty refresh and reused afterwards; it is also notified after a
     * comment detail screen returns.
     */
    private ColligateAdapter adapter;

    /**
     * Rows currently shown; onItemClick indexes it with position minus one.
     */
    private List<SearchColligate> colligateList;
    /**
     * Staging list filled by handleResult from both replies and cleared after each refreshList.
     */
    private List<SearchColligate> allResults;

    /**
     * Number of hideLoading calls since the loading state last ended; reset to 0 when it reaches
     * 2.
     */
    private int pendingCount = 0;
    /**
     * A Handler built without a Looper argument uses the creating thread's Looper, so both replies
     * are handled one at a time on that thread through handleResult.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleResult(msg);
        }
    };

    /**
     * Set once the card reply (what 1) has been handled and cleared after the merged list is
     * shown; gotCommentData does the same for the outlet reply (what 2).
     */
    private boolean gotCardData;
    private boolean gotCommentData;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_credit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        coreId = "0";
        pageIndex = 0;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Both pull gestures are off because the merged list is built once per search and is never
        // paged.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    @Override
    public void search(RequestParams requestParams, String keyword) {
        // The inherited search sends the keyword request whose reply arrives as method 3; the
        // outlet request is then prepared to run alongside it.
        super.search(requestParams, keyword);
        buildRequest();
    }

    private RequestParams requestParams3;

    private void buildRequest() {
        // Outlet request for endpoint id 53 with distance 5000 and core 6; latitude and longitude
        // are appended only when the location callback supplies them.
        requestParams3 = new RequestParams(ApiConfig.apiPaths.get(53));
        requestParams3.addQueryStringParameter("keyword", keyword);
        requestParams3.addQueryStringParameter("distance", "5000");
        requestParams3.addQueryStringParameter("core", "6");
        requestLocation();
    }

    private void requestLocation() {
        LocationHelper.startLocation(context, new LocationCallback() {
            @Override
            public void onLocate(MyLocation location, int locTimes) {
                if (location != null) {
                    LatLng latLng = location.getLatLng();
                    // When no location or no coordinates come back, nothing is sent for id 53 and an
                    // empty outlet reply is posted instead.
                    if (latLng != null && requestParams != null) {
                        // 纬度
                        requestParams3.addQueryStringParameter("latitude", "" + latLng.latitude);
                        // 经度
                        requestParams3.addQueryStringParameter("longitude", "" + latLng.longitude);
                        // A successful outlet request replies through onResult with method 53.
                        DataRequestUtil.getDataWithCache(context, SearchColligateFragment.this,
                                53, requestParams3, true);
                        return;
                    }
                }
                // Without coordinates an empty outlet reply is posted so that both replies complete.
                hideLoading();
                // The hideLoading call above stands in for the outlet reply's call, and message 2
                // with no obj sets gotCommentData without adding rows.
                handler.sendEmptyMessage(2);
            }
        }, false);
    }

    @Override
    public void onResult(int what, int method, Object... args) {
        // Counts toward the two calls hideLoading needs, one per reply.
        hideLoading();
        switch (method) {
            case 3:
                if (what == 200) {
                    if (args != null && args.length > 0) {
                        setLoadMoreEnabled(false);
                    }
                    Message msg = handler.obtainMessage();
                    // The raw reply text is passed on unparsed; handleResult does the parsing.
                    msg.obj = args[0].toString();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    // On a failed card reply, the tip shown depends on whether rows from an
                    // earlier search are still listed.
                    if (colligateList == null || colligateList.size() == 0) {
                        showError(listView, notDataTipView, "～暂无与搜索词相关内容～");
                    } else {
                        showEmpty(listView, notDataTipView);
                    }
                    ToastUtils.showGravityToast(context, args[0].toString());
                    // An empty card reply still counts, so the outlet rows can be shown.
                    handler.sendEmptyMessage(1);
                }
                break;
            case 53:
                // The outlet reply is forwarded as message 2 whatever its status code.
                Message msg = handler.obtainMessage();
                msg.obj = args[0].toString();
                msg.what = 2;
                handler.sendMessage(msg);
                break;
        }
    }

    // 两个请求都返回后再刷新列表
    private synchronized void handleResult(Message msg) {
        // Any what other than 1 is treated as the outlet reply; synchronized keeps the flags and
        // allResults updated as one step.
        if (msg == null) {
            return;
        }
        if (allResults == null) {
            allResults = new ArrayList<>();
        }

        if (msg.what == 1) {
            gotCardData = true;
            if (msg.obj != null && msg.obj instanceof String) {
                List<ColligateModel> cardList = JsonUtil.parseDataList(msg.obj.toString(), ColligateModel.class);
                List<SearchColligate> list = buildColligateList(cardList);
                if (list != null && list.size() > 0) {
                    // Card sections go in at index 0, so they come before the outlet rows even
                    // when the outlet reply is handled first.
                    allResults.addAll(0, list);
                }
            }
        } else {
            gotCommentData = true;
            if (msg.obj != null && msg.obj instanceof String) {
                List<SearchColligate> headerList = JsonUtil.parseDataList(msg.obj.toString(), SearchColligate.class);
                if (headerList != null && headerList.size() > 0) {
                    // Outlet section: a type 5 header, at most 3 outlet rows of type 4, then a
                    // type 6 footer, with both header and footer carrying typeId 5. Example: 7
                    // outlets yield 5 rows.
                    allResults.add(allResults.size(), createHeader("网点", 5, 5));
                    if (headerList.size() > 3) {
                        headerList = headerList.subList(0, 3);
                    }
                    setItemType2(headerList, 4);
                    allResults.addAll(allResults.size(), headerList);
                    allResults.add(allResults.size(), createHeader("点击查看更多网点", 6, 5));
                }
            }
        }
        // Only the second reply triggers the refresh; resetting the flags readies the fragment for
        // the next search.
        if (gotCardData && gotCommentData) {
            refreshList();
            gotCardData = false;
            gotCommentData = false;
        }
    }

    /**
     * Copies the staged rows into colligateList, creating the adapter on first use and otherwise
     * replacing its items; with nothing staged the no-data tip is shown instead.
     */
    private void refreshList() {
        if (colligateList == null) colligateList = new ArrayList<>();
        colligateList.clear();
        if (allResults != null && allResults.size() > 0) {
            colligateList.addAll(allResults);
            if (adapter == null) {
                adapter = new ColligateAdapter(context, colligateList);
                adapter.setKeyword(keyword);
                listView.setAdapter(adapter);
            } else {
                adapter.setKeyword(keyword);
                adapter.replaceItems(colligateList);
            }
            showEmpty(listView, notDataTipView);
        } else {
            showError(listView, notDataTipView, "～暂无与搜索词相关内容～");
        }

        // Emptying the stage lets the next pair of replies start fresh.
        allResults.clear();
    }

    /**
     * Overwrites the item type of each row in place; a null list is ignored.
     */
    private void setItemType2(List<SearchColligate> colligateList, int type) {
        if (colligateList != null) {
            int count = colligateList.size();
            for (int i = 0; i < count; i++) {
                SearchColligate colligate = colligateList.get(i);
                colligate.setItemType(type);
            }
        }
    }

    /**
     * Builds a synthetic row: type 5 is a section title and type 6 a "view more" footer, and index
     * becomes typeId, which onItemClick passes to the bottom-item listener for footers.
     */
    private SearchColligate createHeader(String text, int type, int index) {
        SearchColligate header = new SearchColligate();
        header.setItemType(type);
        header.setTitle(text);
        header.setTypeId(index);
        return header;
    }

    /**
     * Reads only the first model of the reply and lays out the sections in the fixed order card,
     * comment, loans, question. Each section is wrapped by a header and footer sharing typeId 1,
     * 4, 2 or 3. Returns null for an empty reply or a null first model, and an empty list when
     * every section is empty.
     */
    private List<SearchColligate> buildColligateList(List<ColligateModel> colligateModelList) {
        if (colligateModelList == null || colligateModelList.size() <= 0) return null;
        List<SearchColligate> orderedList = new ArrayList<>();
        ColligateModel colligateModel = colligateModelList.get(0);
        if (colligateModel != null) {
            List<SearchColligate> cardList = colligateModel.getCardList();
            if (cardList != null && cardList.size() > 0) {
                orderedList.add(createHeader("信用卡", 5, 1));
                // Card rows keep the item type they arrived with, while the other sections are
                // retyped below to 3, 1 and 2.
                orderedList.addAll(cardList);
                orderedList.add(createHeader("点击查看更多信用卡", 6, 1));
            }
            List<SearchColligate> commentList = colligateModel.getCommentList();
            if (commentList != null && commentList.size() > 0) {
                orderedList.add(createHeader("点评", 5, 4));
                setItemType2(commentList, 3);
                orderedList.addAll(commentList);
                orderedList.add(createHeader("点击查看更多点评", 6, 4));
            }
            List<SearchColligate> loansList = colligateModel.getLoansList();
            if (loansList != null && loansList.size() > 0) {
                orderedList.add(createHeader("贷款", 5, 2));
                setItemType2(loansList, 1);
                orderedList.addAll(loansList);
                orderedList.add(createHeader("点击查看更多贷款", 6, 2));
            }
            List<SearchColligate> questionList = colligateModel.getQuestionList();
            if (questionList != null && questionList.size() > 0) {
                orderedList.add(createHeader("问答", 5, 3));
                setItemType2(questionList, 2);
                orderedList.addAll(questionList);
                orderedList.add(createHeader("点击查看更多问答", 6, 3));
            }
            return orderedList;
        }
        return null;
    }

    @Event(value = R.id.id_lv_credit,
            type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list's header view, so row n of colligateList sits at position n + 1.
        if (colligateList == null || position == 0) return;
        SearchColligate colligate = colligateList.get(position - 1);
        if (colligate == null) return;
        ensureIntent();
        // 条目类型：0信用卡，1贷款，2问答，3点评，6查看更多
        switch (colligate.getItemType()) {
            case 1:
                openLoansDetail(colligate);
                break;
            case 3:
                openCommentDetail(colligate);
                break;
            case 0:
                openCreditDetail(colligate);
                break;
            case 2:
                openQuizDetail(colligate);
                break;
            // A footer passes its typeId, for example 2 for the loans footer; header rows (type 5)
            // and outlet rows (type 4) match no case and do nothing.
            case 6:
                if (bottomItemListener != null)
                    bottomItemListener.onBottomItemClick(colligate.getTypeId());
                break;
        }
    }

    private void openCreditDetail(SearchColligate colligate) {
        intent.setClass(context, CreditDetailActivity.class);
        // The card id is sent as a string, while seriesCardId is sent as returned.
        intent.putExtra("cardID", colligate.getCardID() + "");
        intent.putExtra("seriesCardId", colligate.getSeriesCardId());
        intent.putExtra("cardName", colligate.getName());
        intent.putExtra("fromCreditSearch", true);
        intent.putExtra("fromPage", "综合搜索");
        context.startActivity(intent);
        EventTracker.trackListBrowse(context, "信用卡", colligate.getCardID(), colligate.getName());
    }

    private void openLoansDetail(SearchColligate colligate) {
        intent.setClass(context, LoansDetailActivity.class);
        intent.putExtra("loansId", colligate.getLoansId() + "");
        intent.putExtra("loansName", colligate.getName());
        intent.putExtra("fromLoansSearch", true);
        intent.putExtra("fromPage", "综合搜索");
        context.startActivity(intent);
        EventTracker.trackListBrowse(context, "贷款", colligate.getLoansId(), colligate.getName());
    }

    private void openQuizDetail(SearchColligate comment) {
        intent.setClass(context, QuizAnswerDetailActivity.class);
        intent.putExtra("quizID", comment.getQid());
        context.startActivity(intent);
        EventTracker.trackListBrowse(context, "问答", comment.getQid(), comment.getTitle());
    }

    private SearchColligate selectedComment;

    private void openCommentDetail(SearchColligate comment) {
        intent.setClass(context, CommentDetailActivity.class);
        // Kept so onActivityResult can write the returned up count into this row.
        this.selectedComment = comment;
        intent.putExtra("commentID", comment.getCommentId());
        intent.putExtra("headerUrl", comment.getAnswerImage());
        intent.putExtra("userName", comment.getUserName());
        intent.putExtra("commentContent", comment.getContent());
        intent.putExtra("upNum", comment.getTop());
        intent.putExtra("replyNum", comment.getReplynum());
        intent.putExtra("commnetTime", comment.getAddDateTime());
        // Started for a result so the detail screen can hand back an updated up count.
        startActivityForResult(intent, 546);
        EventTracker.trackListBrowse(context, "点评", comment.getCommentId(), comment.getContent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || selectedComment == null) return;
        // A result without "upNum" falls back to the current count and leaves the row unchanged.
        int top = data.getIntExtra("upNum", selectedComment.getTop());
        selectedComment.setTop(top);
        adapter.notifyDataSetChanged();
    }

    // 两个请求都结束后才隐藏加载
    @Override
    public synchronized void hideLoading() {
        // Each reply calls this once, and the inherited hideLoading runs only on the second call.
        // Example: the card reply makes the count 1, the outlet reply makes it 2, loading ends and
        // the count returns to 0.
        pendingCount++;
        if (pendingCount == 2) {
            super.hideLoading();
            pendingCount = 0;
        }
    }

    /**
     * Lets the host react to a "view more" footer; it receives the section typeId: 1 card, 2
     * loans, 3 question, 4 comment or 5 outlet.
     */
    public interface BottomItemClickListener {
        void onBottomItemClick(int type);
    }

    private BottomItemClickListener bottomItemListener;

    /**
     * With no listener set, footer taps do nothing.
     */
    public void setBottomItemListener(BottomItemClickListener bottomItemListener) {
        this.bottomItemListener = bottomItemListener;
    }
}
