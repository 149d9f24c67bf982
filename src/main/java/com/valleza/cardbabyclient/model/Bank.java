/*
 * Mutable row data: name and tag text and a checked flag, all stored without checks; itemType
 * accepts any int, though only 0, 1 and 2 are given a meaning.
 */
package com.valleza.cardbabyclient.model;

/**
 * 银行列表的一行。itemType 选行样式：0 银行，1 带勾选的银行，2 分组标题。
 */
public class Bank {
    private int itemType;
    private String name;
    private String tag;
    private boolean checked;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
