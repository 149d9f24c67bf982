/*
 * Gathers the option lists for filtering credit cards: banks, organization, currency, crowd and
 * rank, plus special privileges, spending habits and themed cards. Every list holds FilterBase
 * entries, is stored by reference when set and stays null until its setter runs, so a screen must
 * check each list before building its choices.
 */
package com.valleza.cardbabyclient.model;

import java.util.List;

public class FilterCreditCondition {

    private List<FilterBase> bankList;
    private List<FilterBase> organization;
    private List<FilterBase> currency;
    private List<FilterBase> crowd;
    private List<FilterBase> rank;

    /**
     * Privileges and themes match the FilterBase lists that CreditDetail carries for a single
     * card.
     */
    private List<FilterBase> privileges;//特殊权益
    private List<FilterBase> habit;//消费习惯

    private List<FilterBase> theme;//主题信用卡

    public List<FilterBase> getTheme() {
        return theme;
    }

    public void setTheme(List<FilterBase> theme) {
        this.theme = theme;
    }

    public List<FilterBase> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(List<FilterBase> privileges) {
        this.privileges = privileges;
    }
    public List<FilterBase> getHabit() {
        return habit;
    }

    public void setHabit(List<FilterBase> habit) {
        this.habit = habit;
    }

    public List<FilterBase> getCrowd() {
        return crowd;
    }

    public void setCrowd(List<FilterBase> crowd) {
        this.crowd = crowd;
    }

    public List<FilterBase> getRank() {
        return rank;
    }

    public void setRank(List<FilterBase> rank) {
        this.rank = rank;
    }

    public List<FilterBase> getCurrency() {
        return currency;
    }

    public void setCurrency(List<FilterBase> currency) {
        this.currency = currency;
    }

    public List<FilterBase> getOrganization() {
        return organization;
    }

    public void setOrganization(List<FilterBase> organization) {
        this.organization = organization;
    }
    public List<FilterBase> getBankList() {
        return bankList;
    }

    public void setBankList(List<FilterBase> bankList) {
        this.bankList = bankList;
    }

}
