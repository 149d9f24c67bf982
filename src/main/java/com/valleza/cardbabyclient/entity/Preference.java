/*
 * Carries one record of many loosely related values: Strings, doubles, ints, a long, and four
 * nested lists of three element types (OtherBanks, Card, OtherPreference). It only stores and
 * returns what it is given. Fill it with the 29-argument constructor, or with the no-argument one
 * plus setters, then read values through getters. Preferences holds a list of these records as its
 * data.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;
import java.util.List;

public class Preference implements Serializable {

    private static final long serialVersionUID = -8828329220109924542L;
    /**
     * Primitive fields (ID, fw, Lat, Lng, Bankid, Mood1, Mood3) default to zero rather than null,
     * so an unset value cannot be told apart from a real zero. For example, a record never given
     * coordinates reports Lat 0.0 and Lng 0.0.
     */
    private long ID;
    private String Newstitle;
    private String Shname;
    private String Newszk;
    private String Bankname;
    private String Shtel;
    private double fw;
    /**
     * Others and Bankother share the element type OtherBanks but are separate lists. None of the
     * four list fields gets a default empty list, so each is null until set and callers must check
     * before iterating. Serializing a Preference also writes these lists, so their elements must
     * be serializable or writeObject throws NotSerializableException.
     */
    private List<OtherBanks> Others;
    private List<Card> cards;
    private double Lat;
    private double Lng;
    private String Shaddress;
    private String Newstype;
    private int Bankid;
    private String ImgUrl;
    private String Banklogo;
    private String NewsDateOver;
    private String NewsTitlez;
    private String NewsText;
    private String Fkzz;
    private String Cardpic;
    private List<OtherPreference> Company;
    private String Cardcity;
    private List<OtherBanks> Bankother;
    private int Mood1;
    private int Mood3;
    private String Jiayou;
    private String shareurl;    //优惠分享链接
    private String activedays;

    public Preference() {
        super();
    }

    /**
     * Assigns all 29 arguments positionally and stores the lists by reference without copying.
     * Several neighbours share a type: newstitle, shname, newszk, bankname and shtel are
     * consecutive Strings, and others and bankother are both List<OtherBanks>. Swapping two of
     * them compiles and silently fills the wrong fields.
     */
    public Preference(long ID, String newstitle, String shname, String newszk, String bankname, String shtel, double fw, List<OtherBanks> others, List<Card> cards, double lat, double lng, String shaddress, String newstype, int bankid, String imgUrl, String banklogo, String newsDateOver, String newsTitlez, String newsText, String fkzz, String cardpic, List<OtherPreference> company, String cardcity, List<OtherBanks> bankother, int mood1, int mood3, String jiayou, String shareurl, String activedays) {
        this.ID = ID;
        this.Newstitle = newstitle;
        this.Shname = shname;
        this.Newszk = newszk;
        this.Bankname = bankname;
        this.Shtel = shtel;
        this.fw = fw;
        this.Others = others;
        this.cards = cards;
        this.Lat = lat;
        this.Lng = lng;
        this.Shaddress = shaddress;
        this.Newstype = newstype;
        this.Bankid = bankid;
        this.ImgUrl = imgUrl;
        this.Banklogo = banklogo;
        this.NewsDateOver = newsDateOver;
        this.NewsTitlez = newsTitlez;
        this.NewsText = newsText;
        this.Fkzz = fkzz;
        this.Cardpic = cardpic;
        this.Company = company;
        this.Cardcity = cardcity;
        this.Bankother = bankother;
        this.Mood1 = mood1;
        this.Mood3 = mood3;
        this.Jiayou = jiayou;
        this.shareurl = shareurl;
        this.activedays = activedays;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getActivedays() {
        return activedays;
    }

    public int getBankid() {
        return Bankid;
    }

    public String getBanklogo() {
        return Banklogo;
    }

    public String getBankname() {
        return Bankname;
    }

    public List<OtherBanks> getBankother() {
        return Bankother;
    }

    public String getCardcity() {
        return Cardcity;
    }

    public String getCardpic() {
        return Cardpic;
    }

    /**
     * List getters return the stored list itself. A change a caller makes to it shows up in this
     * object and in any later serialization of it.
     */
    public List<Card> getCards() {
        return cards;
    }

    public List<OtherPreference> getCompany() {
        return Company;
    }

    public String getFkzz() {
        return Fkzz;
    }

    public double getFw() {
        return fw;
    }

    public long getID() {
        return ID;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getJiayou() {
        return Jiayou;
    }

    public double getLat() {
        return Lat;
    }

    public double getLng() {
        return Lng;
    }

    public int getMood1() {
        return Mood1;
    }

    public int getMood3() {
        return Mood3;
    }

    public String getNewsDateOver() {
        return NewsDateOver;
    }

    public String getNewsText() {
        return NewsText;
    }

    public String getNewsTitlez() {
        return NewsTitlez;
    }

    public String getNewstitle() {
        return Newstitle;
    }

    public String getNewstype() {
        return Newstype;
    }

    public String getNewszk() {
        return Newszk;
    }

    public List<OtherBanks> getOthers() {
        return Others;
    }

    public String getShaddress() {
        return Shaddress;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getShname() {
        return Shname;
    }

    public String getShtel() {
        return Shtel;
    }

    public void setActivedays(String activedays) {
        this.activedays = activedays;
    }

    /**
     * Most fields start with a capital letter while parameters are lower-case, which makes them
     * distinct identifiers. That is why setters such as this one can write Bankid = bankid without
     * this.
     */
    public void setBankid(int bankid) {
        Bankid = bankid;
    }

    public void setBanklogo(String banklogo) {
        Banklogo = banklogo;
    }

    public void setBankname(String bankname) {
        Bankname = bankname;
    }

    public void setBankother(List<OtherBanks> bankother) {
        Bankother = bankother;
    }

    public void setCardcity(String cardcity) {
        Cardcity = cardcity;
    }

    public void setCardpic(String cardpic) {
        Cardpic = cardpic;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public void setCompany(List<OtherPreference> company) {
        Company = company;
    }

    public void setFkzz(String fkzz) {
        Fkzz = fkzz;
    }

    public void setFw(double fw) {
        this.fw = fw;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setJiayou(String jiayou) {
        Jiayou = jiayou;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public void setMood1(int mood1) {
        Mood1 = mood1;
    }

    public void setMood3(int mood3) {
        Mood3 = mood3;
    }

    public void setNewsDateOver(String newsDateOver) {
        NewsDateOver = newsDateOver;
    }

    public void setNewsText(String newsText) {
        NewsText = newsText;
    }

    public void setNewsTitlez(String newsTitlez) {
        NewsTitlez = newsTitlez;
    }

    public void setNewstitle(String newstitle) {
        Newstitle = newstitle;
    }

    public void setNewstype(String newstype) {
        Newstype = newstype;
    }

    public void setNewszk(String newszk) {
        Newszk = newszk;
    }

    public void setOthers(List<OtherBanks> others) {
        Others = others;
    }

    public void setShaddress(String shaddress) {
        Shaddress = shaddress;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setShname(String shname) {
        Shname = shname;
    }

    public void setShtel(String shtel) {
        Shtel = shtel;
    }

    /**
     * Nested lists print through their own toString, so the output grows with the nested records.
     * String fields are quoted while numbers and lists are not; a fresh instance gives ID=0,
     * Newstitle='null', Others=null.
     */
    @Override
    public String toString() {
        return "Preference{" +
                "ID=" + ID +
                ", Newstitle='" + Newstitle + '\'' +
                ", Shname='" + Shname + '\'' +
                ", Newszk='" + Newszk + '\'' +
                ", Bankname='" + Bankname + '\'' +
                ", Shtel='" + Shtel + '\'' +
                ", fw=" + fw +
                ", Others=" + Others +
                ", cards=" + cards +
                ", Lat=" + Lat +
                ", Lng=" + Lng +
                ", Shaddress='" + Shaddress + '\'' +
                ", Newstype='" + Newstype + '\'' +
                ", Bankid=" + Bankid +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", Banklogo='" + Banklogo + '\'' +
                ", NewsDateOver='" + NewsDateOver + '\'' +
                ", NewsTitlez='" + NewsTitlez + '\'' +
                ", NewsText='" + NewsText + '\'' +
                ", Fkzz='" + Fkzz + '\'' +
                ", Cardpic='" + Cardpic + '\'' +
                ", Company=" + Company +
                ", Cardcity='" + Cardcity + '\'' +
                ", Bankother=" + Bankother +
                ", Mood1=" + Mood1 +
                ", Mood3=" + Mood3 +
                ", Jiayou='" + Jiayou + '\'' +
                ", shareurl='" + shareurl + '\'' +
                ", activedays='" + activedays + '\'' +
                '}';
    }
}
