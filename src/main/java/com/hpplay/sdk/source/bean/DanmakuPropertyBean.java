package com.hpplay.sdk.source.bean;

/**
 * How the receiver draws bullet comments.
 */
public class DanmakuPropertyBean {
    public boolean enable = true;
    public int speed;
    public int textSize;
    public float alpha = 1f;
    public int lines;
}
