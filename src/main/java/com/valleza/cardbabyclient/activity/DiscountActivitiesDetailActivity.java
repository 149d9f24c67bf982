/*
 * Shows the detail screen for one discount activity passed in through the launching Intent, and
 * handles its comments, up and down votes, error reports and tab switching. onCreate binds every
 * view into a CreateView holder and attaches click listeners, then reads the Serializable
 * preference, fills the views from it, and starts a background thread that fetches the first page
 * of comments. Each background runnable posts form fields through HttpUtil and parses the JSON
 * reply into ResultInfo or Comments. It then sends a Message tagged with one of three flag
 * constants to CommentsHandler, which updates the views on the main thread. The nested classes
 * share the activity's fields (preference, comments, praise, position, createView) through their
 * activity reference, so initView must run before getIntentData.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.ParticipatingMerchantAdapter;
import com.valleza.cardbabyclient.dialog.ErrorCorrectionDialog;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.entity.Card;
import com.valleza.cardbabyclient.entity.Comment;
import com.valleza.cardbabyclient.entity.CommentPage;
import com.valleza.cardbabyclient.entity.Comments;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.OtherPreference;
import com.valleza.cardbabyclient.entity.Preference;
import com.valleza.cardbabyclient.entity.ResultInfo;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.image.ImageLoader;
import com.valleza.cardbabyclient.util.InputLimitUtils;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.ScreenUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.view.CollapsibleTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Screen that owns all shared state; its nested static classes hold an explicit reference back to
 * it instead of being inner classes, and read and write its package-private fields directly.
 */
public class DiscountActivitiesDetailActivity extends Activity {
    /**
     * Activity being displayed, read from the "preference" Intent extra; when that extra is
     * missing it stays null and showView is skipped.
     */
    Preference preference;
    /**
     * Value of the "index" extra, default 0; after a successful vote the handler writes the
     * updated preference into DiscountListActivity.preferenceList at position - 2, so index 5
     * updates slot 3.
     */
    int position;
    CreateView createView;
    /**
     * Expanded state of the area text; false means single-line, and AreaToggleListener flips it on
     * each tap.
     */
    boolean isAreaOpen = false;
    /**
     * Dialog shown instead of starting a request whenever NetworkUtil reports -1; an already
     * showing dialog is not shown again.
     */
    NetWorkDialog netWorkDialog;
    /**
     * Created during field initialisation, so it binds to the Looper of the thread constructing
     * the activity (the main thread), and handleMessage can touch views.
     */
    Handler handler = new CommentsHandler(this);
    /**
     * Vote type, "mood3" or "mood1", set by the click listener just before a
     * FavourOrOpposedRunnable is built; the runnable copies it in its constructor, so a later tap
     * cannot change a request that already exists.
     */
    String praise;
    /**
     * Built once and reused; each commit starts it on a fresh Thread, and the commit button stays
     * disabled until the run re-enables it.
     */
    Runnable commentsCommitRunnable = new CommentsCommitRunnable(this);
    /**
     * Started once from getIntentData when a network is available; it requests only the first page
     * of comments.
     */
    Runnable commentsListRunnable = new CommentsListRunnable(this);
    /**
     * Starts as an empty Comments from initView and is replaced by the parsed reply in
     * CommentsListRunnable; the handler and the "view more" action read this field rather than the
     * message object.
     */
    Comments comments;
    /**
     * Created only when the preference lists at least one company, and handed to
     * ParticipatingMerchantAdapter when the merchants tab is opened.
     */
    List<OtherPreference> otherPreferenceList;
    /**
     * Message.what codes that route background results to the matching branch of
     * CommentsHandler.handleMessage.
     */
    private static final int COMMENTS_COMMIT_FLAG = 1;
    private static final int COMMENTS_LIST_FLAG = 2;
    private static final int PRAISE_FLAG = 3;
    private ResultInfo resultInfo;
    private CommentPage commentPage;
    private OtherPreference otherPreference;

    public DiscountActivitiesDetailActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_discount_activities);
        // initView runs first because getIntentData calls showView, which writes into createView,
        // and may show netWorkDialog, which initView creates.
        this.initView();
        this.getIntentData();
    }

    /**
     * Looks up each view once and stores it in createView so other code never calls findViewById
     * again; every clickable view gets its own clickListener, and the listener dispatches on the
     * view id.
     */
    private void initView() {
        this.createView = new CreateView(this);
        this.createView.imgView_return = (ImageView)this.findViewById(R.id.imgView_discount_detail_return);
        this.createView.imgView_home_page = (ImageView)this.findViewById(R.id.imgView_discount_detail_navigation_logo);
        this.createView.tv_title = (TextView)this.findViewById(R.id.tv_detail_top_navigation_title);
        this.createView.imgView_personal_center = (ImageView)this.findViewById(R.id.imgView_discount_detail_personal_center);
        this.createView.imgView_activities = (ImageView)this.findViewById(R.id.imgView_discount_activities_details);
        this.createView.imgView_collection = (ImageView)this.findViewById(R.id.imgView_discount_activities_detail_collection);
        this.createView.imgView_share = (ImageView)this.findViewById(R.id.imgView_discount_activities_detail_share);
        this.createView.tv_activities_title = (TextView)this.findViewById(R.id.tv_discount_activities_details_title);
        this.createView.tv_activities_discount_type = (TextView)this.findViewById(R.id.tv_discount_activities_details_discount_type);
        this.createView.tv_validity_period = (TextView)this.findViewById(R.id.tv_discount_activities_details_validity_period);
        this.createView.layout_discount_activities_details_area = (LinearLayout)this.findViewById(R.id.layout_discount_activities_details_area);
        this.createView.tv_activities_area = (TextView)this.findViewById(R.id.tv_discount_activities_details_activities_area);
        this.createView.imgView_credit_card_type = (ImageView)this.findViewById(R.id.imgView_discount_activities_details_bank_card_type);
        this.createView.tv_credit_card_name = (TextView)this.findViewById(R.id.tv_discount_detail_activities_bank_card_name);
        this.createView.btn_credit_card_apply = (Button)this.findViewById(R.id.btn_discount_detail_activities_bank_card_apply);
        this.createView.btn_error_correction = (Button)this.findViewById(R.id.btn_activities_discount_detail_error_correction);
        this.createView.btn_login = (Button)this.findViewById(R.id.btn_activities_comments_login);
        this.createView.btn_praise = (Button)this.findViewById(R.id.btn_activities_discount_detail_praise);
        this.createView.btn_trample = (Button)this.findViewById(R.id.btn_activities_discount_detail_trample);
        this.createView.edit_comments_content = (EditText)this.findViewById(R.id.edit_activities_discount_detail_comments);
        this.createView.tv_activities_discount_detail_input_num = (TextView)this.findViewById(R.id.tv_activities_discount_detail_input_num);
        // Counter starts at zero of the same 100-character limit passed to InputLimitUtils below.
        this.createView.tv_activities_discount_detail_input_num.setText("0/100字");
        this.createView.btn_comments_commit = (Button)this.findViewById(R.id.btn_activities_discount_detail_comments_commit);
        this.createView.layout_comments_list_first = (LinearLayout)this.findViewById(R.id.layout_activities_comment_first);
        this.createView.layout_comments_list_second = (LinearLayout)this.findViewById(R.id.layout_activities_comment_second);
        this.createView.layout_comments_list_third = (LinearLayout)this.findViewById(R.id.layout_activities_comment_third);
        this.createView.imgView_comments_user_headimage_first = (ImageView)this.findViewById(R.id.imgView_activities_comments_user_headimage_first);
        this.createView.imgView_comments_user_headimage_second = (ImageView)this.findViewById(R.id.imgView_activities_comments_user_headimage_second);
        this.createView.imgView_comments_user_headimage_third = (ImageView)this.findViewById(R.id.imgView_activities_comments_user_headimage_third);
        this.createView.tv_comments_username_first = (TextView)this.findViewById(R.id.tv_activities_comments_username_first);
        this.createView.tv_comments_username_second = (TextView)this.findViewById(R.id.tv_activities_comments_username_second);
        this.createView.tv_comments_username_third = (TextView)this.findViewById(R.id.tv_activities_comments_username_third);
        this.createView.tv_comments_time_first = (TextView)this.findViewById(R.id.tv_activities_comments_time_first);
        this.createView.tv_comments_time_second = (TextView)this.findViewById(R.id.tv_activities_comments_time_second);
        this.createView.tv_comments_time_third = (TextView)this.findViewById(R.id.tv_activities_comments_time_third);
        this.createView.tv_comments_content_first = (TextView)this.findViewById(R.id.tv_activities_comments_content_first);
        this.createView.tv_comments_content_second = (TextView)this.findViewById(R.id.tv_activities_comments_content_second);
        this.createView.tv_comments_content_third = (TextView)this.findViewById(R.id.tv_activities_comments_content_third);
        this.createView.view_comments_line_first = this.findViewById(R.id.view_activities_comments_line_first);
        this.createView.view_comments_line_second = this.findViewById(R.id.view_activities_comments_line_second);
        this.createView.layout_view_more_comments = (LinearLayout)this.findViewById(R.id.layout_activities_view_more_comments);
        this.netWorkDialog = new NetWorkDialog(this, R.style.MapDialogStyle);
        this.netWorkDialog.setCanceledOnTouchOutside(true);
        // Hands the comment field, its counter view and the limit of 100 to InputLimitUtils.
        InputLimitUtils.limitInput(this, this.createView.edit_comments_content, this.createView.tv_activities_discount_detail_input_num, 100);
        // Placeholder until CommentsListRunnable replaces it with the server reply.
        this.comments = new Comments();
        // A status of "1" is treated as logged in throughout this class; a logged-in user has no
        // need for the comments login button.
        if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus()) && LoginUserInfo.getUserInfo().getStatus().equals("1")) {
            this.createView.btn_login.setVisibility(View.GONE);
        }

        this.createView.tv_details_content = (CollapsibleTextView)this.findViewById(R.id.tv_discount_activities_details_content);
        this.createView.layout_discount_actiivties_details_correct_error = (RelativeLayout)this.findViewById(R.id.layout_discount_actiivties_details_correct_error);
        this.createView.layout_comment_list = (LinearLayout)this.findViewById(R.id.layout_comments);
        this.createView.btn_activities_details = (Button)this.findViewById(R.id.btn_discount_activities_details);
        this.createView.btn_participating_merchants = (Button)this.findViewById(R.id.btn_discount_activities_merchant);
        this.createView.btn_user_comments = (Button)this.findViewById(R.id.btn_discount_user_comments);
        this.createView.layout_participating_merchant = (LinearLayout)this.findViewById(R.id.layout_participating_merchants);
        this.createView.lv_participating_list = (ListView)this.findViewById(R.id.lv_participating_merchants_lsit);
        // Tab buttons; clickListener highlights the tapped one and shows only its panel.
        this.createView.btn_activities_details.setOnClickListener(new clickListener(this));
        this.createView.btn_participating_merchants.setOnClickListener(new clickListener(this));
        this.createView.btn_user_comments.setOnClickListener(new clickListener(this));
        // The correction row and the correction button go to the same case in clickListener and
        // open the same dialog.
        this.createView.layout_discount_actiivties_details_correct_error.setOnClickListener(new clickListener(this));
        this.createView.btn_error_correction.setOnClickListener(new clickListener(this));
        this.createView.btn_praise.setOnClickListener(new clickListener(this));
        this.createView.btn_trample.setOnClickListener(new clickListener(this));
        this.createView.btn_login.setOnClickListener(new clickListener(this));
        this.createView.btn_comments_commit.setOnClickListener(new clickListener(this));
        this.createView.layout_view_more_comments.setOnClickListener(new clickListener(this));
        this.createView.tv_title.setText("活动详情");
        this.createView.imgView_return.setOnClickListener(new clickListener(this));
        this.createView.imgView_home_page.setOnClickListener(new clickListener(this));
        this.createView.imgView_personal_center.setOnClickListener(new clickListener(this));
        this.createView.imgView_collection.setOnClickListener(new clickListener(this));
        this.createView.imgView_share.setOnClickListener(new clickListener(this));
        this.createView.btn_credit_card_apply.setOnClickListener(new clickListener(this));
    }

    /**
     * Pulls the preference and list index from the Intent, renders the preference, and then, if a
     * network is available, starts the comment fetch on a background thread.
     */
    private void getIntentData() {
        Intent intent = this.getIntent();
        this.preference = (Preference)intent.getSerializableExtra("preference");
        this.position = intent.getIntExtra("index", 0);
        Log.i("position", this.position + "");
        if(this.preference != null) {
            Log.i("ActivitiesDetail", this.preference.toString());
            this.showView(this.preference);
            // Merchant list support is set up only when the preference has companies; otherwise
            // otherPreferenceList stays null and the merchants tab sets no adapter.
            if(this.preference.getCompany().size() > 0) {
                this.otherPreference = new OtherPreference();
                this.otherPreferenceList = new ArrayList();
            }
        }

        // A network type of -1 means no connection; the comment list is then not requested, and
        // only the network dialog is shown.
        if(NetworkUtil.getNetworkType(this) != -1) {
            (new Thread(this.commentsListRunnable)).start();
        } else if(!this.netWorkDialog.isShowing()) {
            this.netWorkDialog.show();
        }

    }

    /**
     * Copies the preference's title, discount type, validity, card, description, area, images and
     * vote counts into the views; only the first card in getCards() is used.
     */
    private void showView(Preference preference) {
        this.createView.tv_activities_title.setText(StringUtil.format(preference.getNewstitle()));
        this.createView.tv_activities_discount_type.setText(StringUtil.format("优惠方式：" + preference.getNewsTitlez()));
        if(!StringUtil.isEmpty(preference.getNewsDateOver())) {
            // Keeps only the text before the first space, so a "<date> <time>" value shows just
            // its date part, followed by the active days when present.
            String[] dataTime = preference.getNewsDateOver().split(" ");
            if(!StringUtil.isEmpty(preference.getActivedays())) {
                this.createView.tv_validity_period.setText(dataTime[0] + "   " + preference.getActivedays());
            } else {
                this.createView.tv_validity_period.setText(dataTime[0]);
            }
        }

        if(preference.getCards().size() > 0) {
            this.createView.tv_credit_card_name.setText(StringUtil.format(preference.getCards().get(0).getCardname()));
        }

        // Three leading tabs indent the first line of the collapsible description.
        this.createView.tv_details_content.setDesc("\t\t\t" + preference.getNewsText(), TextView.BufferType.NORMAL);
        if(!StringUtil.isEmpty(preference.getCardcity())) {
            // Measures the city text with the TextView's own paint, so the width matches what is
            // drawn; on a 1080 px screen the limit is 270 px, so a 300 px string gets the
            // tap-to-expand listener and a 200 px one does not.
            Paint textPaint = this.createView.tv_activities_area.getPaint();
            int textLength = (int)textPaint.measureText(preference.getCardcity());
            // Area text wider than a quarter of the screen can be expanded and collapsed by tapping.
            if(textLength > ScreenUtil.getScreenWidth(this) / 4) {
                this.createView.layout_discount_activities_details_area.setOnClickListener(new AreaToggleListener(this));
            }

            this.createView.tv_activities_area.setText(preference.getCardcity());
        } else {
            // With no city text the whole area row is hidden rather than shown empty.
            this.createView.layout_discount_activities_details_area.setVisibility(View.GONE);
        }

        // Image paths from the preference are relative and are appended to a fixed base address
        // before loading.
        ImageLoader imageLoader = new ImageLoader(this);
        if(preference.getImgUrl() != null) {
            imageLoader.display("http://www.discounts.example/" + preference.getImgUrl(), this.createView.imgView_activities);
        }

        if(preference.getCards().size() > 0 && preference.getCards().get(0).getCardimg() != null) {
            imageLoader.display("http://www.discounts.example/" + preference.getCards().get(0).getCardimg(), this.createView.imgView_credit_card_type);
        }

        // Upvote count (mood3) goes on the praise button and downvote count (mood1) on the trample
        // button; these are the same fields a vote reply updates.
        if(!StringUtil.isEmpty(preference.getMood3() + "")) {
            this.createView.btn_praise.setText(preference.getMood3() + "");
        }

        if(!StringUtil.isEmpty(preference.getMood1() + "")) {
            this.createView.btn_trample.setText(preference.getMood1() + "");
        }

    }

    /**
     * Ends the analytics session and page view; the page name is the class's simple name, matching
     * onPageStart in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * On return from another screen, such as the login screen, the login button is hidden again if
     * the user is now logged in; this path never shows it again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus()) && LoginUserInfo.getUserInfo().getStatus().equals("1")) {
            this.createView.btn_login.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    /**
     * Holds references to every view of the layout, filled by initView and read by the handler and
     * the listeners.
     */
    static class CreateView {
        ImageView imgView_return;
        ImageView imgView_home_page;
        ImageView imgView_personal_center;
        TextView tv_title;
        ImageView imgView_activities;
        ImageView imgView_collection;
        ImageView imgView_share;
        ImageView imgView_credit_card_type;
        TextView tv_activities_title;
        TextView tv_activities_discount_type;
        TextView tv_validity_period;
        TextView tv_activities_area;
        LinearLayout layout_discount_activities_details_area;
        TextView tv_credit_card_name;
        LinearLayout layout_comment_list;
        ImageView imgView_comments_user_headimage_first;
        ImageView imgView_comments_user_headimage_second;
        ImageView imgView_comments_user_headimage_third;
        Button btn_credit_card_apply;
        Button btn_error_correction;
        Button btn_login;
        Button btn_praise;
        Button btn_trample;
        Button btn_comments_commit;
        EditText edit_comments_content;
        TextView tv_activities_discount_detail_input_num;
        LinearLayout layout_comments_list_first;
        LinearLayout layout_comments_list_second;
        LinearLayout layout_comments_list_third;
        TextView tv_comments_username_first;
        TextView tv_comments_username_second;
        TextView tv_comments_username_third;
        TextView tv_comments_time_first;
        TextView tv_comments_time_second;
        TextView tv_comments_time_third;
        TextView tv_comments_content_first;
        TextView tv_comments_content_second;
        TextView tv_comments_content_third;
        View view_comments_line_first;
        View view_comments_line_second;
        LinearLayout layout_view_more_comments;
        Button btn_activities_details;
        Button btn_participating_merchants;
        Button btn_user_comments;
        CollapsibleTextView tv_details_content;
        RelativeLayout layout_discount_actiivties_details_correct_error;
        LinearLayout layout_participating_merchant;
        ListView lv_participating_list;
        final DiscountActivitiesDetailActivity activity;

        CreateView(DiscountActivitiesDetailActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Receives results from the three background runnables on the main thread and applies them to
     * the views; msg.what selects the branch.
     */
    static class CommentsHandler extends Handler {
        final DiscountActivitiesDetailActivity activity;

        CommentsHandler(DiscountActivitiesDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case COMMENTS_COMMIT_FLAG:
                    // For a commit, a status of "1" counts as success and also clears the input;
                    // in both cases the server's result text is shown as a toast.
                    ResultInfo commentResult = (ResultInfo)msg.obj;
                    if(commentResult.getStatus().equals("1")) {
                        Toast.makeText(this.activity, commentResult.getResult(), Toast.LENGTH_SHORT).show();
                        this.activity.createView.edit_comments_content.setText("");
                    } else {
                        Toast.makeText(this.activity, commentResult.getResult(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case COMMENTS_LIST_FLAG:
                    // With fewer than three comments there is nothing beyond the preview rows, so
                    // the "view more" entry is hidden.
                    if(this.activity.comments.getData().size() < 3) {
                        this.activity.createView.layout_view_more_comments.setVisibility(View.GONE);
                    }

                    if(this.activity.comments.getData().size() > 0) {
                        // The number of preview rows comes from the page's numbertotal parsed as
                        // an int: "1" fills row one and hides rows two and three, their dividers
                        // and their contents; "2" fills rows one and two and hides row three; any
                        // other value fills all three from data items 0, 1 and 2.
                        switch(Integer.valueOf(this.activity.comments.getPage().getNumbertotal())) {
                            case 1:
                                this.activity.createView.tv_comments_username_first.setText(this.activity.comments.getData().get(0).getAuthor());
                                this.activity.createView.tv_comments_time_first.setText(this.activity.comments.getData().get(0).getPostTime());
                                this.activity.createView.tv_comments_content_first.setText(this.activity.comments.getData().get(0).getContent());
                                this.activity.createView.layout_comments_list_second.setVisibility(View.GONE);
                                this.activity.createView.view_comments_line_first.setVisibility(View.GONE);
                                this.activity.createView.layout_comments_list_third.setVisibility(View.GONE);
                                this.activity.createView.view_comments_line_second.setVisibility(View.GONE);
                                this.activity.createView.tv_comments_content_second.setVisibility(View.GONE);
                                this.activity.createView.tv_comments_content_third.setVisibility(View.GONE);
                                break;
                            case 2:
                                this.activity.createView.tv_comments_username_first.setText(this.activity.comments.getData().get(0).getAuthor());
                                this.activity.createView.tv_comments_time_first.setText(this.activity.comments.getData().get(0).getPostTime());
                                this.activity.createView.tv_comments_content_first.setText(this.activity.comments.getData().get(0).getContent());
                                this.activity.createView.tv_comments_username_second.setText(this.activity.comments.getData().get(1).getAuthor());
                                this.activity.createView.tv_comments_time_second.setText(this.activity.comments.getData().get(1).getPostTime());
                                this.activity.createView.tv_comments_content_second.setText(this.activity.comments.getData().get(1).getContent());
                                this.activity.createView.layout_comments_list_third.setVisibility(View.GONE);
                                this.activity.createView.view_comments_line_second.setVisibility(View.GONE);
                                this.activity.createView.tv_comments_content_third.setVisibility(View.GONE);
                                break;
                            default:
                                this.activity.createView.tv_comments_username_first.setText(this.activity.comments.getData().get(0).getAuthor());
                                this.activity.createView.tv_comments_time_first.setText(this.activity.comments.getData().get(0).getPostTime());
                                this.activity.createView.tv_comments_content_first.setText(this.activity.comments.getData().get(0).getContent());
                                this.activity.createView.tv_comments_username_second.setText(this.activity.comments.getData().get(1).getAuthor());
                                this.activity.createView.tv_comments_time_second.setText(this.activity.comments.getData().get(1).getPostTime());
                                this.activity.createView.tv_comments_content_second.setText(this.activity.comments.getData().get(1).getContent());
                                this.activity.createView.tv_comments_username_third.setText(this.activity.comments.getData().get(2).getAuthor());
                                this.activity.createView.tv_comments_time_third.setText(this.activity.comments.getData().get(2).getPostTime());
                                this.activity.createView.tv_comments_content_third.setText(this.activity.comments.getData().get(2).getContent());
                        }
                    } else {
                        // No comments: every preview row, divider and content view is hidden.
                        this.activity.createView.layout_comments_list_first.setVisibility(View.GONE);
                        this.activity.createView.layout_comments_list_second.setVisibility(View.GONE);
                        this.activity.createView.view_comments_line_first.setVisibility(View.GONE);
                        this.activity.createView.layout_comments_list_third.setVisibility(View.GONE);
                        this.activity.createView.view_comments_line_second.setVisibility(View.GONE);
                        this.activity.createView.tv_comments_content_first.setVisibility(View.GONE);
                        this.activity.createView.tv_comments_content_second.setVisibility(View.GONE);
                        this.activity.createView.tv_comments_content_third.setVisibility(View.GONE);
                    }
                    break;
                case PRAISE_FLAG:
                    ResultInfo resultInfo = (ResultInfo)msg.obj;
                    // On a vote status of "1", both counts from the reply are stored in the
                    // preference, the preference is written back into the list screen's static
                    // list at position - 2 (index 4 goes to slot 2), and both buttons are
                    // refreshed; otherwise the server message is shown.
                    if(!StringUtil.isEmpty(resultInfo.getStatus()) && resultInfo.getStatus().equals("1")) {
                        this.activity.preference.setMood3(resultInfo.getMood3());
                        this.activity.preference.setMood1(resultInfo.getMood1());
                        DiscountListActivity.preferenceList.set(this.activity.position - 2, this.activity.preference);
                        this.activity.createView.btn_praise.setText(resultInfo.getMood3() + "");
                        this.activity.createView.btn_trample.setText(resultInfo.getMood1() + "");
                    } else {
                        Toast.makeText(this.activity, resultInfo.getResult(), Toast.LENGTH_SHORT).show();
                    }
            }

        }
    }

    /**
     * Sends one up or down vote for the current preference; the vote type is fixed when the
     * runnable is constructed.
     */
    static class FavourOrOpposedRunnable implements Runnable {
        final DiscountActivitiesDetailActivity activity;
        private final String praise;

        FavourOrOpposedRunnable(DiscountActivitiesDetailActivity activity) {
            this.activity = activity;
            // Copied here on the main thread, so the value sent is the one set just before this
            // runnable was created.
            this.praise = activity.praise;
        }

        @Override
        public void run() {
            List parm = new ArrayList();
            parm.add(new BasicNameValuePair("yhid", this.activity.preference.getID() + ""));
            parm.add(new BasicNameValuePair("mtype", this.praise));

            try {
                // Sends the preference id as yhid and the vote type as mtype; an empty reply or a
                // reply that parses to null produces no message, so the screen does not change.
                String result = HttpUtil.post("http://api.discounts.example/youhui/saveyhmood.do", parm);
                if(!StringUtil.isEmpty(result)) {
                    ResultInfo resultInfo = JsonUtil.fromJson(result, ResultInfo.class);
                    if(resultInfo != null) {
                        Message msg = Message.obtain();
                        msg.what = PRAISE_FLAG;
                        msg.obj = resultInfo;
                        this.activity.handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Posts the typed comment for the current preference and always re-enables the commit button
     * when done.
     */
    static class CommentsCommitRunnable implements Runnable {
        final DiscountActivitiesDetailActivity activity;

        CommentsCommitRunnable(DiscountActivitiesDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            List parm = new ArrayList();
            // When no username is stored, the field is still sent, as an empty string.
            if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getUsername())) {
                parm.add(new BasicNameValuePair("username", LoginUserInfo.getUserInfo().getUsername()));
            } else {
                parm.add(new BasicNameValuePair("username", ""));
            }

            parm.add(new BasicNameValuePair("yhid", this.activity.preference.getID() + ""));
            // Trimmed in the same way the click handler checked it, so only non-blank content
            // reaches this point.
            parm.add(new BasicNameValuePair("content", this.activity.createView.edit_comments_content.getText().toString().trim()));

            try {
                String result = HttpUtil.post("http://api.discounts.example/youhui/savepinlun.do", parm);
                // An empty reply sends no message, but the finally block below still re-enables
                // the button.
                if(!StringUtil.isEmpty(result)) {
                    ResultInfo resultInfo = JsonUtil.fromJson(result, ResultInfo.class);
                    Message msg = Message.obtain();
                    msg.what = COMMENTS_COMMIT_FLAG;
                    msg.obj = resultInfo;
                    this.activity.handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally, whatever the outcome, and goes through handler.post so
                // setEnabled runs on the main thread; it undoes the setEnabled(false) applied
                // before the thread started, which blocks double submission while a request is in
                // flight.
                this.activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.createView.btn_comments_commit.setEnabled(true);
                    }
                });
            }

        }
    }

    /**
     * Fetches the first page of up to 10 comments for the current preference and stores the parsed
     * result on the activity before notifying the handler.
     */
    static class CommentsListRunnable implements Runnable {
        final DiscountActivitiesDetailActivity activity;

        CommentsListRunnable(DiscountActivitiesDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            List parm = new ArrayList();
            parm.add(new BasicNameValuePair("yhid", this.activity.preference.getID() + ""));
            parm.add(new BasicNameValuePair("pagenum", "1"));
            parm.add(new BasicNameValuePair("pagesize", "10"));

            try {
                String result = HttpUtil.post("http://api.discounts.example/youhui/getpinlunList.do", parm);
                if(!StringUtil.isEmpty(result)) {
                    // The field is replaced before the message is sent, because the handler reads
                    // activity.comments rather than msg.obj.
                    this.activity.comments = JsonUtil.fromJson(result, Comments.class);
                    Message msg = Message.obtain();
                    msg.what = COMMENTS_LIST_FLAG;
                    msg.obj = this.activity.comments;
                    this.activity.handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * One listener type for every clickable view on the screen; it dispatches on the view id, and
     * one fresh Intent per click is used by the navigation cases.
     */
    static class clickListener implements View.OnClickListener {
        final DiscountActivitiesDetailActivity activity;

        clickListener(DiscountActivitiesDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch(v.getId()) {
                case R.id.imgView_discount_detail_return:
                    this.activity.finish();
                    break;
                // Home opens MainActivity and closes this detail screen.
                case R.id.imgView_discount_detail_navigation_logo:
                    intent.setClass(this.activity, MainActivity.class);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    break;
                // Logged-in users (status "1") go to the member center; everyone else goes to
                // login.
                case R.id.imgView_discount_detail_personal_center:
                    if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus()) && LoginUserInfo.getUserInfo().getStatus().equals("1")) {
                        intent.setClass(this.activity, MemberCenterActivity.class);
                    } else {
                        intent.setClass(this.activity, LoginActivity.class);
                    }

                    this.activity.startActivity(intent);
                    break;
                // Details tab: selects this button's background, shows the description and
                // correction row, and hides the merchant and comment panels; the other two tab
                // cases follow the same pattern for their own panels.
                case R.id.btn_discount_activities_details:
                    this.activity.createView.btn_activities_details.setBackgroundResource(R.drawable.detail_slisebank_select);
                    this.activity.createView.btn_participating_merchants.setBackgroundResource(R.drawable.detail_slisebank_normal);
                    this.activity.createView.btn_user_comments.setBackgroundResource(R.drawable.detail_slisebank_normal);
                    this.activity.createView.tv_details_content.setVisibility(View.VISIBLE);
                    this.activity.createView.layout_discount_actiivties_details_correct_error.setVisibility(View.VISIBLE);
                    this.activity.createView.layout_participating_merchant.setVisibility(View.GONE);
                    this.activity.createView.layout_comment_list.setVisibility(View.GONE);
                    break;
                case R.id.btn_discount_activities_merchant:
                    this.activity.createView.btn_activities_details.setBackgroundResource(R.drawable.detail_slisebank_normal);
                    this.activity.createView.btn_participating_merchants.setBackgroundResource(R.drawable.detail_slisebank_select);
                    this.activity.createView.btn_user_comments.setBackgroundResource(R.drawable.detail_slisebank_normal);
                    this.activity.createView.tv_details_content.setVisibility(View.GONE);
                    this.activity.createView.layout_discount_actiivties_details_correct_error.setVisibility(View.GONE);
                    this.activity.createView.layout_participating_merchant.setVisibility(View.VISIBLE);
                    this.activity.createView.layout_comment_list.setVisibility(View.GONE);
                    // A new adapter is built on each tap of the merchants tab, and only when the
                    // preference has companies.
                    if(this.activity.preference.getCompany().size() > 0) {
                        ParticipatingMerchantAdapter adapter = new ParticipatingMerchantAdapter(this.activity, this.activity.otherPreferenceList);
                        this.activity.createView.lv_participating_list.setAdapter(adapter);
                    }
                    break;
                case R.id.btn_discount_user_comments:
                    this.activity.createView.btn_activities_details.setBackgroundResource(R.drawable.detail_slisebank_normal);
                    this.activity.createView.btn_participating_merchants.setBackgroundResource(R.drawable.detail_slisebank_normal);
                    this.activity.createView.btn_user_comments.setBackgroundResource(R.drawable.detail_slisebank_select);
                    this.activity.createView.tv_details_content.setVisibility(View.GONE);
                    this.activity.createView.layout_discount_actiivties_details_correct_error.setVisibility(View.GONE);
                    this.activity.createView.layout_participating_merchant.setVisibility(View.GONE);
                    this.activity.createView.layout_comment_list.setVisibility(View.VISIBLE);
                    break;
                // Opens the first card's application URL in the web view screen, together with the
                // handling flag it expects.
                case R.id.btn_discount_detail_activities_bank_card_apply:
                    intent.setClass(this.activity, HandlingWebViewActivity.class);
                    intent.putExtra("handling_flag", 39);
                    intent.putExtra("webUrl", this.activity.preference.getCards().get(0).getAppurl());
                    this.activity.startActivity(intent);
                    break;
                case R.id.layout_discount_actiivties_details_correct_error:
                case R.id.btn_activities_discount_detail_error_correction:
                    // The dialog is sized to 90% of the screen width, so a 1080 px screen gives
                    // 972 px; below API 19 the decor view also gets 54 px padding on each side
                    // (width / 20).
                    ErrorCorrectionDialog dialog = new ErrorCorrectionDialog(this.activity, R.style.MapDialogStyle, 50, this.activity.preference.getID() + "", this.activity.preference.getNewstitle());
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = ScreenUtil.getScreenWidth(this.activity) * 9 / 10;
                    if(Build.VERSION.SDK_INT < 19) {
                        window.getDecorView().setPadding(ScreenUtil.getScreenWidth(this.activity) / 20, 0, ScreenUtil.getScreenWidth(this.activity) / 20, 0);
                    }

                    // The changed attributes only take effect once they are written back to the
                    // window.
                    window.setAttributes(lp);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                    break;
                case R.id.btn_activities_discount_detail_praise:
                    this.activity.praise = "mood3";
                    if(NetworkUtil.getNetworkType(this.activity) != -1) {
                        (new Thread(new FavourOrOpposedRunnable(this.activity))).start();
                    } else if(!this.activity.netWorkDialog.isShowing()) {
                        this.activity.netWorkDialog.show();
                    }
                    break;
                case R.id.btn_activities_discount_detail_trample:
                    this.activity.praise = "mood1";
                    if(NetworkUtil.getNetworkType(this.activity) != -1) {
                        (new Thread(new FavourOrOpposedRunnable(this.activity))).start();
                    } else if(!this.activity.netWorkDialog.isShowing()) {
                        this.activity.netWorkDialog.show();
                    }
                    break;
                case R.id.btn_activities_discount_detail_comments_commit:
                    // Blank or whitespace-only text is rejected locally, and no request is made.
                    if(StringUtil.isEmpty(this.activity.createView.edit_comments_content.getText().toString().trim())) {
                        Toast.makeText(this.activity, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                    } else if(NetworkUtil.getNetworkType(this.activity) != -1) {
                        // Disabled before the thread starts; CommentsCommitRunnable re-enables it
                        // on the main thread when the request ends.
                        this.activity.createView.btn_comments_commit.setEnabled(false);
                        (new Thread(this.activity.commentsCommitRunnable)).start();
                    } else if(!this.activity.netWorkDialog.isShowing()) {
                        this.activity.netWorkDialog.show();
                    }
                    break;
                case R.id.btn_activities_comments_login:
                    if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus()) && LoginUserInfo.getUserInfo().getStatus().equals("1")) {
                        intent.setClass(this.activity, MemberCenterActivity.class);
                    } else {
                        intent.setClass(this.activity, LoginActivity.class);
                    }

                    this.activity.startActivity(intent);
                    break;
                // Hands the comments already loaded (the first page) to the comment screen as a
                // Serializable extra, along with its flag.
                case R.id.layout_activities_view_more_comments:
                    intent.setClass(this.activity, DiscountCommentActivity.class);
                    intent.putExtra("comments", (Serializable)this.activity.comments.getData());
                    intent.putExtra("flag", 49);
                    this.activity.startActivity(intent);
            }

        }
    }

    /**
     * Attached only when the area text is wider than a quarter of the screen; each tap switches
     * the area text between one line and full wrapping.
     */
    static class AreaToggleListener implements View.OnClickListener {
        final DiscountActivitiesDetailActivity activity;

        AreaToggleListener(DiscountActivitiesDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if(this.activity.isAreaOpen) {
                this.activity.isAreaOpen = false;
                this.activity.createView.tv_activities_area.setSingleLine(true);
            } else {
                this.activity.isAreaOpen = true;
                this.activity.createView.tv_activities_area.setSingleLine(false);
            }

        }
    }
}
