/*
 * Id and display name, both fixed by the constructor and exposed only through getters.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 类说明：排序方式，id 作为 orderby 参数提交
 */
public class Order {
    private String id;
    private String name;

    public Order(String id, String name) {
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
