/*
 * Pairs a bank's id and name with a list of ServiceOtherSearch entries. The list is kept as the
 * very reference passed in, so the constructor, setData and getData all share one list object with
 * the caller.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 类说明：服务其他银行
 */
public class ServiceOtherBank implements Serializable {
    private String id;                          // 银行
    private String bankName;                    // 银行名称
    private List<ServiceOtherSearch> data;      // 服务信息

    public ServiceOtherBank() {
    }

    /**
     * Does not copy data; later additions or removals by the caller on that list show up here too.
     */
    public ServiceOtherBank(String id, String bankName, List<ServiceOtherSearch> data) {
        this.id = id;
        this.bankName = bankName;
        this.data = data;
    }

    public String getBankName() {
        return bankName;
    }

    public List<ServiceOtherSearch> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setData(List<ServiceOtherSearch> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // data prints through the list's own toString, giving a bracketed, comma-separated run of
        // ServiceOtherSearch{...} items, or null when unset.
        return "ServiceOtherBank{" +
                "id='" + id + '\'' +
                ", bankName='" + bankName + '\'' +
                ", data=" + data +
                '}';
    }
}
