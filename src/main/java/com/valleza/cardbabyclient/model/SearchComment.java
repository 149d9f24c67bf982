/*
 * Carries one comment of a search result and turns its raw add time into display text the first
 * time it is read.
 */
package com.valleza.cardbabyclient.model;

import com.valleza.cardbabyclient.utils.DateUtil;

public class SearchComment {
	private String UserName;		// 用户
	private String AddDateTime;		// 回答时间
	private String AnswerImage;		// 回答人头像
	private String Content;			// 回答内容
	private int Top;
	
	private int badNum;
	private int goodNum;
	private int CommentId;
	private int replynum;

	/**
	 * commentTime has no setter; it caches the display form of AddDateTime and is filled only by
	 * getAddDateTime.
	 */
	private String commentTime;	// 回复时间
	
	public int getBadNum() {
		return badNum;
	}
	public void setBadNum(int badNum) {
		this.badNum = badNum;
	}
	public int getGoodNum() {
		return goodNum;
	}
	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getAnswerImage() {
		return AnswerImage;
	}
	public void setAnswerImage(String answerImage) {
		AnswerImage = answerImage;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getAddDateTime() {
		// On the first read the raw time is formatted through DateUtil.formatDate and kept; if
		// that gives null, the raw string is kept instead. Once commentTime is non-null, later
		// setAddDateTime calls no longer change what this returns. If both values are null, the
		// next call tries again.
		if (commentTime == null) {
			commentTime = DateUtil.formatDate(AddDateTime);
		}
		if (commentTime == null) {
			commentTime = AddDateTime;
		}
		return commentTime;
	}
	public void setAddDateTime(String addDateTime) {
		AddDateTime = addDateTime;
	}
	public int getTop() {
		return Top;
	}
	public void setTop(int top) {
		Top = top;
	}
	public int getReplynum() {
		return replynum;
	}
	public void setReplynum(int replynum) {
		this.replynum = replynum;
	}
	public int getCommentId() {
		return CommentId;
	}
	public void setCommentId(int commentId) {
		CommentId = commentId;
	}
	
}
