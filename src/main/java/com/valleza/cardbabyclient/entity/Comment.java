/*
 * Holds four text values for one comment entry as a serializable bean; the fields start with
 * capitals while the accessors use JavaBeans names, so getAuthor exposes the property author
 * backed by the field Author.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

/**
 * 评论实体
 */
public class Comment implements Serializable {
    private String Userlogo;
    private String Author;
    private String PostTime;
    private String Content;

    public Comment() {
    }

    /**
     * Parameters differ from the fields only in case, which Java treats as distinct names, so the
     * assignments reach the fields without a this qualifier.
     */
    public Comment(String userlogo, String author, String postTime, String content) {
        Userlogo = userlogo;
        Author = author;
        PostTime = postTime;
        Content = content;
    }

    public String getAuthor() {
        return Author;
    }

    public String getContent() {
        return Content;
    }

    public String getPostTime() {
        return PostTime;
    }

    public String getUserlogo() {
        return Userlogo;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setPostTime(String postTime) {
        PostTime = postTime;
    }

    public void setUserlogo(String userlogo) {
        Userlogo = userlogo;
    }

    @Override
    public String toString() {
        return "Comment{" +
                "Userlogo='" + Userlogo + '\'' +
                ", Author='" + Author + '\'' +
                ", PostTime='" + PostTime + '\'' +
                ", Content='" + Content + '\'' +
                '}';
    }
}
