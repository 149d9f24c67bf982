/*
 * Holds one education option as a type string, an int ID, a code and a name, the same shape as
 * IncomeInfo and close to Hobby, which uses a long ID.
 */
package com.valleza.cardbabyclient.model;

public class EducationInfo {


	private String Type;
	private int ID;
	private String Code;
	private String Name;

	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String Code) {
		this.Code = Code;
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}
}
