/*
 * Applies the results of the screen's background requests on the UI thread, chosen by message
 * what. For 1, obj carries a comment submission Result. For 2, the activity's dotComments has been
 * replaced by a loaded list. For 3, the activity's prompt holds a vote response. For 2 and 3 the
 * data is read from activity fields that the runnables set before sending, not from the message.
 * Any other value is ignored.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valleza.cardbabyclient.entity.DotComment;
import com.valleza.cardbabyclient.entity.Result;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.util.TimeFormatUtils;

class DotDetailHandler extends Handler {

    final DotDetailActivity activity;

    DotDetailHandler(DotDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                return;
            case 1:
                // Both outcomes show the server's message. Only status "1" also clears the comment
                // box, so after a failed submission the typed text stays.
                Result result = (Result) message.obj;
                if (result.getStatus().equals("1")) {
                    Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                    this.activity.createView.edit_comments_conetent.setText("");
                    return;
                } else {
                    Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                // Hides the link to the full list when there are at most three comments, since the
                // three slots already show them all. With 4 or more, for example 10, the link
                // stays visible.
                if (this.activity.dotComments.getPingLunList().size() <= 3) {
                    this.activity.createView.layout_view_more_comments.setVisibility(View.GONE);
                }
                if (this.activity.dotComments.getPingLunList().size() > 0) {
                    // Size 1 fills slot one and hides slots two and three with their separator
                    // lines. Size 2 fills two slots and hides the third. Three or more fills all
                    // three from indexes 0 to 2, and only that case passes times through
                    // TimeFormatUtils.formatTime; the other two show getCommentTime as received.
                    switch (this.activity.dotComments.getPingLunList().size()) {
                        case 1:
                            this.activity.createView.tv_comments_username_first.setText(this.activity.dotComments.getPingLunList().get(0).getCommentName());
                            this.activity.createView.tv_comments_time_first.setText(this.activity.dotComments.getPingLunList().get(0).getCommentTime());
                            this.activity.createView.tv_comments_content_first.setText(this.activity.dotComments.getPingLunList().get(0).getCommentContent());
                            this.activity.createView.layout_comments_list_second.setVisibility(View.GONE);
                            this.activity.createView.view_comments_line_first.setVisibility(View.GONE);
                            this.activity.createView.layout_comments_list_third.setVisibility(View.GONE);
                            this.activity.createView.view_comments_line_second.setVisibility(View.GONE);
                            this.activity.createView.tv_comments_content_second.setVisibility(View.GONE);
                            this.activity.createView.tv_comments_content_third.setVisibility(View.GONE);
                            return;
                        case 2:
                            this.activity.createView.tv_comments_username_first.setText(this.activity.dotComments.getPingLunList().get(0).getCommentName());
                            this.activity.createView.tv_comments_time_first.setText(this.activity.dotComments.getPingLunList().get(0).getCommentTime());
                            this.activity.createView.tv_comments_content_first.setText(this.activity.dotComments.getPingLunList().get(0).getCommentContent());
                            this.activity.createView.tv_comments_username_second.setText(this.activity.dotComments.getPingLunList().get(1).getCommentName());
                            this.activity.createView.tv_comments_time_second.setText(this.activity.dotComments.getPingLunList().get(1).getCommentTime());
                            this.activity.createView.tv_comments_content_second.setText(this.activity.dotComments.getPingLunList().get(1).getCommentContent());
                            this.activity.createView.layout_comments_list_third.setVisibility(View.GONE);
                            this.activity.createView.view_comments_line_second.setVisibility(View.GONE);
                            this.activity.createView.tv_comments_content_third.setVisibility(View.GONE);
                            return;
                        default:
                            this.activity.createView.tv_comments_username_first.setText(this.activity.dotComments.getPingLunList().get(0).getCommentName());
                            this.activity.createView.tv_comments_time_first.setText(TimeFormatUtils.formatTime(this.activity.dotComments.getPingLunList().get(0).getCommentTime()));
                            this.activity.createView.tv_comments_content_first.setText(this.activity.dotComments.getPingLunList().get(0).getCommentContent());
                            this.activity.createView.tv_comments_username_second.setText(this.activity.dotComments.getPingLunList().get(1).getCommentName());
                            this.activity.createView.tv_comments_time_second.setText(TimeFormatUtils.formatTime(this.activity.dotComments.getPingLunList().get(1).getCommentTime()));
                            this.activity.createView.tv_comments_content_second.setText(this.activity.dotComments.getPingLunList().get(1).getCommentContent());
                            this.activity.createView.tv_comments_username_third.setText(this.activity.dotComments.getPingLunList().get(2).getCommentName());
                            this.activity.createView.tv_comments_time_third.setText(TimeFormatUtils.formatTime(this.activity.dotComments.getPingLunList().get(2).getCommentTime()));
                            this.activity.createView.tv_comments_content_third.setText(this.activity.dotComments.getPingLunList().get(2).getCommentContent());
                            return;
                    }
                }
                // Reached only with an empty list: every slot, separator line and content view is
                // hidden.
                this.activity.createView.layout_comments_list_first.setVisibility(View.GONE);
                this.activity.createView.layout_comments_list_second.setVisibility(View.GONE);
                this.activity.createView.view_comments_line_first.setVisibility(View.GONE);
                this.activity.createView.layout_comments_list_third.setVisibility(View.GONE);
                this.activity.createView.view_comments_line_second.setVisibility(View.GONE);
                this.activity.createView.tv_comments_content_first.setVisibility(View.GONE);
                this.activity.createView.tv_comments_content_second.setVisibility(View.GONE);
                this.activity.createView.tv_comments_content_third.setVisibility(View.GONE);
                return;
            case 3:
                // Status "1" means the vote was accepted, and the count is incremented locally
                // rather than reloaded; for example, a praise count of "7" becomes "8" and is
                // shown on the button. Any other status shows getResult as a toast and leaves the
                // counts unchanged.
                if (!StringUtil.isEmpty(activity.prompt.getStatus()) && activity.prompt.getStatus().equals("1")) {
                    if (activity.praise.equals("1")) {
                        activity.branch.setPraise(""+ (1 + Integer.valueOf(activity.branch.getPraise())));
                        activity.createView.btn_praise.setText(activity.branch.getPraise());
                    }
                    if (activity.tread.equals("1")) {
                        activity.branch.setTread(""+ (1 + Integer.valueOf(activity.branch.getTread())));
                        activity.createView.btn_tread.setText(activity.branch.getTread());
                    }
                    // The row position counts the list's two header rows; a detail opened from the map has none.
                    if (activity.index >= 2) {
                        // Writing the updated branch back into DotListActivity.branchLists lets
                        // the list show the new count. For example, index 5 updates element 3.
                        DotListActivity.branchLists.set(activity.index - 2, activity.branch);
                    }
                } else {
                    Toast.makeText(activity, activity.prompt.getResult(), Toast.LENGTH_SHORT).show();
                }
        }
    }
}
