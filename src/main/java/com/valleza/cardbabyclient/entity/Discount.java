/*
 * Holds one record of twenty-six values as a mutable serializable bean, all kept as Strings even
 * where they look numeric, such as id, fw, lat and lng. Instances are filled either through the
 * twenty-six-argument constructor or through setters after the empty constructor, and read back
 * unchanged through getters. Nothing is validated, parsed or defaulted beyond null.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

public class Discount implements Serializable{
    /**
     * Fixed serialization version; instances written with this number read back only while it
     * stays the same.
     */
    private static final long serialVersionUID = -8828329220109924542L;

    /**
     * Text rather than int, so identifiers are compared with equals, and a value such as "007"
     * keeps its leading zeros.
     */
    private String id; //优惠ID
    private String newstitle; //优惠标题
    private String shname;  //商户名称
    private String newszk;  //折扣
    private String bankname; // 银行名称
    private String shtel;   //商户电话
    /**
     * Text here, whereas Branch keeps fw as a double; converting between the two needs an explicit
     * parse.
     */
    private String fw;      //距离
    private String others;
    /**
     * Both coordinates are Strings; Double.parseDouble turns "30.25" into 30.25 and throws
     * NumberFormatException on non-numeric text.
     */
    private String lat;     //纬度
    private String lng;     //经度
    private String shaddress; //优惠消费地点
    private String type;    //类型
    private String bankid;  //银行ID
    private String imgUrl;  //列表页加载图片地址
    private String banklogo;
    private String newsDateOver; //优惠时间
    private String newsTitlez;
    private String newsText;    //优惠详情
    private String fkzz;
    private String cardpic;    //卡图片
    /**
     * These capitalized fields, Company through Jiayou, are assigned without this in the
     * constructor and setters because their parameters differ only by letter case, while their
     * accessors such as getCompany follow ordinary JavaBeans naming.
     */
    private String Company;
    private String Cardcity;
    private String Bankothers;
    private String Mood1;
    private String Mood3;
    private String Jiayou;

    public Discount() {
    }

    /**
     * All twenty-six parameters are Strings in field order, so the compiler cannot catch swapped
     * arguments: shname is third and newszk fourth, and passing them the other way round still
     * compiles.
     */
    public Discount(String id, String newstitle, String shname, String newszk, String bankname, String shtel, String fw, String others, String lat, String lng, String shaddress, String type, String bankid, String imgUrl, String banklogo, String newsDateOver, String newsTitlez, String newsText, String fkzz, String cardpic, String company, String cardcity, String bankothers, String mood1, String mood3, String jiayou) {
        this.id = id;
        this.newstitle = newstitle;
        this.shname = shname;
        this.newszk = newszk;
        this.bankname = bankname;
        this.shtel = shtel;
        this.fw = fw;
        this.others = others;
        this.lat = lat;
        this.lng = lng;
        this.shaddress = shaddress;
        this.type = type;
        this.bankid = bankid;
        this.imgUrl = imgUrl;
        this.banklogo = banklogo;
        this.newsDateOver = newsDateOver;
        this.newsTitlez = newsTitlez;
        this.newsText = newsText;
        this.fkzz = fkzz;
        this.cardpic = cardpic;
        Company = company;
        Cardcity = cardcity;
        Bankothers = bankothers;
        Mood1 = mood1;
        Mood3 = mood3;
        Jiayou = jiayou;
    }

    /**
     * Static accessor for the constant; it describes no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getBankid() {
        return bankid;
    }

    public String getBanklogo() {
        return banklogo;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBankothers() {
        return Bankothers;
    }

    public String getCardcity() {
        return Cardcity;
    }

    public String getCardpic() {
        return cardpic;
    }

    public String getCompany() {
        return Company;
    }

    public String getFkzz() {
        return fkzz;
    }

    /**
     * Returns the stored text as is; nothing here checks that it is numeric.
     */
    public String getFw() {
        return fw;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJiayou() {
        return Jiayou;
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

    public String getNewsDateOver() {
        return newsDateOver;
    }

    public String getNewsText() {
        return newsText;
    }

    public String getNewsTitlez() {
        return newsTitlez;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public String getNewszk() {
        return newszk;
    }

    public String getOthers() {
        return others;
    }

    public String getShaddress() {
        return shaddress;
    }

    public String getShname() {
        return shname;
    }

    public String getShtel() {
        return shtel;
    }

    public String getType() {
        return type;
    }

    /**
     * Setters replace the value without checks; a null is stored and later returned by the
     * matching getter.
     */
    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public void setBanklogo(String banklogo) {
        this.banklogo = banklogo;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBankothers(String bankothers) {
        Bankothers = bankothers;
    }

    public void setCardcity(String cardcity) {
        Cardcity = cardcity;
    }

    public void setCardpic(String cardpic) {
        this.cardpic = cardpic;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public void setFkzz(String fkzz) {
        this.fkzz = fkzz;
    }

    public void setFw(String fw) {
        this.fw = fw;
    }

    /**
     * Accepts any text including null, so code that keys records by id must handle missing values
     * itself.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJiayou(String jiayou) {
        Jiayou = jiayou;
    }

    /**
     * Latitude and longitude are set separately and nothing keeps them consistent, so one can be
     * null while the other is set.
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

    public void setNewsDateOver(String newsDateOver) {
        this.newsDateOver = newsDateOver;
    }

    public void setNewsText(String newsText) {
        this.newsText = newsText;
    }

    public void setNewsTitlez(String newsTitlez) {
        this.newsTitlez = newsTitlez;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public void setNewszk(String newszk) {
        this.newszk = newszk;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setShaddress(String shaddress) {
        this.shaddress = shaddress;
    }

    public void setShname(String shname) {
        this.shname = shname;
    }

    public void setShtel(String shtel) {
        this.shtel = shtel;
    }

    public void setType(String type) {
        this.type = type;
    }
}
