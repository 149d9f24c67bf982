/*
 * Holds one service message as three Strings: phone number, a hint text and a text to send. It has
 * no title, unlike ServiceOtherSms, and is the value type of each service field in ServiceBank.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 类说明：短信
 */
public class ServiceSms {
    private String phoneNum;        // 银行电话号码
    private String hintContent;     // 代填充短信内容
    private String sendContent;     // 发送短信内容

    public ServiceSms() {
    }

    /**
     * Order is phoneNum, hintContent, sendContent; all Strings, so a swap compiles.
     */
    public ServiceSms(String phoneNum, String hintContent, String sendContent) {
        this.phoneNum = phoneNum;
        this.hintContent = hintContent;
        this.sendContent = sendContent;
    }

    public String getHintContent() {
        return hintContent;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSendContent() {
        return sendContent;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    @Override
    public String toString() {
        // Output nests inside ServiceBank's toString, one ServiceSms{...} per set field.
        return "ServiceSms{" +
                "phoneNum='" + phoneNum + '\'' +
                ", hintContent='" + hintContent + '\'' +
                ", sendContent='" + sendContent + '\'' +
                '}';
    }
}
