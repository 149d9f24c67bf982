/*
 * Holds the views of one question-and-answer list item. bindView is called once per view id; it
 * stores the matching view and applies default looks: the container background, a hidden divider,
 * a hidden best-answer area and a hidden reply button. bindData then fills the question part and
 * passes the same data to bindBestAnswer, which shows or hides the best-answer area.
 * setOtherAnswerVisible toggles the other-answers block separately.
 */
package com.valleza.cardbabyclient.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.model.QuizAnswerDetail;
import com.valleza.cardbabyclient.utils.DateUtil;
import com.valleza.cardbabyclient.utils.ViewFinder;
import com.valleza.cardbabyclient.view.CircleImageView;

public class AnswerViewHolder {
    // 问题
    private TextView title;
    private CircleImageView headImage;
    private TextView username;
    private TextView content;
    private TextView time;
    private View bestAnswerLayout;
    private TextView toAnswerView;// 我来回答按钮

    // 最佳回答
    private CircleImageView answerHeadImage;
    private TextView answerUsername;
    private TextView answerContent;
    private TextView answerTime;
    private TextView setBestAnswerView;

    // 其他回答
    private View otherAnswerLayout;

    private View lineView;

    /**
     * Each call handles one id; unknown ids are ignored. bindData and bindBestAnswer read the
     * stored views directly, so every id they use must be bound first, or a NullPointerException
     * follows.
     */
    public void bindView(View convertView, int viewId) {
        switch (viewId) {
            case R.id.id_ll_item_container:
                // The container is not kept; it only receives its background here.
                ViewFinder.findView(convertView, viewId).setBackgroundResource(R.drawable.shape_corner_quiz_detail_best_answer_bg);
                break;
            case R.id.id_view_line:
                lineView = ViewFinder.findView(convertView, viewId);
                if (lineView != null) {
                    lineView.setVisibility(View.GONE);
                }
                break;
            case R.id.id_tv_title:
                title = (TextView) ViewFinder.findView(convertView, viewId);
                break;
            case R.id.id_iv_head:
                headImage = (CircleImageView) ViewFinder.findView(convertView, viewId);
                break;
            case R.id.id_tv_username:
                username = (TextView) ViewFinder.findView(convertView, viewId);
                break;
            case R.id.id_tv_content:
                content = (TextView) ViewFinder.findView(convertView, viewId);
                break;
            case R.id.id_tv_time:
                time = (TextView) ViewFinder.findView(convertView, viewId);
                break;
            case R.id.id_ll_best_answer:
                bestAnswerLayout = ViewFinder.findView(convertView, viewId);
                // Hidden until bindBestAnswer finds answer content.
                bestAnswerLayout.setVisibility(View.GONE);// 默认不显示
                break;
            case R.id.id_iv_answer_head:
                answerHeadImage = (CircleImageView) ViewFinder.findView(convertView, viewId);
                break;
            case R.id.id_tv_answer_username:
                answerUsername = (TextView) ViewFinder.findView(convertView, viewId);
                break;
            case R.id.id_tv_answer_content:
                answerContent = (TextView) ViewFinder.findView(convertView, viewId);
                break;
            case R.id.id_tv_answer_time:
                answerTime = (TextView) ViewFinder.findView(convertView, viewId);
                break;
            case R.id.id_ll_other_answer:
                otherAnswerLayout = ViewFinder.findView(convertView, viewId);
                break;
            case R.id.id_tv_toanswer:
                toAnswerView = (TextView) ViewFinder.findView(convertView, viewId);
                // This view is hidden whenever it is bound and nothing here shows it again.
                toAnswerView.setVisibility(View.GONE);
                break;
            case R.id.id_tv_set_best_answer:
                setBestAnswerView = (TextView) ViewFinder.findView(convertView, viewId);
                break;
            default:
                break;
        }
    }

    public TextView getUsername() {
        return username;
    }

    public CircleImageView getHeadImage() {
        return headImage;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getContent() {
        return content;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getAnswerUsername() {
        return answerUsername;
    }

    public CircleImageView getAnswerHeadImage() {
        return answerHeadImage;
    }

    public TextView getAnswerContent() {
        return answerContent;
    }

    public TextView getAnswerTime() {
        return answerTime;
    }

    public View getBestAnswerLayout() {
        return bestAnswerLayout;
    }

    public TextView getToAnswerView() {
        return toAnswerView;
    }

    public TextView getSetBestAnswerView() {
        return setBestAnswerView;
    }

    /**
     * An empty asker name shows the anonymous label instead. The stats line puts the formatted
     * date and a comma before the counts, or leaves the date out when it formats to empty. For
     * example, an empty date with 3 answers and 20 views gives "3回答，20浏览".
     */
    public void bindData(QuizAnswerDetail result) {
        String quizTitle = result.getQuizTitle();
        title.setText(quizTitle);
        String quizUserName = result.getQuizUserName();
        if (TextUtils.isEmpty(quizUserName)) {
            quizUserName = "匿名网友";
        }
        username.setText(quizUserName);
        content.setText(result.getQuizSupple());
        // This local variable hides the time field, which is why the field is written through
        // this.time below.
        String time = DateUtil.formatDate(result.getQuizDateTime());
        if (!TextUtils.isEmpty(time)) {
            time += "，";
        } else {
            time = "";
        }
        this.time.setText(time + result.getAnswerNum() + "回答，"
                + result.getBrowseTimes() + "浏览");
        bindBestAnswer(result);
    }

    /**
     * The answer time is set only when it formats to non-empty text; otherwise the view keeps
     * whatever text it already had.
     */
    public void bindBestAnswer(QuizAnswerDetail result) {
        // With no answer content the layout is hidden again.
        if (result != null && !TextUtils.isEmpty(result.getAnswerContent())) {// 最佳回答有值
            getBestAnswerLayout().setVisibility(View.VISIBLE);// 显示最佳回答内容区域
            String answerUserName = result.getAnswerUserName();
            if (TextUtils.isEmpty(answerUserName)) {
                answerUserName = "匿名网友";
            }
            answerUsername.setText(answerUserName);
            answerContent.setText(result.getAnswerContent());
            String answerTime = DateUtil.formatDate(result.getAnswerDateTime());
            if (!TextUtils.isEmpty(answerTime)) {
                this.answerTime.setText(answerTime);
            }
        } else if (bestAnswerLayout != null) {
            bestAnswerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requires the other-answers view to have been bound through bindView first.
     */
    public void setOtherAnswerVisible(boolean value) {
        if (value) {
            otherAnswerLayout.setVisibility(View.VISIBLE);
        } else {
            otherAnswerLayout.setVisibility(View.GONE);
        }
    }

}
