/*
 * Serializable pair of coupon strings, couponno and couponname, filled through setters.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

//获劵  含number

public class PreferenceResult implements Serializable {

    private static final long serialVersionUID = 2159287567253732600L;
    /**
     * No constructor is declared, so only the implicit no-argument one exists, and both fields
     * stay null until set.
     */
    private String couponno;
    private String couponname;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getCouponname() {
        return couponname;
    }

    public String getCouponno() {
        return couponno;
    }

    public void setCouponname(String couponname) {
        this.couponname = couponname;
    }

    public void setCouponno(String couponno) {
        this.couponno = couponno;
    }

    /**
     * Prints couponname before couponno, the reverse of field order.
     */
    @Override
    public String toString() {
        return "PreferenceResult{" +
                "couponname='" + couponname + '\'' +
                ", couponno='" + couponno + '\'' +
                '}';
    }
}
