/*
 * Pairs a selection flag with an int position in a small mutable bean that, unlike the bank
 * entities, is not Serializable.
 */
package com.valleza.cardbabyclient.entity;

public class BankSelect {
    // 是选中银行还是其它选择
    private boolean isselect;
    // 选中的位置
    private int index;

    public BankSelect() {
    }

    public BankSelect(boolean isselect, int index) {
        this.isselect = isselect;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Getter named isselect after the field; a new BankSelect() reports false with index 0.
     */
    public boolean isselect() {
        return isselect;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    @Override
    public String toString() {
        return "BankSelect{" +
                "isselect=" + isselect +
                ", index=" + index +
                '}';
    }
}
