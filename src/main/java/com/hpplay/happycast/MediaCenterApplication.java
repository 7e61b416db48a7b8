package com.hpplay.happycast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.caldavel.happlylink.HappyCast;
import com.ralrorix.draglayout.Util;

import org.videolan.libvlc.LibVLC;

import java.util.ArrayList;

/**
 * The older version's application: the phone's photo list (paths in lstphotos, their media rows in
 * lstphotoinfo, kept index-aligned; the dated and favourite groups in lstphotoinfoa/b and
 * lstphotoinfosa/sb) with the photo in view, the receivers found (lstcastdevice), the one chosen
 * (idcselidx, mcastdevice), the mirror's settings and its engine (happycast), and its broadcasts to
 * the pages. The running application, common.base.BaseApplication, extends it, so the older pages'
 * casts hold.
 */
public class MediaCenterApplication extends Application {
    private static Context sAppContext;
    public static ArrayList<String> lstphotos = new ArrayList<String>();
    public ArrayList<MyMediaInfo> lstphotoinfo = new ArrayList<MyMediaInfo>();
    public ArrayList<MyMediaInfo> lstphotoinfoa = new ArrayList<MyMediaInfo>();
    public ArrayList<MyMediaInfo> lstphotoinfob = new ArrayList<MyMediaInfo>();
    public ArrayList<MyMediaInfo> lstphotoinfosa = new ArrayList<MyMediaInfo>();
    public ArrayList<MyMediaInfo> lstphotoinfosb = new ArrayList<MyMediaInfo>();
    public int iposphoto = 0;
    public boolean bautopic = false;
    public boolean bpicneedrefresh = false;
    public String smainpicbg = "";
    public ArrayList<CastDevice> lstcastdevice = new ArrayList<CastDevice>();
    public DeviceListAdapter lstdcAdapter;
    public CastDevice mcastdevice;
    public int idcselidx = -1;
    public int idcselfrom = 0;
    public boolean bdeviceactshowing = false;
    public boolean bmaymirror = true;
    public boolean bcanmirrored = true;
    public boolean bmirrored = false;
    public int idcband = 4;
    public int iDisplayWidth = 1280;
    public int iDisplayHeight = 720;
    public HappyCast happycast;
    public Activity mlastActivity;
    public SharedPreferences prefMgr;

    public static Context getAppContext() {
        return sAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
        prefMgr = PreferenceManager.getDefaultSharedPreferences(this);
        happycast = new HappyCast(this, null);
        Util.initImageLoader(this);
        installchannel = com.hpplay.common.util.Utils.getChannelName(this);
        readMirrorSettings();
    }

    public void broadcastEvent(String what) {
        sendBroadcast(new Intent(what));
    }

    public void showmessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // The older music player (MusicPlayerAct): the songs (lstaudioinfo) and the one playing (iposmusic), the
    // repeat mode (imusictype 1..3), the page in front (viewsIndex), the local engine (mLibVLC), the cast's
    // duration/position in ms (iplayduration, iplayoption, iairplaypos; iairplayoption in s) and the server
    // that hands the songs to the TV (nanohttpl, port 8080).
    public ArrayList<MyMediaInfo> lstaudioinfo = new ArrayList<MyMediaInfo>();
    public int iposmusic = -1;
    public int imusictype = 1;
    public int viewsIndex = 0;
    public int iolddcselidx = -1;
    public int iplayduration = 0;
    public int iplayoption = 0;
    public int iairplayoption = 0;
    public int iairplaypos = 0;
    public boolean bmusicplaying = false;
    public boolean bairplaymusicplaying = false;
    public boolean mBound = false;
    public LibVLC mLibVLC;
    public MediaHttpServer nanohttpl = new MediaHttpServer(8080);

    public String getlocalip() {
        return com.caldavel.happlylink.utils.Util.getLocalIpAddress();
    }

    // The home's videos (MainActivityVersionEX's video tab) and the one VideoPlayerAct plays.
    public ArrayList<MyMediaInfo> lstvideoinfo = new ArrayList<MyMediaInfo>();
    public int iposvideo = 0;
    // The install channel (the manifest's UMENG_CHANNEL), which Appstart and SettingActivity compare with theirs.
    public static String installchannel = "";
    // The mirror's resolution that the older settings page saves (mydcdisplayrate): 0 1920x1080, 1 1280x720, 2 the
    // screen's; with the bit rate (mydcband, MB) it is read back at start.
    public int iDisplayRate = 1;

    private void readMirrorSettings() {
        idcband = prefMgr.getInt(Constant.MYDCBAND, idcband);
        iDisplayRate = prefMgr.getInt(Constant.MYDCDISPLAYRATE, iDisplayRate);
        if (iDisplayRate == 0) {
            iDisplayWidth = 1920;
            iDisplayHeight = 1080;
        } else if (iDisplayRate == 2) {
            iDisplayWidth = getResources().getDisplayMetrics().widthPixels;
            iDisplayHeight = getResources().getDisplayMetrics().heightPixels;
        }
    }
}
