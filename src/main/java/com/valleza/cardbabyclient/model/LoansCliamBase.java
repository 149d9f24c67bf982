/*
 * Mutable id, code and name triple. The copy constructor copies all three through the setters, so
 * it needs a non-null source. initJson reads the keys "ID", "Code" and "Name" with opt methods, so
 * a missing key gives 0 or "" instead of an exception. A null object leaves the fields as they
 * were.
 */
package com.valleza.cardbabyclient.model;

import org.json.JSONObject;

/**
 * 贷款选项（类型、用途、职业、期限）的 ID、编码和名称。
 */
public class LoansCliamBase {
    private int mId;
    private String mCode;
    private String mName;

    public LoansCliamBase() {
    }

    public LoansCliamBase(LoansCliamBase base) {
        setmId(base.getmId());
        setmCode(base.getmCode());
        setmName(base.getmName());
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    /**
     * 初始化数据
     */
    public void initJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            // For example {"ID":3,"Name":"x"} gives mId 3, mCode "" and mName "x".
            setmId(jsonObject.optInt("ID"));
            setmCode(jsonObject.optString("Code"));
            setmName(jsonObject.optString("Name"));
        }
    }
}
