/*
 * Wraps a result string, a Pages object and a list of PaymentChannel records; page and hklist
 * start as an empty Pages and an empty ArrayList, so the no-arg constructor never leaves them
 * null.
 */
package com.valleza.cardbabyclient.entity;

import java.util.ArrayList;
import java.util.List;

public class PaymentChannels {
    private String result;
    private Pages page = new Pages();
    private List<PaymentChannel> hklist = new ArrayList<>();

    public PaymentChannels() {
    }

    public PaymentChannels(String result, Pages page, List<PaymentChannel> hklist) {
        this.result = result;
        this.page = page;
        this.hklist = hklist;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's
     * contents.
     */
    public List<PaymentChannel> getHklist() {
        return hklist;
    }

    public Pages getPage() {
        return page;
    }

    public String getResult() {
        return result;
    }

    public void setHklist(List<PaymentChannel> hklist) {
        this.hklist = hklist;
    }

    public void setPage(Pages page) {
        this.page = page;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "PaymentChannels{" +
                "result='" + result + '\'' +
                ", page=" + page +
                ", hklist=" + hklist +
                '}';
    }
}
