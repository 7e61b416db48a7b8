/*
 * One controller layout: its mode, name and keys, plus the left and right screen joystick ids that
 * the manager falls back to when no full config is loaded.
 */
package com.controller.input.virtualController.entity;

import java.util.List;

public class VirtualGroupEntity implements  Cloneable{

    public int mode;


    public String name;


    public List<VirtualViewEntity> keys;

    public int left_screen_joystick_id;

    public int right_screen_joystick_id;

    @Override
    public String toString() {
        return "VirtualGroupEntity{" +
                "mode=" + mode +
                ", name='" + name + '\'' +
                ", keys=" + keys +
                ", left_screen_joystick_id=" + left_screen_joystick_id +
                ", right_screen_joystick_id=" + right_screen_joystick_id +
                '}';
    }


    /**
     * This is a shallow Object.clone, so the copy shares the keys list and its entries with the
     * original.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
