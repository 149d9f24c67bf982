/*
 * Account checks built on InputValidator.
 */
package com.valleza.cardbabyclient.util;

/**
 * 登录账号校验
 */
public class ValidateUtil {

    public static boolean isMobile(String str) {
        return InputValidator.isMobile(str);
    }

    /**
     * 账号可以是注册时用的手机号、邮箱，或字母、数字、下划线、汉字组成的用户名
     */
    public static boolean isUserName(String str) {
        // Java's \w covers only ASCII letters, digits and underscore, so with CJK ideographs and
        // 2–20 characters, ab_12 passes but a single a fails.
        return isMobile(str) || InputValidator.isEmail(str)
                || (str != null && str.matches("^[\\w\\u4e00-\\u9fa5]{2,20}$"));
    }
}
