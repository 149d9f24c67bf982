/*
 * Mutable record of one bank entry: display title, telephone number, logo image address and a
 * grouping key, all strings with getter and setter pairs.
 */
package com.valleza.cardbabyclient.model;

/**
 * A bank's service phone. top is the index letter of its group.
 */
public class ServiceBanks {
    private String title;
    /**
     * Held as text, so leading zeros and separators in the number survive unchanged.
     */
    private String tel;
    private String logoUrl;
    private String top;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }
}
