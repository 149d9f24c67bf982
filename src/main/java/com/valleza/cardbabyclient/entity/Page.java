/*
 * Holds four paging values as strings; only totalpage is normalized, so getTotalpage never returns
 * null while the other getters can.
 */
package com.valleza.cardbabyclient.entity;

public class Page {
    private String cpage;
    private String pagenum;
    private String totalpage;
    private String totalrs;

    public Page() {
    }

    public Page(String cpage, String pagenum, String totalpage, String totalrs) {
        this.cpage = cpage;
        this.pagenum = pagenum;
        this.totalpage = totalpage;
        this.totalrs = totalrs;
    }

    public String getCpage() {
        return cpage;
    }

    public String getPagenum() {
        return pagenum;
    }

    public String getTotalpage() {
        // Null maps to "0" here as well as in the setter because the four-argument constructor
        // stores null unchanged; for example new Page("1", "10", null, "0").getTotalpage() returns
        // "0".
        return totalpage==null?"0":totalpage;
    }

    public String getTotalrs() {
        return totalrs;
    }

    public void setCpage(String cpage) {
        this.cpage = cpage;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage==null?"0":totalpage;
    }

    public void setTotalrs(String totalrs) {
        this.totalrs = totalrs;
    }
}
