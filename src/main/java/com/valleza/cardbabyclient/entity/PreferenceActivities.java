/*
 * Serializable envelope pairing a result string and a Pages object with a list of
 * PreferenceActivity entries.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreferenceActivities implements Serializable {

    private static final long serialVersionUID = 3384969649759538769L;
    private String result;
    /**
     * Unlike Preferences, page gets no default, so getPage returns null until setPage or the full
     * constructor supplies one.
     */
    private Pages page;
    /**
     * Starts as an empty ArrayList, but the full constructor and setData can replace it with null.
     */
    private List<PreferenceActivity> data = new ArrayList<PreferenceActivity>();

    public PreferenceActivities() {
        super();
    }

    public PreferenceActivities(String result, Pages page, List<PreferenceActivity> data) {
        this.result = result;
        this.page = page;
        this.data = data;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<PreferenceActivity> getData() {
        return data;
    }

    public Pages getPage() {
        return page;
    }

    public String getResult() {
        return result;
    }

    public void setData(List<PreferenceActivity> data) {
        this.data = data;
    }

    public void setPage(Pages page) {
        this.page = page;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * The escaped quote after result prints the same single quote as the char form used elsewhere;
     * a fresh instance gives result='null'.
     */
    @Override
    public String toString() {
        return "PreferenceActivities{" +
                "result='" + result + "\'" +
                ", page=" + page +
                ", data=" + data +
                '}';
    }
}
