/*
 * A plain serializable holder for one close reason: its id, display name and a selected flag, with
 * getters and setters only.
 */
package com.torvalia.adsdk.lib.model;

/**
 * A reason a user may give for closing an ad.
 */
public class PtgFilterWord implements java.io.Serializable {
    private String id;
    private String name;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
