/*
 * Bundles a result string, an int count and a status string with getters, setters and a toString
 * that prints all three.
 */
package com.valleza.cardbabyclient.entity;

public class MemberPreference {
    private String result;
    /**
     * Being a primitive int, count is 0 after the no-arg constructor, while result and status stay
     * null until set.
     */
    private int count;
    private String status;

    public MemberPreference() {
    }

    public MemberPreference(String result, int count, String status) {
        this.result = result;
        this.count = count;
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "MemberPreference{" +
                "result='" + result + '\'' +
                ", count=" + count +
                ", status='" + status + '\'' +
                '}';
    }
}
