/*
 * Carries one row of a sectioned bank list: a header text, bank identity and logo URL, two message
 * texts, a phone number and an int flag. All eight fields are set only through the constructor or
 * setters and returned unchanged, and nothing checks whether header or flag is set for a given
 * row. A caller that mixes header rows and bank rows must therefore decide from these values
 * itself which kind a row is.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 类说明：数据模型
 */
public class SectionItem {
    private String header;
    private String bankId;
    private String bankName;
    private String bankLogoUrl;
    private String hintContent;
    private String sendContent;
    private String phone;
    /**
     * Primitive, so it is 0 on an instance made with the no-arg constructor.
     */
    private int flag;

    public SectionItem() {
    }

    /**
     * Assigns the eight values in parameter order; hintContent and sendContent sit next to each
     * other and are both Strings, so swapped arguments compile without error.
     */
    public SectionItem(String header, String bankId, String bankName, String bankLogoUrl, String hintContent, String
            sendContent, String phone, int flag) {
        this.header = header;
        this.bankId = bankId;
        this.bankName = bankName;
        this.bankLogoUrl = bankLogoUrl;
        this.hintContent = hintContent;
        this.sendContent = sendContent;
        this.phone = phone;
        this.flag = flag;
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

    public int getFlag() {
        return flag;
    }

    public String getHeader() {
        return header;
    }

    public String getHintContent() {
        return hintContent;
    }

    public String getPhone() {
        return phone;
    }

    public String getSendContent() {
        return sendContent;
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

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    @Override
    public String toString() {
        // Prints all eight fields; null Strings appear as 'null' and flag prints as a bare number.
        return "SectionItem{" +
                "header='" + header + '\'' +
                ", bankId='" + bankId + '\'' +
                ", bankName='" + bankName + '\'' +
                ", bankLogoUrl='" + bankLogoUrl + '\'' +
                ", hintContent='" + hintContent + '\'' +
                ", sendContent='" + sendContent + '\'' +
                ", phone='" + phone + '\'' +
                ", flag=" + flag +
                '}';
    }
}
