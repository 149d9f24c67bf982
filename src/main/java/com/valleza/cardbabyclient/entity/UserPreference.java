/*
 * Holds one record of text fields, two string lists and a day count as a plain serializable bean,
 * with no checks or derived values. The all-argument constructor and the setters store what they
 * are given as is. Each getter hands back the stored reference, so a caller that changes a
 * returned list changes this object too. An instance built with the no-argument constructor starts
 * with every String and list null and leaveDate 0.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable means every field must be serializable as well. The Strings and the
 * int are; the two lists are only when the List implementation passed in is.
 */
public class UserPreference implements Serializable {
    private String usevalue;

    private String juanIntroduce;//优惠券介绍

    /**
     * Stored by reference, not copied, and may be null. toString prints its elements through the
     * list's own toString, without quotes.
     */
    private List<String> couponname;//优惠券名称集合

    /**
     * Same handling as couponname: kept as the caller's instance, and no length match with
     * couponname is enforced.
     */
    private List<String> couponno;//优惠券编号

    private String special;

    private String usetype;//使用类型

    private String sendTime;//发券时间

    private String usestarttime;//优惠券使用起始时间

    private String useendtime;//优惠券使用截止时间

    private String orgIntroduce;//组织单位介绍

    private String orgName;//组织单位名称

    private String type;

    private String typeName;

    private String juanId;//优惠券id

    private String title;

    private String typeimg;

    private String showimg;

    /**
     * Stays 0 when the no-argument constructor is used. Nothing here limits its range, so negative
     * values are stored as given.
     */
    private int leaveDate;//剩余天数

    /**
     * Leaves every field at its Java default, so callers fill it through the setters. Until then
     * toString shows 'null' for each text field and leaveDate=0.
     */
    public UserPreference() {

    }

    /**
     * Parameters map one to one onto fields in declaration order, despite the differing
     * capitalisation: useValue goes to usevalue, and typeImg to typeimg. Both lists are kept as
     * the caller's instances.
     */
    public UserPreference(String useValue, String juanIntroduce, List<String> couponName, List<String> couponNo, String special, String useType, String sendTime, String useStartTime, String useEndTime, String orgIntroduce, String orgName, String type, String typeName, String juanId, String title, String typeImg, String showImg, int leaveDate) {
        this.usevalue = useValue;
        this.juanIntroduce = juanIntroduce;
        this.couponname = couponName;
        this.couponno = couponNo;
        this.special = special;
        this.usetype = useType;
        this.sendTime = sendTime;
        this.usestarttime = useStartTime;
        this.useendtime = useEndTime;
        this.orgIntroduce = orgIntroduce;
        this.orgName = orgName;
        this.type = type;
        this.typeName = typeName;
        this.juanId = juanId;
        this.title = title;
        this.typeimg = typeImg;
        this.showimg = showImg;
        this.leaveDate = leaveDate;
    }

    /**
     * Static accessor for the constant declared just below. It can read that field even though it
     * appears later, because static members are visible throughout the class body.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Identifies the serialized form. Changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6631108641618547878L;

    /**
     * Returns the live list, not a copy, so edits through it affect this object.
     */
    public List<String> getCouponname() {
        return couponname;
    }

    public List<String> getCouponno() {
        return couponno;
    }

    public String getJuanId() {
        return juanId;
    }

    public String getJuanIntroduce() {
        return juanIntroduce;
    }

    public int getLeaveDate() {
        return leaveDate;
    }

    public String getOrgIntroduce() {
        return orgIntroduce;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getShowimg() {
        return showimg;
    }

    public String getSpecial() {
        return special;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeimg() {
        return typeimg;
    }

    public String getUseendtime() {
        return useendtime;
    }

    public String getUsestarttime() {
        return usestarttime;
    }

    public String getUsetype() {
        return usetype;
    }

    public String getUsevalue() {
        return usevalue;
    }

    /**
     * Replaces the reference only. A later change to the passed list shows up here as well.
     */
    public void setCouponname(List<String> couponname) {
        this.couponname = couponname;
    }

    public void setCouponno(List<String> couponno) {
        this.couponno = couponno;
    }

    public void setJuanId(String juanId) {
        this.juanId = juanId;
    }

    public void setJuanIntroduce(String juanIntroduce) {
        this.juanIntroduce = juanIntroduce;
    }

    public void setLeaveDate(int leaveDate) {
        this.leaveDate = leaveDate;
    }

    public void setOrgIntroduce(String orgIntroduce) {
        this.orgIntroduce = orgIntroduce;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setShowimg(String showimg) {
        this.showimg = showimg;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeimg(String typeimg) {
        this.typeimg = typeimg;
    }

    public void setUseendtime(String useendtime) {
        this.useendtime = useendtime;
    }

    public void setUsestarttime(String usestarttime) {
        this.usestarttime = usestarttime;
    }

    public void setUsetype(String usetype) {
        this.usetype = usetype;
    }

    public void setUsevalue(String usevalue) {
        this.usevalue = usevalue;
    }

    /**
     * Builds a debug string with every field in declaration order. Text fields are wrapped in
     * single quotes, so a missing value shows as usevalue='null'. Lists and leaveDate appear bare,
     * e.g. couponname=[A, B], leaveDate=3.
     */
    @Override
    public String toString() {
        return "UserPreference{" +
                "usevalue='" + usevalue + '\'' +
                ", juanIntroduce='" + juanIntroduce + '\'' +
                ", couponname=" + couponname +
                ", couponno=" + couponno +
                ", special='" + special + '\'' +
                ", usetype='" + usetype + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", usestarttime='" + usestarttime + '\'' +
                ", useendtime='" + useendtime + '\'' +
                ", orgIntroduce='" + orgIntroduce + '\'' +
                ", orgName='" + orgName + '\'' +
                ", type='" + type + '\'' +
                ", typeName='" + typeName + '\'' +
                ", juanId='" + juanId + '\'' +
                ", title='" + title + '\'' +
                ", typeimg='" + typeimg + '\'' +
                ", showimg='" + showimg + '\'' +
                ", leaveDate=" + leaveDate +
                '}';
    }
}
