/*
 * Integer codes for the seven ad formats, numbered 1 through 7 with no zero value.
 */
package com.lantedex.api;

public class AdType {

    public static final int SPLASH = 1;
    public static final int FEED = 2;
    public static final int REWARD = 3;
    public static final int BANNER = 4;
    public static final int INTERSTITIAL = 5;
    public static final int FULLVIDEO = 6;
    public static final int PASTER = 7;

}
