/*
 * Region id and title, each assigned through its own setter without checks.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 类说明：区域
 */
public class Regional {
    private String id;
    private String title;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
