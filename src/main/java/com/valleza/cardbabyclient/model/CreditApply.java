/*
 * typeName with a tags array; the array is stored and returned by reference and stays null until
 * setTags is called.
 */
package com.valleza.cardbabyclient.model;

/**
 * 申请表的一项：类别名称和可选的标签。
 */
public class CreditApply {
    private String typeName;
    private String[] tags;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
