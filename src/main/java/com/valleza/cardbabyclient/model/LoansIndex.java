/*
 * Plain bean with no logic. id is an int, while CreditIndex keeps its id as text. loansLimit,
 * monthRate and applyNum are display strings that are never parsed, so "0.8%" stays as written.
 * Each field stays at its default, 0 or null, until its setter runs.
 */
package com.valleza.cardbabyclient.model;

/**
 * A loan row of the loan lists (loan centre, collected loans). The rate, limit and applyNum are
 * display texts.
 */
public class LoansIndex {
    private int id;
    private String title;
    private String logoUrl;
    private String loansLimit;
    private String monthRate;
    private String applyNum;
    /**
     * Stored and returned by reference; null until setTags is called.
     */
    private String[] tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLoansLimit() {
        return loansLimit;
    }

    public void setLoansLimit(String loansLimit) {
        this.loansLimit = loansLimit;
    }

    public String getMonthRate() {
        return monthRate;
    }

    public void setMonthRate(String monthRate) {
        this.monthRate = monthRate;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
