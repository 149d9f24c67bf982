/*
 * Describes a bank by id, name and image URL as a serializable bean. All three are unchecked
 * strings, and toString prints each one in single quotes.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

/**
 * 银行实体类
 */

public class Bank implements Serializable{
	/**
	 * Fixed serialization version. Keeping it unchanged lets Bank objects serialized earlier still
	 * be read after compatible field changes; changing it makes those streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 742747784047860533L;
	private String bankId;
    private String bankName;
    private String imgUrl;

    public Bank() {
    }

    public Bank(String bankId, String bankName, String imgUrl) {
        this.bankId = bankId;
        this.bankName = bankName;
        this.imgUrl = imgUrl;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        return "Bank{" +
                "bankId='" + bankId + '\'' +
                ", bankName='" + bankName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
