package com.controller.input.virtualController.entity;

/**
 * A pad layout the app may choose: its mode (-1 the local pad) and its name.
 */
public class ProvideVirtualControlEntity {
    private int mode;
    private String name;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ProvideVirtualControlEntity{mode=" + mode + ", name='" + name + "'}";
    }
}
