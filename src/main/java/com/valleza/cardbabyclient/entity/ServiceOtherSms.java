/*
 * Holds the same four String fields as ServiceOtherSearch, in the same order and with the same
 * accessors. The two are separate types with no conversion between them, so a list typed for one
 * cannot take the other.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

/**
 * 类说明：其他服务
 */
public class ServiceOtherSms implements Serializable {
    private String phoneNum;        // 银行电话号码
    private String title;           // 短信标题
    private String hintContent;     // 代填充短信内容
    private String sendContent;     // 发送短信内容

    public ServiceOtherSms() {
    }

    /**
     * Same argument order as ServiceOtherSearch: phoneNum, title, hintContent, sendContent.
     */
    public ServiceOtherSms(String phoneNum, String title, String hintContent, String sendContent) {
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
        // Same layout as ServiceOtherSearch's output, except for the class name prefix, which is
        // how the two can be told apart in logs.
        return "ServiceOtherSms{" +
                "phoneNum='" + phoneNum + '\'' +
                ", title='" + title + '\'' +
                ", hintContent='" + hintContent + '\'' +
                ", sendContent='" + sendContent + '\'' +
                '}';
    }
}
