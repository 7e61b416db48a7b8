/*
 * Immutable value describing one in-item click: all three fields are final and set once by the
 * constructor.
 */
package com.jaltalor.platform.dynamicpage.model;

/**
 * 项内点击的信息：点击的类型（页面按它决定去处），以及点击带的目标与数据
 */
public class ClickInfo {
    private final int type;
    private final String target;
    private final Object data;

    public ClickInfo(int type, String target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    /**
     * The only getter; the page decides where the click leads by this value.
     */
    public int getType() {
        return type;
    }
}
