/*
 * Holds two strings, a flag and an image reference, as a mutable bean with an empty constructor,
 * matching getters and setters, and a toString for logging.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 活动提醒图片实体类
 */

public class ActivitiesRemind {
    private String flag;
    private String tuiguangimg;

    /**
     * Both fields stay null until a setter runs, and toString then prints them as 'null'.
     */
    public ActivitiesRemind() {
    }

    public ActivitiesRemind(String flag, String tuiguangimg) {
        this.flag = flag;
        this.tuiguangimg = tuiguangimg;
    }

    public String getFlag() {
        return flag;
    }

    public String getTuiguangimg() {
        return tuiguangimg;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setTuiguangimg(String tuiguangimg) {
        this.tuiguangimg = tuiguangimg;
    }

    @Override
    public String toString() {
        return "ActivitiesRemind{" +
                "flag='" + flag + '\'' +
                ", tuiguangimg='" + tuiguangimg + '\'' +
                '}';
    }
}
