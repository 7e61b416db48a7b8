package com.hpplay.happycast.common;

/**
 * Values that one screen leaves for the next: the title of the image picker, and whether the
 * web favourites changed since the web page list was last loaded.
 */
public class GlobalData {
    public static String imageChooseTitle = "";
    public static boolean webFavouriteChanged = false;
}
