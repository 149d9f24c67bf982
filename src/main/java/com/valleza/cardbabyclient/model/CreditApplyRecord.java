/*
 * Plain bean whose capitalised field names, such as Image, ApplyDateTime and STATUS, carry into
 * the accessor names, e.g. getSTATUS. Every value, the apply date included, is a String. No date
 * parsing, status mapping or URL checking happens here; whatever the setters receive is returned
 * as is.
 */
package com.valleza.cardbabyclient.model;

/**
 * A card application of the user. STATUS is the text shown, e.g. 未受理; ProgressUrl is the bank's
 * progress page.
 */
public class CreditApplyRecord {
    private String Image;
    private String Name;
    private String ApplyDateTime;
    private String STATUS;
    private String ProgressUrl;

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getApplyDateTime() {
        return ApplyDateTime;
    }

    public void setApplyDateTime(String ApplyDateTime) {
        this.ApplyDateTime = ApplyDateTime;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getProgressUrl() {
        return ProgressUrl;
    }

    public void setProgressUrl(String ProgressUrl) {
        this.ProgressUrl = ProgressUrl;
    }
}
