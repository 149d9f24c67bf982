/*
 * One sales offer for a loan type, with ranges for amount, term and monthly rate plus company,
 * contact and status text. getLoansSalesList turns an org.json array into these objects by
 * printing each element back to JSON text and binding that text to this class with fastjson.
 */
package com.valleza.cardbabyclient.model;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LoansSales {
    private int SalesID; 		// 销售ID
    /**
     * Min and max are set independently; nothing here checks that min does not exceed max, and the
     * same holds for the term and rate pairs.
     */
    private int LoansMoneyMin; // 贷款额度 = 300000 - 整数
    private int LoansMoneyMax;
    private int LoansTimeMin; 	// 贷款产品期限最小值
    private int LoansTimeMax; 	// 贷款产品期限最大值
    private String TypeName; 	// 贷款费别名称
    /**
     * Because the value is a percentage, 1.66 means 1.66 percent, not 0.0166; divide by 100 before
     * using it as a factor.
     */
    private double MonthlyInterestRateMin; // 月贴率 - 1.66 浮点数，单位为%
    private double MonthlyInterestRateMax; // 月贴率 - 1.66 浮点数，单位为%
    private String CompanyName; // 公司名称
    private String Mobile; // 手机
    private String TrueName; // 真实姓名
    /**
     * Kept as free text; nothing here restricts it to the two values named beside it.
     */
    private String Status; // 启用 Active，停用	Disabled

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public double getMonthlyInterestRateMin() {
        return MonthlyInterestRateMin;
    }

    public void setMonthlyInterestRateMin(double monthlyInterestRateMin) {
        MonthlyInterestRateMin = monthlyInterestRateMin;
    }

    public double getMonthlyInterestRateMax() {
        return MonthlyInterestRateMax;
    }

    public void setMonthlyInterestRateMax(double monthlyInterestRateMax) {
        MonthlyInterestRateMax = monthlyInterestRateMax;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public int getLoansTimeMin() {
        return LoansTimeMin;
    }

    public void setLoansTimeMin(int loansTimeMin) {
        LoansTimeMin = loansTimeMin;
    }

    public int getLoansTimeMax() {
        return LoansTimeMax;
    }

    public void setLoansTimeMax(int loansTimeMax) {
        LoansTimeMax = loansTimeMax;
    }

    public int getSalesID() {
        return SalesID;
    }

    public void setSalesID(int salesID) {
        SalesID = salesID;
    }

    public int getLoansMoneyMin() {
        return LoansMoneyMin;
    }

    public void setLoansMoneyMin(int loansMoneyMin) {
        LoansMoneyMin = loansMoneyMin;
    }

    public int getLoansMoneyMax() {
        return LoansMoneyMax;
    }

    public void setLoansMoneyMax(int loansMoneyMax) {
        LoansMoneyMax = loansMoneyMax;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }


    public static List<LoansSales> getLoansSalesList(JSONArray salesArray){
        List<LoansSales> mLoansProductLists = new ArrayList<>();
        // Null input gives an empty list; fastjson leaves fields for absent keys at 0 or null and,
        // by default, skips keys that match no property.
        if(salesArray != null){
            for(int i=0; i<salesArray.length();i++ ){
                // Each element is converted from object to string and back to an object; it must
                // be a JSON object, because optJSONObject gives null otherwise and toString is
                // then called on that null.
                LoansSales p = JSON.parseObject(salesArray.optJSONObject(i).toString(),LoansSales.class);
                mLoansProductLists.add(p);
            }
        }
        return mLoansProductLists;
    }

}
