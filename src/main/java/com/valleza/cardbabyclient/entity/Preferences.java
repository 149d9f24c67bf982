/*
 * Serializable envelope pairing a result string and Pages paging data with a list of Preference
 * records.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Preferences implements Serializable {

    private static final long serialVersionUID = -3906912112106256106L;
    private String result;
    /**
     * Both page and data are created at field initialisation, so a default-constructed instance
     * returns neither as null. Only a null passed to the full constructor or a setter changes
     * that. new Pages() needs Pages to have an accessible no-argument constructor.
     */
    private Pages page = new Pages();
    private List<Preference> data = new ArrayList<Preference>();

    public Preferences() {
        super();
    }

    public Preferences(String result, Pages page, List<Preference> data) {
        this.result = result;
        this.page = page;
        this.data = data;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Preference> getData() {
        return data;
    }

    public Pages getPage() {
        return page;
    }

    public String getResult() {
        return result;
    }

    public void setData(List<Preference> data) {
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
        return "Preferences{" +
                "result='" + result + '\'' +
                ", page=" + page +
                ", data=" + data +
                '}';
    }
}
