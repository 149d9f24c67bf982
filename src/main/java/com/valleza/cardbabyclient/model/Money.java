/*
 * BaseModel item for a money product that adds a buy price, a day count, a profit ratio and a sale
 * URL.
 */
package com.valleza.cardbabyclient.model;

public class Money extends BaseModel{
    /**
     * All four values are strings, so prices, day counts and ratios must be parsed before any
     * arithmetic.
     */
    private String buyPrice;
    private String days;
    private String profitRatio;
    private String saleUrl;

    public String getSaleUrl() {
        return saleUrl;
    }

    public void setSaleUrl(String saleUrl) {
        this.saleUrl = saleUrl;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getProfitRatio() {
        return profitRatio;
    }

    public void setProfitRatio(String profitRatio) {
        this.profitRatio = profitRatio;
    }
}
