/*
 * Describes one card entry with a long ID, an image string, a series card id string, a name and a
 * privileges string. Privileges are a single string here, not a list of entries as in
 * CreditDetail.
 */
package com.valleza.cardbabyclient.model;

public class HobbyCard {

	private long ID;
	private String Image;
	private String SeriesCardId;
	private String Name;
	private String Privileges;

	public String getPrivileges() {
		return Privileges;
	}

	public void setPrivileges(String Privileges) {
		this.Privileges = Privileges;
	}

	public long getID() {
		return this.ID;
	}

	public void setID(long ID) {
		this.ID = ID;
	}

	public String getImage() {
		return this.Image;
	}

	public void setImage(String Image) {
		this.Image = Image;
	}

	public String getSeriesCardId() {
		return this.SeriesCardId;
	}

	public void setSeriesCardId(String SeriesCardId) {
		this.SeriesCardId = SeriesCardId;
	}

	public String getName() {
		return this.Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}
}
