/*
 * Holds a user record of twelve fields: Strings for status, msg, L_userSex, username, user and
 * mobile, and ints for the rest. Two constructors fill either all twelve or just status, msg, id
 * and username. With the short form, the five ints are 0 and the other three Strings are null, and
 * nothing marks them as unset. A reader of a four-argument instance must therefore not take 0 for
 * city, sheng or the two jifen counts as real data.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 类说明：返回通用信息
 */
public class UserInfo {
    private String status;
    private String msg;
    private int newstype;
    private int city;
    private int id;
    /**
     * The field name starts with a capital L, so its accessors are getL_userSex and setL_userSex,
     * and the setter's parameter differs only in case.
     */
    private String L_userSex;
    private String username;
    private int sjifen;
    private String user;
    private int sheng;
    private int xjifen;

    private String mobile;

    public UserInfo() {
    }

    /**
     * Twelve parameters mixing String and int; adjacent same-typed ones such as newstype and city
     * can be swapped without a compile error.
     */
    public UserInfo(String status, String msg, int newstype, int city, int id, String L_userSex, String username, int
            sjifen, String user, int sheng, int xjifen, String mobile) {
        this.status = status;
        this.msg = msg;
        this.newstype = newstype;
        this.city = city;
        this.id = id;
        this.L_userSex = L_userSex;
        this.username = username;
        this.sjifen = sjifen;
        this.user = user;
        this.sheng = sheng;
        this.xjifen = xjifen;
        this.mobile = mobile;
    }

    /**
     * Fills four fields only; for example, new UserInfo("s", "m", 7, "n") has city 0, sheng 0,
     * mobile null and L_userSex null.
     */
    public UserInfo(String status, String msg, int id, String username) {
        this.status = status;
        this.msg = msg;
        this.id = id;
        this.username = username;
    }

    public int getCity() {
        return city;
    }

    public int getId() {
        return id;
    }

    public String getL_userSex() {
        return L_userSex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsg() {
        return msg;
    }

    public int getNewstype() {
        return newstype;
    }

    public int getSheng() {
        return sheng;
    }

    public int getSjifen() {
        return sjifen;
    }

    public String getStatus() {
        return status;
    }

    public String getUser() {
        return user;
    }

    public String getUsername() {
        return username;
    }

    public int getXjifen() {
        return xjifen;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The assignment has no "this." and still works, because the parameter l_userSex and the field
     * L_userSex differ in case; renaming the parameter to match the field would make it assign to
     * itself.
     */
    public void setL_userSex(String l_userSex) {
        L_userSex = l_userSex;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNewstype(int newstype) {
        this.newstype = newstype;
    }

    public void setSheng(int sheng) {
        this.sheng = sheng;
    }

    public void setSjifen(int sjifen) {
        this.sjifen = sjifen;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setXjifen(int xjifen) {
        this.xjifen = xjifen;
    }

    @Override
    public String toString() {
        // Prints all twelve fields, ints bare and Strings quoted; on a four-argument instance the
        // other ints show as 0 and the other Strings as 'null'.
        return "UserInfo{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", newstype=" + newstype +
                ", city=" + city +
                ", id=" + id +
                ", L_userSex='" + L_userSex + '\'' +
                ", username='" + username + '\'' +
                ", sjifen=" + sjifen +
                ", user='" + user + '\'' +
                ", sheng=" + sheng +
                ", xjifen=" + xjifen +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
