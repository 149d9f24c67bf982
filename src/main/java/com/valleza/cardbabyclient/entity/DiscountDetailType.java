/*
 * Read-only id and menu text; no code in this class assigns them.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 类说明：优惠详细类型
 */
public class DiscountDetailType {
    private String id;
    private String menu;

    public String getId() {
        return id;
    }

    public String getMenu() {
        return menu;
    }
}
