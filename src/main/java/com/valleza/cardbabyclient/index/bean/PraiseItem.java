/*
 * Carries one item shown on a bottom-pager page: praise and comment counts, author, title,
 * outline, creation time as text, and the item id that links it to a stored PraiseRecord.
 */
package com.valleza.cardbabyclient.index.bean;

public class PraiseItem{
    /**
     * The counts are shown with String.valueOf and no formatting, so 1200 appears as "1200".
     */
    private long   praiseCount;
    private long   commentCount;
    private String author;
    private String title;
    /**
     * Compared with PraiseRecord.getItemId to decide which icon state the page shows.
     */
    private long   itemId;
    private String outline;
    /**
     * Kept as text and displayed as received; null shows as an empty string.
     */
    private String createTime;

    public long getPraiseCount(){
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount){
        this.praiseCount = praiseCount;
    }

    public long getCommentCount(){
        return commentCount;
    }

    public void setCommentCount(long commentCount){
        this.commentCount = commentCount;
    }

    public String getAuthor(){
        return author;
    }

    public void setAuthor(String author){
        this.author = author;
    }

    public String getTitle(){
        return title;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public long getItemId(){
        return itemId;
    }

    public void setItemId(long itemId){
        this.itemId = itemId;
    }

    public String getOutline(){
        return outline;
    }

    public void setOutline(String outline){
        this.outline = outline;
    }

    public String getCreateTime(){
        return createTime;
    }

    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }
}
