/*
 * Wraps a list of ActivitiesRemind entries in a single data field, which stays null unless it is
 * set or passed in.
 */
package com.valleza.cardbabyclient.entity;

import java.util.List;

/**
 * 活动提醒实体类
 */

public class ActivitiesReminds {
    private List<ActivitiesRemind> data;

    public ActivitiesReminds() {
    }

    public ActivitiesReminds(List<ActivitiesRemind> data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * object.
     */
    public List<ActivitiesRemind> getData() {
        return data;
    }

    public void setData(List<ActivitiesRemind> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ActivitiesReminds{" +
                "data=" + data +
                '}';
    }
}
