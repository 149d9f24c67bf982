/*
 * Carries a reply record of status, user id, user name and message. No method here checks that
 * status matches the other fields.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 类说明：返回通用信息
 */
public class User {
    private String status;
    /**
     * Primitive, so it is 0 when unset and cannot show "no user" separately from id 0.
     */
    private int userid;
    private String username;
    private String msg;

    public User() {
    }

    public User(String status, int userid, String username, String msg) {
        this.status = status;
        this.userid = userid;
        this.username = username;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Only userid prints unquoted; the three Strings print quoted, null as 'null'.
        return "User{" +
                "status='" + status + '\'' +
                ", userid=" + userid +
                ", username='" + username + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
