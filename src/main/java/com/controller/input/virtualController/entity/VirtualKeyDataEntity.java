/*
 * Behaviour and look of one key: view type, press mode, labels, background and image names,
 * command codes, press-move action, a screen joystick flag and a double-click value. When Gson
 * builds this object, a double-click value missing from the JSON keeps its default of 100.
 * toString leaves out the screen joystick flag and the double-click value.
 */
package com.controller.input.virtualController.entity;

import java.util.List;

public class VirtualKeyDataEntity{

    public int viewType;

    public int pressMode;


    public String name;

    public String desc;

    public String bgN;

    public String bgH;

    public String src;

    public List<Integer> cmd;

    public int pressMoveAction;

    public int isScreenJoystick;

    //双击时间
    public int doubleClick =100;

    @Override
    public String toString() {
        return "VirtualKeyDataEntity{" +
                "viewType=" + viewType +
                ", pressMode=" + pressMode +
                ", pressMoveAction=" + pressMoveAction +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", bgN='" + bgN + '\'' +
                ", bgH='" + bgH + '\'' +
                ", src='" + src + '\'' +
                ", cmd=" + cmd +
                '}';
    }
}
