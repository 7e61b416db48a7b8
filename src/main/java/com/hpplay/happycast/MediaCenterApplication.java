package com.hpplay.happycast;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;

/**
 * The older version's application: the phone's photo list (paths in lstphotos, their media rows in
 * lstphotoinfo, kept index-aligned) with the photo in view, and its broadcasts to the pages. The
 * running application, common.base.BaseApplication, extends it, so the older pages' casts hold.
 */
public class MediaCenterApplication extends Application {
    public static ArrayList<String> lstphotos = new ArrayList<String>();
    public ArrayList<MyMediaInfo> lstphotoinfo = new ArrayList<MyMediaInfo>();
    public int iposphoto = 0;

    public void broadcastEvent(String what) {
        sendBroadcast(new Intent(what));
    }
}
