/*
 * Adds a SHID id and a Url to SearchBase for one hot search entry; both accessors are plain.
 */
package com.valleza.cardbabyclient.model;

public class SearchHotBase extends SearchBase {
	
	private int SHID;
	private String Url;
	
	public int getSHID() {
		return SHID;
	}
	public void setSHID(int sHID) {
		SHID = sHID;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
}
