package com.valleza.cardbabyclient.model;

/**
 * A tab title of the search result pages; id is the tab position.
 */
public class SearchTitle {
    private int id;
    private String title;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
