/*
 * Holds shared string constants: six GPL product codes, two groups of IWD product codes and a 3G
 * network type label. The fields are public and not final.
 */
package com.valleza.cardbabyclient.utils;

public class ProductCodes {
    public static String[] GPL_CODES = {"GPL0101", "GPL0102", "GPL0103", "GPL0104", "GPL0105", "GPL0106"};

    public static String NETWORK_TYPE_3G = "3G";

    public static String[] IWD_CODES_GROUP1 = {"IWD010101", "IWD010102", "IWD010103"};

    public static String[] IWD_CODES_GROUP2 = {"IWD010304", "IWD010305", "IWD010306", "IWD010307", "IWD010308",
            "IWD01030601", "IWD01030602", "IWD01030603", "IWD010301", "IWD010302", "IWD010303",};
}
