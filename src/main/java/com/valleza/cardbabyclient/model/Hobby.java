/*
 * Holds one hobby option as a type string, a long ID, a code and a name; unlike EducationInfo and
 * IncomeInfo, its ID is a long rather than an int.
 */
package com.valleza.cardbabyclient.model;

public class Hobby {
	private String Type;
	private long ID;
	private String Code;
	private String Name;

	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	public long getID() {
		return ID;
	}

	public void setID(long ID) {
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
