/*
 * One keyboard layout entry that pairs an id with its key data and layout; getLineNumberBean finds
 * entries by this id.
 */
package com.controller.input.virtualController.entity;

public class LineNumberBean {
    public int id;
    public KeyDataBean keyData;
    public KeyLayoutBean keyLayout;
    @Override
    public String toString() {
        return "LineNumberBean{" +
                "id=" + id +
                ", keyData=" + keyData +
                ", keyLayout=" + keyLayout +
                '}';
    }
}
