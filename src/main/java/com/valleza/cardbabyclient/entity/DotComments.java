/*
 * Holds a status string, a result string and a list of DotComment entries, with plain accessors
 * and a toString for logging. The list starts empty, so an instance built with the no-arg
 * constructor returns an empty list rather than null until setPingLunList or the three-argument
 * constructor replaces it.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DotComments implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after the class is recompiled; changing it
     * makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 7014975032721254577L;
    private String status;
    private List<DotComment> pingLunList = new ArrayList<>();
    private String result;

    public DotComments() {
    }

    public DotComments(String status, List<DotComment> pingLunList, String result) {
        this.status = status;
        this.pingLunList = pingLunList;
        this.result = result;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<DotComment> getPingLunList() {
        return pingLunList;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setPingLunList(List<DotComment> pingLunList) {
        this.pingLunList = pingLunList;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "DotComments{" +
                "status='" + status + '\'' +
                ", pingLunList=" + pingLunList +
                ", result='" + result + '\'' +
                '}';
    }
}
