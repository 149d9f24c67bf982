package com.valleza.cardbabyclient.model;

/**
 * 推荐信用卡：与贷款条目同样是标题、描述和标签。
 */
public class Credit extends Loans {
}
