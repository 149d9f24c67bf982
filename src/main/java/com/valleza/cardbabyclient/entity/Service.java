/*
 * Read-only id and name; this class never assigns either field.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 类说明：服务页的一项服务
 */
public class Service {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
