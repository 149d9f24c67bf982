/*
 * Holds one int per related result kind. The no-argument constructor leaves all of them zero, and
 * the six-argument one sets them all at once.
 */
package com.valleza.cardbabyclient.model;

public class SearchRelate {

	private int card;
	private int loans;
	private int money;
	private int question;
	private int comment;
	private int bankwd;
	
	public SearchRelate() {
		
	}
	
	/**
	 * The arguments are positional and all ints, so swapping two of them still compiles but stores
	 * values in the wrong fields. The order is card, loans, money, question, comment, bankwd.
	 */
	public SearchRelate(int card, int loans, int money, int question,
			int comment, int bankwd) {
		super();
		this.card = card;
		this.loans = loans;
		this.money = money;
		this.question = question;
		this.comment = comment;
		this.bankwd = bankwd;
	}

	public int getCard() {
		return card;
	}
	public void setCard(int card) {
		this.card = card;
	}
	public int getLoans() {
		return loans;
	}
	public void setLoans(int loans) {
		this.loans = loans;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public int getQuestion() {
		return question;
	}
	public void setQuestion(int question) {
		this.question = question;
	}
	public int getComment() {
		return comment;
	}
	public void setComment(int comment) {
		this.comment = comment;
	}

	public int getBankwd() {
		return bankwd;
	}

	public void setBankwd(int bankwd) {
		this.bankwd = bankwd;
	}
}
