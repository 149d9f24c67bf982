/*
 * Group key top with its list of ServiceBanks; the list is stored by reference, so later changes
 * to it show through getBanks.
 */
package com.valleza.cardbabyclient.model;

import java.util.List;

/**
 * One index-letter group of bank service phones.
 */
public class BankPhone {
    private String top;
    private List<ServiceBanks> banks;

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public List<ServiceBanks> getBanks() {
        return banks;
    }

    public void setBanks(List<ServiceBanks> banks) {
        this.banks = banks;
    }
}
