/*
 * Holds one combined search result as a single flat bean. It inherits the card fields of
 * SearchCredit and adds the fields that SearchLoans, SearchQuizAnswer and SearchComment hold
 * separately, plus bank branch and ATM fields. Every accessor here only reads or writes its own
 * field, with no conversion or caching. Name, Image and applyCount are declared again here, and
 * their accessors override the SearchCredit ones, so these calls use the fields of this class
 * through either type.
 */
package com.valleza.cardbabyclient.model;

public class SearchColligate extends SearchCredit {

	/**
	 * Lower-case applyCount is a separate field from SearchCredit's ApplyCount. getApplyCount and
	 * setApplyCount here override the parent's, so the parent field stays unset unless it is
	 * reached through super.
	 */
	private String applyCount;
	/**
	 * Label is stored and returned by reference, so changes a caller makes to the array show
	 * through every later getLabel.
	 */
	private String[] Label;
	/**
	 * Image and Name hide the SearchCredit fields of the same names; the overriding accessors
	 * below read and write these, not the parent's.
	 */
	private String Image;
	private String Name;
	
	private String Amount;
	private String Qid;			// 问题编号
	private String Title;		// 名称
	/**
	 * ViewCount is a String while Count below is an int, so the two counts need different handling
	 * when compared or added.
	 */
	private String ViewCount;		// 浏览量
	private String UserName;		// 用户
	private String CreateTime;	// 添加时间
	private int Count;		// 回答次数
	
	private int FromUserType;		// 来源类型（0客户端 1人为录入）
	private String FromUser;		// 来源用户名称
	private String Content;			// 回答内容
	/**
	 * Unlike SearchQuizAnswer, quizTime and AnswerTime here have separate plain accessors, and
	 * getAnswerTime returns the raw value without any date formatting.
	 */
	private String quizTime;		// 回答时间
	private String AnswerName;		// 回答人

	private String AddDateTime;		// 回答时间
	private String AnswerImage;		// 回答人头像
	private String AnswerTime;
	/**
	 * Unlike SearchComment, commentTime has its own setter, and getAddDateTime returns AddDateTime
	 * unchanged, so no formatted time is produced here.
	 */
	private String commentTime;	// 回复时间
	private int IsAccepted;		// 是否采用
	
	private int Top;
	private int replynum;
	private int CommentId;
	
	/**
	 * goodNum and badNum are independent counters; nothing here ties one to the other.
	 */
	private int goodNum;
	private int badNum;
	
	/**
	 * LoansId, RateMax, RateMin and Amount repeat the fields of SearchLoans; both rates are ints
	 * stored exactly as set.
	 */
	private int LoansId;
	private int RateMax;
	private int RateMin;

	private int bankId;
	private int bankwdId;
	private String bankLogo;
	private String bankName;
	private String bankwdName;
	private String address;
	/**
	 * setDistance only stores the value; nothing in this class derives distance from latitude and
	 * longitude.
	 */
	private double latitude;
	private double longitude;
	private float distance; //离当前位置的距离
	private int typeId;  //1,门店；2,取款机

	public int getLoansId() {
		return LoansId;
	}
	public void setLoansId(int loansId) {
		LoansId = loansId;
	}
	public int getRateMax() {
		return RateMax;
	}
	public void setRateMax(int rateMax) {
		RateMax = rateMax;
	}
	public int getRateMin() {
		return RateMin;
	}
	public void setRateMin(int rateMin) {
		RateMin = rateMin;
	}
	public String getApplyCount() {
		return applyCount;
	}
	public void setApplyCount(String applyCount) {
		this.applyCount = applyCount;
	}
	public String[] getLabel() {
		return Label;
	}
	public void setLabel(String[] label) {
		Label = label;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getQid() {
		return Qid;
	}
	public void setQid(String qid) {
		Qid = qid;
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
		return AnswerTime;
	}
	public void setAnswerTime(String answerTime) {
		AnswerTime = answerTime;
	}
	public String getQuizTime() {
		return quizTime;
	}
	public void setQuizTime(String quizTime) {
		this.quizTime = quizTime;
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
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public String getViewCount() {
		return ViewCount;
	}
	public void setViewCount(String viewCount) {
		ViewCount = viewCount;
	}
	public int getCommentId() {
		return CommentId;
	}
	public void setCommentId(int commentId) {
		CommentId = commentId;
	}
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
		return AddDateTime;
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
	public String getCommentTime() {
		return commentTime;
	}
	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}
	public int getBankId() {
		return bankId;
	}
	public void setBankId(int bankId) {
		this.bankId = bankId;
	}
	public int getBankwdId() {
		return bankwdId;
	}
	public void setBankwdId(int bankwdId) {
		this.bankwdId = bankwdId;
	}
	public String getBankLogo() {
		return bankLogo;
	}
	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public float getDistance() {
		return distance;
	}
	public void setDistance(float distance) {
		this.distance = distance;
	}
	public String getBankwdName() {
		return bankwdName;
	}
	public void setBankwdName(String bankwdName) {
		this.bankwdName = bankwdName;
	}
	public int getTypeId() {
		return typeId;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
}
