/*
 * Holds a user's profile: identity, contact details, location, points counters, registration time
 * and verification flags. It implements Serializable, and since every instance field is a
 * primitive or a String, default Java serialization writes all of them.
 */
package com.valleza.cardbabyclient.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

	/**
	 * The fixed serialVersionUID lets previously serialized instances be read back after
	 * compatible class changes; changing it makes such data fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -2676389996899817057L;
	
	private String Address;
	private int ID;
	private String UserName;
	private int Status;
	
	private int Days;
	
	/**
	 * IntegralCount, IntegralNOW and IntegralSale are independent ints; nothing here keeps any sum
	 * or relation between them.
	 */
	private int IntegralCount;
	private int IntegralNOW;
	private int IntegralSale;
	
	private String Dist;
	private String City;
	private String Province;
	private String QQ;
	private String Resident;
	private String Mobile;
	private String HeadImages;
	
	/**
	 * MobileTrue and EmailTrue are int flags set from outside; nothing in this class interprets
	 * their values.
	 */
	private int MobileTrue;
	private int EmailTrue;
	
	/**
	 * Years, Months and Days are separate ints, and this class does not derive any of them from
	 * RegDateTime.
	 */
	private int Years;
	private int Months;
	private int Sex;
	private String UserEmail;
	/**
	 * RegDateTime is a long, unlike the time fields of the other models here, which are Strings.
	 */
	private long RegDateTime;
	
	/**
	 * mPhone is separate from Mobile. setPhone and getPhone touch only mPhone, and their names
	 * drop the m prefix, so bean tools see a property called phone.
	 */
	private String mPhone;

	/** 手机号 */
	public void setPhone(String phone) {
		this.mPhone = phone;
	}
	public String getPhone() {
		return mPhone;
	}
	public void setIntegralSale(int integralSale) {
		IntegralSale = integralSale;
	}
	
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public int getSex() {
		return Sex;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	public String getUserEmail() {
		return UserEmail;
	}
	public void setUserEmail(String userEmail) {
		UserEmail = userEmail;
	}
	public long getRegDateTime() {
		return RegDateTime;
	}
	public void setRegDateTime(long regDateTime) {
		RegDateTime = regDateTime;
	}
	public int getMobileTrue() {
		return MobileTrue;
	}
	public void setMobileTrue(int mobileTrue) {
		MobileTrue = mobileTrue;
	}
	public int getDays() {
		return Days;
	}
	public void setDays(int days) {
		Days = days;
	}
	public String getResident() {
		return Resident;
	}
	public void setResident(String resident) {
		Resident = resident;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getQQ() {
		return QQ;
	}
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public int getYears() {
		return Years;
	}
	public void setYears(int years) {
		Years = years;
	}
	public int getMonths() {
		return Months;
	}
	public void setMonths(int months) {
		Months = months;
	}
	public int getIntegralCount() {
		return IntegralCount;
	}
	public void setIntegralCount(int integralCount) {
		IntegralCount = integralCount;
	}
	public String getDist() {
		return Dist;
	}
	public void setDist(String dist) {
		Dist = dist;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getHeadImages() {
		return HeadImages;
	}
	public void setHeadImages(String headImages) {
		HeadImages = headImages;
	}
	public int getIntegralNOW() {
		return IntegralNOW;
	}
	public void setIntegralNOW(int integralNOW) {
		IntegralNOW = integralNOW;
	}
	public int getEmailTrue() {
		return EmailTrue;
	}
	public void setEmailTrue(int emailTrue) {
		EmailTrue = emailTrue;
	}
}
