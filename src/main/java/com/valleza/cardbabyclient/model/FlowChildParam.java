/*
 * Holds values for one child item: its position index, a background resource int and a text colour
 * int; none of them is checked.
 */
package com.valleza.cardbabyclient.model;

public class FlowChildParam {

	private int position;
	private int bgRes;
	private int txtColor;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getBgRes() {
		return bgRes;
	}

	public void setBgRes(int bgRes) {
		this.bgRes = bgRes;
	}

	public int getTxtColor() {
		return txtColor;
	}

	public void setTxtColor(int txtColor) {
		this.txtColor = txtColor;
	}
}
