/*
 * Holds one work type entry with an int ID and String Code, Name and Type, each with a plain
 * getter and setter and no checks.
 */
package com.valleza.cardbabyclient.model;

public class WorkType {
	private int ID;
	private String Code;
	private String Name;
	private String Type;
	
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
}
