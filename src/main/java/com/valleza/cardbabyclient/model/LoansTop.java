/*
 * Serializable record for one top loan product. It pairs display text for the limit, fees, rate
 * and term with numeric forms of the same quantities, and adds a usage code and a separate
 * account-fee string. Nothing here links the text fields to the numbers; each field is set on its
 * own.
 */
package com.valleza.cardbabyclient.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape; adding, removing or
 * retyping a field changes it, and bytes written under the earlier shape then fail to deserialize.
 */
public class LoansTop implements Serializable {

    private String MfID; // 接口方提交上来的个性化id
    private String id; // 产品id
    private String logoUrl; // 品牌logo地址
    private String loansLimitTxt; //额度
    private String managementCostTxt; // 管理费率 %
    private String monthRateTxt; // 月利率   %
    private String serviceCostTxt; // 账户管理费   元

    /**
     * A second account-fee value held as text, apart from serviceCostTxt; nothing here derives one
     * from the other.
     */
    private String mManageRate;// 账户管理费

    private String loansTimeTxt; //  周期
    /**
     * Limits are doubles, so a whole amount like 300000 is held as 300000.0; min and max are not
     * checked against each other.
     */
    private double loansLimitMin; //额度最小值
    private double loansLimitMax; //额度最大值
    /**
     * This class does not fix whether this number is in percent, unlike the % noted on the
     * matching text field.
     */
    private double managementCost; // 管理费率
    private double monthRate; // 月利率
    private double serviceCost; // 账户管理费
    /**
     * A String, not an int, so compare it with "1" to "4" as text.
     */
    private String ParentUsage;// 贷款1  信用卡2 车贷3 房贷4（拼接卡贷属性）


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLoansLimitTxt() {
        return loansLimitTxt;
    }

    public void setLoansLimitTxt(String loansLimitTxt) {
        this.loansLimitTxt = loansLimitTxt;
    }

    public String getManagementCostTxt() {
        return managementCostTxt;
    }

    public void setManagementCostTxt(String managementCostTxt) {
        this.managementCostTxt = managementCostTxt;
    }

    public String getMonthRateTxt() {
        return monthRateTxt;
    }

    public void setMonthRateTxt(String monthRateTxt) {
        this.monthRateTxt = monthRateTxt;
    }

    public String getServiceCostTxt() {
        return serviceCostTxt;
    }

    public void setServiceCostTxt(String serviceCostTxt) {
        this.serviceCostTxt = serviceCostTxt;
    }

    public String getmManageRate() {
        return mManageRate;
    }

    public void setmManageRate(String mManageRate) {
        this.mManageRate = mManageRate;
    }

    public String getLoansTimeTxt() {
        return loansTimeTxt;
    }

    public void setLoansTimeTxt(String loansTimeTxt) {
        this.loansTimeTxt = loansTimeTxt;
    }

    public double getLoansLimitMin() {
        return loansLimitMin;
    }

    public void setLoansLimitMin(double loansLimitMin) {
        this.loansLimitMin = loansLimitMin;
    }

    public double getLoansLimitMax() {
        return loansLimitMax;
    }

    public void setLoansLimitMax(double loansLimitMax) {
        this.loansLimitMax = loansLimitMax;
    }

    public double getManagementCost() {
        return managementCost;
    }

    public void setManagementCost(double managementCost) {
        this.managementCost = managementCost;
    }

    public double getMonthRate() {
        return monthRate;
    }

    public void setMonthRate(double monthRate) {
        this.monthRate = monthRate;
    }

    public double getServiceCost() {
        return serviceCost;
    }

    public void setServiceCost(double serviceCost) {
        this.serviceCost = serviceCost;
    }

    public String getMfID() {
        return MfID;
    }

    public void setMfID(String mfID) {
        MfID = mfID;
    }

	public String getParentUsage() {
		return ParentUsage;
	}

	public void setParentUsage(String parentUsage) {
		ParentUsage = parentUsage;
	}
}
