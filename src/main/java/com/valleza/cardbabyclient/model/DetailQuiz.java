/*
 * Describes one question: its creation time and title as strings, the number of answers, the
 * asker's user name and an int Qid. The time is kept as a raw string, unlike DetailComment, which
 * formats its dates on read.
 */
package com.valleza.cardbabyclient.model;

public class DetailQuiz {
    private String CreateTime;
    private String Title;
    private int AnswerCount;
    private String FromUserName;
    private int Qid;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getAnswerCount() {
        return AnswerCount;
    }

    public void setAnswerCount(int answerCount) {
        AnswerCount = answerCount;
    }

    public String getFromUserName() {
        return FromUserName;
    }

    public void setFromUserName(String fromUserName) {
        FromUserName = fromUserName;
    }

    public int getQid() {
        return Qid;
    }

    public void setQid(int qid) {
        Qid = qid;
    }
}
