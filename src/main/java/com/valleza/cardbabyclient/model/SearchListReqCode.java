/*
 * Holds the request code for each search list type as a String, so compare codes with equals
 * rather than ==.
 */
package com.valleza.cardbabyclient.model;

public class SearchListReqCode {
	public static final String CODE_CREDIT = "1";
	public static final String CODE_LOANS = "2";
	public static final String CODE_MONEY = "3";
	public static final String CODE_QUIZ = "4";			// 贷款问答
	public static final String CODE_COMMENT = "5";		// 智能金融评论
}
