package com.valleza.cardbabyclient.model;

/**
 * One tag inside a tag group of the filter panel.
 */
public class FilterTag {
    private int id;
    private String name;
    private boolean selected;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
