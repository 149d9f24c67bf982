/*
 * Declares two static native methods that return key strings.
 */
package com.valleza.cardbabyclient.utils;

/**
 * 加解密秘钥JNI.
 */
public class JNIKey {
    public static native String getPrivateKey(Object object);
    public static native String getPublicKey(Object object);
}
