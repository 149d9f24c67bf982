/*
 * A single mutable title, null until setTitle is called.
 */
package com.valleza.cardbabyclient.model;

/**
 * 列表条目的公共部分：标题。
 */
public class BaseModel {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
