/*
 * Holds eight String filter criteria for credit card search on top of SearchFilterBase. Each
 * criterion is null until its setter is called, and the accessors store and return values without
 * checks or conversion.
 */
package com.valleza.cardbabyclient.model;

public class SearchCreditFilter extends SearchFilterBase {
	
	private String bank;
	private String theme;
	/**
	 * privileges here is a single String, whereas SearchCredit keeps Privileges as a String array,
	 * so one cannot be assigned to the other directly.
	 */
	private String privileges;
	private String habit;
	private String crowd;
	private String rank;
	private String currency;
	private String organization;
	
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getTheme() {
		return theme;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public String getPrivileges() {
		return privileges;
	}
	public void setPrivileges(String privileges) {
		this.privileges = privileges;
	}
	public String getHabit() {
		return habit;
	}
	public void setHabit(String habit) {
		this.habit = habit;
	}
	public String getCrowd() {
		return crowd;
	}
	public void setCrowd(String crowd) {
		this.crowd = crowd;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getOrganization() {
		return organization;
	}
	public void setOrganization(String organization) {
		this.organization = organization;
	}
}
