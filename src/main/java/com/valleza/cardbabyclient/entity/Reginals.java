/*
 * Holds one region record as a serializable bean, and no method here checks or converts the values
 * that are set. Links between regions exist only as plain int values (fup, sortid, fp), so no
 * method here checks that a parent with that fid exists or that sortid and fp agree. Whoever fills
 * the objects must keep those links consistent. Only toString is overridden, so equals and
 * hashCode stay identity-based: two instances with the same fid are still different keys in a set
 * or map.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

/**
 * 类说明：归属地
 */
public class Reginals implements Serializable {
    /**
     * Fixed so Java serialization compares against this constant instead of a value computed from
     * the class shape; changing it makes bytes written by earlier builds unreadable with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1610811417683421776L;
    private int fid;            // 行政区域主键id
    private String ftitle;      // 区域名称
    private String wdpinyin;    // 当前行政区域下级科室 拼音构成的字符串,无下级科室为 空
    private String fgrade;      // 区域，省级、地级、县级...
    private int typeid;
    private String sq;          // 地区编号，身份证使用
    private int sortid;         // 左关键字
    private int fup;            // 上级区域编号，0为无上级
    private String wd;          // 区域简称,无简称为 空
    private String pinyin;
    private int fp;             // 右关键字

    public Reginals() {
    }

    /**
     * Sets only the id and title, so the other string fields stay null and the other int fields
     * stay 0; for example, new Reginals(5, "x") has fup 0 and wd null.
     */
    public Reginals(int fid, String ftitle) {
        this.fid = fid;
        this.ftitle = ftitle;
    }

    /**
     * Copies every argument as given, with no checks on nulls, negative ids or whether sortid is
     * below fp.
     */
    public Reginals(int fid, String ftitle, String wdpinyin, String fgrade, int typeid, String sq, int sortid, int
            fup, String wd, String pinyin, int fp) {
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

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints are not, and a null string prints as
        // 'null', so wd='null' means the field was never set rather than the text "null".
        return "Reginals{" +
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
