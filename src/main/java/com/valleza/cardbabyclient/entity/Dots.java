/*
 * Carries a flat set of 31 string fields, with one getter and one setter per field, a constructor
 * that fills none, one that fills only Mood1 and Mood3, and one that fills all of them in
 * declaration order. Nothing is computed: every accessor stores or returns the field as is, so
 * null and empty strings pass through unchanged. toString renders every field, quoted, in
 * declaration order.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so Java serialization derives one
 * from the class structure; adding, removing or retyping a field changes that value, and earlier
 * serialized instances then fail to deserialize.
 */
public class Dots implements Serializable {
    private String id;
    private String bankName;
    private String bankAddress;
    private String dotType;
    private String bankTel;
    private String bankId;
    private String bankNames;
    private String bankPost;
    private String timeShi;
    private String dgTel;
    private String timeTong;
    private String dsTel;
    private String telTong;
    private String zgxe;
    private String serverTypes;
    private String zwhj;
    private String ywfw;
    private String dhwbs;
    private String ifTime;
    private String atmTime;
    private String fw;
    private String others;
    /**
     * Latitude and longitude are kept as strings, not numbers; a caller that needs coordinates has
     * to parse them, and Double.parseDouble throws on null or on text that is not a number.
     */
    private String lat;
    private String lng;
    private String serverType;
    private String serverTime;
    private String banklogo;
    /**
     * These four fields start with a capital letter, so assignments to them elsewhere in the class
     * use the bare field name; this works only because the parameters are spelled with a lowercase
     * first letter, and Java names are case sensitive.
     */
    private String Mood1;
    private String Mood3;
    private String Timegong;
    private String Jiaotong;

    public Dots() {
    }

    /**
     * Sets only Mood1 and Mood3; every other field stays null, so callers reading the bank or
     * coordinate fields from such an instance must handle null.
     */
    public Dots(String mood1, String mood3) {
        Mood1 = mood1;
        Mood3 = mood3;
    }

    /**
     * Takes all 31 fields as String parameters in the same order as the field declarations;
     * because every parameter has the same type, swapping two arguments still compiles and
     * silently stores each value in the other's field, so calls must match this order exactly, for
     * example lat as the 23rd and lng as the 24th argument.
     */
    public Dots(
            String id,
            String bankName,
            String bankAddress,
            String dotType,
            String bankTel,
            String bankId,
            String bankNames,
            String bankPost,
            String timeShi,
            String dgTel,
            String timeTong,
            String dsTel,
            String telTong,
            String zgxe,
            String serverTypes,
            String zwhj,
            String ywfw,
            String dhwbs,
            String ifTime,
            String atmTime,
            String fw,
            String others,
            String lat, String lng,
            String serverType,
            String serverTime,
            String banklogo,
            String mood1,
            String mood3,
            String timegong,
            String jiaotong) {
        this.id = id;
        this.bankName = bankName;
        this.bankAddress = bankAddress;
        this.dotType = dotType;
        this.bankTel = bankTel;
        this.bankId = bankId;
        this.bankNames = bankNames;
        this.bankPost = bankPost;
        this.timeShi = timeShi;
        this.dgTel = dgTel;
        this.timeTong = timeTong;
        this.dsTel = dsTel;
        this.telTong = telTong;
        this.zgxe = zgxe;
        this.serverTypes = serverTypes;
        this.zwhj = zwhj;
        this.ywfw = ywfw;
        this.dhwbs = dhwbs;
        this.ifTime = ifTime;
        this.atmTime = atmTime;
        this.fw = fw;
        this.others = others;
        this.lat = lat;
        this.lng = lng;
        this.serverType = serverType;
        this.serverTime = serverTime;
        this.banklogo = banklogo;
        // Plain assignment works here because mood1 and Mood1 are different identifiers; renaming
        // a parameter to match its field exactly would turn the line into a self-assignment that
        // leaves the field null.
        Mood1 = mood1;
        Mood3 = mood3;
        Timegong = timegong;
        Jiaotong = jiaotong;
    }

