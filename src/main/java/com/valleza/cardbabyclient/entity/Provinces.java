/*
 * Holds one record of eleven fields, six Strings and five ints. Fill it with the full constructor
 * or with setters, read it through getters, and write it with Java serialization.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

public class Provinces implements Serializable {

    private static final long serialVersionUID = -4887075185285411380L;
    /**
     * After the no-argument constructor the int fields read 0 and the String fields read null; no
     * field is checked for range or format.
     */
    private int fid;
    private String ftitle;
    private String wdpinyin;
    private String fgrade;
    private int typeid;
    private String sq;
    private int sortid;
    private int fup;
    private String wd;
    private String pinyin;
    private int fp;

    public Provinces() {
        super();
    }

    /**
     * Takes ints and Strings interleaved in declaration order. The five int parameters can be
     * swapped with one another without a compile error; e.g. passing sortid where fup belongs
     * stores it in fup.
     */
    public Provinces(int fid, String ftitle, String wdpinyin, String fgrade, int typeid, String sq, int sortid, int fup, String wd, String pinyin, int fp) {
        this.fid = fid;
        this.ftitle = ftitle;
        this.wdpinyin = wdpinyin;
        this.fgrade = fgrade;
        this.typeid = typeid;
        this.sq = sq;
        this.sortid = sortid;
        this.fup = fup;
        this.wd = wd;
        this.pinyin = pinyin;
        this.fp = fp;
    }

    public String getFgrade() {
        return fgrade;
    }

    public int getFid() {
        return fid;
    }

    public int getFp() {
        return fp;
    }

    public String getFtitle() {
        return ftitle;
    }

    public int getFup() {
        return fup;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getSortid() {
        return sortid;
    }

    public String getSq() {
        return sq;
    }

    public int getTypeid() {
        return typeid;
    }

    public String getWd() {
        return wd;
    }

    public String getWdpinyin() {
        return wdpinyin;
    }

    /**
     * Setters assign directly with no validation, so any int and any String, null included, is
     * accepted.
     */
    public void setFgrade(String fgrade) {
        this.fgrade = fgrade;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setFp(int fp) {
        this.fp = fp;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public void setFup(int fup) {
        this.fup = fup;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public void setSq(String sq) {
        this.sq = sq;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public void setWdpinyin(String wdpinyin) {
        this.wdpinyin = wdpinyin;
    }

    /**
     * Prints every field in declaration order, ints bare and Strings quoted, so a fresh instance
     * begins Provinces{fid=0, ftitle='null'.
     */
    @Override
    public String toString() {
        return "Provinces{" +
                "fid=" + fid +
                ", ftitle='" + ftitle + '\'' +
                ", wdpinyin='" + wdpinyin + '\'' +
                ", fgrade='" + fgrade + '\'' +
                ", typeid=" + typeid +
                ", sq='" + sq + '\'' +
                ", sortid=" + sortid +
                ", fup=" + fup +
                ", wd='" + wd + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", fp=" + fp +
                '}';
    }
}
