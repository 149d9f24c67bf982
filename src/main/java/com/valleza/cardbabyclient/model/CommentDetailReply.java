/*
 * Carries one reply under a comment: when it was added, its text, the replier's head image string
 * and user name. The date stays a raw string here, with no formatting applied on read.
 */
package com.valleza.cardbabyclient.model;

public class CommentDetailReply {

    private String AddDateTime;
    private String Content;
    private String HeadImages;
    private String UserName;

    public String getHeadImages() {
        return HeadImages;
    }

    public void setHeadImages(String headImages) {
        HeadImages = headImages;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAddDateTime() {
        return AddDateTime;
    }

    public void setAddDateTime(String addDateTime) {
        AddDateTime = addDateTime;
    }
}