    /**
     * The getters, and after them the setters, are ordered by name rather than by declaration, so
     * a field's accessors are found by name, not position.
     */
    public String getAtmTime() {
        return atmTime;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * bankNames is a field separate from bankName, and serverTypes is separate from serverType;
     * each of these pairs is read and written independently.
     */
    public String getBankNames() {
        return bankNames;
    }

    public String getBankPost() {
        return bankPost;
    }

    public String getBankTel() {
        return bankTel;
    }

    public String getBanklogo() {
        return banklogo;
    }

    public String getDgTel() {
        return dgTel;
    }

    public String getDhwbs() {
        return dhwbs;
    }

    public String getDotType() {
        return dotType;
    }

    public String getDsTel() {
        return dsTel;
    }

    public String getFw() {
        return fw;
    }

    public String getId() {
        return id;
    }

    public String getIfTime() {
        return ifTime;
    }

    public String getJiaotong() {
        return Jiaotong;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMood1() {
        return Mood1;
    }

    public String getMood3() {
        return Mood3;
    }

    public String getOthers() {
        return others;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getServerType() {
        return serverType;
    }

    public String getServerTypes() {
        return serverTypes;
    }

    public String getTelTong() {
        return telTong;
    }

    public String getTimeShi() {
        return timeShi;
    }

    public String getTimeTong() {
        return timeTong;
    }

    public String getTimegong() {
        return Timegong;
    }

    public String getYwfw() {
        return ywfw;
    }

    public String getZgxe() {
        return zgxe;
    }

    public String getZwhj() {
        return zwhj;
    }

    public void setAtmTime(String atmTime) {
        this.atmTime = atmTime;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNames(String bankNames) {
        this.bankNames = bankNames;
    }

    public void setBankPost(String bankPost) {
        this.bankPost = bankPost;
    }

    public void setBankTel(String bankTel) {
        this.bankTel = bankTel;
    }

    public void setBanklogo(String banklogo) {
        this.banklogo = banklogo;
    }

    public void setDgTel(String dgTel) {
        this.dgTel = dgTel;
    }

    public void setDhwbs(String dhwbs) {
        this.dhwbs = dhwbs;
    }

    public void setDotType(String dotType) {
        this.dotType = dotType;
    }

    public void setDsTel(String dsTel) {
        this.dsTel = dsTel;
    }

    public void setFw(String fw) {
        this.fw = fw;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfTime(String ifTime) {
        this.ifTime = ifTime;
    }

    /**
     * Like the other capitalised fields, Jiaotong is assigned by its bare name, relying on the
     * lowercase parameter to tell the two apart.
     */
    public void setJiaotong(String jiaotong) {
        Jiaotong = jiaotong;
    }

    /**
     * Stores the text as given; nothing here checks that it parses as a number, so a malformed
     * value surfaces only when a reader converts it.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMood1(String mood1) {
        Mood1 = mood1;
    }

    public void setMood3(String mood3) {
        Mood3 = mood3;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setServerTypes(String serverTypes) {
        this.serverTypes = serverTypes;
    }

    public void setTelTong(String telTong) {
        this.telTong = telTong;
    }

    public void setTimeShi(String timeShi) {
        this.timeShi = timeShi;
    }

    public void setTimeTong(String timeTong) {
        this.timeTong = timeTong;
    }

    public void setTimegong(String timegong) {
        Timegong = timegong;
    }

    public void setYwfw(String ywfw) {
        this.ywfw = ywfw;
    }

    public void setZgxe(String zgxe) {
        this.zgxe = zgxe;
    }

    public void setZwhj(String zwhj) {
        this.zwhj = zwhj;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside quotes, as in bankName='null', so in this
        // output an unset field looks the same as one holding the string null.
        return "Dots{" +
                "id='" + id + '\'' +
                ", bankName='" + bankName + '\'' +
                ", bankAddress='" + bankAddress + '\'' +
                ", dotType='" + dotType + '\'' +
                ", bankTel='" + bankTel + '\'' +
                ", bankId='" + bankId + '\'' +
                ", bankNames='" + bankNames + '\'' +
                ", bankPost='" + bankPost + '\'' +
                ", timeShi='" + timeShi + '\'' +
                ", dgTel='" + dgTel + '\'' +
                ", timeTong='" + timeTong + '\'' +
                ", dsTel='" + dsTel + '\'' +
                ", telTong='" + telTong + '\'' +
                ", zgxe='" + zgxe + '\'' +
                ", serverTypes='" + serverTypes + '\'' +
                ", zwhj='" + zwhj + '\'' +
                ", ywfw='" + ywfw + '\'' +
                ", dhwbs='" + dhwbs + '\'' +
                ", ifTime='" + ifTime + '\'' +
                ", atmTime='" + atmTime + '\'' +
                ", fw='" + fw + '\'' +
                ", others='" + others + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", serverType='" + serverType + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", banklogo='" + banklogo + '\'' +
                ", Mood1='" + Mood1 + '\'' +
                ", Mood3='" + Mood3 + '\'' +
                ", Timegong='" + Timegong + '\'' +
                ", Jiaotong='" + Jiaotong + '\'' +
                '}';
    }
}
