/*
 * Pairs a first letter with the CityBase entries grouped under it and an item type, and separately
 * holds a string ID and an upper ID; all values are stored and returned as given, with no checks.
 */
package com.valleza.cardbabyclient.model;

import java.util.List;

/**
 * 开通城市
 */
public class City {


	private String cityFirstLetter;
	private List<CityBase> cityList;

	private int itemType;

	public String getCityFirstLetter() {
		return cityFirstLetter;
	}

	public void setCityFirstLetter(String cityFirstLetter) {
		this.cityFirstLetter = cityFirstLetter;
	}

	public List<CityBase> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityBase> cityList) {
		this.cityList = cityList;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	private String ID;
	private String UpID;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getUpID() {
		return UpID;
	}

	public void setUpID(String upID) {
		UpID = upID;
	}
}
