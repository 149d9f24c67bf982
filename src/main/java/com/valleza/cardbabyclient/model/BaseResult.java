package com.valleza.cardbabyclient.model;

/**
 * 通用提交结果: result is "success" on success, msg the text to show, url a returned path (the new
 * head image).
 */
public class BaseResult {

    private String result;
    private String msg;
    private String url;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
