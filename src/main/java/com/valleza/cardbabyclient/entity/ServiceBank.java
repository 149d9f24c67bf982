/*
 * Groups, for one bank, its id, name and a String kept in kfrx, plus seven ServiceSms entries, one
 * per service field. Each ServiceSms field is independent and may be null; nothing requires all
 * seven to be present. The getters return the stored ServiceSms objects themselves, so changing
 * one through a setter on the returned object changes what this bank holds.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

/**
 * 类说明：服务银行
 */
public class ServiceBank implements Serializable {
    /**
     * Fixes the serialization identity so that adding a field does not by itself reject previously
     * written data; changing the number breaks reading older data.
     */
    private static final long serialVersionUID = -1871851233986970556L;
    private String id;                          // 银行
    private String bankName;                    // 银行名称
    private String kfrx;                        // 银行客服热线
    /**
     * The seven ServiceSms fields use the same type, so a caller picks the service by which getter
     * it calls, not by any tag in the object.
     */
    private ServiceSms hkr;                     // 还款日
    private ServiceSms zd;                      // 账单
    private ServiceSms jf;                      // 积分
    private ServiceSms jh;                      // 激活
    private ServiceSms gs;                      // 挂失、冻结
    private ServiceSms kyed;                    // 可用额度
    private ServiceSms ye;                      // 余额

    public ServiceBank() {
    }

    /**
     * Takes seven ServiceSms arguments of the same type in a fixed order (hkr, zd, jf, jh, gs,
     * kyed, ye). Arguments in the wrong order compile fine and silently attach messages to the
     * wrong service.
     */
    public ServiceBank(String id, String bankName, String kfrx, ServiceSms hkr, ServiceSms zd, ServiceSms jf,
                       ServiceSms jh, ServiceSms gs, ServiceSms kyed, ServiceSms ye) {
        this.id = id;
        this.bankName = bankName;
        this.kfrx = kfrx;
        this.hkr = hkr;
        this.zd = zd;
        this.jf = jf;
        this.jh = jh;
        this.gs = gs;
        this.kyed = kyed;
        this.ye = ye;
    }

    public String getBankName() {
        return bankName;
    }

    public ServiceSms getGs() {
        return gs;
    }

    public ServiceSms getHkr() {
        return hkr;
    }

    public String getId() {
        return id;
    }

    public ServiceSms getJf() {
        return jf;
    }

    public ServiceSms getJh() {
        return jh;
    }

    public String getKfrx() {
        return kfrx;
    }

    public ServiceSms getKyed() {
        return kyed;
    }

    public ServiceSms getYe() {
        return ye;
    }

    public ServiceSms getZd() {
        return zd;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setGs(ServiceSms gs) {
        this.gs = gs;
    }

    public void setHkr(ServiceSms hkr) {
        this.hkr = hkr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJf(ServiceSms jf) {
        this.jf = jf;
    }

    public void setJh(ServiceSms jh) {
        this.jh = jh;
    }

    public void setKfrx(String kfrx) {
        this.kfrx = kfrx;
    }

    public void setKyed(ServiceSms kyed) {
        this.kyed = kyed;
    }

    public void setYe(ServiceSms ye) {
        this.ye = ye;
    }

    public void setZd(ServiceSms zd) {
        this.zd = zd;
    }

    @Override
    public String toString() {
        // Nested ServiceSms values print through their own toString, so one line shows every phone
        // number and text; a null entry prints as the bare word null.
        return "ServiceBank{" +
                "id='" + id + '\'' +
                ", bankName='" + bankName + '\'' +
                ", kfrx='" + kfrx + '\'' +
                ", hkr=" + hkr +
                ", zd=" + zd +
                ", jf=" + jf +
                ", jh=" + jh +
                ", gs=" + gs +
                ", kyed=" + kyed +
                ", ye=" + ye +
                '}';
    }
}
