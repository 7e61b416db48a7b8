/*
 * Response wrapper holding a code, a message and a success flag around the list of wallpaper
 * categories.
 */
package com.hpplay.happycast.model.entity;

import java.util.ArrayList;

public class WallpaperData {
    public int code;
    public String msg;
    public boolean success;
    public ArrayList<WallpaperCategory> data;

}
