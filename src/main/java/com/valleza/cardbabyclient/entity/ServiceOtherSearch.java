/*
 * Holds one message entry of four Strings: phone number, title, a hint text and a text to send.
 * There is no validation, so an empty or null phone number is stored like any other value.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

/**
 * 类说明：服务信息
 */
public class ServiceOtherSearch implements Serializable {
    private String phoneNum;        // 银行电话号码
    private String title;           // 短信标题
    private String hintContent;     // 代填充短信内容
    private String sendContent;     // 发送短信内容

    public ServiceOtherSearch() {
    }

    /**
     * Parameter order is phoneNum, title, hintContent, sendContent; all are Strings, so a swap is
     * not caught by the compiler.
     */
    public ServiceOtherSearch(String phoneNum, String title, String hintContent, String sendContent) {
        this.phoneNum = phoneNum;
        this.title = title;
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

    public String getTitle() {
        return title;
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

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // For example, new ServiceOtherSearch("1", "t", null, "s") prints
        // ServiceOtherSearch{phoneNum='1', title='t', hintContent='null', sendContent='s'}.
        return "ServiceOtherSearch{" +
                "phoneNum='" + phoneNum + '\'' +
                ", title='" + title + '\'' +
                ", hintContent='" + hintContent + '\'' +
                ", sendContent='" + sendContent + '\'' +
                '}';
    }
}
