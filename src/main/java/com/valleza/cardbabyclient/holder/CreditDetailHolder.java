/*
 * Fills the header views of a credit card detail screen and forwards their clicks. The owner calls
 * bindView for each view id to look up and keep the views, and setListView before bindComments. It
 * then calls bind for the card facts, bindComments for the first comment and the question list,
 * and setupWebIntro for the introduction page. Clickable views get this holder as their listener,
 * and onClick hands each click to the single OnDetailClickListener, if one is set. The first
 * comment, the first question and the good and bad counts are kept in fields, which the listener
 * can read back through getters.
 */
package com.valleza.cardbabyclient.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.CreditDetail;
import com.valleza.cardbabyclient.model.DetailComment;
import com.valleza.cardbabyclient.model.DetailCommentQuiz;
import com.valleza.cardbabyclient.model.DetailQuiz;
import com.valleza.cardbabyclient.model.FilterBase;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.TextSpanHelper;
import com.valleza.cardbabyclient.utils.ViewFinder;
import com.valleza.cardbabyclient.view.CircleImageView;
import com.valleza.cardbabyclient.view.FlowLayout;

import java.util.List;

public class CreditDetailHolder implements View.OnClickListener{

    //信用卡信息
    private ImageView cardLogo;
    /**
     * Card fact views, looked up by bindView and written by bind.
     */
    private TextView cardName, creditLimit, withdrawLimit, freeTime, applyNum, orgName;
    private LinearLayout featureContainer;
    private FlowLayout privilegesList;

    //评论部分
    private LinearLayout container;
    private CircleImageView head;
    /**
     * Views of the first comment plus the good/bad total, written by bindComments.
     */
    private TextView username, time, content, upNum, commentNum, goodBadNum;
    private ImageView upIcon, commentIcon;

    //问答部分
    private LinearLayout quizContainer;

    //信用卡介绍
    private WebView introWeb;

    /**
     * Target of every click that onClick forwards. While it is null, clicks are dropped.
     */
    private OnDetailClickListener clickListener;
    private View lookAllCommentView, lookAllCommentMoreView;

    /**
     * bindComments uses this to remove the comment or quiz header when that section has no data,
     * so it must be set before that call.
     */
    private ListView listView;
    /**
     * comment, the two counts and quiz stay null or zero until bindComments finds data.
     */
    private DetailComment comment;
    private int positiveCount, negativeCount;
    private DetailQuiz quiz;

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Call once for each id. It looks up the view under parent and keeps it. The comment
     * container, up and comment icons, the two count labels and the look-all views also get this
     * holder as their click listener. Ids not listed here are ignored.
     */
    public void bindView(View parent,int layoutId){
        switch (layoutId){
            case R.id.id_iv_card_logo:
                cardLogo = ViewFinder.findView(parent,layoutId);
                break;
            case R.id.id_tv_card_name:
                cardName = ViewFinder.findView(parent,layoutId);
                break;
            case R.id.id_tv_credit_limit:
                creditLimit = ViewFinder.findView(parent,layoutId);
                break;
            case R.id.id_tv_withdraw_limit:
                withdrawLimit = ViewFinder.findView(parent,layoutId);
                break;
            case R.id.id_tv_free_time:
                freeTime = ViewFinder.findView(parent,layoutId);
                break;
            case R.id.id_tv_apply_num:
                applyNum = ViewFinder.findView(parent,layoutId);
                break;
            case R.id.id_tv_org_name:
                orgName = ViewFinder.findView(parent,layoutId);
                break;
            case R.id.id_ll_Feature_container:
                featureContainer = ViewFinder.findView(parent,layoutId);
                break;
            case R.id.id_fly_PrivilegesList:
                privilegesList = ViewFinder.findView(parent,layoutId);
                break;
            case R.id.id_iv_head:
                head = ViewFinder.findView(parent, layoutId);
                break;
            case R.id.id_ly_container:
                container = ViewFinder.findView(parent, layoutId);
                container.setOnClickListener(this);
                break;
            case R.id.id_tv_username:
                username = ViewFinder.findView(parent, layoutId);
                break;
            case R.id.id_tv_time:
                time = ViewFinder.findView(parent, layoutId);
                break;
            case R.id.id_tv_content:
                content = ViewFinder.findView(parent, layoutId);
                break;
            case R.id.id_web_intro:
                introWeb = ViewFinder.findView(parent, layoutId);
                break;
            case R.id.id_iv_comment_up:
                upIcon = ViewFinder.findView(parent, layoutId);
                upIcon.setOnClickListener(this);
                break;
            case R.id.id_iv_comment_icon:
                commentIcon = ViewFinder.findView(parent, layoutId);
                commentIcon.setOnClickListener(this);
                break;
            case R.id.id_tv_up_num:
                upNum = ViewFinder.findView(parent, layoutId);
                upNum.setOnClickListener(this);
                break;
            case R.id.id_tv_comment_num:
                commentNum = ViewFinder.findView(parent, layoutId);
                commentNum.setOnClickListener(this);
                break;
            case R.id.id_tv_good_bad_num:
                goodBadNum = ViewFinder.findView(parent, layoutId);
                break;
            // This id can occur twice in the header. The first view found fills
            // lookAllCommentView, the second fills lookAllCommentMoreView, and any later one is
            // ignored.
            case R.id.id_ll_look_all_comment:
                if(lookAllCommentView == null) {
                    lookAllCommentView = ViewFinder.findView(parent, layoutId);
                    lookAllCommentView.setOnClickListener(this);
                }else{
                    if(lookAllCommentMoreView == null){
                        lookAllCommentMoreView = ViewFinder.findView(parent,layoutId);
                        lookAllCommentMoreView.setOnClickListener(this);
                    }
                }
                break;
            case R.id.id_ll_quiz_container:
                quizContainer = ViewFinder.findView(parent,layoutId);
                break;
        }
    }

