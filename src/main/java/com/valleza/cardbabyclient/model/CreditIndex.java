/*
 * Plain bean with no logic. Every field is text, including id, unlike the int id of LoansIndex.
 * cardLimit, withdrawalLimit and applyNum are not parsed, so a value like "5万" is kept exactly.
 * The tags array is stored and returned by reference, and each field stays null until its setter
 * runs.
 */
package com.valleza.cardbabyclient.model;

/**
 * A card row of the card lists (card centre, collected cards). The limits and applyNum are display
 * texts; id is the card id as text.
 */
public class CreditIndex {
    private String id;
    private String title;
    private String logoUrl;
    private String cardLimit;
    private String withdrawalLimit;
    private String applyNum;
    private String[] tags;
    /**
     * Held as text like the other fields; this class never reads or converts it.
     */
    private String seriesCard;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getCardLimit() {
        return cardLimit;
    }

    public void setCardLimit(String cardLimit) {
        this.cardLimit = cardLimit;
    }

    public String getWithdrawalLimit() {
        return withdrawalLimit;
    }

    public void setWithdrawalLimit(String withdrawalLimit) {
        this.withdrawalLimit = withdrawalLimit;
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

    public String getSeriesCard() {
        return seriesCard;
    }

    public void setSeriesCard(String seriesCard) {
        this.seriesCard = seriesCard;
    }
}
