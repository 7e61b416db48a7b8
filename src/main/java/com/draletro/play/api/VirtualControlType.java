/*
 * Virtual control types, each with an integer value; SIMPLE maps to 0.
 */
package com.draletro.play.api;

public enum VirtualControlType {

    SIMPLE(0);

    private int value;

    private VirtualControlType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
