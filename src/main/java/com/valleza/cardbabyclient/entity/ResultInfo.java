/*
 * Carries a general reply record whose eleven-argument-free shape is nine plain fields: seven
 * Strings and the two ints mood1 and mood3. Nothing is parsed or validated on set, so a caller
 * must read the String fields as text and decide for itself what values count as success.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 类说明：返回通用信息
 */
public class ResultInfo {
    private String zt;
    private String info;
    private String id;
    private String code;
    /**
     * Being primitive, mood1 and mood3 read 0 when never set, which cannot be told apart from a
     * real 0.
     */
    private int mood1;
    private int mood3;
    private String result;
    private String status;
    private String txid;

    public ResultInfo() {
    }

    /**
     * Stores all nine values as given, with no null or format checks.
     */
    public ResultInfo(String zt, String info, String id, String code, int mood1, int mood3, String result, String
            status, String txid) {
        this.zt = zt;
        this.info = info;
        this.id = id;
        this.code = code;
        this.mood1 = mood1;
        this.mood3 = mood3;
        this.result = result;
        this.status = status;
        this.txid = txid;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public int getMood1() {
        return mood1;
    }

    public int getMood3() {
        return mood3;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public String getTxid() {
        return txid;
    }

    public String getZt() {
        return zt;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMood1(int mood1) {
        this.mood1 = mood1;
    }

    public void setMood3(int mood3) {
        this.mood3 = mood3;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    @Override
    public String toString() {
        // Every String field prints quoted and the two ints print bare, so the output of a fresh
        // no-arg instance reads zt='null' … mood1=0, mood3=0.
        return "ResultInfo{" +
                "zt='" + zt + '\'' +
                ", info='" + info + '\'' +
                ", id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", mood1=" + mood1 +
                ", mood3=" + mood3 +
                ", result='" + result + '\'' +
                ", status='" + status + '\'' +
                ", txid='" + txid + '\'' +
                '}';
    }
}
