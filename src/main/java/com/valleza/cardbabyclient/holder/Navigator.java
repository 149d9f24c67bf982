/*
 * Navigation and small helpers for one context: a first-start flag kept in preferences, the
 * installed version name, opening loan and card application pages in WebViewActivity, switching to
 * the loan or card screen, and one reused loading dialog. Each loan or card opener sends the user
 * to HomeLoginActivity instead when CbbApp reports nobody logged in. The card openers track an
 * event before the login check; the loan openers track one only when logged in.
 */
package com.valleza.cardbabyclient.holder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.valleza.cardbabyclient.activity.HomeLoginActivity;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.baseapp.CbbApp;
import com.valleza.cardbabyclient.credit.CreditCardActivity;
import com.valleza.cardbabyclient.credit.CreditLoanActivity;
import com.valleza.cardbabyclient.dialog.LoadingProgressDialog;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

public class Navigator {

    private Context context;
    private CbbApp app;
    private LoadingProgressDialog loadingDialog;

    public Navigator(Context context) {
        this.context = context;
        // The application context must be a CbbApp, or this cast throws.
        this.app = (CbbApp) context.getApplicationContext();
    }


    public void markFirstStart() {
        PreferencesHelper.putString(context, "first_start", "true");
    }

    /**
     * Returns true only once markFirstStart has stored "true". Any other value, or none, counts as
     * not set.
     */
    public boolean isFirstStart() {
        return "true".equals(PreferencesHelper.getString2(context, "first_start"));
    }

    /**
     * Falls back to a fixed unknown-version label if the package lookup throws.
     */
    public String getVersionName() {
        String versionName = "未知版本";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * When logged in, opens the loan apply page with amount, product id and member id in the query
     * string. Price 5000 and id 12 give "?Site=APP&MaxAmount=5000&ProductLoansID=12&MemberID="
     * followed by the user's ID. It also tracks an app_loan_apply event with page, loan id and
     * loan name.
     */
    public void openCreditLoan(String price, String productLoansID,
                               String from, String actionType) {
        Intent intent = new Intent();
        if (app.isLoggedIn()) {
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("url",
                    ApiConfig.loanApplyIndexUrl + "?Site=APP&MaxAmount="
                            + price + "&ProductLoansID=" + productLoansID
                            + "&MemberID=" + app.getUserInfo().getID());
            intent.putExtra("title", "卡借贷");
            Map<String, Object> eventProps = new HashMap<>();
            eventProps.put("page", actionType);
            eventProps.put("behavior", "app_loan_apply");
            eventProps.put("loan_id", productLoansID);
            eventProps.put("loan_name", from);
            EventTracker.track(app, eventProps);
        } else {
            intent.setClass(context, HomeLoginActivity.class);
        }
        context.startActivity(intent);
    }


    /**
     * Opens the same page as openCreditLoan, but tracks app_loan_detail_apply. When actionType is
     * empty, a fixed loan-detail page label is used instead.
     */
    public void openLoanDetail(String price, String productLoansID,
                               String from, String actionType) {
        Intent intent = new Intent();
        if (app.isLoggedIn()) {
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("url", ApiConfig.loanApplyIndexUrl + "?Site=APP&MaxAmount=" + price + "&ProductLoansID=" + productLoansID + "&MemberID=" + app.getUserInfo().getID());
            intent.putExtra("title", "卡借贷");

            Map<String, Object> eventProps = new HashMap<>();
            eventProps.put("page", TextUtils.isEmpty(actionType) ? "贷款详情" : actionType);
            eventProps.put("behavior", "app_loan_detail_apply");
            eventProps.put("loan_id", productLoansID);
            eventProps.put("loan_name", from);
            EventTracker.track(app, eventProps);
        } else {
            intent.setClass(context, HomeLoginActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Tracks app_card_apply whether or not the user is logged in. When logged in, it then opens
     * the card application page with id, name and member id, and records an extra apply-product
     * event through EventTracker.trackApplyProduct.
     */
    public void openCardApply(String id, String cardName, String actionType) {
        Map<String, Object> eventProps = new HashMap<>();
        eventProps.put("page", actionType);
        eventProps.put("card_id", id);
        eventProps.put("card_name", cardName);
        eventProps.put("behavior", "app_card_apply");
        EventTracker.track(app, eventProps);

        Intent intent = new Intent();
        if (app.isLoggedIn()) {
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("url", ApiConfig.cardNewZongUrl + "?id=" + id + "&name=" + cardName + "&memberID=" + app.getUserInfo().getID());
            intent.putExtra("title", "卡办理");

            EventTracker.trackApplyProduct(context, actionType, id, cardName);
        } else {
            intent.setClass(context, HomeLoginActivity.class);
        }
        context.startActivity(intent);
    }


    /**
     * Follows the same flow as openCardApply, but tracks app_card_recommend_detail_apply and uses
     * a fixed card-detail page label when actionType is empty.
     */
    public void openCardDetail(String cardId, String cardName, String actionType) {

        Map<String, Object> eventProps = new HashMap<>();
        eventProps.put("page", TextUtils.isEmpty(actionType) ? "信用卡详情" : actionType);
        eventProps.put("card_id", cardId);
        eventProps.put("card_name", cardName);
        eventProps.put("behavior", "app_card_recommend_detail_apply");
        EventTracker.track(app, eventProps);

        Intent intent = new Intent();
        if (app.isLoggedIn()) {
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("url", ApiConfig.cardNewZongUrl + "?id=" + cardId + "&name=" + cardName + "&memberID=" + app.getUserInfo().getID());
            intent.putExtra("title", "卡办理");

            EventTracker.trackApplyProduct(context, actionType, cardId, cardName);
        } else {
            intent.setClass(context, HomeLoginActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the loan screen and finishes the given activity, so that activity leaves the back
     * stack.
     */
    public void openCreditLoanPage(Activity activity) {
        Intent intent = new Intent(context, CreditLoanActivity.class);
        context.startActivity(intent);
        activity.finish();
    }

    public void openCreditCardPage(Activity activity) {
        Intent intent = new Intent(context, CreditCardActivity.class);
        context.startActivity(intent);
        activity.finish();
    }

    /**
     * The dialog is created on the first call and reused afterwards, even when a later call passes
     * another context. When not cancelable, a key event dismisses the dialog and finishes context,
     * which must then be an Activity for the cast to work.
     */
    public void showLoading(final Context context, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(context);
        }

        loadingDialog.setCanceledOnTouchOutside(cancelable);
        if (!cancelable) {
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    loadingDialog.dismiss();
                    ((Activity) context).finish();
                    return false;
                }
            });
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if showLoading never created the dialog.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
