package com.valleza.cardbabyclient.callback;

/**
 * 请求结果回调. DataRequestUtil calls onResult with DataRequestUtil.CODE_SUCCESS and the decrypted
 * body, or CODE_NOT_FOUND and a message. Implementers override the method under one of its five
 * names; each default hands the call on to the next, so whichever one is overridden receives it.
 */
public interface ActionListener {

    default void onResult(int status, int requestId, Object... args) {
        onResponse(status, requestId, args);
    }

    default void onResponse(int status, int requestId, Object... args) {
        onRequestResult(status, requestId, args);
    }

    default void onRequestResult(int status, int requestId, Object... args) {
        onDataResult(status, requestId, args);
    }

    default void onDataResult(int status, int requestId, Object... args) {
        onEvent(status, requestId, args);
    }

    default void onEvent(int status, int requestId, Object... args) {
    }
}
