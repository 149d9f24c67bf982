/*
 * Carries one update record of eleven String fields, with a plain getter and setter for each. Even
 * fields that look numeric or yes/no, such as version, size and force, stay as raw text. Any
 * comparison or parsing, for example deciding whether version is newer, must happen in the caller,
 * and a null or non-numeric value reaches it unchanged.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

/**
 * 类说明：更新版本数据
 */
public class UpdateVersion implements Serializable {
    /**
     * Explicit so that Java serialization checks this constant rather than a computed one;
     * changing it rejects data written with the old value.
     */
    private static final long serialVersionUID = -7504536701868599016L;

    private String zt;
    private String version;
    private String valleza;
    private String title;
    private String description;
    /**
     * A String, so the caller must compare its text; no method here turns it into a boolean.
     */
    private String force;
    private String size;
    private String update;
    private String name;
    private String url;
    private String info;

    public UpdateVersion() {
    }

    /**
     * Eleven adjacent String parameters; a wrong order compiles and silently puts values into
     * other fields.
     */
    public UpdateVersion(String zt, String version, String valleza, String title, String description, String force,
                         String size, String update, String name, String url, String info) {
        this.zt = zt;
        this.version = version;
        this.valleza = valleza;
        this.title = title;
        this.description = description;
        this.force = force;
        this.size = size;
        this.update = update;
        this.name = name;
        this.url = url;
        this.info = info;
    }

    /**
     * Static and returns the constant above; it reads nothing from any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getValleza() {
        return valleza;
    }

    public String getDescription() {
        return description;
    }

    public String getForce() {
        return force;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate() {
        return update;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getZt() {
        return zt;
    }

    public void setValleza(String valleza) {
        this.valleza = valleza;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    @Override
    public String toString() {
        // Prints all eleven fields quoted, with an unset field shown as 'null'.
        return "UpdateVersion{" +
                "zt='" + zt + '\'' +
                ", version='" + version + '\'' +
                ", valleza='" + valleza + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", force='" + force + '\'' +
                ", size='" + size + '\'' +
                ", update='" + update + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", info='" + info + '\'' +
                '}';
    }
}
