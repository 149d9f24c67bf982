/*
 * Card entry holding an image, a feature text, a series card id as a string, a name and an apply
 * count, with plain getters and setters.
 */
package com.valleza.cardbabyclient.model;

public class RecCard {
    private long ID;
    private String Image;
    /**
     * Feature3G is a separate field from LoanCard's Feature; the two classes share no base type.
     */
    private String Feature3G;
    /**
     * Held as a string, so compare it as text.
     */
    private String SeriesCardId; //系列卡ID
    private String Name;
    private int ApplyCount;

    public int getApplyCount() {
        return ApplyCount;
    }

    public void setApplyCount(int applyCount) {
        ApplyCount = applyCount;
    }

    public String getFeature3G() {
        return Feature3G;
    }

    public void setFeature3G(String feature3G) {
        Feature3G = feature3G;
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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSeriesCardId() {
        return SeriesCardId;
    }

    public void setSeriesCardId(String seriesCardId) {
        SeriesCardId = seriesCardId;
    }
}
