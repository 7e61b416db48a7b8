/*
 * Event carrying one action code, AD_PLAY 1 or AD_CLOSE 2.
 */
package com.hpplay.event;

public class AdEvent {

    public static final int AD_PLAY = 1;
    public static final int AD_CLOSE = 2;

    public int action;

    public AdEvent(int action){
        this.action = action;
    }
}
