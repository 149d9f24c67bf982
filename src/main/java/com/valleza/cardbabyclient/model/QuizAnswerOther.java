/*
 * Mutable record of one answer: its id, text, author name, time and author image address, each a
 * plain string with a getter and setter pair and null until set.
 */
package com.valleza.cardbabyclient.model;

/**
 * An answer other than the best one on the question detail page.
 */
public class QuizAnswerOther {
    private String ID;
    private String content;
    private String userName;
    /**
     * Kept as the raw string it arrives in; no date parsing or format check happens here.
     */
    private String dateTime;
    /**
     * Address of the author's head image, stored as given; nothing is loaded here.
     */
    private String headUrl;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
