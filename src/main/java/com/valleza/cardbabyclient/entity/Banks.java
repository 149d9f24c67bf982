/*
 * Holds one bank's record as a flat serializable bean of 57 fields, 47 strings and 10 ints, with
 * no logic beyond storing and returning values. An object is built empty, from three values
 * through the short constructor, or from every field through the positional constructor. It is
 * then read or changed through getters and setters that are listed alphabetically rather than in
 * declaration order. Nothing checks or converts values, so any string may be null or empty and any
 * int may be 0. toString dumps every field in declaration order.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

/***
 * 银行图片实体类
 */

public class Banks implements Serializable{
	/**
	 * Fixed serialization version. While it stays the same, Java serialization accepts streams
	 * written before fields were added or removed: added fields get default values and removed
	 * ones are dropped. Changing it makes those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 3310426119391676830L;
    /**
     * server0 through server4 are five independent String fields, declared out of numeric order.
     * Nothing indexes them, so code that wants them in sequence has to call each of the five
     * getters.
     */
    private String server1;
    private String server2;
    /**
     * A primitive int, so an unset value reads as 0 and cannot be told apart from a real 0; the
     * same holds for every other int field in this class.
     */
    private int sqorderby;
    // 银行宣传海报
    private String wdimg;
    private String server0;
    // 银行客服电话
    private String tel;
    /**
     * img, img1, img2, appimg, cardimg, sqimg, cardcenterimg, bankimg, images and wdimg are
     * separate string fields, and this class neither loads nor checks any of them.
     */
    private String img;
    // 手机端银行LOGO
    private String appimg;
    private String contentsurl;
    private String server4;
    private String contentsc;
    private String server3;
    private String ztTypename;
    private String search1;
    /**
     * pinyin and pinyin1 to pinyin4 are separate strings, and setting one never updates the
     * others.
     */
    private String pinyin;
    // 遗失声明
    private String img2;
    // 银行APP推广横图
    private String img1;
    /**
     * keywords, keyword, keyword1 and keyword2 are four distinct fields, and none is derived from
     * another.
     */
    private String keywords;
    private String pinyin2;
    private String contents;
    private String cardnewscontent;
    private int lctj;
    private String pinyin1;
    private String pinyin4;
    private String pinyin3;
    private int sq;
    // 是否是评分对比栏目中的银行
    private int bankcenter;
    private int lcbankcenter;
    /**
     * content, contents, content1, content2, contentsc and contentsurl are six separate strings.
     * Since content and contents differ only by a trailing s, calling the wrong getter compiles
     * and quietly returns the other text.
     */
    private String content;
    private String shtml;
    private String titles;
    private String images;
    private int orderby;
    private String cardimg;
    private String sqimg;
    /**
     * Defaults to 0. Because equals and hashCode are not overridden, two Banks with the same id
     * are still different objects in sets and maps.
     */
    private int id;
    // 在信用卡申请中心页面显示的内容
    private String displays;
    /**
     * title, titles, title1 and title2 are independent fields, and none is filled from another.
     */
    private String title;
    private int banktype;
    private String title1;
    /**
     * ztTypename, ztTypename1 and ztTypename2 are independent, and only ztTypename is set by the
     * three-argument constructor.
     */
    private String ztTypename2;
    private String ztTypename1;
    private String title2;
    private String keyword;
    private int lchz;
    // 遗失声明
    private String titlesc;
    private String keyword1;
    private String keyword2;
    // 在线申卡服务热线
    private String smservice;
    private String cardcenterimg;
    private String regcardid;
    // 存款利率
    private String cklilv;
    private String content1;
    // 网上银行
    private String content2;
    private String bankimg;
    // APP宣传海报
    private String bankwd;
    /**
     * The only int the three-argument constructor sets, together with ztTypename and appimg.
     */
    private int ztTypeid;

    /**
     * Leaves every String null and every int 0, the starting state for code that fills the object
     * through setters.
     */
    public Banks() {
    }

    /**
     * Sets only appimg, ztTypename and ztTypeid, and the other 54 fields keep their defaults. On
     * such an object getTel returns null and getId returns 0, while toString still prints all 57
     * fields, mostly as 'null'.
     */
    public Banks(String appimg, String ztTypename, int ztTypeid) {
        this.appimg = appimg;
        this.ztTypename = ztTypename;
        this.ztTypeid = ztTypeid;
    }

