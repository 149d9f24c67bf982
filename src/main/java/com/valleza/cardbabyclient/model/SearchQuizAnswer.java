/*
 * Holds one answer to a quiz question along with the question details. The first read of
 * getAnswerTime turns the raw answer time into display text and caches the result in quizTime.
 */
package com.valleza.cardbabyclient.model;

import android.text.TextUtils;

import com.valleza.cardbabyclient.utils.DateUtil;

public class SearchQuizAnswer {
	private String AnswerImage;		// 回答人头像
	private String Content;			// 回答内容
	private String AnswerName;		// 回答人
	private String Title;		// 名称
	
	private int IsAccepted;		// 是否采用
	private String AnswerTime;		// 回答时间
	/**
	 * quizTime has no accessors of its own; it caches the display form of AnswerTime and is
	 * written only by getAnswerTime.
	 */
	private String quizTime;		// 回答时间

	
	private String Qid;			// 问题编号
	private String FromUser;		// 来源用户名称
	private int FromUserType;		// 来源类型（0客户端 1人为录入）
	private String CreateTime;	// 添加时间
	private String ViewCount;		// 浏览量
	private int Count;		// 回答次数

	
	public String getAnswerImage() {
		return AnswerImage;
	}
	public void setAnswerImage(String answerImage) {
		AnswerImage = answerImage;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getAnswerName() {
		return AnswerName;
	}
	public void setAnswerName(String answerName) {
		AnswerName = answerName;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getIsAccepted() {
		return IsAccepted;
	}
	public void setIsAccepted(int isAccepted) {
		IsAccepted = isAccepted;
	}
	public String getAnswerTime() {
		// Formatting runs only when AnswerTime is neither null nor empty. Otherwise, or if
		// formatting gives null, the raw AnswerTime is cached instead. Once quizTime is non-null,
		// even as an empty string, later setAnswerTime calls no longer affect the result. A null
		// AnswerTime leaves quizTime null, so the next call tries again.
		if (quizTime == null) {
			if (!TextUtils.isEmpty(AnswerTime)) {
				quizTime = DateUtil.formatDate(AnswerTime);
			}
		}
		if (quizTime == null) {
			quizTime = AnswerTime;
		}
		return quizTime;
	}
	public void setAnswerTime(String answerTime) {
		AnswerTime = answerTime;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	
	public String getQid() {
		return Qid;
	}
	public void setQid(String qid) {
		Qid = qid;
	}
	public String getFromUser() {
		return FromUser;
	}
	public void setFromUser(String fromUser) {
		FromUser = fromUser;
	}
	public int getFromUserType() {
		return FromUserType;
	}
	public void setFromUserType(int fromUserType) {
		FromUserType = fromUserType;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getViewCount() {
		return ViewCount;
	}
	public void setViewCount(String viewCount) {
		ViewCount = viewCount;
	}
}
