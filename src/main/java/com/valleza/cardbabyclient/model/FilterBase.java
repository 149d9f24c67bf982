/*
 * Holds one filter option with an int ID, a code, a name and a short name; FilterCreditCondition,
 * FilterLoansCondition and CreditDetail build their option lists from it.
 */
package com.valleza.cardbabyclient.model;

public class FilterBase {
	private int ID;
	private String Code;
	private String Name;
	private String NameShort;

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

	public String getNameShort() {
		return NameShort;
	}

	public void setNameShort(String NameShort) {
		this.NameShort = NameShort;
	}
}
