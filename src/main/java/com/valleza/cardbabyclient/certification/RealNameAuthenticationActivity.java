/*
 * Lets the user certify their identity with a real name and ID card number. The member record is
 * fetched once (request 70), with `loading` blocking a second fetch, and is retried on each
 * `onResume` while `memberInfo` is still null. A stored name or number is shown masked; if both
 * are empty the fields stay editable, and a failed or empty fetch locks the screen. Confirming
 * runs `checkInput`, then a verification call (request 72), and only when that returns result 0
 * the certification itself is posted (request 71). One shared watcher keeps the confirm button
 * enabled only while both fields hold text.
 */
package com.valleza.cardbabyclient.certification;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.model.MemberInfo;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.ToastUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 实名认证界面
 */
@ContentView(R.layout.activity_real_name_authentication)
public class RealNameAuthenticationActivity extends BaseActivity {

  /**
   * Accepts 15 or 18 characters: 14 or 17 digits followed by a digit, x or X, so a 17-digit run
   * ending in X matches.
   */
  private static final String ID_PATTERN = "^(\\d{14}|\\d{17})(\\d|[xX])$";
  @ViewInject(R.id.tv_title_title)
  private TextView titleView;
  @ViewInject(R.id.bt_certification_now)
  private Button confirmButton;
  @ViewInject(R.id.et_real_name)
  private EditText nameEdit;
  @ViewInject(R.id.et_id_number)
  private EditText idNumberEdit;

  /**
   * Assigned only when a fetch returns a data object; while it stays null every `onResume` fetches
   * again.
   */
  private MemberInfo memberInfo;
  /**
   * Read from the intent, defaulting to 0; a value of 1 locks the inputs once a stored record has
   * been shown masked.
   */
  private int certificationStatus;
  /**
   * Set for the life of one member fetch and cleared by `finishLoading` in both callbacks.
   */
  private boolean loading;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    titleView.setText("实名认证");
    certificationStatus = getIntent().getIntExtra("certificationStatus", 0);

