/*
 * Groups a list of Branch records with a Pages object and a result string in one serializable
 * container. A default-constructed instance starts with an empty ArrayList and a fresh Pages, so
 * its getters return non-null until a setter or the three-argument constructor supplies null.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 周边网点实体集合
 */
public class Branches implements Serializable {
    private static final long serialVersionUID = 3300161868735560446L;
    private List<Branch> wdLists = new ArrayList<>();
    private Pages page = new Pages();
    private String result;

    public Branches() {
    }

    /**
     * Parameter order is list, result, page, unlike the field order; the list is stored by
     * reference, so later changes through either handle are shared.
     */
    public Branches(List<Branch> wdLists, String result, Pages page) {
        this.wdLists = wdLists;
        this.result = result;
        this.page = page;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public Pages getPage() {
        return page;
    }

    public String getResult() {
        return result;
    }

    public List<Branch> getWdLists() {
        return wdLists;
    }

    public void setPage(Pages page) {
        this.page = page;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setWdLists(List<Branch> wdLists) {
        this.wdLists = wdLists;
    }

    @Override
    public String toString() {
        return "Branches{" +
                "wdLists=" + wdLists +
                ", result='" + result + '\'' +
                ", page=" + page +
                '}';
    }
}
