/*
 * Mutable pair of two strings, a label and its value, each read and written only through its
 * getter and setter and null until set.
 */
package com.valleza.cardbabyclient.model;

/**
 * 理财详情基本信息的一行：名称和值。
 */
public class MoneyDetailBaseInfo {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