    /**
     * Positional constructor that takes all 57 values in field-declaration order. toString uses
     * the same order, but the getters are alphabetical. pinyin1 is followed by pinyin4 and then
     * pinyin3, and ztTypename2 comes before ztTypename1. Most neighbouring parameters are Strings,
     * so two arguments passed in swapped positions still compile and each value lands in the wrong
     * field. Every argument is stored as given, with no null check or copy.
     */
    public Banks(String server1, String server2, int sqorderby, String wdimg, String server0, String tel, String img, String appimg, String contentsurl, String server4, String contentsc, String server3, String ztTypename, String search1, String pinyin, String img2, String img1, String keywords, String pinyin2, String contents, String cardnewscontent, int lctj, String pinyin1, String pinyin4, String pinyin3, int sq, int bankcenter, int lcbankcenter, String content, String shtml, String titles, String images, int orderby, String cardimg, String sqimg, int id, String displays, String title, int banktype, String title1, String ztTypename2, String ztTypename1, String title2, String keyword, int lchz, String titlesc, String keyword1, String keyword2, String smservice, String cardcenterimg, String regcardid, String cklilv, String content1, String content2, String bankimg, String bankwd, int ztTypeid) {
        this.server1 = server1;
        this.server2 = server2;
        this.sqorderby = sqorderby;
        this.wdimg = wdimg;
        this.server0 = server0;
        this.tel = tel;
        this.img = img;
        this.appimg = appimg;
        this.contentsurl = contentsurl;
        this.server4 = server4;
        this.contentsc = contentsc;
        this.server3 = server3;
        this.ztTypename = ztTypename;
        this.search1 = search1;
        this.pinyin = pinyin;
        this.img2 = img2;
        this.img1 = img1;
        this.keywords = keywords;
        this.pinyin2 = pinyin2;
        this.contents = contents;
        this.cardnewscontent = cardnewscontent;
        this.lctj = lctj;
        this.pinyin1 = pinyin1;
        this.pinyin4 = pinyin4;
        this.pinyin3 = pinyin3;
        this.sq = sq;
        this.bankcenter = bankcenter;
        this.lcbankcenter = lcbankcenter;
        this.content = content;
        this.shtml = shtml;
        this.titles = titles;
        this.images = images;
        this.orderby = orderby;
        this.cardimg = cardimg;
        this.sqimg = sqimg;
        this.id = id;
        this.displays = displays;
        this.title = title;
        this.banktype = banktype;
        this.title1 = title1;
        this.ztTypename2 = ztTypename2;
        this.ztTypename1 = ztTypename1;
        this.title2 = title2;
        this.keyword = keyword;
        this.lchz = lchz;
        this.titlesc = titlesc;
        this.keyword1 = keyword1;
        this.keyword2 = keyword2;
        this.smservice = smservice;
        this.cardcenterimg = cardcenterimg;
        this.regcardid = regcardid;
        this.cklilv = cklilv;
        this.content1 = content1;
        this.content2 = content2;
        this.bankimg = bankimg;
        this.bankwd = bankwd;
        this.ztTypeid = ztTypeid;
    }

    /**
     * Getters from here to getZtTypename2 are ordered alphabetically, not by declaration. Each
     * returns the stored value directly, so a String result may be null and an int result may be 0
     * if never set.
     */
    public String getAppimg() {
        return appimg;
    }

    public int getBankcenter() {
        return bankcenter;
    }

    public String getBankimg() {
        return bankimg;
    }

    public int getBanktype() {
        return banktype;
    }

    public String getBankwd() {
        return bankwd;
    }

    public String getCardcenterimg() {
        return cardcenterimg;
    }

    public String getCardimg() {
        return cardimg;
    }

    public String getCardnewscontent() {
        return cardnewscontent;
    }

    public String getCklilv() {
        return cklilv;
    }

