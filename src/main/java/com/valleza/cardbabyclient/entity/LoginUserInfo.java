/*
 * Keeps one UserInfo, one User and one ActivitiesRemind in static fields, so every part of the
 * process that calls these getters sees the same objects.
 */
package com.valleza.cardbabyclient.entity;

/**
 * LoginUserInfo 提供了个全局存储用户信息的平台
 */

public class LoginUserInfo {
    /**
     * Each holder starts with a fresh instance, so the getters return non-null until a setter is
     * passed null; no synchronization guards these fields.
     */
    public static UserInfo userInfo = new UserInfo();
    public static User user = new User();
    public static ActivitiesRemind activitiesRemind = new ActivitiesRemind();

    public static ActivitiesRemind getActivitiesRemind() {
        return activitiesRemind;
    }

    public static User getUser() {
        return user;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setActivitiesRemind(ActivitiesRemind activitiesRemind) {
        LoginUserInfo.activitiesRemind = activitiesRemind;
    }

    public static void setUser(User user) {
        LoginUserInfo.user = user;
    }

    public static void setUserInfo(UserInfo userInfo) {
        LoginUserInfo.userInfo = userInfo;
    }
}