    public ImageView getCardLogo() {
        return cardLogo;
    }

    public TextView getCardName() {
        return cardName;
    }

    public TextView getCreditLimit() {
        return creditLimit;
    }

    public TextView getWithdrawLimit() {
        return withdrawLimit;
    }

    public TextView getFreeTime() {
        return freeTime;
    }

    public TextView getApplyNum() {
        return applyNum;
    }

    public TextView getOrgName() {
        return orgName;
    }

    public LinearLayout getFeatureContainer() {
        return featureContainer;
    }

    public FlowLayout getPrivilegesList() {
        return privilegesList;
    }

    public CircleImageView getHead() {
        return head;
    }

    public View getLookAllCommentView() {
        return lookAllCommentView;
    }

    public View getLookAllCommentMoreView() {
        return lookAllCommentMoreView;
    }

    public LinearLayout getContainer() {
        return container;
    }


    public DetailComment getComment() {
        return comment;
    }

    public int getNegativeCount() {
        return negativeCount;
    }

    public int getPositiveCount() {
        return positiveCount;
    }

    public TextView getUpNum() {
        return upNum;
    }

    public DetailQuiz getQuiz() {
        return quiz;
    }

    /**
     * A null detail leaves every view as it was. For the credit line, withdrawal limit and grace
     * period, the value part of each label is passed with nPosition to
     * TextSpanHelper.highlightWords.
     */
    public void bind(CreditDetail detail,int nPosition){

        if(detail != null){

            getCardName().setText(detail.getName());

            // A missing minimum or maximum becomes "0". For example, min null and max 50000 give
            // "0-50000".
            String creditLine = (detail.getCreditLineMin() == null ? "0":detail.getCreditLineMin()) + "-" + (detail.getCreditLineMax() == null ? "0":detail.getCreditLineMax());
            getCreditLimit().setText(creditLine + " \u4fe1\u7528\u989d\u5ea6");
            TextSpanHelper.highlightWords(getCreditLimit(), nPosition, creditLine);


            // A null limit becomes 0. A limit of 50 gives "50%".
            String xianliuPrice = (detail.getWithdrawalLimit() == null ?  0 :detail.getWithdrawalLimit()) + "%";
            getWithdrawLimit().setText(xianliuPrice + " \u63d0\u73b0\u989d");
            TextSpanHelper.highlightWords(getWithdrawLimit(), nPosition, xianliuPrice);

            // Built like the credit line, with a day unit appended: min 20 and max 56 give
            // "20-56天".
            String grace = (detail.getGracePeriodMin() == null ? "0" : detail.getGracePeriodMin()) + "-" + (detail.getGracePeriodMax() == null ? "0" : detail.getGracePeriodMax()) + "天";
            getFreeTime().setText(grace + " 免息期");
            TextSpanHelper.highlightWords(getFreeTime(), nPosition, grace);

            Object applyCount = detail.getApplyCount();
            // A null count shows as 0, followed by the people unit.
            getApplyNum().setText( (applyCount == null ? 0 : applyCount)+"人");

            getOrgName().setText(buildRankLine(detail));

            // The feature section is the parent of the feature container. It is hidden only when
            // there are no privileges and the feature text is empty. Otherwise both parts are
            // bound and the section is shown.
            View feature = (View) getFeatureContainer().getParent();
            if((detail.getPrivilegesList() == null || detail.getPrivilegesList().size() <= 0) && TextUtils.isEmpty(detail.getFeature())){
                if(feature != null)
                    feature.setVisibility(View.GONE);
            }else{
                bindPrivileges(detail);
                bindFeatures(detail);
                if(feature != null) feature.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows one flow-layout item per privilege name through a BaseListAdapter. With no privileges
     * it only sets a 15dp top padding, converted to pixels by DensityUtils.
     */
    private void bindPrivileges(CreditDetail detail){
        List<FilterBase> privileges = detail.getPrivilegesList();
        if(privileges != null && privileges.size() > 0) {
            privilegesList.setAdapter(new BaseListAdapter<FilterBase>(privilegesList.getContext(),
                    detail.getPrivilegesList(),R.layout.layout_activity_credit_detail_attribute_item) {
                @Override
                public void convert(CommonViewHolder holder, FilterBase result,int nPosition) {
                    holder.setText2(R.id.id_tv_item,result.getName());
                }
            });
        }else{
            privilegesList.setPadding(0,DensityUtils.dp2px(privilegesList.getContext(),15),0,0);
        }
    }


    /**
     * Rebuilds the feature tips from one string. Spaces are dropped, CR LF pairs and full-width
     * commas become commas, and every non-empty piece gets its own tip view. For example "a
     * b\r\nc，d" becomes "ab,c,d" and yields three tips: ab, c, d. Old tips are removed first, so
     * binding again does not stack views.
     */
    private void bindFeatures(CreditDetail detail){

        String feature = detail.getFeature();
        if(feature != null && feature.length() > 0 && featureContainer != null) {
            featureContainer.removeAllViews();
            feature = feature.replaceAll(" ","");
            // Only the CR LF pair is matched. A lone line feed stays inside its piece.
            feature = feature.replaceAll("\\r\\n",",");
            feature = feature.replaceAll("，",",");
            String[] features = feature.split(",");
            if (features != null) {
                LayoutInflater inflater = LayoutInflater.from(featureContainer.getContext());
                for (String item : features) {
                    // Empty pieces, such as those from ",," or a trailing comma, are skipped.
                    if(!TextUtils.isEmpty(item)){
                        View v = inflater.inflate(R.layout.layout_activity_credit_detail_attribute_item_tip,null);
                        TextView featureItem = ViewFinder.findView(v,R.id.id_tv_item_feature);
                        featureItem.setText(item);
                        featureContainer.addView(v);
                    }
                }
            }
        }
    }

    /**
     * Appends each non-empty title from rank, currency and upper with a trailing "•", then cuts
     * off the last character. "Gold" and "RMB" give "Gold•RMB"; with no titles the result is "".
     */
    private String buildRankLine(CreditDetail detail) {
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(detail.getRankTitle()))
        builder.append(detail.getRankTitle()+"•");

        if(!TextUtils.isEmpty(detail.getCurrencyTitle()))
        builder.append(detail.getCurrencyTitle()+"•");

        if(!TextUtils.isEmpty(detail.getUpperTitle()))
        builder.append(detail.getUpperTitle()+"•");

        String temp = builder.toString();
        int len = temp.length();
        if(len > 0){
            temp =temp.substring(0,--len);
        }
        return temp;
    }

    /**
     * commentContainer and quizContainer are the header views to show or remove, and the field
     * this.quizContainer is the inner layout that receives the question rows. When there are
     * comments, the first one is shown with the overall good and bad counts. When there are none,
     * the comment header is removed from listView. The same applies to questions.
     * getCommentCount() is read at index 0 before any check, so it must hold at least one entry. A
     * null argument changes nothing.
     */
    public void bindComments(View commentContainer,View quizContainer, DetailCommentQuiz detailCommentQuiz){

        if(detailCommentQuiz != null){
            List<DetailComment> detailCommentList = detailCommentQuiz.getCommentList();
            DetailComment commentCount = detailCommentQuiz.getCommentCount().get(0);
            if(detailCommentList != null && detailCommentList.size() > 0){
                this.comment = detailCommentList.get(0);
                commentContainer.setVisibility(View.VISIBLE);
                positiveCount = commentCount.getPositiveCommentCount();
                negativeCount = commentCount.getNegativeCommentCount();
                // With 12 positive and 3 negative comments this reads "好评(12) / 差评(3)".
                goodBadNum.setText("好评("+positiveCount+") / 差评("+negativeCount+")");
                content.setText(comment.getContent());
                username.setText(comment.getUsername());
                time.setText(comment.getAdddatetime());
                upNum.setText(comment.getTop()+"");
                commentNum.setText(comment.getCommentreplycount()+"");
            }else{
                listView.removeHeaderView(commentContainer);
            }


            List<DetailQuiz> detailQuizList = detailCommentQuiz.getQuestionList();
            if(detailQuizList != null && detailQuizList.size() > 0){
                // Only the first question is kept for getQuiz, but a row is drawn for every
                // question.
                quiz = detailQuizList.get(0);
                quizContainer.setVisibility(View.VISIBLE);
                if(this.quizContainer != null){
                    // Clearing the inner container first stops repeated binds from duplicating
                    // rows. The field must already be bound, because the inflater below takes its
                    // context from it.
                    this.quizContainer.removeAllViews();
                }
                LayoutInflater inflater = LayoutInflater.from(this.quizContainer.getContext());
                for(int i = 0,len = detailQuizList.size();i<len;i++){
                    View v = inflater.inflate(R.layout.layout_activity_credit_detail_quiz_answer_item,null);
                    TextView title = ViewFinder.findView(v,R.id.id_tv_title);
                    TextView tv_time = ViewFinder.findView(v,R.id.id_tv_time);
                    TextView reply_num = ViewFinder.findView(v,R.id.id_tv_reply_num);
                    DetailQuiz item = detailQuizList.get(i);
                    title.setText(item.getTitle());
                    // The asker's name and the creation time share one line, separated by a space.
                    tv_time.setText(item.getFromUserName()+" "+item.getCreateTime());
                    reply_num.setText(item.getAnswerCount()+"个回答");
                    this.quizContainer.addView(v);
                }
                // The listener is set on the whole inner container rather than on each row, so
                // onDetailClick receives that container's id.
                this.quizContainer.setOnClickListener(this);
            }else{
                listView.removeHeaderView(quizContainer);
            }
        }
    }

    /**
     * Looks up the intro WebView under view2, replacing any view bindView stored. It sets up wide
     * pages scaled to fit, with JavaScript, geolocation and DOM storage on, then loads url.
     */
    public void setupWebIntro(View view2, String url) {
        introWeb = ViewFinder.findView(view2, R.id.id_web_intro);
        WebSettings settings = introWeb.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        introWeb.requestFocus();
        introWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setDefaultTextEncodingName("UTF-8");
        introWeb.loadUrl(url);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of passing it
        // to an outside browser. Load errors get only the default handling.
        introWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }

    /**
     * Passes both the view and its id, so one listener can tell the registered views apart.
     */
    @Override
    public void onClick(View v) {
        if(clickListener != null){
            clickListener.onDetailClick(v,v.getId());
        }
    }

    /**
     * Implemented by the owner to handle a click on any view this holder registered.
     */
    public interface OnDetailClickListener{
        void onDetailClick(View v,int id);
    }

    public void setOnDetailClickListener(OnDetailClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
