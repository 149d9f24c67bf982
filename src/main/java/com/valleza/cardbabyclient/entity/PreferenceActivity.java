/*
 * Holds one activity entry of eighteen fields, sixteen Strings and two ints, all stored exactly as
 * given with no parsing or checks. Build it with the full constructor, or with the no-argument
 * constructor and setters, and read it through getters. PreferenceActivities carries lists of
 * these entries.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

public class PreferenceActivity implements Serializable {

    private static final long serialVersionUID = -6080209628313957455L;
    private String juanId;
    private String title;
    private String showimg;
    private String totalnum;
    private String orgName;
    /**
     * type and status are ints that default to 0, so an unassigned value reads the same as a real
     * 0. typeName is a separate String that nothing here keeps in step with type.
     */
    private int type;
    private String typeName;
    private String special;
    private String typeimg;
    private String leavenum;
    private String usetype;
    private String usevalue;
    private String usestarttime;
    private String useendtime;
    private String juanIntroduce;
    private String orgIntroduce;
    private int status;
    /**
     * checkcode has a getter but no setter, so after the no-argument constructor it stays null.
     * Only the full constructor, or Java deserialization of a written instance, fills it.
     */
    private String checkcode;

    public PreferenceActivity() {
        super();
    }

    /**
     * Positional constructor with sixteen String and two int parameters interleaved. Mixing up two
     * Strings, say usestarttime and useendtime, compiles and silently swaps the stored values.
     */
    public PreferenceActivity(String juanId, String title, String showimg, String totalnum, String orgName, int type, String typeName, String special, String typeimg, String leavenum, String usetype, String usevalue, String usestarttime, String useendtime, String juanIntroduce, String orgIntroduce, int status, String checkcode) {
        this.juanId = juanId;
        this.title = title;
        this.showimg = showimg;
        this.totalnum = totalnum;
        this.orgName = orgName;
        this.type = type;
        this.typeName = typeName;
        this.special = special;
        this.typeimg = typeimg;
        this.leavenum = leavenum;
        this.usetype = usetype;
        this.usevalue = usevalue;
        this.usestarttime = usestarttime;
        this.useendtime = useendtime;
        this.juanIntroduce = juanIntroduce;
        this.orgIntroduce = orgIntroduce;
        this.status = status;
        this.checkcode = checkcode;
    }

    public String getCheckcode() {
        return checkcode;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getJuanId() {
        return juanId;
    }

    public String getJuanIntroduce() {
        return juanIntroduce;
    }

    public String getLeavenum() {
        return leavenum;
    }

    public String getOrgIntroduce() {
        return orgIntroduce;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getShowimg() {
        return showimg;
    }

    public String getSpecial() {
        return special;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public int getType() {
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
     * Setters assign the argument directly and accept null and empty strings alike.
     */
    public void setJuanId(String juanId) {
        this.juanId = juanId;
    }

    public void setJuanIntroduce(String juanIntroduce) {
        this.juanIntroduce = juanIntroduce;
    }

    public void setLeavenum(String leavenum) {
        this.leavenum = leavenum;
    }

    public void setOrgIntroduce(String orgIntroduce) {
        this.orgIntroduce = orgIntroduce;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setShowimg(String showimg) {
        this.showimg = showimg;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }

    public void setType(int type) {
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
     * Lists all eighteen fields in declaration order, checkcode included. Ints print bare and
     * Strings quoted, so a fresh instance gives type=0 and title='null'.
     */
    @Override
    public String toString() {
        return "PreferenceActivity{" +
                "juanId='" + juanId + '\'' +
                ", title='" + title + '\'' +
                ", showimg='" + showimg + '\'' +
                ", totalnum='" + totalnum + '\'' +
                ", orgName='" + orgName + '\'' +
                ", type=" + type +
                ", typeName='" + typeName + '\'' +
                ", special='" + special + '\'' +
                ", typeimg='" + typeimg + '\'' +
                ", leavenum='" + leavenum + '\'' +
                ", usetype='" + usetype + '\'' +
                ", usevalue='" + usevalue + '\'' +
                ", usestarttime='" + usestarttime + '\'' +
                ", useendtime='" + useendtime + '\'' +
                ", juanIntroduce='" + juanIntroduce + '\'' +
                ", orgIntroduce='" + orgIntroduce + '\'' +
                ", status=" + status +
                ", checkcode='" + checkcode + '\'' +
                '}';
    }
}
