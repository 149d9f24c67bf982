/*
 * One message row for a list, holding a title, a short outline and a creation time; the time is
 * kept as a string and is never parsed here.
 */
package com.valleza.cardbabyclient.model;

public class MessageInList {
    private long ID;
    private String Title;
    private String Outline;
    private String CreateTime;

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

    public String getOutline() {
        return Outline;
    }

    public void setOutline(String outline) {
        Outline = outline;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }
}
