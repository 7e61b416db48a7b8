/*
 * Key definition from a keyboard layout, with background and image names, labels, description,
 * view type, press mode and command codes. VirtualEntityManager copies view type, press mode, cmd,
 * name and src into a VirtualKeyDataEntity, and ignores desc, NAME and both background names.
 */
package com.controller.input.virtualController.entity;

import java.util.List;

public class KeyDataBean {
    public String bgH;
    public String bgN;
    public String src;
    public String name;
    public String NAME;
    public String desc;
    public int viewType;
    public int pressMode;
    public List<Integer> cmd;



    @Override
    public String toString() {
        return "KeyDataBean{" +
                "bgH='" + bgH + '\'' +
                ", bgN='" + bgN + '\'' +
                ", src='" + src + '\'' +
                ", name='" + name + '\'' +
                ", NAME='" + NAME + '\'' +
                ", desc='" + desc + '\'' +
                ", viewType=" + viewType +
                ", pressMode=" + pressMode +
                ", cmd=" + cmd +
                '}';
    }
}
