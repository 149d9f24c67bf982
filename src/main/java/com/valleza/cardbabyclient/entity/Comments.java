/*
 * Pairs a list of Comment entries with a Pages object and a result string in one serializable
 * container, mirroring Branches; defaults give an empty ArrayList and a new Pages, so getters on a
 * fresh instance return non-null.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论实体集合
 */
public class Comments implements Serializable {
    private static final long serialVersionUID = -2113271101484643682L;

    private Pages page = new Pages();
    private List<Comment> data = new ArrayList<>();
    private String result;

    public Comments() {
    }

    /**
     * Takes result, page and data in that order and stores the list reference itself, so changes
     * to the caller's list show up here.
     */
    public Comments(String result, Pages page, List<Comment> data) {
        this.result = result;
        this.page = page;
        this.data = data;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<Comment> getData() {
        return data;
    }

    public Pages getPage() {
        return page;
    }

    public String getResult() {
        return result;
    }

    public void setData(List<Comment> data) {
        this.data = data;
    }

    public void setPage(Pages page) {
        this.page = page;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "Comments{" +
                "result='" + result + '\'' +
                ", page=" + page +
                ", data=" + data +
                '}';
    }
}
