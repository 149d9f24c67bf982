/*
 * Stores four paging strings, numbertotal, pagenum, pagetotal and page, with accessors and a
 * toString, and is serializable under a fixed version id.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

public class Pages implements Serializable {
    private static final long serialVersionUID = -4780331964557761355L;
    /**
     * Unlike Page, none of these fields is defaulted: each reads null after the no-arg constructor
     * until set, and callers parsing them as numbers must handle that.
     */
    private String numbertotal;
    private String pagenum;
    private String pagetotal;
    private String page;

    public Pages() {
    }

    /**
     * All four are strings, so only the reader checks the argument order: numbertotal, pagenum,
     * pagetotal, page.
     */
    public Pages(String numbertotal, String pagenum, String pagetotal, String page) {
        this.numbertotal = numbertotal;
        this.pagenum = pagenum;
        this.pagetotal = pagetotal;
        this.page = page;
    }

    public String getNumbertotal() {
        return numbertotal;
    }

    public String getPage() {
        return page;
    }

    public String getPagenum() {
        return pagenum;
    }

    public String getPagetotal() {
        return pagetotal;
    }

    public void setNumbertotal(String numbertotal) {
        this.numbertotal = numbertotal;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagetotal(String pagetotal) {
        this.pagetotal = pagetotal;
    }

    @Override
    public String toString() {
        return "Pages{" +
                "numbertotal='" + numbertotal + '\'' +
                ", pagenum='" + pagenum + '\'' +
                ", pagetotal='" + pagetotal + '\'' +
                ", page='" + page + '\'' +
                '}';
    }
}
