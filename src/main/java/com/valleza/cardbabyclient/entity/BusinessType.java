/*
 * A title plus child entries of the same class; nothing in this class assigns either field.
 */
package com.valleza.cardbabyclient.entity;

import java.util.List;

/**
 * 类说明：网点业务类型，一级类型的 types 为其二级类型
 */
public class BusinessType {
    private String title;
    private List<BusinessType> types;

    public String getTitle() {
        return title;
    }

    public List<BusinessType> getTypes() {
        return types;
    }
}
