package com.valleza.cardbabyclient.model;

/**
 * A "猜你喜欢" loan on the loan detail page; the same row as the loan lists.
 */
public class LikeLoans extends LoansIndex {
}
