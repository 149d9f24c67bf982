/*
 * Holds one record of thirty values as a plain mutable bean: twenty-eight are text, plus a double
 * fw and an int id. Values arrive either all at once through the positional constructor or one by
 * one through setters after the no-argument constructor. The getters hand them back unchanged,
 * with no checks or parsing and no defaults beyond Java's own (null for text, 0.0 for fw, 0 for
 * id). It is Serializable with a fixed version number, toString renders every field, and Branches
 * gathers instances of it in a list.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

/*
 * 周边网点实体
 */
public class Branch implements Serializable {
    /**
     * Fixed so serialized instances keep deserializing after compatible edits to the class;
     * changing the number makes Java reject streams written with the old value with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 8674158768329501175L;
    private String ywfw;
    private String privatephone;
    /**
     * The only floating-point field; a default-constructed instance reports 0.0 here, which a
     * caller cannot tell apart from a real zero.
     */
    private double fw;
    private String bankid;
    private String bankpost;
    /**
     * Kept as text, like lat, so a caller that needs a number must parse it:
     * Double.parseDouble("120.15") gives 120.15, and non-numeric text throws
     * NumberFormatException.
     */
    private String lng;
    private String timeshi;
    /**
     * Integer identifier, 0 until set; bankid by contrast is a String and is compared with equals
     * rather than ==.
     */
    private int id;
    private String teltong;
    private String banktel;
    private String zgxe;
    private String zwhj;
    private String servertypes;
    private String lat;
    private String imgurl;
    private String banknames;
    private String timetong;
    private String others;
    private String bankname;
    private String tread;
    private String wdtype;
    private String servicetime;
    private String dgtel;
    private String iftime;
    private String bankaddress;
    private String dhwbs;
    private String praise;
    private String atmtime;
    private String jiaoTong;
    private String timegong;

    /**
     * Leaves every field at its Java default (null, 0.0 or 0) until setters fill them.
     */
    public Branch() {
    }

    /**
     * Takes all thirty values positionally in declaration order, so the third argument is fw and
     * the eighth is id; because twenty-eight are Strings, swapping two text arguments still
     * compiles and call sites must match this order exactly.
     */
    public Branch(String ywfw, String privatephone, double fw, String bankid, String bankpost,
                  String lng, String timeshi, int id, String teltong, String banktel,
                  String zgxe, String zwhj, String servertypes, String lat, String imgurl,
                  String banknames, String timetong, String others, String bankname, String tread,
                  String wdtype, String servicetime, String dgtel, String iftime, String bankaddress,
                  String dhwbs, String praise, String atmtime, String jiaoTong, String timegong) {
        // Each parameter goes to the same-named field with no validation, so nulls are stored as
        // given.
        this.ywfw = ywfw;
        this.privatephone = privatephone;
        this.fw = fw;
        this.bankid = bankid;
        this.bankpost = bankpost;
        this.lng = lng;
        this.timeshi = timeshi;
        this.id = id;
        this.teltong = teltong;
        this.banktel = banktel;
        this.zgxe = zgxe;
        this.zwhj = zwhj;
        this.servertypes = servertypes;
        this.lat = lat;
        this.imgurl = imgurl;
        this.banknames = banknames;
        this.timetong = timetong;
        this.others = others;
        this.bankname = bankname;
        this.tread = tread;
        this.wdtype = wdtype;
        this.servicetime = servicetime;
        this.dgtel = dgtel;
        this.iftime = iftime;
        this.bankaddress = bankaddress;
        this.dhwbs = dhwbs;
        this.praise = praise;
        this.atmtime = atmtime;
        this.jiaoTong = jiaoTong;
        this.timegong = timegong;
    }

    /**
     * Static, so it belongs to no instance; it only exposes the constant used for serialization.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Getters return the stored reference or value as is; a field never set returns null, or 0 and
     * 0.0 for id and fw.
     */
    public String getAtmtime() {
        return atmtime;
    }

    public String getBankaddress() {
        return bankaddress;
    }

