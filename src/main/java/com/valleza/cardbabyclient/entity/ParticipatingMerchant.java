/*
 * Holds a merchant's name, address, phone and URL as four strings with getters, setters and a
 * toString that quotes each value.
 */
package com.valleza.cardbabyclient.entity;

/**
 * Does not implement Serializable, unlike several of the other entity classes here, so Java
 * serialization rejects it, on its own or inside a serialized object graph.
 */
public class ParticipatingMerchant {
    private String merchantName;
    private String merchantAddress;
    private String merchantPhone;
    private String merchantUrl;

    public ParticipatingMerchant() {
    }

    /**
     * Parameters run name, address, phone, URL; being all strings, a swapped pair compiles and is
     * stored in the wrong fields.
     */
    public ParticipatingMerchant(String merchantName, String merchantAddress, String merchantPhone, String merchantUrl) {
        this.merchantName = merchantName;
        this.merchantAddress = merchantAddress;
        this.merchantPhone = merchantPhone;
        this.merchantUrl = merchantUrl;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public String getMerchantUrl() {
        return merchantUrl;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    /**
     * The URL is kept as plain text; nothing here checks its form, so a reader that opens it must
     * handle malformed values.
     */
    public void setMerchantUrl(String merchantUrl) {
        this.merchantUrl = merchantUrl;
    }

    @Override
    public String toString() {
        return "ParticipatingMerchant{" +
                "merchantName='" + merchantName + '\'' +
                ", merchantAddress='" + merchantAddress + '\'' +
                ", merchantPhone='" + merchantPhone + '\'' +
                ", merchantUrl='" + merchantUrl + '\'' +
                '}';
    }
}
