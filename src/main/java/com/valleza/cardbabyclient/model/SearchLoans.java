/*
 * Holds one loan product search result as a plain bean; every accessor stores or returns its field
 * as given, with no validation or conversion.
 */
package com.valleza.cardbabyclient.model;

public class SearchLoans {
	
	private int LoansId;
	/**
	 * RateMax and RateMin are ints, while Amount and applyCount are Strings that a caller must
	 * parse before doing any arithmetic.
	 */
	private int RateMax;
	private int RateMin;
	private String Amount;
	private String applyCount;
	/**
	 * Label is kept by reference, so edits to the array after setLabel show through getLabel.
	 */
	private String[] Label;
	private String Image;
	private String Name;
	
	public int getLoansId() {
		return LoansId;
	}
	public void setLoansId(int loansId) {
		LoansId = loansId;
	}
	public int getRateMax() {
		return RateMax;
	}
	public void setRateMax(int rateMax) {
		RateMax = rateMax;
	}
	public int getRateMin() {
		return RateMin;
	}
	public void setRateMin(int rateMin) {
		RateMin = rateMin;
	}
	public String getApplyCount() {
		return applyCount;
	}
	public void setApplyCount(String applyCount) {
		this.applyCount = applyCount;
	}
	public String[] getLabel() {
		return Label;
	}
	public void setLabel(String[] label) {
		Label = label;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
}
