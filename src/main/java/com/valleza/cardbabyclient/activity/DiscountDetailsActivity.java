/*
 * Shows one bank offer in detail: the merchant, discount, validity, card, phone and address rows,
 * up to three comments, the like and dislike counts, and a horizontal strip of other banks.
 * onCreate binds the widgets into a CreateView, then reads the offer passed in the starting Intent
 * and renders it with showView. Network requests run as Runnables on new threads and report back
 * through a Handler bound to the main thread, which updates the widgets by message code. The
 * fields preference, pre and comments are shared between those worker threads and the handler.
 * clickListener and itemClickLitener start the background work from user input.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.BankAdapter;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.dialog.ShareBottomPopWindow;
import com.valleza.cardbabyclient.entity.Comments;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.OtherBanks;
import com.valleza.cardbabyclient.entity.Preference;
import com.valleza.cardbabyclient.entity.ResultInfo;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.DrawableUtils;
import com.valleza.cardbabyclient.util.ImageLoadCallback;
import com.valleza.cardbabyclient.util.ImageLoader;
import com.valleza.cardbabyclient.util.InputLimitUtils;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.LocationApplication;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.view.CollapsibleTextView;
import com.valleza.cardbabyclient.view.HorizontalListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DiscountDetailsActivity extends Activity
{

    /**
     * Widget holder filled by initView. It must exist before getReceiveData or showView touches
     * any widget.
     */
    CreateView createView;

    private List<Preference> preferences;

    /**
     * The offer currently shown. It starts as the Intent extra and is replaced by pre when another
     * bank is picked. The like, comment, share, phone and apply actions all read it.
     */
    Preference preference;

    /**
     * Single-element list holding the offer from the Intent, handed to the map screen by the
     * address row.
     */
    List<Preference> preferenceList;

    /**
     * Result slot written by otherBankInfoRunnable on its worker thread and read by the handler on
     * DISCOUNT_FLAG.
     */
    Preference pre;

    /**
     * Starts empty and is replaced wholesale by commentsListRunnable. The handler and the
     * more-comments click both read whatever list is current.
     */
    Comments comments = new Comments();

    /**
     * Drawable loader used by loadImage for the commenters' avatars.
     */
    ImageLoader loader = new ImageLoader();

    NetWorkDialog netWorkDialog;

    ShareBottomPopWindow shareBottomPopWindow;

    BankAdapter adapter;

    /**
     * Set to mood3 or mood1 by the like and dislike clicks before the request thread starts.
     */
    String praise;

    /**
     * Row index from the Intent extra "index", defaulting to 0. It is used to write updated mood
     * counts back into the list screen's shared list.
     */
    int position;

    /**
     * Message codes. Each background request sends one of these, and handleMessage branches on it.
     */
    private static final int COMMENTS_COMMIT_FLAG = 1;

    private static final int COMMENTS_LIST_FLAG = 2;

    private static final int DISCOUNT_FLAG = 3;

    private static final int PRAISE_FLAG = 4;

    /**
     * Bank id picked in the strip. itemClickLitener sets it before starting otherBankInfoRunnable.
     */
    String otherBankId;

    /**
     * Built during field initialization, so it binds to the looper of the thread constructing the
     * activity, which is the main thread. Every widget update from a background request goes
     * through here.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case COMMENTS_COMMIT_FLAG:
                    // Comment commit result. Status "1" clears the input box. In either case the
                    // server's result text is shown as a toast.
                    ResultInfo resultInfo = (ResultInfo)msg.obj;
                    if(resultInfo.getStatus().equals("1"))
                    {
                        Toast.makeText(DiscountDetailsActivity.this,resultInfo.getResult(),Toast.LENGTH_SHORT).show();
                        createView.edit_comments_conetent.setText("");
                    }
                    else
                    {
                        Toast.makeText(DiscountDetailsActivity.this,resultInfo.getResult(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case COMMENTS_LIST_FLAG:
                    // The screen has only three comment slots, so with fewer than three comments
                    // there is nothing more to open.
                    if(comments.getData().size()<3)
                    {
                        createView.layout_view_more_comments.setVisibility(View.GONE);
                    }

                    if(comments.getData().size()>0)
                    {
                        // The page's numbertotal decides how many slots are filled. A value of 1
                        // fills the first slot and hides the rest, 2 fills two and hides the
                        // third, and any other value fills all three. For example, 2 leaves the
                        // third layout, the second divider and the third content view gone.
                        switch (Integer.valueOf(comments.getPage().getNumbertotal()))
                        {
                            case 1:
                                // The avatar address is a fixed image base plus the commenter's
                                // logo name. loadImage sets it now or when it arrives.
                                loadImage("http://www.bankoffers.example/user/uploadimg/"+comments.getData().get(0)
                                        .getUserlogo(),createView.imgView_comments_user_headimage_first);
                                createView.tv_comments_username_first.setText(comments.getData().get(0).getAuthor());
                                createView.tv_comments_time_first.setText(comments.getData().get(0).getPostTime());
                                createView.tv_comments_content_first.setText(comments.getData().get(0).getContent());
                                createView.layout_comments_list_second.setVisibility(View.GONE);
                                createView.view_comments_line_first.setVisibility(View.GONE);
                                createView.layout_comments_list_third.setVisibility(View.GONE);
                                createView.view_comments_line_second.setVisibility(View.GONE);
                                createView.tv_comments_content_second.setVisibility(View.GONE);
                                createView.tv_comments_content_third.setVisibility(View.GONE);
                                break;
                            case 2:
                                loadImage("http://www.bankoffers.example/user/uploadimg/"+comments.getData().get(0)
                                        .getUserlogo(),createView.imgView_comments_user_headimage_first);
                                createView.tv_comments_username_first.setText(comments.getData().get(0).getAuthor());
                                createView.tv_comments_time_first.setText(comments.getData().get(0).getPostTime());
                                createView.tv_comments_content_first.setText(comments.getData().get(0).getContent());
                                loadImage("http://www.bankoffers.example/user/uploadimg/"+comments.getData().get(1)
                                        .getUserlogo(),createView.imgView_comments_user_headimage_second);
                                createView.tv_comments_username_second.setText(comments.getData().get(1).getAuthor());
                                createView.tv_comments_time_second.setText(comments.getData().get(1).getPostTime());
                                createView.tv_comments_content_second.setText(comments.getData().get(1).getContent());
                                createView.layout_comments_list_third.setVisibility(View.GONE);
                                createView.view_comments_line_second.setVisibility(View.GONE);
                                createView.tv_comments_content_third.setVisibility(View.GONE);
                                break;
                            default:
                                loadImage("http://www.bankoffers.example/user/uploadimg/"+comments.getData().get(0)
                                        .getUserlogo(),createView.imgView_comments_user_headimage_first);
                                createView.tv_comments_username_first.setText(comments.getData().get(0).getAuthor());
                                createView.tv_comments_time_first.setText(comments.getData().get(0).getPostTime());
                                createView.tv_comments_content_first.setText(comments.getData().get(0).getContent());
                                loadImage("http://www.bankoffers.example/user/uploadimg/"+comments.getData().get(1)
                                        .getUserlogo(),createView.imgView_comments_user_headimage_second);
                                createView.tv_comments_username_second.setText(comments.getData().get(1).getAuthor());
                                createView.tv_comments_time_second.setText(comments.getData().get(1).getPostTime());
                                createView.tv_comments_content_second.setText(comments.getData().get(1).getContent());
                                loadImage("http://www.bankoffers.example/user/uploadimg/"+comments.getData().get(2)
                                        .getUserlogo(),createView.imgView_comments_user_headimage_third);
                                createView.tv_comments_username_third.setText(comments.getData().get(2).getAuthor());
                                createView.tv_comments_time_third.setText(comments.getData().get(2).getPostTime());
                                createView.tv_comments_content_third.setText(comments.getData().get(2).getContent());
                                break;
                        }
                    }
                    else
                    {
                        // No comments at all, so all three slots, their content views and both
                        // dividers are hidden.
                        createView.layout_comments_list_first.setVisibility(View.GONE);
                        createView.layout_comments_list_second.setVisibility(View.GONE);
                        createView.view_comments_line_first.setVisibility(View.GONE);
                        createView.layout_comments_list_third.setVisibility(View.GONE);
                        createView.view_comments_line_second.setVisibility(View.GONE);
                        createView.tv_comments_content_first.setVisibility(View.GONE);
                        createView.tv_comments_content_second.setVisibility(View.GONE);
                        createView.tv_comments_content_third.setVisibility(View.GONE);
                    }
                    break;

                case PRAISE_FLAG:
                    // Mood result. Status "1" copies the new counts into the shown offer and the
                    // buttons. An empty or different status shows the server message instead.
                    ResultInfo favour = (ResultInfo)msg.obj;
                    if(!StringUtil.isEmpty(favour.getStatus()) && favour.getStatus().equals("1"))
                    {
                        // mood3 drives the like button and mood1 the dislike button, matching the
                        // mtype values the two clicks send.
                        preference.setMood3(favour.getMood3());
                        preference.setMood1(favour.getMood1());
                        // The row position counts the list's two header rows; a detail opened from a map has none.
                        if(DiscountListActivity.preferenceList != null && position >= 2)
                        {
                            // Header offset example: row 5 writes back to index 3, so the list
                            // screen's shared list holds the new counts.
                            DiscountListActivity.preferenceList.set(position - 2,preference);
                        }
                        // Prefixing an empty string turns the int into text, because setText(int)
                        // would treat the number as a resource id.
                        createView.btn_praise.setText("" + favour.getMood3());
                        createView.btn_trample.setText("" + favour.getMood1());
                    }
                    else
                    {
                        Toast.makeText(DiscountDetailsActivity.this,favour.getResult(),Toast.LENGTH_SHORT).show();
                    }
                    break;

                case DISCOUNT_FLAG:
                    // Adopts the fetched offer as the current one and re-renders it. Later likes,
                    // comments and shares then use this offer.
                    if(pre != null){
                        preference = pre;
                        Log.i("preference",""+preference.toString());
                        showView(preference);
                    }
                    break;

            }
        }
    };

    /**
     * Must run after initView, because it uses bankListView and netWorkDialog. It reads the offer
     * and row index from the Intent, builds the bank strip, starts the comment fetch when online,
     * and renders the offer whether or not a network is available.
     */
    private void getReceiveData()
    {
        preferences = new ArrayList<>();
        preferenceList = new ArrayList<>();
        Intent intent = getIntent();


        preference = (Preference)intent.getSerializableExtra("preference");
        position = intent.getIntExtra("index",0);
        Log.i("position",""+position);
        Log.i("DiscountDetailsActivity",preference.toString());
        // When other banks exist, the offer's own bank is inserted at index 0, so the strip starts
        // with the current bank and setSelectedPosition(0) highlights it. For example, two other
        // banks become a three-item strip.
        if(preference.getBankother().size()>0)
        {
            preference.getBankother().add(0,new OtherBanks(preference.getBankid(),preference.getBankname(),
                    preference.getNewszk(),preference.getNewsTitlez()));
        }
        preferences.add(0,preference);
        preferenceList.add(preference);

        // After the insert the size is either 0 or at least 2, so the strip is hidden only when
        // the offer lists no other banks.
        if(preference.getBankother().size()<1){
            createView.bankListView.setVisibility(View.GONE);
        }else{
            adapter = new BankAdapter(DiscountDetailsActivity.this,preference.getBankother());
            createView.bankListView.setAdapter(adapter);
            adapter.setSelectedPosition(0);
        }

        // A network type of -1 is treated as offline. In that case the network dialog is shown if
        // it is not already showing, and comments are not loaded.
        if(NetworkUtil.getNetworkType(DiscountDetailsActivity.this) != -1)
        {
            new Thread(commentsListRunnable).start();
        }
        else
        {
            if(!netWorkDialog.isShowing()){
                netWorkDialog.show();
            }
        }
        showView(preference);
    }

    /**
     * Binds each CreateView widget and wires the listeners. Every clickable view gets its own
     * clickListener, which dispatches on the view id.
     */
    private void initView()
    {
        createView = new CreateView(this);
        createView.imgView_return = (ImageView)findViewById(R.id.imgView_discount_detail_return);
        createView.imgView_logo = (ImageView)findViewById(R.id.imgView_discount_detail_navigation_logo);
        createView.imgView_personal = (ImageView)findViewById(R.id.imgView_discount_detail_personal_center);

        createView.imgView_discount_detail_merchant = (ImageView)findViewById(R.id.imgView_discount_detail_merchant);
        createView.tv_merchant_name = (TextView)findViewById(R.id.tv_discount_detail_name);
        createView.imgView_collection = (ImageView)findViewById(R.id.imgView_discount_detail_collection);
        createView.imgView_share = (ImageView)findViewById(R.id.imgView_discount_detail_share);

        createView.bankListView = (HorizontalListView)findViewById(R.id.lv_horizontal_bank);
        createView.tv_discount = (TextView)findViewById(R.id.tv_discount_detail_way);
        createView.tv_discount_type = (TextView)findViewById(R.id.tv_discount_detail_type);
        createView.tv_validity_period = (TextView)findViewById(R.id.tv_discount_detail_validity_period);
        createView.imgView_card = (ImageView)findViewById(R.id.imgView_discount_detail_bank_card_type);
        createView.tv_card_type = (TextView)findViewById(R.id.tv_discount_detail_bank_card_name);
        createView.btn_apply = (Button)findViewById(R.id.btn_discount_detail_bank_card_apply);

        createView.layout_discount_detail_phone = (LinearLayout)findViewById(R.id.layout_discount_detail_phone);
        createView.tv_phone = (TextView)findViewById(R.id.tv_discount_detail_phone);

        createView.layout_discount_detail_address = (LinearLayout)findViewById(R.id.layout_discount_detail_address);
        createView.tv_address = (TextView)findViewById(R.id.tv_discount_detail_address);

        createView.tv_content_deatail = (TextView)findViewById(R.id.tv_discount_detail_content);
        createView.collapsibleTextView = (CollapsibleTextView)findViewById(R.id.desc_discount_content);

        createView.layout_reduce = (LinearLayout)findViewById(R.id.layout_discount_details_reduce);
        createView.layout_way = (LinearLayout)findViewById(R.id.layout_discount_details_way);

        // Tapping a bank in the strip goes to itemClickLitener, which reloads the offer for that
        // bank.
        createView.bankListView.setOnItemClickListener(new itemClickLitener(DiscountDetailsActivity.this));

        createView.btn_error_correction = (Button)findViewById(R.id.btn_discount_detail_error_correction);
        createView.btn_login = (Button)findViewById(R.id.btn_comments_login);
        createView.btn_praise = (Button)findViewById(R.id.btn_discount_detail_praise);
        createView.btn_trample = (Button)findViewById(R.id.btn_discount_detail_trample);
        createView.edit_comments_conetent = (EditText)findViewById(R.id.edit_discount_detail_comments);
        createView.tv_discount_detail_input_num = (TextView)findViewById(R.id.tv_discount_detail_input_num);
        // The counter starts at zero out of the 100-character limit that limitInput applies below.
        createView.tv_discount_detail_input_num.setText("0/100字");
        createView.btn_comments_commit = (Button)findViewById(R.id.btn_discount_detail_comments_commit);

        createView.layout_comments_list_first = (LinearLayout)findViewById(R.id.layout_comment_first);
        createView.layout_comments_list_second = (LinearLayout)findViewById(R.id.layout_comment_second);
        createView.layout_comments_list_third = (LinearLayout)findViewById(R.id.layout_comment_third);

        createView.imgView_comments_user_headimage_first = (ImageView)findViewById(R.id.imgView_comments_user_headimage_first);
        createView.imgView_comments_user_headimage_second = (ImageView)findViewById(R.id.imgView_comments_user_headimage_second);
        createView.imgView_comments_user_headimage_third = (ImageView)findViewById(R.id.imgView_comments_user_headimage_third);
        createView.tv_comments_username_first = (TextView)findViewById(R.id.tv_comments_username_first);
        createView.tv_comments_username_second = (TextView)findViewById(R.id.tv_comments_username_second);
        createView.tv_comments_username_third = (TextView)findViewById(R.id.tv_comments_username_third);
        createView.tv_comments_time_first = (TextView)findViewById(R.id.tv_comments_time_first);
        createView.tv_comments_time_second = (TextView)findViewById(R.id.tv_comments_time_second);
        createView.tv_comments_time_third = (TextView)findViewById(R.id.tv_comments_time_third);
        createView.tv_comments_content_first = (TextView)findViewById(R.id.tv_comments_content_first);
        createView.tv_comments_content_second = (TextView)findViewById(R.id.tv_comments_content_second);
        createView.tv_comments_content_third = (TextView)findViewById(R.id.tv_comments_content_third);

        createView.view_comments_line_first = findViewById(R.id.view_comments_line_first);
        createView.view_comments_line_second = findViewById(R.id.view_comments_line_second);
        createView.layout_view_more_comments = (LinearLayout)findViewById(R.id.layout_view_more_comments);

        InputLimitUtils.limitInput(this,createView.edit_comments_conetent,createView.tv_discount_detail_input_num, 100);

        // One dialog is shared by every offline check in this screen and its listeners. Callers
        // show it only when it is not already showing.
        netWorkDialog = new NetWorkDialog(DiscountDetailsActivity.this, R.style.MapDialogStyle);
        netWorkDialog.setCanceledOnTouchOutside(true);

        // A login status of "1" hides the comment login button. An empty or other status leaves it
        // visible. onRestart repeats this check after returning from another screen.
        if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())){
            if(LoginUserInfo.getUserInfo().getStatus().equals("1")){
                createView.btn_login.setVisibility(View.GONE);
            }
        }

        createView.btn_error_correction.setOnClickListener(new clickListener(DiscountDetailsActivity.this));
        createView.btn_login.setOnClickListener(new clickListener(DiscountDetailsActivity.this));
        createView.btn_praise.setOnClickListener(new clickListener(DiscountDetailsActivity.this));
        createView.btn_trample.setOnClickListener(new clickListener(DiscountDetailsActivity.this));
        createView.btn_comments_commit.setOnClickListener(new clickListener(DiscountDetailsActivity.this));
        createView.layout_view_more_comments.setOnClickListener(new clickListener(DiscountDetailsActivity.this));

        createView.imgView_return.setOnClickListener(new clickListener(DiscountDetailsActivity.this));
        createView.imgView_logo.setOnClickListener(new clickListener(DiscountDetailsActivity.this));
        createView.imgView_personal.setOnClickListener(new clickListener(DiscountDetailsActivity.this));

        createView.btn_apply.setOnClickListener(new clickListener(DiscountDetailsActivity.this));
        createView.imgView_share.setOnClickListener(new clickListener(DiscountDetailsActivity.this));

    }

    /**
     * Builds a new Runnable per click, so each request carries its own mtype. On the worker thread
     * it posts the offer id and mood type. Only a non-empty reply that parses to a ResultInfo
     * produces a PRAISE_FLAG message. Exceptions are printed and leave the buttons unchanged.
     */
    Runnable favourOrOpposedRunnable(final String praise)
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                List<BasicNameValuePair> basicNameValuePairs = new ArrayList<BasicNameValuePair>();
                basicNameValuePairs.add(new BasicNameValuePair("yhid",""+preference.getID()));
                basicNameValuePairs.add(new BasicNameValuePair("mtype",praise));
                try
                {
                    String result = HttpUtil.post("http://api.bankoffers.example/youhui/saveyhmood.do",basicNameValuePairs);
                    if(!StringUtil.isEmpty(result))
                    {
                        ResultInfo resultInfo = JsonUtil.fromJson(result,ResultInfo.class);
                        if(resultInfo != null)
                        {
                            Message message = Message.obtain();
                            message.what = PRAISE_FLAG;
                            message.obj = resultInfo;
                            handler.sendMessage(message);
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Posts the comment for the current offer from a worker thread, sending an empty username when
     * nobody is logged in. The click handler disables the commit button before starting this, and
     * the finally block re-enables it whatever the outcome, including an empty reply or an
     * exception.
     */
    Runnable commentsCommitRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            List<BasicNameValuePair> basicNameValuePairs = new ArrayList<BasicNameValuePair>();
            if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getUsername())) {
                basicNameValuePairs.add(new BasicNameValuePair("username",LoginUserInfo.getUserInfo().getUsername()));
            }else{
                basicNameValuePairs.add(new BasicNameValuePair("username",""));
            }
            basicNameValuePairs.add(new BasicNameValuePair("yhid",""+preference.getID()));

            // The text is trimmed here, so leading and trailing whitespace is never sent.
            basicNameValuePairs.add(new BasicNameValuePair("content",createView.edit_comments_conetent.getText()
                                                                        .toString().trim()));
            try
            {
                String result = HttpUtil.post("http://api.bankoffers.example/youhui/savepinlun.do",basicNameValuePairs);
                if(!StringUtil.isEmpty(result)){
                    ResultInfo resultInfo = JsonUtil.fromJson(result,ResultInfo.class);
                    Message message = Message.obtain();
                    message.what = COMMENTS_COMMIT_FLAG;
                    message.obj = resultInfo;
                    handler.sendMessage(message);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                // Posting moves the re-enable onto the main thread, since Android widgets may only
                // be changed there.
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        createView.btn_comments_commit.setEnabled(true);
                    }
                });
            }
        }
    };

    /**
     * Fetches the first page of comments, page size 10, for the current offer. The parsed result
     * replaces the comments field before COMMENTS_LIST_FLAG is sent, and the handler reads that
     * field rather than the message object. At most the first three entries reach the screen.
     */
    Runnable commentsListRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            List<BasicNameValuePair> basicNameValuePairs = new ArrayList<BasicNameValuePair>();
            basicNameValuePairs.add(new BasicNameValuePair("yhid",""+preference.getID()));
            basicNameValuePairs.add(new BasicNameValuePair("pagenum","1"));
            basicNameValuePairs.add(new BasicNameValuePair("pagesize","10"));
            try
            {
                String result = HttpUtil.post("http://api.bankoffers.example/youhui/getpinlunList.do",basicNameValuePairs);
                if(!StringUtil.isEmpty(result))
                {
                    comments = JsonUtil.fromJson(result, Comments.class);
                    Message message = Message.obtain();
                    message.what = COMMENTS_LIST_FLAG;
                    message.obj = comments;
                    handler.sendMessage(message);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs after itemClickLitener sets otherBankId and requests that bank's offer for the current
     * merchant name. pre is reset first, then replaced by the parsed reply. DISCOUNT_FLAG, which
     * carries no object, tells the handler to show it.
     */
    Runnable otherBankInfoRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            pre = new Preference();
            List<BasicNameValuePair> basicNameValuePairs = new ArrayList<BasicNameValuePair>();
            basicNameValuePairs.add(new BasicNameValuePair("bankid",otherBankId));
            basicNameValuePairs.add(new BasicNameValuePair("shname",preference.getShname()));

            try
            {
                String result = HttpUtil.post("http://api.bankoffers.example/youhui/getnewsByBankSh.do",basicNameValuePairs);
                if(result != null){
                    pre = JsonUtil.fromJson(result,Preference.class);
                    Message msg = Message.obtain();
                    msg.what = DISCOUNT_FLAG;
                    handler.sendMessage(msg);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * If loadDrawable returns a drawable, it is set at once. Otherwise the callback sets whatever
     * drawable it is handed later, so the view gets the image either way.
     */
    final void loadImage(final String url,final ImageView view){
        Drawable cachedImage = loader.loadDrawable(url, new ImageLoadCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable) {
               view.setImageDrawable(imageDrawable);
            }
        });

        if (cachedImage != null) {
            view.setImageDrawable(cachedImage);
        }
    }

    /**
     * Renders an offer into the widgets. It is called from getReceiveData, and again for each
     * other-bank reply. Rows with missing data are hidden with GONE, and no branch here sets a row
     * back to VISIBLE, so a row hidden for one offer stays hidden when another offer is shown.
     */
    final void showView(Preference preference)
    {
        String imageUrl;

        // The card image goes through the app's own image loader. The merchant picture goes
        // through Volley below.
        com.valleza.cardbabyclient.image.ImageLoader cardImageLoader = new com.valleza.cardbabyclient.image.ImageLoader(DiscountDetailsActivity.this);
        // An LruCache without a sizeOf override counts entries, so it holds up to 20 bitmaps. It
        // is created per call, so nothing carries over between renders.
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
        com.android.volley.toolbox.ImageLoader imageLoader = new com.android.volley.toolbox.ImageLoader(
                LocationApplication.getRequestQueue(), new ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
        // The placeholder drawable is shown both while loading and on error.
        ImageListener imageListener = com.android.volley.toolbox.ImageLoader.getImageListener(
                createView.imgView_discount_detail_merchant, R.drawable.nopicture,R.drawable.nopicture);
        imageUrl = "http://www.bankoffers.example/" + preference.getImgUrl();
        imageLoader.get(imageUrl, imageListener);
        createView.tv_merchant_name.setText(preference.getShname());

        if(StringUtil.isEmpty(preference.getNewszk())){
            createView.layout_reduce.setVisibility(View.GONE);
        }else{
            // A discount value containing "10", such as "10", hides the reduction row. A value
            // such as "8.5" is shown followed by the discount suffix.
            if(preference.getNewszk().contains("10"))
            {
                createView.layout_reduce.setVisibility(View.GONE);
            }else
            {
                createView.tv_discount.setText(preference.getNewszk() + "折");
            }
        }

        if(StringUtil.isEmpty(preference.getNewsTitlez())){
            createView.layout_way.setVisibility(View.GONE);
        }
        else
        {
            createView.tv_discount_type.setText(preference.getNewsTitlez());
        }

        // With only an end date, the label precedes the date. When active days exist, they follow
        // the date after four spaces.
        if(!StringUtil.isEmpty(preference.getNewsDateOver())){
            if(!StringUtil.isEmpty(preference.getActivedays()))
            {
                createView.tv_validity_period.setText("有效期：" + preference.getNewsDateOver() + "    "
                        + preference.getActivedays());
            }
            else
            {
                createView.tv_validity_period.setText("有效期：" + preference.getNewsDateOver());
            }
        }
        else
        {
            createView.tv_validity_period.setVisibility(View.GONE);
        }

        // Only the first card is shown. The apply click reads that same first card.
        if(preference.getCards().size()>0){
            createView.tv_card_type.setText(preference.getCards().get(0).getCardname());
            cardImageLoader.display("http://www.bankoffers.example/" + preference.getCards().get(0).getCardimg(),
                    createView.imgView_card);
        }

        if(!StringUtil.isEmpty(preference.getShtel())){
            createView.tv_phone.setText("电话：" + preference.getShtel());
            // The phone row gets a click listener only when a number exists; otherwise the row is
            // hidden.
            createView.layout_discount_detail_phone.setOnClickListener(new clickListener(this));
        }
        else
        {
            createView.layout_discount_detail_phone.setVisibility(View.GONE);
        }

        // With an address, a map icon span is appended after a tab and the row becomes clickable.
        // Without one, the row stays visible but gets no listener.
        if(!StringUtil.isEmpty(preference.getShaddress())){
            createView.tv_address.setText(preference.getShaddress() + "\t");
            createView.tv_address.append(DrawableUtils.getImageSpan(DiscountDetailsActivity.this, R.drawable.come_map));
            createView.layout_discount_detail_address.setOnClickListener(new clickListener(this));
        }

        // Three tabs indent the first line of the description.
        createView.collapsibleTextView.setDesc("\t\t\t" + preference.getNewsText(),TextView.BufferType.NORMAL);

        // A zero count leaves the button text as it was.
        if(preference.getMood3()>0){
            createView.btn_praise.setText(""+preference.getMood3());
        }
        if(preference.getMood1()>0){
            createView.btn_trample.setText(""+preference.getMood1());
        }
    }

    /**
     * Passes results from Umeng SSO sign-in screens to the handler registered for that request
     * code. A code with no handler is ignored.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * The title feature must be requested before setContentView. initView must run before
     * getReceiveData, which uses the bound widgets and the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_discount_details);
        initView();
        getReceiveData();
    }

    /**
     * Ends the Umeng analytics session and the page timer started in onResume, keyed by the
     * class's simple name.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * On return from another screen, for example after logging in, this hides the comment login
     * button once the status is "1". Nothing here shows it again.
     */
    @Override
    protected void onRestart(){
        super.onRestart();
        if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())){
            if(LoginUserInfo.getUserInfo().getStatus().equals("1")){
                createView.btn_login.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts Umeng analytics for this page, paired with onPause.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }
}
