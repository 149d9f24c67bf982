/*
 * Pairs an id and a menu String with a list of Type values. Its only constructor takes all three,
 * so every instance starts with whatever list reference the caller passed in.
 */
package com.valleza.cardbabyclient.entity;

import java.util.List;

/**
 * 类说明：类型数据
 */
public class Types {
    private String id;
    private String menu;
    private List<Type> detail;

    public Types(String id, String menu, List<Type> detail) {
        this.id = id;
        this.menu = menu;
        this.detail = detail;
    }

    public List<Type> getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getMenu() {
        return menu;
    }

    public void setDetail(List<Type> detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    @Override
    public String toString() {
        // detail prints through the list's toString, so each element shows as its own toString
        // output inside brackets, or null if the list was null.
        return "Types{" +
                "id='" + id + '\'' +
                ", menu='" + menu + '\'' +
                ", detail=" + detail +
                '}';
    }
}
