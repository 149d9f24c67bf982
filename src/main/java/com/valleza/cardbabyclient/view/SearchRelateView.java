/*
 * Shows how many related results a keyword has in five categories and lets the user open one.
 * setDatas stores the keyword and counts and writes a highlighted summary line. refreshVisibility
 * shows the view and only the categories with a positive count. Tapping a category passes its type
 * number and the stored keyword to the listener. The view starts hidden, and hide() hides it
 * again.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.model.SearchRelate;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.TextSpanHelper;

public class SearchRelateView extends LinearLayout implements View.OnClickListener {

    private TextView tipText;
    private View cardLayout;
    private View loansLayout;
    private View quizLayout;
    private View commentLayout;
    private View netLayout;
    private TextView cardCountText;
    private TextView loansCountText;
    private TextView quizCountText;
    private TextView commentCountText;
    private TextView netCountText;

    /**
     * Resolved once at inflate time and used for the count highlight.
     */
    private int highlightColor;
    private OnSearchRelateListener listener;

    private String keyword;
    private SearchRelate relateData;
    private View rootView;

    /**
     * Both are cached in pixels by setTextGravity on first use; zero marks a value not yet
     * computed.
     */
    private int screenWidth;
    private int horizontalMargin;
    /**
     * Keywords longer than this are cut to this many characters in the summary line.
     */
    private final int maxKeywordLength = 10;

    public SearchRelateView(Context context) {
        this(context, null);
    }

    public SearchRelateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchRelateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_view_search_relate, this);
        tipText = (TextView) rootView.findViewById(R.id.id_tv_relate_tip);
        cardLayout = rootView.findViewById(R.id.id_ll_credit);
        loansLayout = rootView.findViewById(R.id.id_ll_loans);
        quizLayout = rootView.findViewById(R.id.id_ll_quiz);
        commentLayout = rootView.findViewById(R.id.id_ll_comment);
        netLayout = rootView.findViewById(R.id.id_ll_net);
        cardCountText = (TextView) rootView.findViewById(R.id.id_tv_num_credit);
        loansCountText = (TextView) rootView.findViewById(R.id.id_tv_num_loans);
        quizCountText = (TextView) rootView.findViewById(R.id.id_tv_num_quiz);
        commentCountText = (TextView) rootView.findViewById(R.id.id_tv_num_comment);
        netCountText = (TextView) rootView.findViewById(R.id.id_tv_num_net);


        cardLayout.setOnClickListener(this);
        loansLayout.setOnClickListener(this);
        quizLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        netLayout.setOnClickListener(this);

        highlightColor = ContextCompat.getColor(getContext(), R.color.color_F04848);
        setVisibility(View.GONE);
    }

    public void refreshVisibility() {
        setVisibility(VISIBLE);

        // With no data the view still becomes visible, but the category rows keep their previous
        // visibility.
        if (relateData != null) {
            if (relateData.getCard() > 0) {
                cardLayout.setVisibility(VISIBLE);
            } else {
                cardLayout.setVisibility(GONE);
            }

            if (relateData.getLoans() > 0) {
                loansLayout.setVisibility(VISIBLE);
            } else {
                loansLayout.setVisibility(GONE);
            }

            if (relateData.getQuestion() > 0) {
                quizLayout.setVisibility(VISIBLE);
            } else {
                quizLayout.setVisibility(GONE);
            }

            if (relateData.getComment() > 0) {
                commentLayout.setVisibility(VISIBLE);
            } else {
                commentLayout.setVisibility(GONE);
            }

            if (relateData.getBankwd() > 0) {
                netLayout.setVisibility(VISIBLE);
            } else {
                netLayout.setVisibility(GONE);
            }

        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setDatas(String keyword, SearchRelate relate) {
        this.keyword = keyword;
        this.relateData = relate;
        if (relate != null) {
            // The summary uses the sum of all five counts, e.g. 3+0+2+0+1 = 6. A null relate is
            // stored as null and leaves the tip text unchanged.
            setTextTip(keyword, relate.getCard() + relate.getLoans() + relate.getQuestion() + relate.getComment() + relate.getBankwd());
        }
    }

    public void setTextTip(String keyword, int count) {
        // An empty keyword leaves the tip text untouched.
        if (!TextUtils.isEmpty(keyword)) {
            tipText.setText(buildTipText(keyword, count));
            setTextGravity(tipText);
            // Must match the count segment built by buildTipText exactly, quotes included, for the
            // highlight to find it.
            String subText = "\"" + count + "条\"";
            TextSpanHelper.highlightWords(tipText, highlightColor, new String[]{subText});
        }
    }

    private String buildTipText(String keyword, int count) {

        // A 12-character keyword keeps its first 10 characters; the ellipsis is appended whatever
        // the length.
        if (keyword.length() > maxKeywordLength) {
            keyword = keyword.substring(0, maxKeywordLength);
        }
        return "与\"" + keyword + "...\"相关的搜索结果找到\"" + count + "条\"";
    }

    private void setTextGravity(TextView textView) {
        if (textView != null) {
            // Measures the full text width in pixels with the view's paint. If it exceeds the
            // screen width minus 40dp, the text is left-aligned; otherwise it is centred. E.g. a
            // 1080px screen at 3x density gives a limit of 1080 - 120 = 960px.
            int tWidth = (int) textView.getPaint().measureText(textView.getText().toString());
            if (screenWidth == 0) {
                screenWidth = ScreenUtils.getScreenWidth(getContext());
            }
            if (horizontalMargin == 0) {
                horizontalMargin = DensityUtils.dp2px(getContext(), 40.0F);
            }
            if (tWidth > (screenWidth - horizontalMargin)) {
                textView.setGravity(Gravity.LEFT);
            } else {
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Type numbers follow the order in the interface comment; an unlisted view id keeps
            // the default 0.
            int type = 0;
            switch (v.getId()) {
                case R.id.id_ll_credit:
                    type = 0;
                    break;
                case R.id.id_ll_loans:
                    type = 1;
                    break;
                case R.id.id_ll_quiz:
                    type = 2;
                    break;
                case R.id.id_ll_comment:
                    type = 3;
                    break;
                case R.id.id_ll_net:
                    type = 4;
                    break;
            }
            listener.onRelateClick(type, keyword);
        }
    }

    public void setOnSearchRelateListener(OnSearchRelateListener listener) {
        this.listener = listener;
    }

    public interface OnSearchRelateListener { //0信用卡，1贷款 2答题 3口碑 4网申

        /**
         * position is the category type 0 to 4; keyword is whatever setDatas last stored, possibly
         * null.
         */
        void onRelateClick(int position, String keyword);

    }
}
