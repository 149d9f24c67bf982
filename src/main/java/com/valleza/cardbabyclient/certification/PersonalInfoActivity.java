/*
 * Collects a user's city, highest education, marriage status, occupation and income range, and
 * submits them as codes. On the first resume it fetches the member record together with the
 * education, income and work-type option lists. Stored codes are matched against those lists so
 * the matching names can be shown. City comes back from CitySelectActivity through
 * onActivityResult, and the other three choices come from OptionPopupWindow dropdowns built from
 * the lists. The selection fields hold codes while the views show labels, and save runs
 * validateInput before savePersonalInfo posts the codes.
 */
package com.valleza.cardbabyclient.certification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CitySelectActivity;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.certification.option.OptionPopupWindow;
import com.valleza.cardbabyclient.model.EducationInfo;
import com.valleza.cardbabyclient.model.IncomeInfo;
import com.valleza.cardbabyclient.model.MemberInfo;
import com.valleza.cardbabyclient.model.WorkType;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息补充
 */
@ContentView(R.layout.activity_personal_info)
public class PersonalInfoActivity extends BaseActivity {
    /**标题*/
    @ViewInject(R.id.tv_title_title)
    private TextView titleView;
    /**所属城市*/
    @ViewInject(R.id.tv_choose_city)
    private TextView cityView;
    /**最高学历*/
    @ViewInject(R.id.tv_highest_education)
    private TextView educationView;
    /**已婚状态*/
    @ViewInject(R.id.rbt_married)
    private RadioButton marriedRadio;
    /**未婚状态*/
    @ViewInject(R.id.rbt_unmarried)
    private RadioButton unmarriedRadio;
    /**职业信息*/
    @ViewInject(R.id.tv_job_information)
    private TextView jobView;
    /**收入范围*/
    @ViewInject(R.id.tv_income_range)
    private TextView incomeView;
    /**已阅读协议勾选框*/
    @ViewInject(R.id.checkbox)
    private CheckBox agreementCheckBox;
    /**保存按钮*/
    @ViewInject(R.id.bt_save)
    private Button saveButton;
    /**教育程度*/
    private List<EducationInfo> educationList;
    /**收入范围*/
    private List<IncomeInfo> incomeRangeList;
    /**工作类型*/
    private List<WorkType> workTypeList;
    /**选中字体颜色*/
    private static final int SELECTED_COLOR = 0xff333333;
    /**教育信息弹窗*/
    private OptionPopupWindow educationPopup;
    /**收入信息弹窗*/
    private OptionPopupWindow incomeRangePopup;
    /**工作类型信息弹窗*/
    private OptionPopupWindow workTypePopup;
    /**弹窗最大高度*/
    private int popupMaxHeight;
    
