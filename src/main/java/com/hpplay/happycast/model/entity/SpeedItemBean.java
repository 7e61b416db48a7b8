/*
 * One selectable speed option: a numeric value, its display text and a selection flag.
 */
package com.hpplay.happycast.model.entity;

public class SpeedItemBean {

    public float speed;
    public String speedTxt;
    public boolean isSelected;
}
