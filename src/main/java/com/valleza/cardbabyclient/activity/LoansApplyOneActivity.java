/*
 * Collects an applicant's details for one loan product and sends them to the server. initView
 * reads the LoansTop product from the intent, finishing at once if it is absent, then inflates a
 * form header into the ListView and shows the product's terms. initListener loads the occupation,
 * loan-purpose and loan-term options and preselects defaults. Dialogs, the city picker and the SMS
 * request fill shared fields (selectedLoanTypes, selectedOccupation, selectedTerm, cityId,
 * provinceId, phone, smsCode, birthday, sex). onResistClick checks those fields and calls
 * submitApply, which opens LoansApplyTwoActivity when the server answers with status 1.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.ApplyBaseActivity;
import com.valleza.cardbabyclient.dialog.LoansSelectDialog;
import com.valleza.cardbabyclient.dialog.LoansSelectDialog2;
import com.valleza.cardbabyclient.model.LoansCliam;
import com.valleza.cardbabyclient.model.LoansCliamBase;
import com.valleza.cardbabyclient.model.LoansTop;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.DateUtil;
import com.valleza.cardbabyclient.utils.LoanCalculator;
import com.valleza.cardbabyclient.utils.PhoneUtils;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_credit_loans_money_apply_common)
public class LoansApplyOneActivity extends ApplyBaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener {
    private static String TAG = LoansApplyOneActivity.class.getName();
    @ViewInject(R.id.id_contaier)
    private View containerView;
    @ViewInject(R.id.id_tv_title_recom)
    private TextView recommendTitleView;
    @ViewInject(R.id.id_lv_apply)
    private ListView applyList;
    private ImageView avatarView;
    private TextView limitView, serviceView, monthRateView, timeView;
    private TextView managementView;
    private EditText usernameEdit, phoneEdit, smsCodeEdit, moneyEdit;
    private TextView cityView, termView, occupationView, loanTypeView;
    private TextView phoneCodeView, birthdayView;
    private TextView manView, womanView;

    /**
     * occupations, loanTypes and loanTerms are filled by loadInitialData. selectedLoanTypes holds
     * one entry per loan type, carrying only the sub-items the user chose. Entries whose sub-list
     * is empty are skipped when building the text and the request parameters.
     */
    private List<LoansCliam> occupations = new ArrayList<>();
    private List<LoansCliam> loanTypes = new ArrayList<>();
    private List<LoansCliam> loanTerms = new ArrayList<>();
    private List<LoansCliam> selectedLoanTypes = new ArrayList<>();
    /**
     * Both stay null until loadInitialData picks the first option or the user picks one in
     * showPicker. onResistClick refuses to submit while selectedOccupation is null, and
     * submitApply sends an empty LoansTerm when selectedTerm is null.
     */
    private LoansCliamBase selectedOccupation = null;
    private LoansCliamBase selectedTerm = null;
    private LoansTop loansTop;
    /********
     * 参数值设置
     **************/
    private View focusedView;// 当前获取焦点的view
    /**
     * Both stay -1 until requestCityInfo stores the server's IDs. onResistClick needs cityId > 0,
     * so a missing "ID" (optInt gives 0) also blocks submission.
     */
    private int cityId = -1;
    private int provinceId = -1;
    /**
     * Set only when submitPhone accepts a number. submitApply sends this value, not the phone
     * field's current text, so edits made after requesting a code are not submitted.
     */
    private String phone = "";
    /**
     * Holds the code generated by requestSmsCode. While it is empty, onResistClick rejects every
     * entered code.
     */
    private String smsCode = "";
    /**
     * Stays empty until pickBirthday runs. onResistClick asks for a birthday while it is empty.
     */
    private String birthday = "";
    /**
     * 1 means man and 2 means woman, matching the values passed to setSex. Starting at 1 means
     * setSex(1) does nothing until the user picks woman.
     */
    private int sex = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // fillHeaderData reads loansTop without a null check, so finish() followed by return is
        // what keeps a missing extra from reaching it.
        loansTop = (LoansTop) getIntent().getSerializableExtra("loansTop");
        if (loansTop == null) {
            finish();
            return;
        }
        setTitleText(getIntent().getStringExtra("loansName"));
        // Limits the title to half the screen width.
        setTitleMaxWidth(ScreenUtils.getScreenWidth(context) / 2);
        recommendTitleView.setVisibility(View.VISIBLE);
        initInflater();
        View convertView = inflater.inflate(
                R.layout.layout_activity_loans_apply_one_list_header, null);
        usernameEdit = (EditText) convertView.findViewById(R.id.id_edt_username);
        // All four edit fields report focus to onFocusChange, which passes the focused one on to
        // setObservedView for keyboard handling.
        usernameEdit.setOnFocusChangeListener(this);
        phoneEdit = (EditText) convertView.findViewById(R.id.id_edt_your_phone);
        phoneEdit.setOnFocusChangeListener(this);
        smsCodeEdit = (EditText) convertView.findViewById(R.id.id_edt_sms_code);
        smsCodeEdit.setOnFocusChangeListener(this);
        moneyEdit = (EditText) convertView.findViewById(R.id.id_edt_money);
        moneyEdit.setOnFocusChangeListener(this);

        // The form lives in the list header, so it scrolls with the list.
        applyList.addHeaderView(convertView);
        observeKeyboard(containerView, applyList);
        findLoansLvHerdView(convertView);
    }

    /**
     * Looks up every view through the activity's findViewById and attaches click handlers to the
     * picker and choice views. It then fills in the product data, which needs avatarView and the
     * text views assigned first.
     */
    private void findLoansLvHerdView(View convertView) {
        avatarView = (ImageView) findViewById(R.id.loans_avater);
        limitView = (TextView) findViewById(R.id.loans_limit);
        managementView = (TextView) findViewById(R.id.loans_management);
        monthRateView = (TextView) findViewById(R.id.loans_mon_rate);
        serviceView = (TextView) findViewById(R.id.loans_service);
        timeView = (TextView) findViewById(R.id.loans_time);
        cityView = (TextView) findViewById(R.id.loans_city);
        termView = (TextView) findViewById(R.id.loans_term);

        occupationView = (TextView) findViewById(R.id.user_occupation);
        loanTypeView = (TextView) findViewById(R.id.id_tv_value);
        phoneCodeView = (TextView) findViewById(R.id.iphone_code);
        birthdayView = (TextView) findViewById(R.id.user_birthday);
        manView = (TextView) findViewById(R.id.user_sex_man);
        womanView = (TextView) findViewById(R.id.user_sex_woman);

        termView.setOnClickListener(this);
        occupationView.setOnClickListener(this);
        loanTypeView.setOnClickListener(this);
        phoneCodeView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        manView.setOnClickListener(this);
        womanView.setOnClickListener(this);

        fillHeaderData();
    }

    /**
     * 填充ListView HeaderView的数据
     */
    private void fillHeaderData() {
        // Every product line comes from loansTop's preformatted text getters.
        loadRoundImage(avatarView, loansTop.getLogoUrl(),
                R.drawable.icon_default_loans);
        limitView.setText("额   度：" + loansTop.getLoansLimitTxt());
        managementView.setText("管理费：" + loansTop.getManagementCostTxt());
        monthRateView.setText("月利率：" + loansTop.getMonthRateTxt());
        serviceView.setText("服务费：" + loansTop.getServiceCostTxt());
        timeView.setText("期   限：" +
                loansTop.getLoansTimeTxt());
        // Prefills the amount with the product's minimum, so the amount check in onResistClick
        // passes unless the user clears the field.
        moneyEdit.setText(String.valueOf(loansTop.getLoansLimitMin()));
    }

    /**
     * 显示期限
     *
     * @param index 位置
     */
    private void showLoanTerm(int index) {
        // Indexes outside 0..size-1 are ignored. The chosen term's name goes into timeView, the
        // product term line, not termView.
        if (index >= 0 && index < loanTerms.size()) {
            timeView.setText(loanTerms.get(index).getmName());
        }
    }

    /**
     * 显示贷款类型
     *
     * @param index 位置
     */
    private void showLoanType(int index) {
        // Indexes outside the range of loanTypes leave the text unchanged.
        if (index >= 0 && index < loanTypes.size()) {
            loanTypeView.setText(loanTypes.get(index).getmName());
        }
    }

    /**
     * 显示职业
     *
     * @param index 位置
     */
    private void showOccupation(int index) {
        if (index >= 0 && index < loanTypes.size()) {
            occupationView.setText(occupations.get(index).getmName());
        }
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // The header from initView is already added, so ListView wraps even a null adapter and
        // shows the header form with no rows beneath it.
        applyList.setAdapter(null);
        loadInitialData();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by resource id. setSex codes 1 and 2 map to man and woman, and
        // showPicker codes 0 and 1 map to term and occupation.
        switch (v.getId()) {
            case R.id.id_tv_bottom_ope://注册点击
                onResistClick();
                break;
            case R.id.user_sex_man://选择男
                setSex(1);
                break;
            case R.id.user_sex_woman://选择女
                setSex(2);
                break;
            case R.id.loans_city://城市选择
                // Request code 1365 must match the check in onActivityResult.
                startActivityForResult(new Intent(context,
                        CitySelectActivity.class), 1365);
                break;
            case R.id.loans_term://贷款期限选择
                showPicker(0);
                break;
            case R.id.user_occupation://职业选择
                showPicker(1);
                break;
            case R.id.user_birthday://出生日期选择
                pickBirthday();
                break;
            case R.id.iphone_code://发送验证码
                submitPhone();
                break;
            case R.id.id_tv_value://贷款用途
                showLoanTypeDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without data leaves the earlier city in place.
        if (data != null && requestCode == 1365 &&
                resultCode == RESULT_OK) {
            String cityName = data.getStringExtra("RESULT_CITY_NAME");
            if (!TextUtils.isEmpty(cityName)) {
                cityView.setText(cityName);
                // The name is shown straight away, but cityId and provinceId change only when
                // requestCityInfo succeeds. Until then a submit uses the previous IDs.
                requestCityInfo(cityName);
            }
        }
    }

    /**
     * 注册按钮的点击事件方法
     */
    private void onResistClick() {
        // Checks run in this order: name, city, amount, birthday, occupation, SMS code. Only the
        // first failure is reported. For example, an empty name with no city shows only the name
        // message.
        String name = usernameEdit.getText().toString().trim();
        String errorMsg = "";
        if (!TextUtils.isEmpty(name)) {
            if (cityId > 0) {
                String loanMoney = moneyEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(loanMoney)) {
                    if (!TextUtils.isEmpty(birthday)) {
                        String smsCodeStr = smsCodeEdit.getText().toString().trim();
                        // The non-empty check on smsCode matters because "".equals("") is true.
                        // Without it, an empty field would match before any code had been
                        // requested.
                        if (selectedOccupation == null) {
                            errorMsg = "请选择您的职业";
                        } else if (smsCode.equals(smsCodeStr) && !smsCode.isEmpty()) {
                            //验证成功提交申请
                            submitApply(loanMoney, name);
                        } else {
                            errorMsg = "请输入验证码";
                        }
                    } else {
                        errorMsg = "请选择您的出生年月";
                    }
                } else {
                    errorMsg = "请输入贷款金额";
                }
            } else {
                errorMsg = "请您选择城市";
            }
        } else {
            errorMsg = "请输入那您的姓名";
        }

        // On the success path errorMsg stays empty, so no toast appears.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showCenterToast(context,errorMsg);
        }
    }

    /**
     * 提交贷款产品申请
     */
    private void submitApply(String loanMoney, String name) {
        // Sends the form as query parameters to API path 259, together with the loan-type and
        // purpose lists built by appendLoansParams.
        showLoading(false);
        RequestParams requestParams = new RequestParams(ApiConfig.apiPaths
                .get(259));
        requestParams.addQueryStringParameter("Mobile", phone);
        requestParams.addQueryStringParameter("Province", String.valueOf(provinceId));
        requestParams.addQueryStringParameter("City", String.valueOf(cityId));
        requestParams.addQueryStringParameter("LoansMoney", loanMoney);
        appendLoansParams(requestParams);
        requestParams.addQueryStringParameter("LoansTerm",
                selectedTerm == null ? "" : String.valueOf(selectedTerm.getmId()));
        requestParams.addQueryStringParameter("Birthday", birthday);
        // onResistClick guarantees selectedOccupation is non-null before this call.
        requestParams.addQueryStringParameter("WorkType",
                String.valueOf(selectedOccupation.getmId()));
        requestParams.addQueryStringParameter("TrueName", name);
        requestParams.addQueryStringParameter("Sex", String.valueOf(sex));
        DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int requestId, Object... result) {
                Log.i(TAG, "onReqSuccessCallback: " + result[0].toString());
                try {
                    JSONObject st = new JSONObject(result[0].toString());
                    // optJSONObject returns null for a missing key, so the chained call then
                    // throws. The catch turns that into the generic failure toast.
                    JSONObject userInfo = st.optJSONObject("msg").optJSONObject("data")
                            .optJSONObject("UserInfo");
                    int status = userInfo.optInt("status");
                    // Status 1 moves on to the second page. Any other status shows the server's
                    // "result" text.
                    if (status == 1) {
                        int memberId = userInfo.optInt("MemberID");
                        openApplyTwo();
                    } else {
                        ToastUtils.showCenterToast(context, userInfo.optString("result"));
                    }
                } catch (Exception e) {
                    ToastUtils.showCenterToast(context, "提交数据失败");
                }
                // Runs after both the try and the catch, so the loading indicator is hidden on
                // every parse outcome.
                hideLoading();
            }

            @Override
            public void notifyMessage(int requestId, String msg, int result) {
                hideLoading();
                ToastUtils.showCenterToast(context, msg);
            }

        }, 259, requestParams);
    }

    /**
     * 提交贷款产品申请
     */
    public void submitProductApply(int memberId) {
        // Sends MemberID and this product's id to API path 260. Only the notifyMessage branch
        // reacts, by showing msg and hiding the loading indicator.
        showLoading(false);
        RequestParams requestParams = new RequestParams(ApiConfig.apiPaths
                .get(260));
        requestParams.addQueryStringParameter("MemberID", String.valueOf(memberId));
        requestParams.addQueryStringParameter("ProductID", String.valueOf(loansTop
                .getId()));

        DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int requestId, Object... result) {
            }

            @Override
            public void notifyMessage(int requestId, String msg, int result) {
                ToastUtils.showCenterToast(context, msg);
                hideLoading();
            }
        }, 260, requestParams);
    }

    /**
     * 添加贷款属性参数
     *
     * @param params 请求参数
     * @return 返回设置过之后的请求参数
     */
    public RequestParams appendLoansParams(RequestParams params) {
        // Builds two comma-joined lists from selectedLoanTypes. Each type with at least one chosen
        // sub-item adds its own code or id, followed by those of its sub-items. For example, type
        // code A, id 3, with sub-items a1/7 and a2/8 gives LoansType "A,a1,a2" and LoansPurpose
        // "3,7,8".
        StringBuffer typeCodes = new StringBuffer();
        StringBuffer typeIds = new StringBuffer();
        LoansCliam loans;
        for (int a = 0; a < selectedLoanTypes.size(); a++) {
            loans = selectedLoanTypes.get(a);
            if (loans != null && loans.getLoansCliamBases().size() > 0) {
                typeCodes.append(loans.getmCode());
                typeIds.append(loans.getmId());
                typeCodes.append(",");
                typeIds.append(",");

                for (int b = 0; b < loans.getLoansCliamBases().size(); b++) {
                    LoansCliamBase cliamBase = loans.getLoansCliamBases().get(b);
                    typeCodes.append(cliamBase.getmCode());
                    typeIds.append(cliamBase.getmId());
                    typeCodes.append(",");
                    typeIds.append(",");
                }
            }
        }
        // Every value is followed by a comma, so the last character is cut off. An empty selection
        // sends "" for both lists.
        String strCodes = typeCodes.toString().length() > 0 ? typeCodes.substring(0, typeCodes
                .length() - 1) : "";
        String strIds = typeIds.length() > 0 ? typeIds.substring(0,
                typeIds.length() - 1) : "";
        params.addQueryStringParameter("LoansType", strCodes);
        params.addQueryStringParameter("LoansPurpose", strIds);
        return params;
    }

    /**
     * Uses the intent prepared by the base class's initIntent and starts the next step from
     * context.
     */
    private void openApplyTwo() {
        initIntent();
        intent.setClass(context, LoansApplyTwoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Restyles the old choice as normal and the new one as pressed. Any value other than 1 is
     * treated as woman.
     */
    private void setSex(int sex) {
        //切换前判断sex是否和保存的值一致，如果一致则不动，不一致则变更
        if (this.sex != sex) {
            // Reads the old this.sex to find the view to reset, which is why the field is assigned
            // only at the end.
            if (this.sex == 1) {
                manView.setBackgroundResource(R.drawable.bg_loans_apply_sex_normal);
                manView.setTextColor(context.getResources().getColor(R.color.color_333333));
            } else {
                womanView.setBackgroundResource(R.drawable.bg_loans_apply_sex_normal);
                womanView.setTextColor(context.getResources().getColor(R.color.color_333333));
            }

            if (sex == 1) {
                manView.setBackgroundResource(R.drawable.bg_loans_apply_sex_pressed);
                manView.setTextColor(context.getResources().getColor(R.color.color_FFFEFE));
            } else {
                womanView.setBackgroundResource(R.drawable.bg_loans_apply_sex_pressed);
                womanView.setTextColor(context.getResources().getColor(R.color.color_FFFEFE));
            }
            this.sex = sex;
        }

    }

    /**
     * 检验手机号码
     */
    private void submitPhone() {
        // requestSmsCode uses its argument, so storing phone after the call still sends the right
        // number. An invalid number leaves both phone and smsCode as they were.
        String phoneStr = phoneEdit.getText().toString().trim();
        if (PhoneUtils.isValidPhone(phoneStr)) {
            requestSmsCode(phoneStr);
            phone = phoneStr;
        } else {
            ToastUtils.showCenterToast(context, "请输入正确的手机号码：");
        }
    }

    /**
     * 选择用户生日
     */
    private void pickBirthday() {
        // Only the first call sets birthday, to DateUtil.currentDate(). Later calls keep that
        // value. Either way, the birthday check in onResistClick then passes.
        if (TextUtils.isEmpty(birthday)) {
            birthday = DateUtil.currentDate();
        }

    }

    /**
     * 显示贷款类别选择对话框
     */
    private void showLoanTypeDialog() {
        // The dialog receives every loan type and the current selection.
        final LoansSelectDialog2 dialog = new LoansSelectDialog2(context);
        dialog.setTitle("选择您的贷款用途(可多选)");
        dialog.setLoanTypes(loanTypes);
        dialog.setSelectedLoans(selectedLoanTypes);
        dialog.setOnConfirmListener(new LoansSelectDialog2.OnConfirmListener() {
            @Override
            public void onConfirm(List<LoansCliam> selectedLoans) {
                // The confirmed list replaces the contents of selectedLoanTypes in place instead
                // of assigning a new list to the field.
                selectedLoanTypes.clear();
                selectedLoanTypes.addAll(selectedLoans);
                refreshLoanTypeText();
            }
        });
        dialog.show();
    }

    /**
     * 显示选择列表
     *
     * @param type 类型: 0表示贷款期限 1表示职业
     */
    private void showPicker(final int type) {
        // Type 0 lists the loan terms and type 1 the occupations. Any other type leaves the title
        // empty and gives the dialog no list.
        final LoansSelectDialog dialog = new LoansSelectDialog(context);
        StringBuffer title = new StringBuffer();
        if (type == 0) {
            title.append("选择您的贷款期限");
            dialog.setLoans(loanTerms);
        } else if (type == 1) {
            title.append("选择您的职业");
            dialog.setLoans(occupations);
        }
        dialog.setTitle(title.toString());
        dialog.setListener(new LoansSelectDialog.SelectListener() {
            @Override
            public void onItemSelected(int which) {
                if (type == 0) {
                    // Stores the dialog's entry at the chosen index directly, whereas
                    // loadInitialData stores new LoansCliamBase objects.
                    selectedTerm = dialog.getLoans().get(which);
                    refreshTermText();
                } else {
                    selectedOccupation = dialog.getLoans().get(which);
                    refreshOccupationText();
                }

            }
        });
        dialog.show();
    }

    /**
     * 刷新贷款类型文本
     */
    private void refreshLoanTypeText() {
        // Writes each selected type that has sub-items as "Name(sub1,sub2)", with nothing between
        // types. For example, A with a1 and a2 plus B with b1 gives "A(a1,a2)B(b1)". Types without
        // sub-items are left out, so an empty selection clears the text.
        StringBuffer loanText = new StringBuffer();
        for (int a = 0; a < selectedLoanTypes.size(); a++) {
            if (selectedLoanTypes.get(a).getLoansCliamBases().size() > 0) {
                loanText.append(selectedLoanTypes.get(a).getmName());
                loanText.append("(");
                for (int b = 0; b < selectedLoanTypes.get(a).getLoansCliamBases().size(); b++) {
                    loanText.append(selectedLoanTypes.get(a).getLoansCliamBases().get(b).getmName
                            ());
                    if (b < selectedLoanTypes.get(a).getLoansCliamBases().size() - 1) {
                        loanText.append(",");
                    }
                }
                loanText.append(")");
            }
        }
        loanTypeView.setText(loanText.toString());
    }

    /**
     * 刷新职业文本
     */
    private void refreshOccupationText() {
        // A null selection leaves the current text untouched.
        if (selectedOccupation != null) {
            occupationView.setText(selectedOccupation.getmName());
        }
    }

    /**
     * 刷新贷款期限文本
     */
    private void refreshTermText() {
        // A null selection leaves the current text untouched.
        if (selectedTerm != null) {
            termView.setText(selectedTerm.getmName());
        }
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode(String phone) {
        // Asks API path 258 to send a code by SMS. The six-digit code is generated here and passed
        // as "mobilecode".
        showLoading(false);
        RequestParams requestParams = new RequestParams(ApiConfig.apiPaths
                .get(258));
        requestParams.addQueryStringParameter("type", "GDX0202");
        requestParams.addQueryStringParameter("mobile", phone);
        // smsCode is replaced on every request, before the send completes. Only the latest code
        // matches in onResistClick, even if the send fails.
        smsCode = String.valueOf(LoanCalculator.randomSixDigitCode());
        requestParams.addQueryStringParameter("mobilecode", smsCode);
        Log.i(TAG, "getMsgCodeDate");
        DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int requestId, Object... result) {
                try {
                    JSONObject st = new JSONObject(result[0].toString());
                    // Only a status other than 1 is reported. A successful send shows nothing.
                    int status = st.optInt("status");
                    if (status != 1) {
                        ToastUtils.showCenterToast(context, "发送验证码失败");
                    }
                } catch (Exception e) {
                    ToastUtils.showCenterToast(context, "发送验证码失败");
                }
                hideLoading();
            }

            @Override
            public void notifyMessage(int requestId, String msg, int result) {
                hideLoading();
                ToastUtils.showCenterToast(context, msg);
            }
        }, 258, requestParams);

    }

    /**
     * 通过城市名称请求城市信息
     *
     * @param cityName 城市名称
     */
    private void requestCityInfo(String cityName) {
        // Looks up the city by name at API path 257. It stores the returned ID and UpID, which
        // submitApply sends as City and Province.
        showLoading(false);
        RequestParams requestParams = new RequestParams(ApiConfig.apiPaths
                .get(257));
        requestParams.addQueryStringParameter("cityName", cityName);
        DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int requestId, Object... result) {
                // An empty result only hides the loading indicator and leaves cityId and
                // provinceId unchanged.
                if (result != null && result.length > 0) {
                    try {
                        JSONObject js = new JSONObject(result[0].toString());
                        JSONObject data = js.optJSONObject("msg").optJSONObject("data");
                        if (data != null) {
                            String title = data.optString("Title");
                            cityId = data.optInt("ID");
                            provinceId = data.optInt("UpID");
                        } else {
                            ToastUtils.showCenterToast(context, "获取城市信息失败");
                        }
                    } catch (Exception e) {
                        ToastUtils.showCenterToast(context, "获取城市信息失败");
                    }
                }
                hideLoading();
            }

            @Override
            public void notifyMessage(int requestId, String msg, int result) {
                hideLoading();
                ToastUtils.showCenterToast(context, msg);
            }
        }, 257, requestParams);

    }

    /**
     * 加载初始化数据
     */
    private void loadInitialData() {
        // Reads the first object of the msg.data array from API path 25 and parses its WorkType,
        // LoansType and LoansTerm arrays with LoansCliam.getLoansCliams. The three lists are
        // appended to, not cleared first.
        showLoading(false);
        RequestParams requestParams = new RequestParams(ApiConfig.apiPaths
                .get(25));
        DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int requestId, Object... result) {
                try {
                    JSONObject st = new JSONObject(result[0].toString());
                    JSONObject data = st.optJSONObject("msg").optJSONArray("data")
                            .optJSONObject(0);
                    occupations.addAll(LoansCliam.getLoansCliams(data.optJSONArray("WorkType")
                            .toString()));
                    loanTypes.addAll(LoansCliam.getLoansCliams(data.optJSONArray("LoansType")
                            .toString()));
                    loanTerms.addAll(LoansCliam.getLoansCliams(data.optJSONArray("LoansTerm")
                            .toString()));
                    // Builds a default selection with one new LoansCliam per loaded type, its
                    // sub-list emptied. Only the first type gets its first sub-item back. For
                    // example, A(a1,a2) and B(b1) become A(a1) and B(), which shows as "A(a1)" and
                    // sends LoansType "A,a1".
                    if (loanTypes.size() > 0) {
                        selectedLoanTypes.clear();
                        for (int a = 0; a < loanTypes.size(); a++) {
                            LoansCliam loans = new LoansCliam(loanTypes.get(a));
                            loans.getLoansCliamBases().clear();
                            if (a == 0 && loanTypes.get(0).getLoansCliamBases().size() > 0) {
                                LoansCliamBase base = new LoansCliamBase(loanTypes.get(0)
                                        .getLoansCliamBases().get(a));
                                loans.getLoansCliamBases().add(base);
                            }
                            selectedLoanTypes.add(loans);
                        }
                        refreshLoanTypeText();
                    }
                    // The first occupation and the first term become the defaults, so the
                    // occupation check in onResistClick passes without a pick.
                    if (occupations.size() > 0) {
                        selectedOccupation = new LoansCliamBase(occupations.get(0));
                        refreshOccupationText();
                    }
                    if (loanTerms.size() > 0) {
                        selectedTerm = new LoansCliamBase(loanTerms.get(0));
                        refreshTermText();
                    }
                } catch (Exception e) {
                    // Any parse failure lands here. Lists filled before the failure keep their
                    // entries.
                    ToastUtils.showCenterToast(context, "加载数据失败");
                }
                hideLoading();
            }

            @Override
            public void notifyMessage(int requestId, String msg, int result) {
                ToastUtils.showCenterToast(context, msg);
                hideLoading();
            }
        }, 25, requestParams);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus updates focusedView and calls setObservedView. Losing focus just
        // clears the field. An id outside the four edits passes the previous focusedView on
        // unchanged.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.id_edt_username:
                    focusedView = usernameEdit;
                    break;
                case R.id.id_edt_your_phone:
                    focusedView = phoneEdit;
                    break;
                case R.id.id_edt_sms_code:
                    focusedView = smsCodeEdit;
                    break;
                case R.id.id_edt_money:
                    focusedView = moneyEdit;
                    break;
            }
            setObservedView(focusedView);
        } else {
            focusedView = null;
        }
    }

}
