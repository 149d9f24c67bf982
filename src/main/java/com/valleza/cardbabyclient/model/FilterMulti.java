/*
 * State for one filter entry. id, name and itemType identify it. typeKey and typeValue are the
 * pair submitted, and typeName is its label. money holds the amount input, and selected and open
 * are UI flags. tagList holds the tags for a tag group. firstRowHeight and totalHeight are stored
 * here but never computed, and id has no getter.
 */
package com.valleza.cardbabyclient.model;

import java.util.List;

/**
 * One entry of a filter panel column. itemType 0 is a single pick (sort, bank), 1 an amount input
 * and 2 a tag group. A picked entry sends typeKey=typeValue with the search.
 */
public class FilterMulti {
    private int id;
    private String name;
    private int itemType;
    private String typeKey;
    private String typeName;
    private String typeValue;
    /**
     * Kept as a String, so null and "" stay distinct and no number parsing happens here.
     */
    private String money;
    private boolean selected;
    private boolean open;
    private List<FilterTag> tagList;
    private int firstRowHeight;
    private int totalHeight;
    /**
     * Position of the tag picked last in tagList, -1 while none is.
     */
    private int lastTagPos = -1;

    /**
     * Leaves itemType at 0, the single-pick kind, and lastTagPos at -1.
     */
    public FilterMulti() {
    }

    /**
     * Sets only these three; the key, value, tags and flags stay unset, and lastTagPos stays -1.
     */
    public FilterMulti(int id, String name, int itemType) {
        this.id = id;
        this.name = name;
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public List<FilterTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<FilterTag> tagList) {
        this.tagList = tagList;
    }

    public int getFirstRowHeight() {
        return firstRowHeight;
    }

    public void setFirstRowHeight(int firstRowHeight) {
        this.firstRowHeight = firstRowHeight;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }

    public int getLastTagPos() {
        return lastTagPos;
    }

    public void setLastTagPos(int lastTagPos) {
        this.lastTagPos = lastTagPos;
    }
}
