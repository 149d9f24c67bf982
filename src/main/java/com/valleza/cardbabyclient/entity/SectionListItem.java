/*
 * Carries one bank entry for a list: id, name, logo URL, one message text and a phone number, all
 * Strings. Unlike SectionItem it has no header, flag or separate hint and send texts, and no
 * method converts between the two classes.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 类说明：数据模型
 */
public class SectionListItem {
    private String bankId;
    private String bankName;
    private String bankLogoUrl;
    private String smsContent;
    private String phone;

    public SectionListItem() {
    }

    /**
     * Stores the five Strings as given; bankId and bankName are adjacent Strings, so swapped
     * arguments still compile.
     */
    public SectionListItem(String bankId, String bankName, String bankLogoUrl, String smsContent, String phone) {
        this.bankId = bankId;
        this.bankName = bankName;
        this.bankLogoUrl = bankLogoUrl;
        this.smsContent = smsContent;
        this.phone = phone;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public String getPhone() {
        return phone;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankLogoUrl(String bankLogoUrl) {
        this.bankLogoUrl = bankLogoUrl;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    @Override
    public String toString() {
        // All five fields are Strings, so each prints quoted, with null printing as 'null'.
        return "SectionListItem{" +
                "bankId='" + bankId + '\'' +
                ", bankName='" + bankName + '\'' +
                ", bankLogoUrl='" + bankLogoUrl + '\'' +
                ", smsContent='" + smsContent + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
