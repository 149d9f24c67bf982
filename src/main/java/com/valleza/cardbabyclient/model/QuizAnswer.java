/*
 * BaseModel item for one answer in a list, holding a head image URL, the answer text, the asking
 * user, an answer count and a time.
 */
package com.valleza.cardbabyclient.model;

public class QuizAnswer extends BaseModel{
    private String headUrl;
    private String answer;
    private String questUser;
    /**
     * The only numeric field; time stays a string and is not parsed here.
     */
    private int ansNum;
    private String time;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestUser() {
        return questUser;
    }

    public void setQuestUser(String questUser) {
        this.questUser = questUser;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAnsNum() {
        return ansNum;
    }

    public void setAnsNum(int ansNum) {
        this.ansNum = ansNum;
    }
}
