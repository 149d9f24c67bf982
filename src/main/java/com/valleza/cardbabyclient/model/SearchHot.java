/*
 * Groups hot search entries into three lists, for credit, loans and money; each list is null until
 * set and is stored and returned by reference.
 */
package com.valleza.cardbabyclient.model;

import java.util.List;

public class SearchHot {
	
	private List<SearchHotBase> credit;
	private List<SearchHotBase> loans;
	private List<SearchHotBase> money;
	
	public List<SearchHotBase> getCredit() {
		return credit;
	}
	public void setCredit(List<SearchHotBase> credit) {
		this.credit = credit;
	}
	public List<SearchHotBase> getLoans() {
		return loans;
	}
	public void setLoans(List<SearchHotBase> loans) {
		this.loans = loans;
	}
	public List<SearchHotBase> getMoney() {
		return money;
	}
	public void setMoney(List<SearchHotBase> money) {
		this.money = money;
	}
}
