/*
 * Groups search results into four separate lists of SearchColligate: cards, comments, loans and
 * questions. Each list is stored by reference as set and stays null until its setter runs, so
 * callers read each category on its own and must check it for null.
 */
package com.valleza.cardbabyclient.model;

import java.util.List;

public class ColligateModel {

    private List<SearchColligate> cardList;
    private List<SearchColligate> commentList;
    private List<SearchColligate> loansList;
    private List<SearchColligate> questionList;

    public List<SearchColligate> getCardList() {
        return cardList;
    }

    public void setCardList(List<SearchColligate> cardList) {
        this.cardList = cardList;
    }

    public List<SearchColligate> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<SearchColligate> commentList) {
        this.commentList = commentList;
    }

    public List<SearchColligate> getLoansList() {
        return loansList;
    }

    public void setLoansList(List<SearchColligate> loansList) {
        this.loansList = loansList;
    }

    public List<SearchColligate> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<SearchColligate> questionList) {
        this.questionList = questionList;
    }
}
