/*
 * Id and name pair fixed by the constructor; no setter exists, so they cannot change afterwards.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 类说明：网点类型（也用作提醒提前天数）
 */
public class BranchType {
    private String id;
    private String name;

    public BranchType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