    /**工作类型*/
    private String workType;
    /**所选收入范围*/
    private String incomeRange;
    /**所选最高学历*/
    private String highestEducation;
    /**所选城市*/
    private String cityId;
    /**居住城市名称*/
    private String cityName;
    /**用户信息*/
    private MemberInfo memberInfo;
    /**婚姻状况*/
    private int marriageStatus;
    /**
     * popupMaxHeight is read once here and later caps the height of all three dropdowns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("个人信息");
        popupMaxHeight = getResources().getDimensionPixelSize(R.dimen.dimen_150_dp);
    }
    
    /**
     * Loading is skipped once memberInfo is set, so returning from CitySelectActivity keeps the
     * city just picked instead of overwriting it with server data. memberInfo is only assigned
     * when the response carries a MemberInfo object, so until then every resume requests again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(memberInfo == null){
            loadPersonalInfo();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // 1365 must equal the request code passed to startActivityForResult for the city picker; a
        // cancelled pick or missing data leaves the previous city untouched.
        if(requestCode == 1365  && 
                    resultCode == RESULT_OK && data != null){
            // cityId is what gets submitted and checked by validateInput; cityName is only for
            // display.
            cityId = data.getStringExtra("RESULT_CITY_ID");
            cityName = data.getStringExtra("RESULT_CITY_NAME");
            cityView.setText(cityName);
            cityView.setTextColor(SELECTED_COLOR);
        }
    }
    
    
    /**
     * xUtils routes clicks on every listed view id to this one handler.
     */
    @Event(type = View.OnClickListener.class, value = { R.id.checkbox,R.id.tv_choose_city,
            R.id.tv_highest_education,R.id.rbt_married,R.id.rbt_unmarried,R.id.tv_job_information,
            R.id.tv_income_range,R.id.bt_save,R.id.ibt_title_left})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_title_left:
                finish();
                break;
            case R.id.checkbox:
                //勾选协议同意
                if(agreementCheckBox.isChecked()){
                    // The save button's enabled state follows the agreement checkbox on every
                    // click, so unchecking it blocks saving again.
                    saveButton.setEnabled(true);
                }else{
                    saveButton.setEnabled(false);
                }
                break;
            case R.id.tv_choose_city:
                {
                    //选择城市
                    initIntent();
                    intent.setClass(this, CitySelectActivity.class);
                    startActivityForResult(intent, 1365); 
                }
                break;
            case R.id.tv_highest_education:
                //最高学历
                if(educationList != null && educationList.size() > 0){
                    showEducationPopup();
                }
                break;
            case R.id.rbt_married:
                // 1 marks married and 2 unmarried; 0 means nothing chosen, which validateInput
                // rejects and the loader treats as no selection.
                marriageStatus = 1;
                break;
            case R.id.rbt_unmarried:
                marriageStatus = 2;
                break;
            case R.id.tv_job_information:
                if(workTypeList != null && workTypeList.size() > 0){
                    showWorkTypePopup();
                }
                break;
            case R.id.tv_income_range:
                //收入范围
                if(incomeRangeList != null && incomeRangeList.size() > 0){
                    showIncomeRangePopup();
                }
                break;
            case R.id.bt_save:
                //保存个人信息
                if(validateInput()){
                    savePersonalInfo();
                }
                break;
        }
    }
    
    /**
     * 以编码获取WorkType名称
     * 
     * @param workType 工作类型编码
     * @return 名称
     */
    private String findWorkTypeName(String workType){
        // Scans workTypeList linearly for an entry whose code equals workType and returns its
        // name. It returns null when the code is empty, the list is not loaded, or no entry
        // matches, so the caller leaves the placeholder text in place. For example, code "3"
        // against entries with codes "1", "2" and "3" returns the third entry's name.
        if(!TextUtils.isEmpty(workType)  && workTypeList != null &&
                workTypeList.size() != 0){
            int size = workTypeList.size();
            for(int i = 0 ; i < size ; i++){
                if(workType.equals(workTypeList.get(i).getCode())){
                    return workTypeList.get(i).getName();
                }
            }
        }
        return null;
    }
    
    /**
     * 以编码获取学历名称
     * 
     * @param highestEducation 学历编码
     * @return 名称
     */
    private String findEducationName(String highestEducation){
        // Same lookup as findWorkTypeName over educationList, with null for an empty code, an
        // unloaded list or no match.
        if(!TextUtils.isEmpty(highestEducation)  && educationList != null &&
                educationList.size() != 0){
            int size = educationList.size();
            for(int i = 0 ; i < size ; i++){
                if(highestEducation.equals(educationList.get(i).getCode())){
                    return educationList.get(i).getName();
                }
            }
        }
        return null;
    }
    
    /**
     * 以编码获取收入范围描述
     * 
     * @param rangeCode 收入范围编码
     * @return 名称
     */
    private String findIncomeRangeName(String rangeCode){
        // Same lookup over incomeRangeList, with null for an empty code, an unloaded list or no
        // match.
        if(!TextUtils.isEmpty(rangeCode)  && incomeRangeList != null &&
                incomeRangeList.size() != 0){
            int size = incomeRangeList.size();
            for(int i = 0 ; i < size ; i++){
                if(rangeCode.equals(incomeRangeList.get(i).getCode())){
                    return incomeRangeList.get(i).getName();
                }
            }
        }
        return null;
    }
    
    /**
     * 显示学历选择弹窗
     */
    private void showEducationPopup(){
        // The popup is built on the first tap and then reused, so its options are taken from
        // educationList as it was at that moment. Width follows educationView. Height is one
        // dimen_35_dp row per option, capped by popupMaxHeight. For example, with a 105px row and
        // 5 options the 525px result is cut to popupMaxHeight if that is smaller.
        if(educationPopup == null){
            List<OptionPopupWindow.OptionItem> options = new ArrayList<OptionPopupWindow.OptionItem>();
            for(EducationInfo educationInfo : educationList){
                OptionPopupWindow.OptionItem optionItem = new OptionPopupWindow.OptionItem(educationInfo.getCode(),educationInfo.getName());
                options.add(optionItem);
            }
            educationPopup = new OptionPopupWindow(PersonalInfoActivity.this, options
                    , new OptionPopupWindow.OptionSelectListener() {
                        @Override
                        public void onOptionSelected(OptionPopupWindow.OptionItem option) {
                            // The option's value is the code that gets submitted; its label is
                            // only shown in the view.
                            highestEducation = option.value;
                            educationView.setText(option.label);
                            educationView.setTextColor(SELECTED_COLOR);
                            educationPopup.dismiss();
                        }

                    });
            educationPopup.setWidth(educationView.getWidth());
            int height = getResources().getDimensionPixelSize(R.dimen.dimen_35_dp);
            int popupHeight = height * educationList.size();
            educationPopup.setHeight(Math.min(popupHeight, popupMaxHeight));
        }

        // The popup is placed in screen coordinates at the view's left edge, directly below its
        // bottom edge.
        int[] pos = new int[2];
        educationView.getLocationOnScreen(pos);
        educationPopup.showAtLocation(educationView, Gravity.NO_GRAVITY, pos[0],pos[1] + educationView.getHeight());
    }
    
    /**
     * 显示收入范围选择框
     * 
     */
    private void showIncomeRangePopup(){
        // Built once and then reused in the same way as the education popup, sized from incomeView
        // and incomeRangeList.
        if(incomeRangePopup == null){
            List<OptionPopupWindow.OptionItem> options = new ArrayList<OptionPopupWindow.OptionItem>();
            for(IncomeInfo incomeInfo : incomeRangeList){
                OptionPopupWindow.OptionItem optionItem = new OptionPopupWindow.OptionItem(incomeInfo.getCode(),incomeInfo.getName());
                options.add(optionItem);
            }
            incomeRangePopup = new OptionPopupWindow(PersonalInfoActivity.this, options
                    , new OptionPopupWindow.OptionSelectListener() {
                        @Override
                        public void onOptionSelected(OptionPopupWindow.OptionItem option) {
                            // Stores the income code for submission and shows its label.
                            incomeRange = option.value;
                            incomeView.setText(option.label);
                            incomeView.setTextColor(SELECTED_COLOR);
                            incomeRangePopup.dismiss();
                        }

                    });
            incomeRangePopup.setWidth(incomeView.getWidth());
            int height = getResources().getDimensionPixelSize(R.dimen.dimen_35_dp);
            int popupHeight = height * incomeRangeList.size();
            incomeRangePopup.setHeight(Math.min(popupHeight, popupMaxHeight));
        }

        int[] pos = new int[2];
        incomeView.getLocationOnScreen(pos);
        incomeRangePopup.showAtLocation(incomeView, Gravity.NO_GRAVITY, pos[0],pos[1] + incomeView.getHeight());
    }
    
    /**
     * 显示工作类型选择框
     * 
     */
    private void showWorkTypePopup(){
        // Built once and then reused in the same way as the education popup, sized from jobView
        // and workTypeList.
        if(workTypePopup == null){
            List<OptionPopupWindow.OptionItem> options = new ArrayList<OptionPopupWindow.OptionItem>();
            for(WorkType workTypeInfo : workTypeList){
                OptionPopupWindow.OptionItem optionItem = new OptionPopupWindow.OptionItem(workTypeInfo.getCode(),workTypeInfo.getName());
                options.add(optionItem);
            }
            workTypePopup = new OptionPopupWindow(PersonalInfoActivity.this, options
                    , new OptionPopupWindow.OptionSelectListener() {
                        @Override
                        public void onOptionSelected(OptionPopupWindow.OptionItem option) {
                            // Stores the work-type code for submission and shows its label.
                            workType = option.value;
                            jobView.setText(option.label);
                            jobView.setTextColor(SELECTED_COLOR);
                            workTypePopup.dismiss();
                        }

                    });
            workTypePopup.setWidth(jobView.getWidth());
            int height = getResources().getDimensionPixelSize(R.dimen.dimen_35_dp);
            int popupHeight = height * workTypeList.size();
            workTypePopup.setHeight(Math.min(popupHeight, popupMaxHeight));
        }

        int[] pos = new int[2];
        jobView.getLocationOnScreen(pos);
        workTypePopup.showAtLocation(jobView, Gravity.NO_GRAVITY, pos[0],pos[1] + jobView.getHeight());
    }
    
    /**
     * 验证输入参数合法性
     * 
     * @return 合法性验证结果
     */
    private boolean validateInput(){
        // Checks fields in a fixed order and toasts only the first one missing, so the user sees
        // one message per tap. For example, with a city set but no education chosen, only
        // "请选择最高学历" is shown and false is returned.
        boolean validate = false;
        if(TextUtils.isEmpty(cityId)){
            ToastUtils.showToast(getApplicationContext(),"请选择所属城市");
        }else if(TextUtils.isEmpty(highestEducation)){
            ToastUtils.showToast(getApplicationContext(),"请选择最高学历");
        }else if(marriageStatus == 0){
            ToastUtils.showToast(getApplicationContext(),"请选择婚姻状况");
        }else if(TextUtils.isEmpty(workType)){
            ToastUtils.showToast(getApplicationContext(),"请选择所属职业");
        }else if(TextUtils.isEmpty(incomeRange)){
            ToastUtils.showToast(getApplicationContext(),"请选择收入范围");
        }else{
            validate = true;
        }
        return validate;
    }
    
    /**
     * 拉取用户信息
     */
    private void loadPersonalInfo(){
        // The user ID is sent as a string. The index 70 picks the URL from ApiConfig.urls and is
        // also passed as the request tag.
        showLoading(false);
        RequestParams params = new 
                RequestParams(ApiConfig.urls.get(70));
        params.addParameter("ID", String.valueOf(app.getUserInfo().getID()));
        DataRequestUtil.getData(this, new DataRequestUtil.ResultCallback() {
            
            @Override
            public void notifyResult(int what, Object... object) {
                // object[0] holds the response text. If there is no "data" object, a failure toast
                // is shown, loading is hidden, and no field or list changes.
                JSONObject result = JSON.parseObject(object[0].toString());
                JSONObject data = result == null ? null : result.getJSONObject("data");
                if(data == null){
                    ToastUtils.showToast(getApplicationContext(),getString(R.string.string_request_data_fail));
                    hideLoading();
                    return;
                }
                JSONObject memberInfoObj = data.getJSONObject("MemberInfo");
                if(memberInfoObj != null){
                    // Copying the stored codes into the selection fields means that saving without
                    // edits resends the existing values, and validateInput passes for fields
                    // already on record.
                    memberInfo = JSON.parseObject(memberInfoObj.toJSONString(), MemberInfo.class);
                    highestEducation = memberInfo.getHighestEducation();
                    workType = memberInfo.getWorkType();
                    incomeRange = memberInfo.getIncomeRange();
                    cityId = memberInfo.getCity();
                    cityName = memberInfo.getCityName();
                    marriageStatus = memberInfo.getMarriage();
                    
                }
                
                // Each list is replaced only when its array is present and non-empty; otherwise
                // the previous list stays in place, which is null on the first load, and its
                // dropdown will not open.
                JSONArray educationArray = data.getJSONArray("EducationList");
                if(educationArray != null && educationArray.size() > 0){
                    educationList = new ArrayList<EducationInfo>();
                    int size = educationArray.size();
                    for(int i = 0 ; i < size ; i++){
                        EducationInfo education = JSON.parseObject(educationArray.getString(i), EducationInfo.class);
                        educationList.add(education);
                    }
                }
                
                JSONArray incomeArray = data.getJSONArray("IncomeRangeList");
                if(incomeArray != null && incomeArray.size() > 0){
                    incomeRangeList = new ArrayList<IncomeInfo>();
                    int size = incomeArray.size();
                    for(int i = 0 ; i < size ; i++){
                        IncomeInfo incomeInfo = JSON.parseObject(incomeArray.getString(i), IncomeInfo.class);
                        incomeRangeList.add(incomeInfo);
                    }
                }
                
                JSONArray workTypeArray = data.getJSONArray("WorkTypeList");
                if(workTypeArray != null && workTypeArray.size() > 0){
                    workTypeList = new ArrayList<WorkType>();
                    int size = workTypeArray.size();
                    for(int i = 0 ; i < size ; i++){
                        WorkType workType = JSON.parseObject(workTypeArray.getString(i), WorkType.class);
                        workTypeList.add(workType);
                    }
                }
                 // 显示值
                if(!TextUtils.isEmpty(cityName)){
                    cityView.setText(cityName);
                    cityView.setTextColor(SELECTED_COLOR);
                }
                //学历
                if(!TextUtils.isEmpty(highestEducation)){
                    String name = findEducationName(highestEducation);
                    if(!TextUtils.isEmpty(name)){
                        educationView.setTextColor(SELECTED_COLOR);
                        educationView.setText(name);
                    }
                }
                //婚姻状况
                if(marriageStatus != 0){
                    if(marriageStatus == 1){
                        marriedRadio.setChecked(true);
                        unmarriedRadio.setChecked(false);
                    }else{
                        marriedRadio.setChecked(false);
                        unmarriedRadio.setChecked(true);
                    }
                }
                
                //工作类型
                if(!TextUtils.isEmpty(workType)){
                    String name = findWorkTypeName(workType);
                    if(!TextUtils.isEmpty(name)){
                        jobView.setText(name);
                        jobView.setTextColor(SELECTED_COLOR);
                    }
                }
                
                // An income code with no matching entry in incomeRangeList keeps the placeholder
                // text, although the code is still held and will be submitted.
                if(!TextUtils.isEmpty(incomeRange)){
                    String name = findIncomeRangeName(incomeRange);
                    if(!TextUtils.isEmpty(name)){
                        incomeView.setText(name);
                        incomeView.setTextColor(SELECTED_COLOR);
                    }
                }
                // Loading is hidden on each path out of the success callback.
                hideLoading();
            }
            
            @Override
            public void notifyMessage(int what, String msg, int type) {
                ToastUtils.showToast(getApplicationContext(),getString(R.string.string_request_data_fail));
                hideLoading();
            }
        }, 70, params);
    }
    
    /**
     * 向服务器提交个人信息
     */
    private void savePersonalInfo(){
        // Posts the held codes, not the displayed labels. Here the ID is added as a number, while
        // the load sends it as a string.
        showLoading(false);
        RequestParams params = new 
                RequestParams(ApiConfig.urls.get(71));
        params.addParameter("ID", app.getUserInfo().getID());
        params.addParameter("Marriage", marriageStatus);
        params.addParameter("HighestEducation", highestEducation);
        params.addParameter("IncomeRange", incomeRange);
        params.addParameter("WorkType", workType);
        params.addParameter("City", cityId);
        DataRequestUtil.getData(this, new DataRequestUtil.ResultCallback() {
            
            @Override
            public void notifyResult(int what, Object... object) {
                JSONObject result = JSON.parseObject(object[0].toString());
                // A "code" of 1 is treated as success; any other value shows the server's "msg"
                // text. Loading is hidden in both cases.
                if(1 == result.getIntValue("code")){
                    ToastUtils.showToast(getApplicationContext(),"保存个人信息成功");
                }else{
                    ToastUtils.showToast(getApplicationContext(), result.getString("msg"));
                }
                hideLoading();
            }
            
            @Override
            public void notifyMessage(int what, String msg, int type) {
                // Transport or server failure shows a generic message; the entered values stay on
                // screen so the user can save again.
                ToastUtils.showToast(getApplicationContext(),getString(R.string.string_request_server_fail));
                hideLoading();
            }
        }, 71, params);
    }

}
