/*
 * Carries three strings, title, hintContent and call, with accessors and a toString; it does not
 * implement Serializable, so Java object serialization rejects it.
 */
package com.valleza.cardbabyclient.entity;

public class OtherPhone {
    private String title;
    private String hintContent;
    private String call;

    public OtherPhone() {
    }

    /**
     * All three parameters are strings in the order title, hintContent, call, so swapped arguments
     * compile and land in the wrong fields.
     */
    public OtherPhone(String title, String hintContent, String call) {
        this.title = title;
        this.hintContent = hintContent;
        this.call = call;
    }

    public String getCall() {
        return call;
    }

    public String getHintContent() {
        return hintContent;
    }

    public String getTitle() {
        return title;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "OtherPhone{" +
                "title='" + title + '\'' +
                ", hintContent='" + hintContent + '\'' +
                ", call='" + call + '\'' +
                '}';
    }
}
