/*
 * Carries two string values, cardapply and loansapply, as a plain bean, and nothing here parses or
 * checks them.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 信用卡，贷款申请信息
 */
public class ApplyNumber {
    private String cardapply;
    private String loansapply;

    /**
     * Both fields stay null until set, so toString then prints cardapply='null',
     * loansapply='null'.
     */
    public ApplyNumber() {
    }

    public ApplyNumber(String cardapply, String loansapply) {
        this.cardapply = cardapply;
        this.loansapply = loansapply;
    }

    public String getCardapply() {
        return cardapply;
    }

    public String getLoansapply() {
        return loansapply;
    }

    public void setCardapply(String cardapply) {
        this.cardapply = cardapply;
    }

    public void setLoansapply(String loansapply) {
        this.loansapply = loansapply;
    }

    @Override
    public String toString() {
        return "ApplyNumber{" +
                "cardapply='" + cardapply + '\'' +
                ", loansapply='" + loansapply + '\'' +
                '}';
    }
}
