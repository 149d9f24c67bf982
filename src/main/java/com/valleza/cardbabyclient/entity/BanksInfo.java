/*
 * Keeps bank records in one public static list shared across the process, reachable directly or
 * through the static getter and setter. Static fields are not serialized, so an instance carries
 * none of this data.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BanksInfo implements Serializable{
	private static final long serialVersionUID = 6088523689402070962L;
	//存储获取的银行数据
    public static List<Banks> bankses = new ArrayList<Banks>();

    public static List<Banks> getBankses() {
        return bankses;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Replaces the shared list reference, while callers that fetched the old list earlier keep
     * holding it.
     */
    public static void setBankses(List<Banks> bankses) {
        BanksInfo.bankses = bankses;
    }
}
