/*
 * Handles clicks on the branch detail screen by switching on the clicked view's id and working
 * with the shared state of the DotDetailActivity it was built with. Navigation cases start other
 * activities through an Intent. Phone cases open a PhoneCallPopup for a number read from the
 * current branch. The vote and comment cases check connectivity and then hand the work to a
 * background Runnable, whose result comes back through the activity's handler. With no network,
 * the activity's netWorkDialog is shown instead. Each instance holds only the activity, so many
 * views can share this listener type.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.PhoneCallPopup;
import com.valleza.cardbabyclient.dialog.ErrorCorrectionDialog;
import com.valleza.cardbabyclient.entity.Branch;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ClickListner implements View.OnClickListener {

    /**
     * The cases read and write this activity's fields: branch, praise, tread, createView,
     * netWorkDialog and handler. initView must have run before any click arrives.
     */
    final DotDetailActivity activity;

    ClickListner(DotDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.imgView_discount_detail_return:
                activity.finish();
                break;
            case R.id.imgView_discount_detail_navigation_logo:
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.imgView_discount_detail_personal_center:
                // Status "1" marks a logged-in user, who goes to the member center. An empty or
                // any other status sends the user to the login screen.
                if ((!StringUtil.isEmpty(LoginUserInfo.getUserInfo()
                        .getStatus()))
                        && (LoginUserInfo.getUserInfo()
                        .getStatus().equals("1"))) {
                    intent.setClass(activity,
                            MemberCenterActivity.class);
                } else {
                    intent.setClass(activity, LoginActivity.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.layout_dots_detail_address: {
                // MapModelActivity is given a list under "branchLists", so the single current
                // branch is wrapped in a one-element ArrayList, which is Serializable. Type 2 is
                // passed along with it.
                List<Branch> branches = new ArrayList<Branch>();
                branches.add(activity.branch);
                intent.putExtra("branchLists",
                        (Serializable) branches);
                intent.putExtra("type", 2);
                intent.setClass(this.activity,
                        MapModelActivity.class);
                this.activity.startActivity(intent);
                break;
            }
            case R.id.layout_dot_detail_public_phone:
                // The getTeltong number takes priority and getDgtel is the fallback. When both are
                // empty the click does nothing. showView fills the public phone row from these
                // same two fields in the same order.
                if (!StringUtil.isEmpty(activity.branch.getTeltong())) {
                    PhoneCallPopup phoneCallPopup = new PhoneCallPopup(
                            activity, activity.branch
                                    .getTeltong());
                    phoneCallPopup.setOutsideTouchable(true);
                    // The popup is placed at bottom centre with zero offsets, using a view freshly
                    // inflated from activity_map_dots_overlay_dialog as the anchor.
                    phoneCallPopup.showAtLocation(LayoutInflater.from(activity)
                                    .inflate(
                                            R.layout.activity_map_dots_overlay_dialog,
                                            null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                            0);
                } else if (!StringUtil.isEmpty(activity.branch.getDgtel())) {
                    PhoneCallPopup phoneCallPopup = new PhoneCallPopup(
                            activity, activity.branch
                                    .getDgtel());
                    phoneCallPopup.setOutsideTouchable(true);
                    phoneCallPopup.showAtLocation(LayoutInflater.from(activity)
                                    .inflate(
                                            R.layout.activity_map_dots_overlay_dialog,
                                            null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                            0);
                }
                break;
            case R.id.layout_dot_detail_private_phone:
                // Only getPrivatephone is used here. With an empty number the click does nothing.
                if (!StringUtil.isEmpty(activity.branch.getPrivatephone())) {
                    PhoneCallPopup phoneCallPopup = new PhoneCallPopup(
                                    activity, activity.branch
                                            .getPrivatephone());
                        phoneCallPopup.setOutsideTouchable(true);
                        phoneCallPopup.showAtLocation(LayoutInflater.from(activity)
                                        .inflate(
                                                R.layout.activity_map_dots_overlay_dialog,
                                                null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                                0);
                }
                break;
            case R.id.btn_dot_detail_praise:
                // Exactly one of praise and tread is set to "1" and the other is cleared. This
                // must happen before the runnable is constructed, because FavourOrOpposedRunnable
                // copies both values in its constructor.
                activity.praise = "1";
                activity.tread = "";
                // A network type of -1 means no connection. No request is made, and the network
                // dialog is shown; the isShowing check keeps it from being shown a second time.
                if (NetworkUtil.getNetworkType(activity) != -1) {
                    new Thread(new FavourOrOpposedRunnable(activity)).start();
                    return;
                }
                if (!activity.netWorkDialog.isShowing()) {
                    activity.netWorkDialog.show();
                }
                break;
            case R.id.btn_dot_detail_trample:
                // Mirror of the praise case: tread becomes "1" and praise is cleared before the
                // runnable copies them.
                activity.praise = "";
                activity.tread = "1";
                if (NetworkUtil.getNetworkType(activity) != -1) {
                    new Thread(new FavourOrOpposedRunnable(activity)).start();
                    return;
                }
                if (!activity.netWorkDialog.isShowing()) {
                    activity.netWorkDialog.show();
                }
                break;
            case R.id.btn_dot_detail_error_correction:
                // The dialog gets the MapDialogStyle theme, the constant 51, the branch id as a
                // string, and the same name text that showView puts in the name row (getBanknames
                // followed by getBankname).
                ErrorCorrectionDialog errorCorrectionDialog = new ErrorCorrectionDialog(
                        activity, R.style.MapDialogStyle, 51,
                        activity.branch.getId() + "",
                        activity.branch.getBanknames()
                                + activity.branch.getBankname());
                Window window = errorCorrectionDialog.getWindow();
                WindowManager.LayoutParams layoutParams = window
                        .getAttributes();
                // The dialog width is nine tenths of the screen width, with integer division. For
                // example, on a 1080-pixel-wide screen this is 1080 * 9 / 10 = 972 pixels.
                layoutParams
                        .width = (ScreenUtil
                        .getScreenWidth(activity) * 9 / 10);
                // Below API level 19 the decor view also gets a side padding of one twentieth of
                // the screen width, for example 54 pixels each side at 1080 wide. From level 19
                // on, only the width is set.
                if (Build.VERSION.SDK_INT < 19) {
                    window.getDecorView().setPadding(
                            ScreenUtil.getScreenWidth(activity) / 20, 0,
                            ScreenUtil.getScreenWidth(activity) / 20, 0);
                }
                window.setAttributes(layoutParams);
                errorCorrectionDialog.show();
                errorCorrectionDialog.setCanceledOnTouchOutside(true);
                return;
            case R.id.btn_dot_comments_login:
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
                return;
            case R.id.btn_dot_detail_comments_commit:
                if (!activity.createView.edit_comments_conetent.getText().toString().equals("")
                        && activity.createView.edit_comments_conetent.getText().toString() != null) {
                    if (NetworkUtil.getNetworkType(activity) != -1) {
                        // The submit button is disabled before the thread starts, so repeated taps
                        // cannot start more submissions. CommentsCommitRunnable enables it again
                        // on the UI thread when it finishes, whatever the outcome.
                        activity.createView.btn_comments_commit.setEnabled(false);
                        new Thread(activity.commentsCommitRunnable).start();
                        return;
                    }
                    if (!activity.netWorkDialog.isShowing()) {
                        activity.netWorkDialog.show();
                    }
                    return;
                }
                // The toast says the comment content cannot be empty, and nothing is sent.
                Toast.makeText(activity, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                return;
            case R.id.layout_dot_view_more_comments:
                intent.setClass(activity,
                        DotCommentActivity.class);
                // This passes the list loaded by CommentsListRunnable, so activity.dotComments
                // must already have been assigned by that runnable.
                intent.putExtra("dotComments",
                        (Serializable) activity.dotComments.getPingLunList());
                activity.startActivity(intent);
                return;
            // Views whose id has no case here fall through and do nothing. One example is the
            // public phone text view, which showView also gives this listener.
            default:
                break;
        }
    }
}
