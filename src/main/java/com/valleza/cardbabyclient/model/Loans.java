/*
 * Loan list item on top of BaseModel that adds a description, a tag array and an apply number, all
 * stored and returned as given.
 */
package com.valleza.cardbabyclient.model;

public class Loans extends BaseModel{
    private String describe;
    private String[] tags;
    /**
     * Kept as text, so callers must parse it before doing any arithmetic.
     */
    private String applyNum;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }
}
