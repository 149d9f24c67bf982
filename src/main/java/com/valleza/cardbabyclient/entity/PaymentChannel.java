/*
 * Carries one record of fourteen fields, ten strings and four ints (bankid, id, zt_typeid, hknum),
 * with a getter and setter per field, a constructor for all of them and a toString listing each in
 * declaration order.
 */
package com.valleza.cardbabyclient.entity;

public class PaymentChannel {
    private String hkff;
    private String updates;
    private String hktime;
    private String hkjr;
    private String hkqd;
    private String hktj;
    /**
     * The four int fields read 0 after the no-arg constructor, while the string fields read null,
     * so a zero id or bankid cannot be told apart from an unset one.
     */
    private int bankid;
    private String adddate;
    private int id;
    private int zt_typeid;
    /**
     * Stored as a string, not a number, so arithmetic or comparison on it requires parsing first,
     * which fails on null or non-numeric text.
     */
    private String hkmoney;
    private String hkbb;
    private String hkqy;
    private int hknum;

    public PaymentChannel() {
    }

    /**
     * Positions 7, 9, 10 and 14 take int values (bankid, id, zt_typeid, hknum) and the rest take
     * strings; the compiler catches a string and an int swapped, but not two strings, so
     * exchanging hktime and hkjr, for example, compiles and stores each in the other's field.
     */
    public PaymentChannel(String hkff, String updates, String hktime, String hkjr, String hkqd, String hktj, int bankid, String adddate, int id, int zt_typeid, String hkmoney, String hkbb, String hkqy, int hknum) {
        this.hkff = hkff;
        this.updates = updates;
        this.hktime = hktime;
        this.hkjr = hkjr;
        this.hkqd = hkqd;
        this.hktj = hktj;
        this.bankid = bankid;
        this.adddate = adddate;
        this.id = id;
        this.zt_typeid = zt_typeid;
        this.hkmoney = hkmoney;
        this.hkbb = hkbb;
        this.hkqy = hkqy;
        this.hknum = hknum;
    }

    public String getAdddate() {
        return adddate;
    }

    public int getBankid() {
        return bankid;
    }

    public String getHkbb() {
        return hkbb;
    }

    public String getHkff() {
        return hkff;
    }

    public String getHkjr() {
        return hkjr;
    }

    public String getHkmoney() {
        return hkmoney;
    }

    public int getHknum() {
        return hknum;
    }

    public String getHkqd() {
        return hkqd;
    }

    public String getHkqy() {
        return hkqy;
    }

    public String getHktime() {
        return hktime;
    }

    public String getHktj() {
        return hktj;
    }

    public int getId() {
        return id;
    }

    public String getUpdates() {
        return updates;
    }

    public int getZt_typeid() {
        return zt_typeid;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public void setBankid(int bankid) {
        this.bankid = bankid;
    }

    public void setHkbb(String hkbb) {
        this.hkbb = hkbb;
    }

    public void setHkff(String hkff) {
        this.hkff = hkff;
    }

    public void setHkjr(String hkjr) {
        this.hkjr = hkjr;
    }

    public void setHkmoney(String hkmoney) {
        this.hkmoney = hkmoney;
    }

    public void setHknum(int hknum) {
        this.hknum = hknum;
    }

    public void setHkqd(String hkqd) {
        this.hkqd = hkqd;
    }

    public void setHkqy(String hkqy) {
        this.hkqy = hkqy;
    }

    public void setHktime(String hktime) {
        this.hktime = hktime;
    }

    public void setHktj(String hktj) {
        this.hktj = hktj;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdates(String updates) {
        this.updates = updates;
    }

    public void setZt_typeid(int zt_typeid) {
        this.zt_typeid = zt_typeid;
    }

    /**
     * Int fields print without quotes and string fields inside quotes, so an unset string shows as
     * 'null' while an unset int shows as 0.
     */
    @Override
    public String toString() {
        return "PaymentChannels{" +
                "hkff='" + hkff + '\'' +
                ", updates='" + updates + '\'' +
                ", hktime='" + hktime + '\'' +
                ", hkjr='" + hkjr + '\'' +
                ", hkqd='" + hkqd + '\'' +
                ", hktj='" + hktj + '\'' +
                ", bankid=" + bankid +
                ", adddate='" + adddate + '\'' +
                ", id=" + id +
                ", zt_typeid=" + zt_typeid +
                ", hkmoney='" + hkmoney + '\'' +
                ", hkbb='" + hkbb + '\'' +
                ", hkqy='" + hkqy + '\'' +
                ", hknum=" + hknum +
                '}';
    }
}
