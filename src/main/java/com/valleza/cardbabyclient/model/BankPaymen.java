/*
 * Holds one credit card repayment channel and turns a JSON array into a list of them. Each element
 * is filled by InitJson from its ID, ProgressUrl, Logo3G and NameShort keys.
 */
package com.valleza.cardbabyclient.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 信用卡还款渠道
 */
public class BankPaymen implements Serializable{
	 private int mId;//渠道ID
	 private String mBankIocn;//图标
	 private String mBankName;//名称
	 private String mAction;//操作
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
	 * 初始化数据
	 * @param jsonObject
	 */
	public void InitJson(JSONObject jsonObject){
		// A null object leaves the fields at their defaults; missing keys give 0 or an empty
		// string through optInt and optString.
		if(jsonObject!=null){
			setmId(jsonObject.optInt("ID"));
			setmAction(jsonObject.optString("ProgressUrl"));
			setmBankIocn(jsonObject.optString("Logo3G"));
			setmBankName(jsonObject.optString("NameShort"));
		}
	}
	/**
	 * 信用卡支付渠道
	 * @param JsonArray
	 */
	public static List<BankPaymen> getBankPaymen(JSONArray JsonArray){
		// A null array gives an empty list, never null.
		List<BankPaymen> list = new ArrayList<BankPaymen>();
		if(JsonArray!=null){
			for(int i=0;i<JsonArray.length();i++){
				BankPaymen bankPaymen = new BankPaymen();
				// A non-object element gives null here, which InitJson ignores, so an empty
				// channel is still added and the list size always equals the array length.
				bankPaymen.InitJson(JsonArray.optJSONObject(i));
				list.add(bankPaymen);
			}
		}
		return list;
	}
}
