/*
 * Plain data holder for one card entry: an image reference, a feature text, an apply count, a top
 * limit and a name, each read and written through its own getter and setter with no checks or
 * parsing.
 */
package com.valleza.cardbabyclient.model;

public class LoanCard {
    private long ID;
    private String Image;
    private String Feature;
    /**
     * Kept as an int; nothing here keeps it non-negative.
     */
    private int ApplyCount;
    private int MaxAmount; //最高额度
    private String Name; //信用卡名称

    public int getApplyCount() {
        return ApplyCount;
    }

    public void setApplyCount(int applyCount) {
        ApplyCount = applyCount;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getFeature() {
        return Feature;
    }

    public void setFeature(String feature) {
        Feature = feature;
    }

    public void setMaxAmount(int maxAmount) {
        MaxAmount = maxAmount;
    }

    public int getMaxAmount() {
        return MaxAmount;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
