/*
 * Holds one user's real-name record, covering name, marital state, city code and name, education,
 * income range, job type and ID card number. All values are stored as given through plain getters
 * and setters.
 */
package com.valleza.cardbabyclient.model;

/**
 * Description:实名制表中的用户信息
 */
public class MemberInfo {

    private String TrueName; //真实姓名
    /**
     * An int code; this class maps none of its values to a marital state.
     */
    private int Marriage; //婚姻状态
    /**
     * City holds the code and CityName the display text; they are set separately, so keeping them
     * in step is up to the caller.
     */
    private String City;//城市代码
    private String CityName; //城市名称
    private String HighestEducation;//最高学历：初中、高中、专科、本科、研究生、博士生
    /**
     * A single string; no bounds are parsed or checked here.
     */
    private String IncomeRange;//收入范围
    private String WorkType;//工作种类（职业）
    private String IDCardNo;      //身份证号

    public String getIDCardNo() {
        return IDCardNo;
    }

    public void setIDCardNo(String IDCardNo) {
        this.IDCardNo = IDCardNo;
    }

    public String getWorkType() {
        return WorkType;
    }

    public void setWorkType(String workType) {
        WorkType = workType;
    }

    public String getIncomeRange() {
        return IncomeRange;
    }

    public void setIncomeRange(String incomeRange) {
        IncomeRange = incomeRange;
    }

    public String getHighestEducation() {
        return HighestEducation;
    }

    public void setHighestEducation(String highestEducation) {
        HighestEducation = highestEducation;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public int getMarriage() {
        return Marriage;
    }

    public void setMarriage(int marriage) {
        Marriage = marriage;
    }
}
