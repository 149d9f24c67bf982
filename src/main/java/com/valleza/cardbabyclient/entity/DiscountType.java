package com.valleza.cardbabyclient.entity;

/**
 * 类说明：优惠类型
 */
public class DiscountType {
}