    public String getContent() {
        return content;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public String getContents() {
        return contents;
    }

    public String getContentsc() {
        return contentsc;
    }

    public String getContentsurl() {
        return contentsurl;
    }

    public String getDisplays() {
        return displays;
    }

    /**
     * Returns 0 for objects made by the empty or three-argument constructor until setId runs.
     */
    public int getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getImg() {
        return img;
    }

    public String getImg1() {
        return img1;
    }

    /**
     * img2 and titlesc carry the same label in their field comments, yet the code keeps them as
     * two unrelated fields, and reading one never yields the other.
     */
    public String getImg2() {
        return img2;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getKeyword1() {
        return keyword1;
    }

    public String getKeyword2() {
        return keyword2;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getLcbankcenter() {
        return lcbankcenter;
    }

    public int getLchz() {
        return lchz;
    }

    public int getLctj() {
        return lctj;
    }

    public int getOrderby() {
        return orderby;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPinyin1() {
        return pinyin1;
    }

    public String getPinyin2() {
        return pinyin2;
    }

    public String getPinyin3() {
        return pinyin3;
    }

    public String getPinyin4() {
        return pinyin4;
    }

    public String getRegcardid() {
        return regcardid;
    }

    public String getSearch1() {
        return search1;
    }

    public String getServer0() {
        return server0;
    }

    public String getServer1() {
        return server1;
    }

    public String getServer2() {
        return server2;
    }

    public String getServer3() {
        return server3;
    }

    public String getServer4() {
        return server4;
    }

    public String getShtml() {
        return shtml;
    }

    public String getSmservice() {
        return smservice;
    }

    public int getSq() {
        return sq;
    }

    public String getSqimg() {
        return sqimg;
    }

    public int getSqorderby() {
        return sqorderby;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitles() {
        return titles;
    }

    public String getTitlesc() {
        return titlesc;
    }

    public String getWdimg() {
        return wdimg;
    }

    public int getZtTypeid() {
        return ztTypeid;
    }

    public String getZtTypename() {
        return ztTypename;
    }

    public String getZtTypename1() {
        return ztTypename1;
    }

    public String getZtTypename2() {
        return ztTypename2;
    }

    /**
     * Setters, also in alphabetical order, each overwrite one field with no validation or
     * conversion. A String setter accepts null, which later prints as 'null' in toString.
     */
    public void setAppimg(String appimg) {
        this.appimg = appimg;
    }

    public void setBankcenter(int bankcenter) {
        this.bankcenter = bankcenter;
    }

    public void setBankimg(String bankimg) {
        this.bankimg = bankimg;
    }

    public void setBanktype(int banktype) {
        this.banktype = banktype;
    }

    public void setBankwd(String bankwd) {
        this.bankwd = bankwd;
    }

    public void setCardcenterimg(String cardcenterimg) {
        this.cardcenterimg = cardcenterimg;
    }

    public void setCardimg(String cardimg) {
        this.cardimg = cardimg;
    }

    public void setCardnewscontent(String cardnewscontent) {
        this.cardnewscontent = cardnewscontent;
    }

    public void setCklilv(String cklilv) {
        this.cklilv = cklilv;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setContentsc(String contentsc) {
        this.contentsc = contentsc;
    }

    public void setContentsurl(String contentsurl) {
        this.contentsurl = contentsurl;
    }

    public void setDisplays(String displays) {
        this.displays = displays;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeyword1(String keyword1) {
        this.keyword1 = keyword1;
    }

    public void setKeyword2(String keyword2) {
        this.keyword2 = keyword2;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLcbankcenter(int lcbankcenter) {
        this.lcbankcenter = lcbankcenter;
    }

    public void setLchz(int lchz) {
        this.lchz = lchz;
    }

    public void setLctj(int lctj) {
        this.lctj = lctj;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPinyin1(String pinyin1) {
        this.pinyin1 = pinyin1;
    }

    public void setPinyin2(String pinyin2) {
        this.pinyin2 = pinyin2;
    }

    public void setPinyin3(String pinyin3) {
        this.pinyin3 = pinyin3;
    }

    public void setPinyin4(String pinyin4) {
        this.pinyin4 = pinyin4;
    }

    public void setRegcardid(String regcardid) {
        this.regcardid = regcardid;
    }

    public void setSearch1(String search1) {
        this.search1 = search1;
    }

    public void setServer0(String server0) {
        this.server0 = server0;
    }

    public void setServer1(String server1) {
        this.server1 = server1;
    }

    public void setServer2(String server2) {
        this.server2 = server2;
    }

    public void setServer3(String server3) {
        this.server3 = server3;
    }

    public void setServer4(String server4) {
        this.server4 = server4;
    }

    public void setShtml(String shtml) {
        this.shtml = shtml;
    }

    public void setSmservice(String smservice) {
        this.smservice = smservice;
    }

    public void setSq(int sq) {
        this.sq = sq;
    }

    public void setSqimg(String sqimg) {
        this.sqimg = sqimg;
    }

    public void setSqorderby(int sqorderby) {
        this.sqorderby = sqorderby;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public void setTitlesc(String titlesc) {
        this.titlesc = titlesc;
    }

    public void setWdimg(String wdimg) {
        this.wdimg = wdimg;
    }

    public void setZtTypeid(int ztTypeid) {
        this.ztTypeid = ztTypeid;
    }

    public void setZtTypename(String ztTypename) {
        this.ztTypename = ztTypename;
    }

    public void setZtTypename1(String ztTypename1) {
        this.ztTypename1 = ztTypename1;
    }

    public void setZtTypename2(String ztTypename2) {
        this.ztTypename2 = ztTypename2;
    }

    /**
     * Builds a one-line dump of all 57 fields in declaration order, with String values in single
     * quotes and ints bare. For example, an empty object prints server1='null' and sqorderby=0.
     * Quotes inside values are not escaped, so the output is for reading, not parsing.
     */
    @Override
    public String toString() {
        return "Banks{" +
                "server1='" + server1 + '\'' +
                ", server2='" + server2 + '\'' +
                ", sqorderby=" + sqorderby +
                ", wdimg='" + wdimg + '\'' +
                ", server0='" + server0 + '\'' +
                ", tel='" + tel + '\'' +
                ", img='" + img + '\'' +
                ", appimg='" + appimg + '\'' +
                ", contentsurl='" + contentsurl + '\'' +
                ", server4='" + server4 + '\'' +
                ", contentsc='" + contentsc + '\'' +
                ", server3='" + server3 + '\'' +
                ", ztTypename='" + ztTypename + '\'' +
                ", search1='" + search1 + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", img2='" + img2 + '\'' +
                ", img1='" + img1 + '\'' +
                ", keywords='" + keywords + '\'' +
                ", pinyin2='" + pinyin2 + '\'' +
                ", contents='" + contents + '\'' +
                ", cardnewscontent='" + cardnewscontent + '\'' +
                ", lctj=" + lctj +
                ", pinyin1='" + pinyin1 + '\'' +
                ", pinyin4='" + pinyin4 + '\'' +
                ", pinyin3='" + pinyin3 + '\'' +
                ", sq=" + sq +
                ", bankcenter=" + bankcenter +
                ", lcbankcenter=" + lcbankcenter +
                ", content='" + content + '\'' +
                ", shtml='" + shtml + '\'' +
                ", titles='" + titles + '\'' +
                ", images='" + images + '\'' +
                ", orderby=" + orderby +
                ", cardimg='" + cardimg + '\'' +
                ", sqimg='" + sqimg + '\'' +
                ", id=" + id +
                ", displays='" + displays + '\'' +
                ", title='" + title + '\'' +
                ", banktype=" + banktype +
                ", title1='" + title1 + '\'' +
                ", ztTypename2='" + ztTypename2 + '\'' +
                ", ztTypename1='" + ztTypename1 + '\'' +
                ", title2='" + title2 + '\'' +
                ", keyword='" + keyword + '\'' +
                ", lchz=" + lchz +
                ", titlesc='" + titlesc + '\'' +
                ", keyword1='" + keyword1 + '\'' +
                ", keyword2='" + keyword2 + '\'' +
                ", smservice='" + smservice + '\'' +
                ", cardcenterimg='" + cardcenterimg + '\'' +
                ", regcardid='" + regcardid + '\'' +
                ", cklilv='" + cklilv + '\'' +
                ", content1='" + content1 + '\'' +
                ", content2='" + content2 + '\'' +
                ", bankimg='" + bankimg + '\'' +
                ", bankwd='" + bankwd + '\'' +
                ", ztTypeid=" + ztTypeid +
                '}';
    }
}
