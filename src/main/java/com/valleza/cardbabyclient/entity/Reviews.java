/*
 * Holds three String values with plain getters and setters, with no parsing or validation.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 类说明：点评
 */
public class Reviews {
    private String result;
    private String cai;
    private String tj;

    public Reviews() {
    }

    public Reviews(String result, String cai, String tj) {
        this.result = result;
        this.cai = cai;
        this.tj = tj;
    }

    public String getCai() {
        return cai;
    }

    public String getResult() {
        return result;
    }

    public String getTj() {
        return tj;
    }

    public void setCai(String cai) {
        this.cai = cai;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTj(String tj) {
        this.tj = tj;
    }

    @Override
    public String toString() {
        // For example, new Reviews("a", null, "b") prints Reviews{result='a', cai='null', tj='b'}.
        return "Reviews{" +
                "result='" + result + '\'' +
                ", cai='" + cai + '\'' +
                ", tj='" + tj + '\'' +
                '}';
    }
}
