/*
 * Holds one reminder record as thirteen String fields, with no validation or derived values.
 * Callers fill it with the all-argument constructor, or with the no-argument constructor followed
 * by setters, and read it back through matching getters. PaymentReminders collects these records
 * in its txList.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

public class PaymentReminder implements Serializable {

    /**
     * Fixed stream version for Java serialization. Changing it makes instances written earlier
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 540900144914275598L;
    /**
     * Every field starts null after the no-argument constructor and stays null until its setter
     * runs; nothing here rejects null or empty strings.
     */
    private String txid;
    private String bank;
    private String bankid;
    private String txmobile;
    private String txcontent;
    private String txsms;
    private String txnz;
    private String txday;
    private String bdays;
    private String txopenclose;
    private String txtime;
    private String txzd;
    private String txzf;

    public PaymentReminder() {
        super();
    }

    /**
     * Assigns each argument to the field of the same name. All thirteen parameters are Strings, so
     * two arguments passed in swapped positions compile without error and land in the wrong
     * fields.
     */
    public PaymentReminder(String txid, String bank, String bankid, String txmobile, String txcontent, String txsms, String txnz, String txday, String bdays, String txopenclose, String txtime, String txzd, String txzf) {
        this.txid = txid;
        this.bank = bank;
        this.bankid = bankid;
        this.txmobile = txmobile;
        this.txcontent = txcontent;
        this.txsms = txsms;
        this.txnz = txnz;
        this.txday = txday;
        this.bdays = bdays;
        this.txopenclose = txopenclose;
        this.txtime = txtime;
        this.txzd = txzd;
        this.txzf = txzf;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getBank() {
        return bank;
    }

    public String getBankid() {
        return bankid;
    }

    public String getBdays() {
        return bdays;
    }

    public String getTxcontent() {
        return txcontent;
    }

    public String getTxday() {
        return txday;
    }

    public String getTxid() {
        return txid;
    }

    public String getTxmobile() {
        return txmobile;
    }

    public String getTxnz() {
        return txnz;
    }

    public String getTxopenclose() {
        return txopenclose;
    }

    public String getTxsms() {
        return txsms;
    }

    public String getTxtime() {
        return txtime;
    }

    public String getTxzd() {
        return txzd;
    }

    public String getTxzf() {
        return txzf;
    }

    /**
     * Setters store the given reference as-is, with no trimming or null check, so the matching
     * getter returns exactly what was set.
     */
    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public void setBdays(String bdays) {
        this.bdays = bdays;
    }

    public void setTxcontent(String txcontent) {
        this.txcontent = txcontent;
    }

    public void setTxday(String txday) {
        this.txday = txday;
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

    public void setTxmobile(String txmobile) {
        this.txmobile = txmobile;
    }

    public void setTxnz(String txnz) {
        this.txnz = txnz;
    }

    public void setTxopenclose(String txopenclose) {
        this.txopenclose = txopenclose;
    }

    public void setTxsms(String txsms) {
        this.txsms = txsms;
    }

    public void setTxtime(String txtime) {
        this.txtime = txtime;
    }

    public void setTxzd(String txzd) {
        this.txzd = txzd;
    }

    public void setTxzf(String txzf) {
        this.txzf = txzf;
    }

    /**
     * Lists every field in declaration order, each wrapped in single quotes; an unset field prints
     * as the text null, e.g. txid='null'.
     */
    @Override
    public String toString() {
        return "PaymentReminder{" +
                "txid='" + txid + '\'' +
                ", bank='" + bank + '\'' +
                ", bankid='" + bankid + '\'' +
                ", txmobile='" + txmobile + '\'' +
                ", txcontent='" + txcontent + '\'' +
                ", txsms='" + txsms + '\'' +
                ", txnz='" + txnz + '\'' +
                ", txday='" + txday + '\'' +
                ", bdays='" + bdays + '\'' +
                ", txopenclose='" + txopenclose + '\'' +
                ", txtime='" + txtime + '\'' +
                ", txzd='" + txzd + '\'' +
                ", txzf='" + txzf + '\'' +
                '}';
    }
}
