/*
 * One form row made of a label and its chosen value, plus an int itemType that callers set and
 * read; nothing here checks or maps its values.
 */
package com.valleza.cardbabyclient.model;

public class LoansApply {
    private String labelName;
    private String selectedValue;
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }
}
