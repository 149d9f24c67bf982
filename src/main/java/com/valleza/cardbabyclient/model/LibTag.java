package com.valleza.cardbabyclient.model;

/**
 * A hot tag of the card and loan libraries, also a privilege tag of a card series.
 */
public class LibTag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
