/*
 * Three read-only string fields; status is a String, so success is the text "1", not an integer.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 类说明：通用返回结果，status 为 "1" 表示成功，msg/result 为提示文字
 */
public class Result {
    private String status;
    private String msg;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }
}
