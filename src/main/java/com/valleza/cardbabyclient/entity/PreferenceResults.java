/*
 * Serializable envelope holding result and status strings and a list of PreferenceResult coupons.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreferenceResults implements Serializable {

    private static final long serialVersionUID = 8623915981558570871L;
    private String result;
    private String status;
    /**
     * Starts as an empty ArrayList. With no explicit constructor, only setData can replace it, and
     * it accepts null.
     */
    private List<PreferenceResult> data = new ArrayList<PreferenceResult>();

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Returns the stored list, not a copy, so callers that add coupons to it change this object
     * directly.
     */
    public List<PreferenceResult> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<PreferenceResult> data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "PreferenceResults{" +
                "result='" + result + '\'' +
                ", status='" + status + '\'' +
                ", data=" + data +
                '}';
    }
}
