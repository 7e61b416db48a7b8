/*
 * Popup priority numbers held as plain int constants, running from 0 to 10 with no gaps or
 * repeats.
 */
package com.hpplay.view.windowmanager;

public class WindowConst {
    /**
     * FIRST_CONNECT_GUIDE lacks the PRIORITY suffix but still takes the lowest value, 0.
     */
    public static final int FIRST_CONNECT_GUIDE=0;
    public static final int NOTIFY_PERMISSION_PRIORITY = 1;
    public static final int FREE_CAST_MODEL_PRIORITY = 2;
    public static final int COUPON_DELAY_PRIORITY = 3;
    public static final int COUPON_PRIORITY = 4;
    public static final int AD_PRIORITY = 5;
    public static final int CLIPBOARD_CONTENT_PRIORITY = 6;
    public static final int CONFIRM_JOIN_MEETING_AGAIN_PRIORITY = 7;
    public static final int UPDATE_PRIORITY = 8;
    public static final int YONG_MODE_PRIORITY = 9;
    public static final int AGREEMENT_PRIORITY = 10;
}
