/*
 * Bundles four lists (Banks, Provinces, Cities and Reginals) into one serializable object, with a
 * getter and a setter for each. Every list starts as an empty ArrayList, so a reader never sees
 * null unless a setter or the four-argument constructor passes null in.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankAndProvince implements Serializable{
	private static final long serialVersionUID = 9144241274517991715L;
	private List<Banks> bankList = new ArrayList<Banks>();
    private List<Provinces> shenList = new ArrayList<Provinces>();
    private List<Cities> cityList = new ArrayList<Cities>();
    private List<Reginals> quList = new ArrayList<Reginals>();

    public BankAndProvince() {
    }

    /**
     * Stores the four given lists by reference, replacing the empty defaults, and a null argument
     * leaves that list null.
     */
    public BankAndProvince(List<Banks> bankList, List<Provinces> shenList, List<Cities> cityList, List<Reginals> quList) {
        this.bankList = bankList;
        this.shenList = shenList;
        this.cityList = cityList;
        this.quList = quList;
    }

    /**
     * Static read of the serialization constant; Java serialization itself does not use this
     * method.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<Banks> getBankList() {
        return bankList;
    }

    public void setBankList(List<Banks> bankList) {
        this.bankList = bankList;
    }

    public List<Provinces> getShenList() {
        return shenList;
    }

    public void setShenList(List<Provinces> shenList) {
        this.shenList = shenList;
    }

    public List<Cities> getCityList() {
        return cityList;
    }

    public void setCityList(List<Cities> cityList) {
        this.cityList = cityList;
    }

    public List<Reginals> getQuList() {
        return quList;
    }

    public void setQuList(List<Reginals> quList) {
        this.quList = quList;
    }

    @Override
    public String toString() {
        return "BankAndProvince{" +
                "bankList=" + bankList +
                ", shenList=" + shenList +
                ", cityList=" + cityList +
                ", quList=" + quList +
                '}';
    }
}
