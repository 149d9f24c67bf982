/*
 * Describes one card in a series listing: ID, name, image, credit line range and withdrawal limit
 * as strings, two int apply counts, a type ID and name, an item type, a series card string, an
 * array of LibTag privileges and a switch-tip state. Accessors store and return each value as
 * given; the array is kept by reference.
 */
package com.valleza.cardbabyclient.model;

public class CreditDetailSeries {
    private String ID;
    private String Name;
    private String Image;
    private String CreditLineMin;
    private String CreditLineMax;
    private String WithdrawalLimit;
    /**
     * ApplyCount and ApplyCountDIY are two separate int counters with setters of their own;
     * neither is derived from the other.
     */
    private int ApplyCount;
    private int ApplyCountDIY;
    private int typeId;
    private String typeName;
    /**
     * itemType is an int set apart from typeId; nothing here ties the two together.
     */
    private int itemType;
    private String SeriesCard;
    /**
     * Privileges here are a LibTag array, while CreditDetail keeps a FilterBase list for the same
     * kind of data.
     */
    private LibTag[] privilegesList;

    /**
     * A plain int that holds 0 until set.
     */
    private int switchTipState;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getCreditLineMin() {
        return CreditLineMin;
    }

    public void setCreditLineMin(String creditLineMin) {
        CreditLineMin = creditLineMin;
    }

    public String getCreditLineMax() {
        return CreditLineMax;
    }

    public void setCreditLineMax(String creditLineMax) {
        CreditLineMax = creditLineMax;
    }

    public String getWithdrawalLimit() {
        return WithdrawalLimit;
    }

    public void setWithdrawalLimit(String withdrawalLimit) {
        WithdrawalLimit = withdrawalLimit;
    }

    public int getApplyCount() {
        return ApplyCount;
    }

    public void setApplyCount(int applyCount) {
        ApplyCount = applyCount;
    }

    public int getApplyCountDIY() {
        return ApplyCountDIY;
    }

    public void setApplyCountDIY(int applyCountDIY) {
        ApplyCountDIY = applyCountDIY;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getSeriesCard() {
        return SeriesCard;
    }

    public void setSeriesCard(String seriesCard) {
        SeriesCard = seriesCard;
    }

    public LibTag[] getPrivilegesList() {
        return privilegesList;
    }

    public void setPrivilegesList(LibTag[] privilegesList) {
        this.privilegesList = privilegesList;
    }

    public int getSwitchTipState() {
        return switchTipState;
    }

    public void setSwitchTipState(int switchTipState) {
        this.switchTipState = switchTipState;
    }
}
