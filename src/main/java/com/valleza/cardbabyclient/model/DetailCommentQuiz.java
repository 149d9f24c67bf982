/*
 * Bundles comments and questions for a detail view as lists of DetailComment and DetailQuiz.
 * commentCount is itself a list of DetailComment, not a number; every list stays null until set.
 */
package com.valleza.cardbabyclient.model;

import java.util.List;

public class DetailCommentQuiz {

    private List<DetailComment> commentList;
    private List<DetailComment> commentCount;
    private List<DetailQuiz> questionList;


    public List<DetailComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<DetailComment> commentList) {
        this.commentList = commentList;
    }

    public List<DetailQuiz> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<DetailQuiz> questionList) {
        this.questionList = questionList;
    }

    public List<DetailComment> getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(List<DetailComment> commentCount) {
        this.commentCount = commentCount;
    }
}
