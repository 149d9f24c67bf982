/*
 * Holds the views of one comment row so they can be filled from an intent. The caller first calls
 * bindView once for each view id, which looks up the view and keeps it. bind then copies the user
 * name, content, time, up count and reply count from the intent's extras into those views. The
 * head image and the two layout views are only stored, for callers to fetch through the getters.
 */
package com.valleza.cardbabyclient.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.utils.ViewFinder;
import com.valleza.cardbabyclient.view.CircleImageView;

public class CommentItemHolder {

    private CircleImageView head;
    private View upLayout,commentLayout;
    private TextView upNum,commentNum,username,content,time;



    /**
     * A null intent leaves every view unchanged. A missing count extra shows as 0. bind needs
     * bindView to have filled username, content, time, upNum and commentNum first; otherwise it
     * hits a null field.
     */
    public void bind(Intent intent){
        if(intent != null){
            username.setText(intent.getStringExtra("userName"));
            content.setText(intent.getStringExtra("commentContent"));
            // The time is read under the key "commnetTime" exactly as spelled here, so whatever
            // fills the intent must use the same key.
            time.setText(intent.getStringExtra("commnetTime"));
            // The int is appended to an empty string so setText receives text; setText(int) would
            // treat the number as a string resource id.
            upNum.setText(intent.getIntExtra("upNum",0)+"");
            commentNum.setText(intent.getIntExtra("replyNum",0)+"");
        }
    }

    /**
     * Looks up the view with the given id under view and keeps it in the matching field. A field
     * whose id never passes through here stays null.
     */
    public void bindView(View view,int layoutId){

        switch (layoutId){
            case R.id.id_ll_to_up:
                upLayout = ViewFinder.findView(view,layoutId);
                break;
            case R.id.id_ll_to_comment:
                commentLayout = ViewFinder.findView(view,layoutId);
                break;
            case R.id.id_tv_up_num:
                upNum = ViewFinder.findView(view,layoutId);
                break;
            case R.id.id_tv_comment_num:
                commentNum = ViewFinder.findView(view,layoutId);
                break;
            case R.id.id_iv_answer_head:
                head = ViewFinder.findView(view,layoutId);
                break;
            case R.id.id_tv_answer_username:
                username = ViewFinder.findView(view,layoutId);
                break;
            case R.id.id_tv_answer_content:
                content = ViewFinder.findView(view,layoutId);
                break;
            case R.id.id_tv_answer_time:
                time = ViewFinder.findView(view,layoutId);
                break;
            // The divider line is hidden, not stored. As the last case it needs no break.
            case R.id.id_view_line:
                ViewFinder.findView(view,layoutId).setVisibility(View.GONE);
        }
    }



    public TextView getUpNum() {
        return upNum;
    }

    public void setUpNum(TextView upNum) {
        this.upNum = upNum;
    }

    public TextView getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(TextView commentNum) {
        this.commentNum = commentNum;
    }

    public CircleImageView getHead() {
        return head;
    }

    public void setHead(CircleImageView head) {
        this.head = head;
    }

    public void setContent(TextView content) {
        this.content = content;
    }

    public TextView getContent() {
        return content;
    }

    public void setUsername(TextView username) {
        this.username = username;
    }

    public TextView getUsername() {
        return username;
    }

    public void setTime(TextView time) {
        this.time = time;
    }

    public TextView getTime() {
        return time;
    }

    public View getUpLayout() {
        return upLayout;
    }

    public View getCommentLayout() {
        return commentLayout;
    }
}
