/*
 * Holds one comment record of eleven text values as a mutable serializable bean. It is filled
 * through the eleven-argument constructor or through setters after the empty constructor, and read
 * back through getters without any checks; toString prints every field.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

/**
 * 获取优惠评论实体
 */
public class DotComment implements Serializable {
    /**
     * Fixed version number for Java serialization; changing it breaks reading instances written
     * with the current value.
     */
    private static final long serialVersionUID = 2355207562464065651L;
    private String cai;
    private String feng;
    private String piccomentId;
    private String commentName;
    private String commentTitle;
    private String commentContent;
    private String commentOutId;
    private String commentTime;
    /**
     * Spelled commnetIP, and the accessors getCommnetIP and setCommnetIP keep that spelling, so
     * any code reading this value must use it as written.
     */
    private String commnetIP;
    private String see;
    private String tj;

    public DotComment() {
    }

    /**
     * Eleven String parameters in field order (cai, feng, piccomentId, then the comment fields,
     * see, tj); swapped arguments compile, so call sites must keep this order.
     */
    public DotComment(String cai, String feng, String piccomentId, String commentName, String commentTitle, String commentContent, String commentOutId, String commentTime, String commnetIP, String see, String tj) {
        this.cai = cai;
        this.feng = feng;
        this.piccomentId = piccomentId;
        this.commentName = commentName;
        this.commentTitle = commentTitle;
        this.commentContent = commentContent;
        this.commentOutId = commentOutId;
        this.commentTime = commentTime;
        this.commnetIP = commnetIP;
        this.see = see;
        this.tj = tj;
    }

    public String getCai() {
        return cai;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentName() {
        return commentName;
    }

    public String getCommentOutId() {
        return commentOutId;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public String getCommnetIP() {
        return commnetIP;
    }

    public String getFeng() {
        return feng;
    }

    public String getPiccomentId() {
        return piccomentId;
    }

    public String getSee() {
        return see;
    }

    public String getTj() {
        return tj;
    }

    public void setCai(String cai) {
        this.cai = cai;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public void setCommentOutId(String commentOutId) {
        this.commentOutId = commentOutId;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public void setCommnetIP(String commnetIP) {
        this.commnetIP = commnetIP;
    }

    public void setFeng(String feng) {
        this.feng = feng;
    }

    public void setPiccomentId(String piccomentId) {
        this.piccomentId = piccomentId;
    }

    public void setSee(String see) {
        this.see = see;
    }

    public void setTj(String tj) {
        this.tj = tj;
    }

    @Override
    public String toString() {
        // Prints all eleven fields in single quotes in declaration order; an unset field shows as
        // 'null', for example tj='null'.
        return "DotComment{" +
                "cai='" + cai + '\'' +
                ", feng='" + feng + '\'' +
                ", piccomentId='" + piccomentId + '\'' +
                ", commentName='" + commentName + '\'' +
                ", commentTitle='" + commentTitle + '\'' +
                ", commentContent='" + commentContent + '\'' +
                ", commentOutId='" + commentOutId + '\'' +
                ", commentTime='" + commentTime + '\'' +
                ", commnetIP='" + commnetIP + '\'' +
                ", see='" + see + '\'' +
                ", tj='" + tj + '\'' +
                '}';
    }
}
