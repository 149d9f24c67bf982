/*
 * Pairs a search keyword with an int itemType; both are stored exactly as given, with no checks or
 * parsing.
 */
package com.valleza.cardbabyclient.model;

/**
 * Description:搜索热点
 */
public class SearchBase {

    private String KeyWord;
    private int itemType;

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
