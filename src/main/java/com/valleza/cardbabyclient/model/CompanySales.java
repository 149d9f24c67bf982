/*
 * Describes one sales contact of a company, with company and type names, a numeric sales ID, a
 * name, a mobile number and a status, and converts an org.json array into a list of them.
 */
package com.valleza.cardbabyclient.model;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CompanySales {


	private String CompanyName;
	private String TypeName;
	private int SalesID;
	private String TrueName;
	private String Mobile;
	private String Status;

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public int getSalesID() {
		return SalesID;
	}

	public void setSalesID(int salesID) {
		SalesID = salesID;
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

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	/**
	 * 解析对应的业务数据
	 *
	 * @param object
	 */
	public static List<CompanySales> getCompanySalesList(JSONArray object) {
		// A null array gives an empty list rather than null.
		List<CompanySales> companySalesList = new ArrayList<>();
		if (object != null) {
			for (int i = 0; i < object.length(); i++) {
				// Each element is turned back into JSON text and bound by fastjson onto this class
				// through its setters, so the JSON keys must line up with these property names.
				CompanySales forumCredit = JSON.parseObject(object.optJSONObject(i).toString(), CompanySales.class);
				companySalesList.add(forumCredit);
			}
		}
		return companySalesList;
	}


}
