/*
 * Holds four values for one card record, three text fields and an int cardid, as a serializable
 * bean built either positionally or through setters; a default instance has null text and cardid
 * 0.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

/*
 * 银行卡实体
 */
public class Card implements Serializable {
    private static final long serialVersionUID = -8104334118432287913L;
    private String cardname;
    private String cardimg;
    private String appurl;
    private int cardid;

    public Card() {
    }

    /**
     * Arguments follow the field order with cardid last; the three Strings can be swapped without
     * a compile error.
     */
    public Card(String cardname, String cardimg, String appurl, int cardid) {
        this.cardname = cardname;
        this.cardimg = cardimg;
        this.appurl = appurl;
        this.cardid = cardid;
    }

    public String getAppurl() {
        return appurl;
    }

    public int getCardid() {
        return cardid;
    }

    public String getCardimg() {
        return cardimg;
    }

    public String getCardname() {
        return cardname;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public void setCardid(int cardid) {
        this.cardid = cardid;
    }

    public void setCardimg(String cardimg) {
        this.cardimg = cardimg;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    @Override
    public String toString() {
        // Prints cardid bare and the text fields in single quotes.
        return "Card{" +
                "cardname='" + cardname + '\'' +
                ", cardimg='" + cardimg + '\'' +
                ", appurl='" + appurl + '\'' +
                ", cardid=" + cardid +
                '}';
    }
}
