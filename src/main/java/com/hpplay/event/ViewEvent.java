/*
 * Event carrying one view code, SHOW_HOT_PLAY_VIEW 1 or SCAN_VIEW 2.
 */
package com.hpplay.event;

public class ViewEvent {

    public static final int SHOW_HOT_PLAY_VIEW = 1;
    public static final int SCAN_VIEW = 2;

    public int event;

    public ViewEvent(int event){
        this.event = event;
    }
}
