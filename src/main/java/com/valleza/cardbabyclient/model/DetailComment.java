/*
 * Models one comment with its text, author name and head image, an id, top and tread counts, a
 * reply count, up and down counts and an isUp flag. Both date getters format lazily through
 * DateUtil.formatDate and cache the outcome in tempTime, which they share.
 */
package com.valleza.cardbabyclient.model;

import com.valleza.cardbabyclient.utils.DateUtil;

public class DetailComment {

    private String adddatetimeApp;
    private int top;
    private int tread;
    private String content;
    private String headimages;
    private int id;
    private String username;
    private String adddatetime;
    private int commentreplycount;
    private String tempTime;//格式化存储格式
    private boolean isUp;//是否进行过点赞操作
    private int positiveCommentCount;//点赞数
    private int negativeCommentCount;//点踩数

    public int getNegativeCommentCount() {
        return negativeCommentCount;
    }

    public void setNegativeCommentCount(int negativeCommentCount) {
        this.negativeCommentCount = negativeCommentCount;
    }

    public int getPositiveCommentCount() {
        return positiveCommentCount;
    }

    public void setPositiveCommentCount(int positiveCommentCount) {
        this.positiveCommentCount = positiveCommentCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAdddatetime() {
        // On the first call tempTime is filled from formatDate; since getAdddatetimeApp uses the
        // same cache, whichever getter runs first decides what both return afterwards.
        if (tempTime == null) {
            tempTime = DateUtil.formatDate(adddatetime);
        }
        // When formatting gives null, the raw string is kept instead, so the result is null only
        // if the raw value is null too, and then the next call tries again.
        if (tempTime == null) {
            tempTime = adddatetime;
        }
        return tempTime;
    }

    /**
     * Setting a new value does not clear tempTime, so a date already formatted keeps being
     * returned.
     */
    public void setAdddatetime(String adddatetime) {
        this.adddatetime = adddatetime;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getTread() {
        return tread;
    }

    public void setTread(int tread) {
        this.tread = tread;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentreplycount() {
        return commentreplycount;
    }

    public void setCommentreplycount(int commentreplycount) {
        this.commentreplycount = commentreplycount;
    }

    public String getHeadimages() {
        return headimages;
    }

    public void setHeadimages(String headimages) {
        this.headimages = headimages;
    }

    public String getAdddatetimeApp() {
        // Same lazy path as getAdddatetime, applied to the App field and writing into the same
        // shared cache.
        if (tempTime == null) {
            tempTime = DateUtil.formatDate(adddatetimeApp);
        }
        if (tempTime == null) {
            tempTime = adddatetimeApp;
        }
        return tempTime;
    }

    public void setAdddatetimeApp(String adddatetimeApp) {
        this.adddatetimeApp = adddatetimeApp;
    }


    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }
}
