/*
 * Holds one credit card search result and is the parent of SearchColligate. SearchColligate
 * overrides getName, getImage and getApplyCount with its own fields, so on such an object these
 * accessors do not touch the fields declared here.
 */
package com.valleza.cardbabyclient.model;

public class SearchCredit extends SearchBase {
	
	private int CardID;
	private String CreditLine;
	private String ApplyCount;
	private String Name;
	private String Image;
	private int WithdrawalLimit;
	/**
	 * Privileges is stored and returned by reference, so a caller editing the array edits this
	 * object's data.
	 */
	private String[] Privileges;
	
	/**
	 * SeriesCardId is a String while CardID is an int.
	 */
	private String SeriesCardId;

	public int getCardID() {
		return CardID;
	}
	public void setCardID(int cardID) {
		CardID = cardID;
	}
	public String getCreditLine() {
		return CreditLine;
	}
	public void setCreditLine(String creditLine) {
		CreditLine = creditLine;
	}
	public String getApplyCount() {
		return ApplyCount;
	}
	public void setApplyCount(String applyCount) {
		ApplyCount = applyCount;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public int getWithdrawalLimit() {
		return WithdrawalLimit;
	}
	public void setWithdrawalLimit(int withdrawalLimit) {
		WithdrawalLimit = withdrawalLimit;
	}
	public String[] getPrivileges() {
		return Privileges;
	}
	public void setPrivileges(String[] privileges) {
		Privileges = privileges;
	}
	public String getSeriesCardId() {
		return SeriesCardId;
	}
	public void setSeriesCardId(String seriesCardId) {
		SeriesCardId = seriesCardId;
	}

}
