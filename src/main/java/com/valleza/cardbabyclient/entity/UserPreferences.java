/*
 * Wraps a list of UserPreference records together with result and status strings and a Pages
 * value, as a serializable bean with plain accessors. Its toString nests each record's own
 * toString through the list.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;
import java.util.List;

public class UserPreferences implements Serializable {

    public UserPreferences(){}
    /**
     * Keeps the caller's list instance as data rather than copying it.
     */
    public UserPreferences(String result, String status, Pages page, List<UserPreference> data) {
        this.result = result;
        this.status = status;
        this.page = page;
        this.data = data;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Identifies this class's serialized form; the nested UserPreference carries its own.
     */
    private static final long serialVersionUID = -1846607446228469293L;

    private String result;
    private String status;
    private Pages page;
    private List<UserPreference> data;

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPage(Pages page) {
        this.page = page;
    }

    public void setData(List<UserPreference> data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public Pages getPage() {
        return page;
    }

    /**
     * Returns the live list, which is null for an instance built with the no-argument constructor
     * and never set.
     */
    public List<UserPreference> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UserPreferences{" +
                "result='" + result + '\'' +
                ", status='" + status + '\'' +
                ", page=" + page +
                ", data=" + data +
                '}';
    }
}
