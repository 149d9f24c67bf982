/*
 * Holds one recommended search item on top of SearchBase, with an int id, an int product type and
 * a String series card id, all behind plain accessors.
 */
package com.valleza.cardbabyclient.model;

public class SearchRecom extends SearchBase {
	
	private int ID;
	private int ProductType;
	private String SeriesCardId;
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getProductType() {
		return ProductType;
	}
	public void setProductType(int productType) {
		ProductType = productType;
	}
	public String getSeriesCardId() {
		return SeriesCardId;
	}
	public void setSeriesCardId(String seriesCardId) {
		SeriesCardId = seriesCardId;
	}
}
