/*
 * Holds five text values, page, P_Nums, D_Nums, Content and Sort, as a mutable bean with getters,
 * setters and a toString; even numeric-looking counts stay Strings, so callers parse them
 * themselves.
 */
package com.valleza.cardbabyclient.entity;

/**
 * 分页相关
 */
public class CommentPage {
    private String page;
    private String P_Nums;
    private String D_Nums;
    private String Content;
    private String Sort;

    public CommentPage() {
    }

    /**
     * Only page needs this because its parameter has the same name; the others differ by case
     * (p_Nums vs P_Nums) and so assign directly.
     */
    public CommentPage(String page, String p_Nums, String d_Nums, String content, String sort) {
        this.page = page;
        P_Nums = p_Nums;
        D_Nums = d_Nums;
        Content = content;
        Sort = sort;
    }

    public String getContent() {
        return Content;
    }

    public String getD_Nums() {
        return D_Nums;
    }

    public String getP_Nums() {
        return P_Nums;
    }

    public String getPage() {
        return page;
    }

    public String getSort() {
        return Sort;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setD_Nums(String d_Nums) {
        D_Nums = d_Nums;
    }

    public void setP_Nums(String p_Nums) {
        P_Nums = p_Nums;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setSort(String sort) {
        Sort = sort;
    }

    @Override
    public String toString() {
        // Renders all five fields in quotes, so an unset page shows as page='null'.
        return "CommentPage{" +
                "page='" + page + '\'' +
                ", P_Nums='" + P_Nums + '\'' +
                ", D_Nums='" + D_Nums + '\'' +
                ", Content='" + Content + '\'' +
                ", Sort='" + Sort + '\'' +
                '}';
    }
}
