/*
 * Holds four strings, shname, shtel, newsimages1 and shaddress, with getters, setters and a
 * toString, and is serializable under a fixed version id.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

public class OtherPreference implements Serializable {
    /**
     * The negative value is valid, since any long serves; it only has to stay unchanged for
     * earlier serialized instances to load.
     */
    private static final long serialVersionUID = -17492606241946946L;
    private String shname;
    private String shtel;
    private String newsimages1;
    private String shaddress;

    public OtherPreference() {
    }

    /**
     * Parameters follow the order shname, shtel, newsimages1, shaddress, which differs from the
     * alphabetical order of the accessors below; all are strings, so a misordered call still
     * compiles.
     */
    public OtherPreference(String shname, String shtel, String newsimages1, String shaddress) {
        this.shname = shname;
        this.shtel = shtel;
        this.newsimages1 = newsimages1;
        this.shaddress = shaddress;
    }

    public String getNewsimages1() {
        return newsimages1;
    }

    public String getShaddress() {
        return shaddress;
    }

    public String getShname() {
        return shname;
    }

    public String getShtel() {
        return shtel;
    }

    public void setNewsimages1(String newsimages1) {
        this.newsimages1 = newsimages1;
    }

    public void setShaddress(String shaddress) {
        this.shaddress = shaddress;
    }

    public void setShname(String shname) {
        this.shname = shname;
    }

    public void setShtel(String shtel) {
        this.shtel = shtel;
    }

    @Override
    public String toString() {
        return "OtherPreference{" +
                "shname='" + shname + '\'' +
                ", shtel='" + shtel + '\'' +
                ", newsimages1='" + newsimages1 + '\'' +
                ", shaddress='" + shaddress + '\'' +
                '}';
    }
}
