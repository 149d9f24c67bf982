/*
 * Flat record that joins a question and one answer. The quiz fields hold the title, supplement
 * text, asker name, head URL and time; the answer fields hold the answerer name, profession,
 * content, head URL and time. Unlike QuizAnswer, it does not extend BaseModel.
 */
package com.valleza.cardbabyclient.model;

public class QuizAnswerDetail{
    private String quizTitle;
    /**
     * Each side has its own head URL, so the two images can differ.
     */
    private String quizHeadUrl;
    private String quizUserName;
    private String quizSupple;
    /**
     * answerNum and browseTimes are ints with no range check; nothing here ties answerNum to how
     * many answers exist.
     */
    private int answerNum;
    /**
     * Both date-times stay strings and are never parsed here, so comparing or formatting them is
     * up to callers.
     */
    private String quizDateTime;
    private int browseTimes;
    private String answerUserName;
    private String profession;
    /**
     * The content is held as one string, with no length or markup handling here.
     */
    private String answerContent;
    private String answerHeadUrl;
    private String answerDateTime;
    /**
     * An int whose values are not interpreted in this class.
     */
    private int FromUser;

    public int getFromUser() {
        return FromUser;
    }

    public void setFromUser(int fromUser) {
        FromUser = fromUser;
    }

    public String getQuizTitle() {
        return quizTitle;
    }

    public void setQuizTitle(String quizTitle) {
        this.quizTitle = quizTitle;
    }

    public String getQuizHeadUrl() {
        return quizHeadUrl;
    }

    public void setQuizHeadUrl(String quizHeadUrl) {
        this.quizHeadUrl = quizHeadUrl;
    }

    public String getQuizUserName() {
        return quizUserName;
    }

    public void setQuizUserName(String quizUserName) {
        this.quizUserName = quizUserName;
    }

    public String getQuizSupple() {
        return quizSupple;
    }

    public void setQuizSupple(String quizSupple) {
        this.quizSupple = quizSupple;
    }

    public String getQuizDateTime() {
        return quizDateTime;
    }

    public void setQuizDateTime(String quizDateTime) {
        this.quizDateTime = quizDateTime;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public int getBrowseTimes() {
        return browseTimes;
    }

    public void setBrowseTimes(int browseTimes) {
        this.browseTimes = browseTimes;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public void setAnswerUserName(String answerUserName) {
        this.answerUserName = answerUserName;
    }

    public String getAnswerHeadUrl() {
        return answerHeadUrl;
    }

    public void setAnswerHeadUrl(String answerHeadUrl) {
        this.answerHeadUrl = answerHeadUrl;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerDateTime() {
        return answerDateTime;
    }

    public void setAnswerDateTime(String answerDateTime) {
        this.answerDateTime = answerDateTime;
    }
}
