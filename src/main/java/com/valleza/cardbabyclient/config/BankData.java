/*
 * Gives callers the same JSON string as ServiceConfig.SERVICE_OTHER_BANKS under another name.
 */
package com.valleza.cardbabyclient.config;

/**
 * “其他查询”的银行数据，同 ServiceConfig.SERVICE_OTHER_BANKS
 */
public class BankData {
    public static final String OTHER_BANKS = ServiceConfig.SERVICE_OTHER_BANKS;
}