    // Both fields share the one watcher, so an edit in either re-checks whether the button may be
    // enabled.
    nameEdit.addTextChangedListener(textWatcher);
    idNumberEdit.addTextChangedListener(textWatcher);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (memberInfo == null) {
      loadMemberInfo();
    }
  }

  @Event(value = {R.id.ibt_title_left, R.id.bt_certification_now}, type = View.OnClickListener.class)
  private void onClick(View view) {
    switch (view.getId()) {
      case R.id.ibt_title_left:
        finish();
        break;
      case R.id.bt_certification_now:
        if (checkInput()) {
          submitCertification();
        }
        break;
    }
  }

  /**
   * Checks run in order and only the first failure is toasted.
   */
  private boolean checkInput() {
    boolean result = false;
    String name = nameEdit.getText().toString().trim();
    if (name.length() < 2) {
      ToastUtils.showCenterToast(getApplicationContext(), "非法的姓名！");
      return result;
    }
    // Masked text written by `loadMemberInfo` contains '*', so a prefilled field submitted
    // unchanged is rejected here and at the ID check below.
    if (name.contains("*")) {
      ToastUtils.showCenterToast(getApplicationContext(), "请输入真实姓名");
      return result;
    }
    String idNumber = idNumberEdit.getText().toString().trim();
    if (idNumber.contains("*")) {
      ToastUtils.showCenterToast(getApplicationContext(), "请输入真实身份证号码");
      return result;
    }
    if (!idNumber.matches(ID_PATTERN)) {
      ToastUtils.showCenterToast(getApplicationContext(), "非法的身份证号码！");
      return result;
    }
    result = true;
    return result;
  }

  private void disableInputs() {
    nameEdit.setEnabled(false);
    idNumberEdit.setEnabled(false);
    confirmButton.setEnabled(false);
  }

  private void finishLoading() {
    loading = false;
    hideLoading();
  }

  private void loadMemberInfo() {
    if (loading) {
      return;
    }
    loading = true;
    showLoading(false);
    RequestParams params = new RequestParams(ApiConfig.apiPaths.get(70));
    params.addParameter("ID", String.valueOf(UserSession.getCurrentUser().getID()));
    DataRequestUtil.postEncrypted(this, new DataRequestUtil.ResultCallback() {
      @Override
      public void notifyResult(int method, Object... args) {
        JSONObject result = JSON.parseObject(args[0].toString());
        JSONObject data = result.getJSONObject("data");
        if (data != null) {
          memberInfo = JSON.parseObject(data.getString("MemberInfo"), MemberInfo.class);
          String trueName = memberInfo.getTrueName();
          String idCardNo = memberInfo.getIDCardNo();
          // Both empty means nothing is stored yet, so editing is allowed; the button stays off
          // until the watcher sees both fields filled.
          if (TextUtils.isEmpty(trueName) && TextUtils.isEmpty(idCardNo)) {
            nameEdit.setEnabled(true);
            idNumberEdit.setEnabled(true);
            confirmButton.setEnabled(false);
          } else {
            // 姓名脱敏
            trueName = TextUtils.isEmpty(trueName) ? "" : trueName.trim();
            StringBuilder sb = new StringBuilder();
            int length = trueName.length();
            // Keeps the first and last characters, so a 3-character name becomes first char, '*',
            // last char; 2 characters keep only the first plus '*'; 0 or 1 characters pass through
            // unchanged.
            if (length > 2) {
              for (int i = 0; i < length; i++) {
                sb.append((i == 0 || i == length - 1) ? trueName.charAt(i) : '*');
              }
            } else if (length == 2) {
              sb.append(trueName.charAt(0));
              sb.append('*');
            } else {
              sb.append(trueName);
            }
            // `setText` fires the shared watcher, so once both fields hold masked text the button
            // turns on; `disableInputs` below overrides that when the status is 1.
            nameEdit.setText(sb.toString());
            // Masking keeps the length, so the trimmed length puts the cursor at the end of the
            // masked text.
            nameEdit.setSelection(length > 0 ? length : 0);
            // 身份证号码脱敏
            sb.setLength(0);
            idCardNo = TextUtils.isEmpty(idCardNo) ? "" : idCardNo.trim();
            length = idCardNo.length();
            // Indices 6 to 13 become '*': an 18-character number keeps its first 6 and last 4
            // characters, a 15-character one keeps its first 6 and last 1; shorter values are
            // shown as they are.
            if (length >= 15) {
              for (int i = 0; i < length; i++) {
                sb.append((i < 6 || i > 13) ? idCardNo.charAt(i) : '*');
              }
            } else {
              sb.append(idCardNo);
            }
            idNumberEdit.setText(sb.toString());
            idNumberEdit.setSelection(length > 0 ? length : 0);
            // 认证状态为 1 时禁止输入
            if (certificationStatus == 1) {
              disableInputs();
            }
          }
        } else {
          disableInputs();
        }
        // Runs after both branches so `loading` is cleared; if `memberInfo` is still null, a later
        // `onResume` can fetch again.
        finishLoading();
      }

      @Override
      public void notifyMessage(int method, String msg, int flag) {
        // `memberInfo` stays null here, so returning to the screen retries the fetch.
        finishLoading();
        ToastUtils.showCenterToast(getApplicationContext(),
            getString(R.string.string_request_data_fail));
        disableInputs();
      }
    }, 70, params);
  }

  /**
   * The loading indicator shown here stays up when result 0 hands off to `requestCertification`,
   * which hides it; every other path hides it in this method.
   */
  private void submitCertification() {
    showLoading(false);
    final String name = nameEdit.getText().toString().trim();
    final String idNumber = idNumberEdit.getText().toString().trim();
    RequestParams params = new RequestParams(ApiConfig.apiPaths.get(72));
    params.addParameter("name", name);
    params.addParameter("id_number", idNumber);
    params.addBodyParameter("MemberID", String.valueOf(UserSession.getCurrentUser().getID()));
    DataRequestUtil.postPlain(this, new DataRequestUtil.ResultCallback() {
      @Override
      public void notifyResult(int method, Object... args) {
        JSONObject result = JSON.parseObject(args[0].toString());
        int code = result.getIntValue("code");
        if (1 == code) {
          int identityResult = result.getJSONObject("realName").getIntValue("result");
          // Result 0 means the name and number matched; 1 and 2 get specific toasts, and any other
          // value only hides the indicator.
          if (identityResult == 0) {
            requestCertification(name, idNumber);
          } else {
            if (identityResult == 1) {
              ToastUtils.showCenterToast(getApplicationContext(), "姓名与身份证号码不一致，请重新输入");
            } else if (identityResult == 2) {
              ToastUtils.showCenterToast(getApplicationContext(), "验证失败，库无记录");
            }
            hideLoading();
          }
        } else {
          ToastUtils.showCenterToast(getApplicationContext(), result.getString("msg"));
          hideLoading();
        }
      }

      @Override
      public void notifyMessage(int method, String msg, int flag) {
        ToastUtils.showCenterToast(getApplicationContext(),
            getString(R.string.string_request_server_fail));
        hideLoading();
      }
    }, 72, params);
  }

  /**
   * The success path locks all inputs; a non-1 code only re-enables the button, so the user can
   * edit and try again.
   */
  private void requestCertification(String name, String idNumber) {
    RequestParams params = new RequestParams(ApiConfig.apiPaths.get(71));
    params.addParameter("ID", UserSession.getCurrentUser().getID());
    params.addParameter("TrueName", name);
    params.addParameter("IDCardNo", idNumber);
    params.addParameter("IDCardNoCheckTrue", 0);
    DataRequestUtil.postEncrypted(this, new DataRequestUtil.ResultCallback() {
      @Override
      public void notifyResult(int method, Object... args) {
        JSONObject result = JSON.parseObject(args[0].toString());
        int code = result.getIntValue("code");
        if (1 == code) {
          ToastUtils.showCenterToast(getApplicationContext(), "恭喜，实名认证成功！");
          disableInputs();
        } else {
          confirmButton.setEnabled(true);
        }
        hideLoading();
      }

      @Override
      public void notifyMessage(int method, String msg, int flag) {
        ToastUtils.showCenterToast(getApplicationContext(),
            getString(R.string.string_request_server_fail));
        hideLoading();
      }
    }, 71, params);
  }

  private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // Tests the raw, untrimmed text, so a field holding only spaces still enables the button;
      // `checkInput` then rejects it.
      if (!TextUtils.isEmpty(nameEdit.getText()) && !TextUtils.isEmpty(idNumberEdit.getText())) {
        confirmButton.setEnabled(true);
      } else {
        confirmButton.setEnabled(false);
      }
    }
  };
}
