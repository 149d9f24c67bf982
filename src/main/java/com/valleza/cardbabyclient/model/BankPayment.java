/*
 * Maps bank entries from org.json onto id, action, icon and name fields; getBankPaymen builds one
 * object per array slot and passes each slot to InitJson to fill it. Being Serializable, instances
 * can be stored or passed as a whole.
 */
package com.valleza.cardbabyclient.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankPayment implements Serializable {
    private int mId;
    private String mBankIocn;
    private String mBankName;
    private String mAction;

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmBankIocn() {
        return mBankIocn;
    }

    public void setmBankIocn(String mBankIocn) {
        this.mBankIocn = mBankIocn;
    }

    public String getmBankName() {
        return mBankName;
    }

    public void setmBankName(String mBankName) {
        this.mBankName = mBankName;
    }

    public String getmAction() {
        return mAction;
    }

    public void setmAction(String mAction) {
        this.mAction = mAction;
    }

    /**
     * Reads the keys ID, ProgressUrl, Logo3G and NameShort; a missing key gives 0 or an empty
     * string through optInt and optString, and a null object leaves every field untouched.
     */
    public void InitJson(JSONObject mjsbankpayment) {
        if (mjsbankpayment != null) {
            setmId(mjsbankpayment.optInt("ID"));
            setmAction(mjsbankpayment.optString("ProgressUrl"));
            setmBankIocn(mjsbankpayment.optString("Logo3G"));
            setmBankName(mjsbankpayment.optString("NameShort"));


        }
    }

    /**
     * A null array returns an empty list; a slot that is not an object still adds an entry with
     * default fields, so the list length matches the array length.
     */
    public static List<BankPayment> getBankPaymen(JSONArray jsonArray) {
        List<BankPayment> mlistbank = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                BankPayment bankpayment = new BankPayment();
                bankpayment.InitJson(jsonArray.optJSONObject(i));
                mlistbank.add(bankpayment);
            }
        }
        return mlistbank;
    }
}
