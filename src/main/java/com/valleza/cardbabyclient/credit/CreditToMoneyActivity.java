/*
 * Shows the user's credit-to-money progress as a circular ring with a percentage, plus two labels
 * for real-name certification and personal info that open their own screens when tapped. onCreate
 * only styles the ring and sets it to 0. Every onResume posts an encrypted request with the user's
 * ID. When the response carries a data object, it is parsed into creditInfo, the ring animates to
 * the finish rate and both labels are set. creditInfo is the shared state: the help dialog and the
 * certification click both read it, and neither uses it until a response has arrived.
 */
package com.valleza.cardbabyclient.credit;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.certification.PersonalInfoActivity;
import com.valleza.cardbabyclient.certification.RealNameAuthenticationActivity;
import com.valleza.cardbabyclient.model.CreditToMoneyInfo;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.view.CircleTextProgressbar;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_credit_to_money)
@SuppressWarnings("unused")
public class CreditToMoneyActivity extends BaseActivity {

    // views
    @ViewInject(R.id.tv_title_title)
    private TextView titleView;
    @ViewInject(R.id.ctp_progress)
    private CircleTextProgressbar progressBar;
    @ViewInject(R.id.tv_certification_status)
    private TextView certificationStatusView;
    @ViewInject(R.id.tv_personal_info_status)
    private TextView personalInfoStatusView;

    // 信用变钱基本信息
    private CreditToMoneyInfo creditInfo;

    // 帮助对话框
    private AlertDialog helpDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setText("信用变钱");

        // 设置圆形进度条
        progressBar.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        // One 5dp size, converted to pixels, is used for both the progress stroke and the outer
        // ring stroke, so the two stay the same width.
        int lineWidth = getResources().getDimensionPixelSize(R.dimen.dimen_5_dp);
        progressBar.setProgressLineWidth(lineWidth);
        progressBar.setOutLineColor(Color.parseColor("#3495FE"));
        progressBar.setOutLineWidth(lineWidth);
        progressBar.setInCircleColor(Color.parseColor("#007AFF"));
        progressBar.setProgressColor(Color.parseColor("#FDFFFE"));
        // The ring starts at 0 and "0%", and keeps that state if the server never reports a
        // positive rate.
        progressBar.setProgress(0);
        progressBar.setText("0%");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate reloads the ring and statuses each time the screen
        // returns to the foreground. That includes coming back from the certification or
        // personal-info screen opened in onClick.
        loadCreditInfo();
    }

    /**
     * xUtils binds this method to clicks on the four listed ids, so any id handled in the switch
     * must also be listed here.
     */
    @Event(type = View.OnClickListener.class,
            value = {R.id.tv_pre_estimate_quota, R.id.ibt_title_left, R.id.tv_certification_status,
                    R.id.tv_personal_info_status})
    private void onClick(View view) {
        switch (view.getId()){
            case R.id.ibt_title_left:
                this.finish();
                break;
            case R.id.tv_pre_estimate_quota:
                showHelpDialog();
                break;
            case R.id.tv_certification_status:
                initIntent();
                intent.setClass(context, RealNameAuthenticationActivity.class);
                // Before the first response creditInfo is null, so the certification screen then
                // starts without the certificationStatus extra.
                if (creditInfo != null) {
                    intent.putExtra("certificationStatus", creditInfo.getAttestation());
                }
                startActivity(intent);
                break;
            case R.id.tv_personal_info_status:
                initIntent();
                intent.setClass(context, PersonalInfoActivity.class);
                startActivity(intent);
            default:
                break;
        }
    }

    /**
     * Does nothing until creditInfo has loaded.
     */
    private void showHelpDialog() {
        if (creditInfo != null) {

            // The dialog is built on the first tap and reused afterwards. Its message is therefore
            // the help text of the creditInfo held at that first tap, even if later reloads
            // replace creditInfo.
            if (helpDialog == null) {
                helpDialog = new AlertDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage(creditInfo.getHelpInfo())
                        .setCancelable(true)
                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
            }
            helpDialog.show();
        }
    }

    /**
     * 加载信用变钱基本信息
     */
    private void loadCreditInfo() {
        // The request carries only the logged-in user's ID as a string. The same code 69 used here
        // to pick the path is handed to postEncrypted.
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(69));
        params.addParameter("ID", String.valueOf(app.getUserInfo().getID()));

        DataRequestUtil.postEncrypted(this, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyMessage(int apiCode, String msg, int status) {

            }

            @Override
            public void notifyResult(int apiCode, Object... objs) {

                // objs[0] has to hold the response body as JSON text; only its data object is
                // mapped onto CreditToMoneyInfo.
                JSONObject json = JSON.parseObject(objs[0].toString());

                JSONObject data = json.getJSONObject("data");

                // Without a data object nothing on screen changes, and creditInfo keeps its
                // previous value, which is null on the first load.
                if (data != null) { // 接口返回数据
                    String jsonString = data.toJSONString();
                    // data is serialised back to text and parsed into the model class, so fastjson
                    // maps its fields by name.
                    creditInfo = JSON.parseObject(jsonString, CreditToMoneyInfo.class);

                    // 圆环进度部分
                    final int progress = creditInfo.getFinishRate();
                    // A rate of 0 or below skips the ring update, so the ring keeps whatever it
                    // last showed.
                    if (progress > 0) {
                        // The animator drives the "progress" property through setProgress, from 0
                        // to the rate over 2000 ms, slow at both ends. For example, a rate of 60
                        // sweeps to 60.
                        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", 0, progress);
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.setDuration(2000);
                        animator.start();

                        // The final value and label are set at once, so the label reads "60%"
                        // right away instead of counting up with the sweep.
                        progressBar.setProgress(progress);
                        progressBar.setText(progress + "%");
                    }

                    // 认证状态
                    int certification = creditInfo.getAttestation();
                    // Only the value 1 counts as certified; 0 or any other value shows the
                    // uncertified text.
                    certificationStatusView.setText(certification == 1 ? "已认证" : "未认证");

                    // 个人信息填写状态
                    int perfect = creditInfo.getWrite();
                    // Likewise, only 1 marks the personal info as filled in.
                    personalInfoStatusView.setText(perfect == 1 ? "已填写" : "未填写");
                }
            }
        }, 69, params);
    }
}
