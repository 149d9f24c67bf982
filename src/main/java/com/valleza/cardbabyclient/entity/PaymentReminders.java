/*
 * Serializable envelope pairing result and status strings with a list of PaymentReminder records,
 * read and replaced through getters and setters.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentReminders implements Serializable {

    private static final long serialVersionUID = -6880158518537842930L;
    private String result;
    private String status;
    /**
     * Starts as an empty ArrayList, so a default-constructed instance returns an empty list rather
     * than null; the full constructor and setTxList can still store null.
     */
    private List<PaymentReminder> txList = new ArrayList<PaymentReminder>();

    public PaymentReminders() {
        super();
    }

    public PaymentReminders(String result, String status, List<PaymentReminder> txList) {
        this.result = result;
        this.status = status;
        this.txList = txList;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing it changes this object.
     */
    public List<PaymentReminder> getTxList() {
        return txList;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxList(List<PaymentReminder> txList) {
        this.txList = txList;
    }

    @Override
    public String toString() {
        return "PaymentReminders{" +
                "result='" + result + '\'' +
                ", status='" + status + '\'' +
                ", txList=" + txList +
                '}';
    }
}
