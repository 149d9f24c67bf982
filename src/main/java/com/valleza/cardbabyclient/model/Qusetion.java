/*
 * Question record holding identity numbers, text, place, author, time, view and answer counts, two
 * int flags and an unread count. All are plain fields with getters and setters and no logic.
 */
package com.valleza.cardbabyclient.model;

public class Qusetion {
    /**
     * Qid : 1
     * Aid : 1
     * Title : 问题标题
     * CityName : 北京
     * ViewCount : 浏览
     * AnswerCount : 答案总数
     */

    private int unReadCount;

    /**
     * Qid and Aid are ints, and the sample above shows 1 for both; nothing here relates them.
     */
    private int Aid;
    private int Qid;
    private String Title;

    /**
     * Counts are ints, even though the sample above shows labels where numbers go.
     */
    private int ViewCount;

    private int AnswerCount;
    /**
     * Kept as a string and not parsed here.
     */
    private String CreateTime;
    private String UserName;
    private String CityName;
    /**
     * IsAccepted and IsPass are ints, not booleans; no values for them are defined here.
     */
    private int IsAccepted;
    private int IsPass;
    private String Content;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getAid() {
        return Aid;
    }

    public void setAid(int aid) {
        Aid = aid;
    }

    public int getQid() {
        return Qid;
    }

    public void setQid(int qid) {
        Qid = qid;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }

    public int getAnswerCount() {
        return AnswerCount;
    }

    public void setAnswerCount(int answerCount) {
        AnswerCount = answerCount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Getter for the unread count, which the key sample above does not mention.
     */
    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getIsAccepted() {
        return IsAccepted;
    }

    public void setIsAccepted(int isAccepted) {
        IsAccepted = isAccepted;
    }

    public int getIsPass() {
        return IsPass;
    }

    public void setIsPass(int isPass) {
        IsPass = isPass;
    }
}
