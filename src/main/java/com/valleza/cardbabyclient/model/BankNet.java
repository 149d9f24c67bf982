/*
 * Mutable bean filled through setters, with no validation or derived values. Coordinates are
 * doubles and distance is a float, so a value like 850.5 metres keeps its fraction. bankId and
 * bankwdId have setters only. The names, logo, address, coordinates and distance have both getter
 * and setter.
 */
package com.valleza.cardbabyclient.model;

/**
 * A bank outlet (branch or ATM) from the nearby search. distance is in metres from the current
 * location.
 */
public class BankNet {
    private int bankId;
    private int bankwdId;
    private String bankLogo;
    private String bankName;
    private String bankwdName;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * Not computed here; it holds whatever the last setDistance call gave, so it goes stale if the
     * location changes without a new call.
     */
    private float distance;

    public void setBankId(int bankId) {
        this.bankId = bankId;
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

    public String getBankwdName() {
        return bankwdName;
    }

    public void setBankwdName(String bankwdName) {
        this.bankwdName = bankwdName;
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
}
