/*
 * Holds one advertisement entry's numeric ID, image string and URL string, set and read through
 * plain accessors with no checks.
 */
package com.valleza.cardbabyclient.model;

public class AD {

	private long ID;
	private String Image;
	private String URL;

	public void setID(long ID) {
		this.ID = ID;
	}

	public void setImage(String Image) {
		this.Image = Image;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public long getID() {
		return ID;
	}

	public String getImage() {
		return Image;
	}

	public String getURL() {
		return URL;
	}
}