    public String getBankid() {
        return bankid;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBanknames() {
        return banknames;
    }

    public String getBankpost() {
        return bankpost;
    }

    public String getBanktel() {
        return banktel;
    }

    public String getDgtel() {
        return dgtel;
    }

    public String getDhwbs() {
        return dhwbs;
    }

    public double getFw() {
        return fw;
    }

    public int getId() {
        return id;
    }

    public String getIftime() {
        return iftime;
    }

    public String getImgurl() {
        return imgurl;
    }

    /**
     * The capital T gives the JavaBeans property name jiaoTong, matching the field.
     */
    public String getJiaoTong() {
        return jiaoTong;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getOthers() {
        return others;
    }

    public String getPraise() {
        return praise;
    }

    public String getPrivatephone() {
        return privatephone;
    }

    public String getServertypes() {
        return servertypes;
    }

    public String getServicetime() {
        return servicetime;
    }

    public String getTeltong() {
        return teltong;
    }

    public String getTimegong() {
        return timegong;
    }

    public String getTimeshi() {
        return timeshi;
    }

    public String getTimetong() {
        return timetong;
    }

    public String getTread() {
        return tread;
    }

    public String getWdtype() {
        return wdtype;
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

    /**
     * Setters overwrite without checks and can be called in any order; nothing in this class ties
     * one field to another.
     */
    public void setAtmtime(String atmtime) {
        this.atmtime = atmtime;
    }

    public void setBankaddress(String bankaddress) {
        this.bankaddress = bankaddress;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBanknames(String banknames) {
        this.banknames = banknames;
    }

    public void setBankpost(String bankpost) {
        this.bankpost = bankpost;
    }

    public void setBanktel(String banktel) {
        this.banktel = banktel;
    }

    public void setDgtel(String dgtel) {
        this.dgtel = dgtel;
    }

    public void setDhwbs(String dhwbs) {
        this.dhwbs = dhwbs;
    }

    /**
     * Accepts any double, including negative values or NaN, since nothing here checks the range.
     */
    public void setFw(double fw) {
        this.fw = fw;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIftime(String iftime) {
        this.iftime = iftime;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setJiaoTong(String jiaoTong) {
        this.jiaoTong = jiaoTong;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public void setPrivatephone(String privatephone) {
        this.privatephone = privatephone;
    }

    public void setServertypes(String servertypes) {
        this.servertypes = servertypes;
    }

    public void setServicetime(String servicetime) {
        this.servicetime = servicetime;
    }

    public void setTeltong(String teltong) {
        this.teltong = teltong;
    }

    public void setTimegong(String timegong) {
        this.timegong = timegong;
    }

    public void setTimeshi(String timeshi) {
        this.timeshi = timeshi;
    }

    public void setTimetong(String timetong) {
        this.timetong = timetong;
    }

    public void setTread(String tread) {
        this.tread = tread;
    }

    public void setWdtype(String wdtype) {
        this.wdtype = wdtype;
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
        // Lists all thirty fields in declaration order, with text in single quotes and numbers
        // bare, so an unset bankid prints bankid='null' while an unset id prints id=0 and fw
        // prints fw=0.0.
        return "Branch{" +
                "ywfw='" + ywfw + '\'' +
                ", privatephone='" + privatephone + '\'' +
                ", fw=" + fw +
                ", bankid='" + bankid + '\'' +
                ", bankpost='" + bankpost + '\'' +
                ", lng='" + lng + '\'' +
                ", timeshi='" + timeshi + '\'' +
                ", id=" + id +
                ", teltong='" + teltong + '\'' +
                ", banktel='" + banktel + '\'' +
                ", zgxe='" + zgxe + '\'' +
                ", zwhj='" + zwhj + '\'' +
                ", servertypes='" + servertypes + '\'' +
                ", lat='" + lat + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", banknames='" + banknames + '\'' +
                ", timetong='" + timetong + '\'' +
                ", others='" + others + '\'' +
                ", bankname='" + bankname + '\'' +
                ", tread='" + tread + '\'' +
                ", wdtype='" + wdtype + '\'' +
                ", servicetime='" + servicetime + '\'' +
                ", dgtel='" + dgtel + '\'' +
                ", iftime='" + iftime + '\'' +
                ", bankaddress='" + bankaddress + '\'' +
                ", dhwbs='" + dhwbs + '\'' +
                ", praise='" + praise + '\'' +
                ", atmtime='" + atmtime + '\'' +
                ", jiaoTong='" + jiaoTong + '\'' +
                ", timegong='" + timegong + '\'' +
                '}';
    }
}
