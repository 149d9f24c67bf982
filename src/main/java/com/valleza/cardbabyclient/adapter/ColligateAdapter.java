/*
 * Binds one mixed search-result list in which each SearchColligate row has an item type that picks
 * both its layout and its bind routine. The row kinds are credit cards, loans, quiz questions with
 * answers, comments, bank branches, and plain title rows for a section header and a load-more
 * footer. The MultiItemTypeSupport given to the base class maps the type to a layout, and convert
 * switches on that layout id to reach the matching bind method. Card-like rows highlight the
 * keyword set through setKeyword in their title or content, using highlightColor. The tag adapter,
 * navigation dialog, divider drawable and measured name width are shared by all rows and built
 * lazily.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.adapter.base.MultiItemTypeAdapter;
import com.valleza.cardbabyclient.adapter.base.MultiItemTypeSupport;
import com.valleza.cardbabyclient.holder.Navigator;
import com.valleza.cardbabyclient.dialog.NaviSelectDialog;
import com.valleza.cardbabyclient.model.BankNet;
import com.valleza.cardbabyclient.model.SearchColligate;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.MapNavigator;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.TextSpanHelper;
import com.valleza.cardbabyclient.view.FlowLayout;

import java.util.List;

public class ColligateAdapter extends MultiItemTypeAdapter<SearchColligate> {
    /**
     * One tag adapter serves every credit and loan row. The first such row creates it; later rows
     * only replace its items before setting it on their own FlowLayout.
     */
    private StringArrayAdapter tagAdapter;
    /**
     * Keyword highlight color; the -1 default is replaced in the constructor by color_F04848.
     */
    protected int highlightColor = -1;
    /**
     * Passed to TextSpanHelper.highlightChars on each bind, so it affects only rows bound after
     * setKeyword.
     */
    private String keyword;
    /**
     * Created on the first navigation tap and reused afterwards; its listener is replaced on every
     * tap.
     */
    private NaviSelectDialog naviDialog;
    private Navigator clickTracker;
    /**
     * Cached maximum width in pixels for the quiz name view. Zero or less means no usable value
     * yet, and the next quiz row measures again.
     */
    private int maxWidth;
    /**
     * Loaded once by showDividers and shared by every row that shows dividers.
     */
    private Drawable dividerDrawable;

    public ColligateAdapter(Context context, List<SearchColligate> datasource) {
        super(context, datasource, new MultiItemTypeSupport() {
            @Override
            public int getLayoutId(int position, Object item) {
                // Item type to layout: 1 loans, 2 quiz answer, 3 comment, 4 bank branch, 5 top
                // title, 6 load-more footer. Any other value, including 0, falls back to the
                // credit card layout.
                SearchColligate model = (SearchColligate) item;
                int layoutId;

                switch (model.getItemType()) {
                    case 3:
                        layoutId = R.layout.layout_listview_item_comment;
                        break;
                    case 2:
                        layoutId = R.layout.layout_listview_item_quiz_answer;
                        break;
                    case 1:
                        layoutId = R.layout.layout_listview_item_loans;
                        break;
                    case 4:
                        layoutId = R.layout.layout_listview_item_bank_net;
                        break;
                    case 5:
                        layoutId = R.layout.layout_colligate_item_top;
                        break;
                    case 6:
                        layoutId = R.layout.layout_colligate_item_bottom;
                        break;
                    default:
                        layoutId = R.layout.layout_listview_item_credit;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, Object item) {
                SearchColligate model = (SearchColligate) item;
                // The item type itself is the view type, so rows of the same type share recycled
                // views.
                return model.getItemType();
            }

            @Override
            public int getViewTypeCount() {
                // Seven view types cover item type values 0 through 6, the range the layout switch
                // handles.
                return 7;
            }
        });
        // Handles the apply-button clicks of credit and loan rows.
        this.clickTracker = new Navigator(context);
        this.highlightColor = ContextCompat.getColor(context, R.color.color_F04848);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void convert(CommonViewHolder holder, final SearchColligate item, int position) {
        // The holder's layout id, chosen earlier by getLayoutId, decides which bind routine runs.
        // Both switches must change together when a type is added.
        int layoutId = holder.getLayoutId();

        switch (layoutId) {
            case R.layout.layout_listview_item_credit:
                bindCreditItem(holder, item, position);
                break;
            case R.layout.layout_listview_item_loans:
                bindLoansItem(holder, item, position);
                break;
            case R.layout.layout_listview_item_quiz_answer:
                bindQuizItem(holder, item, position);
                break;
            case R.layout.layout_listview_item_comment:
                bindCommentItem(holder, item, position);
                break;
            case R.layout.layout_listview_item_bank_net:
                // Bank branch rows always hide their separator line.
                holder.findView(R.id.id_view_line).setVisibility(View.GONE);
                bindBankNetItem(holder, item, position);
                break;
            // Footer and header rows only show the item's title.
            case R.layout.layout_colligate_item_bottom:
                holder.setText(R.id.id_tv_loadmore, item.getTitle());
                break;
            case R.layout.layout_colligate_item_top:
                holder.setText(R.id.id_tv_title, item.getTitle());
                break;
        }
    }

    private void bindCreditItem(CommonViewHolder holder, final SearchColligate item, int position) {
        // The logo URL is ApiConfig.IMAGE_BASE_URL plus the item's relative image path, with
        // icon_default_credit as the placeholder resource.
        holder.loadRoundedImage(R.id.id_iv_banklogo, ApiConfig.IMAGE_BASE_URL + item.getImage(), R.drawable.icon_default_credit);
        holder.setText(R.id.id_tv_title, item.getName());
        // Credit line and withdrawal percentage are joined into one line: a line of 5万 and a limit
        // of 50 give 5万额度，50%取现额.
        holder.setText(R.id.id_tv_describe, item.getCreditLine() + "额度，" + item.getWithdrawalLimit() + "%取现额");
        TextView btnApply = (TextView) holder.findView(R.id.id_tv_apply);
        holder.setText(R.id.id_tv_apply_num, item.getApplyCount() + "人申请");
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card id becomes a string by concatenation; the last argument names the list
                // the click came from.
                clickTracker.openCardApply(item.getCardID() + "", item.getName(), "综合搜索列表");
            }
        });
        FlowLayout flowLayout = (FlowLayout) holder.findView(R.id.id_fl_tag);
        if (tagAdapter == null) {
            tagAdapter = new StringArrayAdapter(context, item.getPrivileges());
        } else {
            tagAdapter.setItems(item.getPrivileges());
        }
        flowLayout.setAdapter(tagAdapter);

        TextView title = (TextView) holder.findView(R.id.id_tv_title);
        // Runs after the title text is set, so the highlight applies to the text just bound.
        TextSpanHelper.highlightChars(title, highlightColor, keyword);
    }

    private void bindLoansItem(CommonViewHolder holder, final SearchColligate item, int position) {
        holder.loadRoundedImage(R.id.id_iv_loanslogo, ApiConfig.IMAGE_BASE_URL + item.getImage(), R.drawable.icon_default_loans);
        holder.setText(R.id.id_tv_title, item.getName());
        // Rates 0.5 and 1.2 with amount 1-20万 give 月利率0.5-1.2%，1-20万.
        holder.setText(R.id.id_tv_describe, "月利率" + item.getRateMin() + "-" + item.getRateMax() + "%，" + item.getAmount());
        String applyNum = item.getApplyCount();
        // A null or empty apply count is shown as 0 rather than as null or a blank.
        if (TextUtils.isEmpty(item.getApplyCount())) {
            applyNum = "0";
        }
        holder.setText(R.id.id_tv_apply_num, applyNum + "人申请");
        FlowLayout flowLayout = (FlowLayout) holder.findView(R.id.id_fl_tag);
        if (tagAdapter == null) {
            tagAdapter = new StringArrayAdapter(context, item.getLabel());
        } else {
            tagAdapter.setItems(item.getLabel());
        }
        flowLayout.setAdapter(tagAdapter);

        View apply = holder.findView(R.id.id_tv_apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loans open through openCreditLoan with a first argument of 0 and the loan id as
                // a string.
                clickTracker.openCreditLoan("0", String.valueOf(item.getLoansId()), item.getName(), "综合搜索列表");
            }
        });

        TextView title = (TextView) holder.findView(R.id.id_tv_title);
        TextSpanHelper.highlightChars(title, highlightColor, keyword);
    }


    private void bindQuizItem(CommonViewHolder holder, SearchColligate item, int position) {
        // The first row of the whole list drops its top divider; every other row shows one at the
        // start of its container.
        if (position == 0) {
            hideDividers((LinearLayout) holder.findView(R.id.id_ly_container));
        } else {
            showDividers((LinearLayout) holder.findView(R.id.id_ly_container));
        }
        // 标题
        holder.setText(R.id.id_tv_title, item.getTitle());

        // Non-empty content means an answer exists, so the avatar and answer text are shown.
        // Otherwise both are hidden, so a recycled view does not keep an earlier answer.
        if (!TextUtils.isEmpty(item.getContent())) { // 回答了
            holder.loadRoundedImage(R.id.id_iv_head, ApiConfig.IMAGE_BASE_URL + item.getAnswerImage(), R.drawable.icon_default_header);
            String answer = item.getContent();
            // An accepted answer (isAccepted 1) gets a grey 最佳答案 label and two non-breaking spaces
            // in front. The string then goes through Html.fromHtml, so the content is read as HTML
            // in both cases.
            if (item.getIsAccepted() == 1) {
                // 最佳答案
                answer = "<font color=\"#BBBBBB\">最佳答案&nbsp;&nbsp;</font>" + item.getContent();
            }
            TextView tvAnswer = (TextView) holder.findView(R.id.id_tv_answer);
            tvAnswer.setText(Html.fromHtml(answer));
            tvAnswer.setVisibility(View.VISIBLE);
            holder.findView(R.id.id_iv_head).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.id_tv_answer).setVisibility(View.GONE);
            holder.findView(R.id.id_iv_head).setVisibility(View.GONE);
        }

        // 提问人
        TextView authorName = (TextView) holder.findView(R.id.id_tv_quest_user);
        // The name from getAnswerName falls back to 匿名网友 when it is null or empty.
        String name = item.getAnswerName();
        authorName.setText("提问人：" + (TextUtils.isEmpty(name)? "匿名网友" : name));

        // 时间，回答数
        String time = item.getAnswerTime();
        // A comma is added only when a time exists. Time T with 3 answers gives T，3个回答; a null or
        // empty time gives just 3个回答.
        if (!TextUtils.isEmpty(time)) {
            time = time + "，";
        }
        holder.setText(R.id.id_tv_time_ansnum, (time == null ? "" : time) + item.getCount() + "个回答");

        // Must run after the time and answer text is set, because the width calculation measures
        // that text.
        limitAnswerWidth(holder, authorName);  // 限制提问人宽度

        TextView title = (TextView) holder.findView(R.id.id_tv_title);
        TextSpanHelper.highlightChars(title, highlightColor, keyword);
    }

    private void bindCommentItem(CommonViewHolder holder, SearchColligate item, int position) {
        // Any exception during binding is caught and printed, which leaves the row partly filled
        // instead of stopping the list.
        try{
            if (position == 0) {
                hideDividers((LinearLayout) holder.findView(R.id.id_ly_container));
            } else {
                showDividers((LinearLayout) holder.findView(R.id.id_ly_container));
            }

            // 头像
            holder.loadRoundedImage(R.id.id_iv_head, ApiConfig.IMAGE_BASE_URL + item.getAnswerImage(), R.drawable.icon_default_header);
            // 名称
            holder.setText(R.id.id_tv_username, item.getUserName());
            // 内容
            holder.setText(R.id.id_tv_content, item.getContent());
            // 时间
            holder.setText(R.id.id_tv_time, item.getAddDateTime());
            // 点赞数
            holder.setText(R.id.id_tv_up_num, item.getTop() + "");
            // 评论数
            holder.setText(R.id.id_tv_comment_num, item.getReplynum() + "");

            TextView content = (TextView) holder.findView(R.id.id_tv_content);
            TextSpanHelper.highlightChars(content, highlightColor, keyword);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindBankNetItem(CommonViewHolder holder, final SearchColligate item, int position){
        // The bank logo uses its own fixed host prefix instead of ApiConfig.IMAGE_BASE_URL, with
        // icon_index_money as the placeholder.
        holder.loadImage(R.id.id_iv_bank_logo, "http://www.loanportal.example/"+item.getBankLogo(), R.drawable.icon_index_money);
        // The title is bank name and branch name joined by a hyphen, or the bank name alone when
        // the branch name is null or empty.
        if (!TextUtils.isEmpty(item.getBankwdName())){
            holder.setText(R.id.id_tv_bank_title, item.getBankName() + "-" + item.getBankwdName());
        }else{
            holder.setText(R.id.id_tv_bank_title, item.getBankName());
        }
        holder.setText(R.id.id_tv_bank_address, item.getAddress());
        // Distance is shown as given with a meters suffix; no unit conversion is done.
        holder.setText(R.id.id_tv_distance, item.getDistance()+"米");
        holder.findView(R.id.id_tv_nav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is prepared only on tap and captures this row's item.
                navigateToBank(item);
            }
        });

        TextView bankTitle = (TextView) holder.findView(R.id.id_tv_bank_title);
        TextSpanHelper.highlightChars(bankTitle, highlightColor, keyword);
    }

    private void navigateToBank(final SearchColligate item) {
        if (naviDialog == null) {
            naviDialog = new NaviSelectDialog(context);
        }
        // The listener is set on every call, so the shared dialog always navigates to the item
        // tapped last. Each choice builds the BankNet when it is clicked.
        naviDialog.setListener(new NaviSelectDialog.OnNaviSelectListener() {
            @Override
            public void onBaiduNaviClick(View v) {
                MapNavigator.startBaiduNavi(context, toBankNet(item));
            }

            @Override
            public void onAutoNaviClick(View v) {
                MapNavigator.startAutoNavi(context, toBankNet(item));
            }
        });
        naviDialog.show();

        // Records a browse event on every navigation tap, right after the dialog shows, under
        // net_point with the branch id and bank name.
        EventTracker.trackListBrowse(context, "net_point", Integer.valueOf(item.getBankwdId()), item.getBankName());
    }

    /**
     * Copies ids, logo, name, address, coordinates and distance from the search row into a new
     * BankNet for the map navigator.
     */
    private BankNet toBankNet(SearchColligate item) {
        BankNet n = new BankNet();
        n.setBankId(item.getBankId());
        n.setBankwdId(item.getBankwdId());
        n.setBankLogo(item.getBankLogo());
        n.setBankName(item.getBankName());
        n.setAddress(item.getAddress());
        n.setLatitude(item.getLatitude());
        n.setLongitude(item.getLongitude());
        n.setDistance(item.getDistance());
        return n;
    }

    /**
     * 限制提问人宽度，避免和日期、回答数重叠
     */
    private void limitAnswerWidth(CommonViewHolder holder, TextView name) {
        // Measures only until a positive width is cached. The quiz row bound at that moment
        // supplies the time text used for all later rows.
        if (maxWidth <= 0) {
            View v = holder.findView(R.id.id_tv_time_ansnum);
            calculateMaxWidth(v);
        }

        // A non-positive result leaves the name width unlimited.
        if (maxWidth > 0) {
            name.setMaxWidth(maxWidth);
        }
    }

    private void calculateMaxWidth(View time) {
        int total = ScreenUtils.getScreenWidth(context);
        // Two UNSPECIFIED specs let the time and answer text report its natural width without
        // limits.
        time.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The name gets the screen width minus 80dp, the measured time text and 20 more pixels.
        // For example, a 1080px screen, 240px for 80dp and 300px of time text leave
        // 1080-240-300-20 = 520px.
        maxWidth = total - DensityUtils.dp2px(context, 80f) - time.getMeasuredWidth() - 20;
    }

    protected void hideDividers(LinearLayout group) {
        // Clearing the drawable hides the dividers; a null group is ignored.
        if (group != null)
            group.setDividerDrawable(null);
    }

    protected void showDividers(LinearLayout group) {
        if (group != null) {
            if (dividerDrawable == null) {
                dividerDrawable = ContextCompat.getDrawable(context, R.drawable.shape_item_divider);
            }
            group.setDividerDrawable(dividerDrawable);
            // The divider is drawn only before the first child, so it separates each row from the
            // one above.
            group.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING);
        }
    }

}
