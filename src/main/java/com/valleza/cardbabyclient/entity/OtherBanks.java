/*
 * Groups an int bank1 with three strings, bankname, newszk and newstitlez, behind getters, setters
 * and a toString; the class is serializable under a fixed version id.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

public class OtherBanks implements Serializable {
    /**
     * Pinned so serialized instances remain readable after recompiling; changing it makes earlier
     * serialized forms fail to load.
     */
    private static final long serialVersionUID = 1999269114701752731L;
    /**
     * Primitive int, so it reads 0 after the no-arg constructor, while the string fields read
     * null.
     */
    private int bank1;
    private String bankname;
    private String newszk;
    private String newstitlez;

    public OtherBanks() {
    }

    public OtherBanks(int bank1, String bankname, String newszk, String newstitlez) {
        this.bank1 = bank1;
        this.bankname = bankname;
        this.newszk = newszk;
        this.newstitlez = newstitlez;
    }

    /**
     * Static accessor for the version constant; it reads the field directly and needs no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getBank1() {
        return bank1;
    }

    public String getBankname() {
        return bankname;
    }

    public String getNewstitlez() {
        return newstitlez;
    }

    public String getNewszk() {
        return newszk;
    }

    public void setBank1(int bank1) {
        this.bank1 = bank1;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setNewstitlez(String newstitlez) {
        this.newstitlez = newstitlez;
    }

    public void setNewszk(String newszk) {
        this.newszk = newszk;
    }

    @Override
    public String toString() {
        return "OtherBanks{" +
                "bank1=" + bank1 +
                ", bankname='" + bankname + '\'' +
                ", newszk='" + newszk + '\'' +
                ", newstitlez='" + newstitlez + '\'' +
                '}';
    }
}
