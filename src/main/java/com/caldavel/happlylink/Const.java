/*
 * Collects the string constants the rest of the app shares: dotted action names for link,
 * mirroring and playback messages, two Android system action strings, remote addresses for update
 * and media lists, and short key names. Every field is a public static final String, so Java
 * inlines each value into the classes that use it at compile time, and changing a value means
 * recompiling those users. Matching depends on exact text, so both sides of a message should refer
 * to the same constant rather than retyping its value.
 */
package com.caldavel.happlylink;

public class Const {

    /**
     * The connect action sits under a different namespace segment than the close and connected
     * actions beside it, so these three values do not share one prefix.
     */
    public static final String HPPLAY_LINK_CONNECT = "com.hpplay.happycast.connect";
    public static final String HPPLAY_LINK_CLOSE = "com.hpplay.link.close";
    public static final String HPPLAY_LINK_CONNECTED = "com.hpplay.link.connected";
    /**
     * The reverse-link names form a separate set from the forward link names above; close exists
     * in both with different text, so the two close actions are not interchangeable.
     */
    public static final String HPPLAY_REVERS_LINK_APP_UPDATE = "com.hpplay.revers.link.app.update";
    public static final String HPPLAY_REVERS_LINK_NET_STATE_DETECTED = "com.hpplay.revers.link.net.state.detected";
    public static final String HPPLAY_REVERS_LINK_CLOSE = "com.hpplay.revers.link.close";

    /**
     * These two hold Android platform action names rather than app-defined ones, so their text
     * must stay exactly as the system sends it; connectivity changes and Wi-Fi hotspot state
     * changes are reported under these strings.
     */
    public static final String NETWORK_STATE_CHANGED_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    /**
     * This value differs from REPLYSCREENCODE below, so the two similarly named reply constants
     * are distinct actions and cannot stand in for each other.
     */
    public static final String HPPLAY_REPLY_SCREENCODE="com.hpplaysdk.happycast.replyhpplay";
    public static final String MAIN_H5PAGE_RELOAD="com.hpplay.MAIN_H5PAGE_RELOAD";
    /**
     * This is the default update descriptor; the three partner variants below each point at a
     * separate XML file, and nothing in this class chooses between them.
     */
    public static final String UpdateUrl= "http://www.vendor.example/update/applatest.xml";

    public static final String UpdateUrlHisense= "http://www.vendor.example/update/partneralatest.xml";
    public static final String UpdateUrlSkyworth= "http://www.vendor.example/update/partnerblatest.xml";
    public static final String UpdateUrlHiSiSkyworth= "http://www.vendor.example/update/partnerclatest.xml";

    /**
     * The list entries are XML descriptors, while the two demo entries point directly at MP4 files
     * rather than at lists.
     */
    public static final String VideoUrl="http://www.vendor.example/video/videolist.xml";
    public static final String VideoUrlHD="http://www.vendor.example/video/videolisthd.xml";
    public static final String PicUrl="http://www.vendor.example/video/piclist.xml";
    public static final String AndroidUrl="http://www.vendor.example/video/androidlist.xml";
    public static final String AndroidDemoUrl="http://www.vendor.example/video/androiddemo.mp4";
    public static final String IosUrl="http://www.vendor.example/video/ioslist.xml";
    public static final String iosDemoUrl="http://www.vendor.example/video/iosdemo.mp4";

    /**
     * This is a bare key with no dotted namespace, in the same style as the keys at the end of the
     * class rather than the action names.
     */
    public static final String ISLOADED="isLoaded";

    /**
     * Most of the following values share one prefix. STARTBROWSEDEVICE, the three QR code names,
     * AIRPLAYVIDEOPOS, AIRPLAYMUSICPOS and AIRPLAYCOMPLETE drop its sdk segment, so a value cannot
     * be inferred from its neighbours.
     */
    public static final String STARTMIRROR="com.hpplaysdk.happycast.startmirror";
    public static final String REPLYSCREENCODE="com.hpplaysdk.happycast.replyscreencode";
    public static final String UPDATEMIRRORPORT="com.hpplaysdk.happycast.updatemirrorport";
    public static final String UPDATESMALLMUSIC="com.hpplaysdk.happycast.updatesmallmusic";
    public static final String RELEASEVIRTUALDISPLAY="com.hpplaysdk.happycast.releasevirtualdisplay";
    public static final String OPTION="com.hpplaysdk.happycast.option";
    public static final String SELDEVICE="com.hpplaysdk.happycast.seldevice";
    public static final String STARTBROWSEDEVICE="com.hpplay.happycast.startbrowsedevice";
    public static final String QRCODEREFRESHDEVICE="com.hpplay.happycast.qrcoderefreshdevice";
    public static final String QRCODECONNECTINFO="com.hpplay.happycast.qrcodeconnectinfo";
    public static final String QRCODEINFOMSG="com.hpplay.happycast.qrcodeinfomsg";
    public static final String CAST_DISCONNECT_DEVICE="com.hpplaysdk.happycast.castdisconnectdevice";
    public static final String MIRRORSTARTING="com.hpplaysdk.happycast.mirrorstarting";
    public static final String EXITBROWSE="com.hpplaysdk.happycast.exitbrowse";
    public static final String SHOWSMALLMUSIC="com.hpplaysdk.happycast.showsmallmusic";
    public static final String REFRESHPHOTO="com.hpplaysdk.happycast.refreshphoto";
    public static final String DURATION="com.hpplaysdk.happycast.duration";
    public static final String SETPOSITIONEND="com.hpplaysdk.happycast.setpositionend";
    public static final String UPDATEDEVICE="com.hpplaysdk.happycast.updatedevice";
    public static final String CONNECTFAIL="com.hpplaysdk.happycast.connectfail";
    public static final String FORBIDDEN="com.hpplaysdk.happycast.forbidden";
    public static final String CONNECT_OCCUPY="com.hpplaysdk.happycast.connectoccupy";
    public static final String DISCONNECTDEVICE="com.hpplaysdk.happycast.disconnectdevice";
    public static final String AIRPLAYVIDEOPOS="com.hpplay.happycast.airplayvideopos";
    public static final String AIRPLAYMUSICPOS="com.hpplay.happycast.airplaymusicpos";
    public static final String AIRPLAYSCRUB="com.hpplaysdk.happycast.airplaysrub";
    public static final String SHOWSCREENCODEDIALOG="com.hpplaysdk.happycast.showscreencodedialog";
    /**
     * These seven player-state actions belong to one playback path. The AIRPLAY-prefixed constants
     * below repeat the stopped, loading, playing, paused, error and ended states with their own
     * values, so each path's states must be matched against its own set.
     */
    public static final String LELINKPLAYSTOPPED="com.hpplaysdk.happycast.lelinkstopped";
    public static final String LELINKPLAYLOADING="com.hpplaysdk.happycast.lelinkloading";
    public static final String LELINKPLAYPLAYING="com.hpplaysdk.happycast.lelinkplaying";
    public static final String LELINKPLAYPAUSED="com.hpplaysdk.happycast.lelinkpaused";
    public static final String LELINKPLAYSCRUB="com.hpplaysdk.happycast.lelinksrub";
    public static final String LELINKPLAYENDED="com.hpplaysdk.happycast.lelinkended";
    public static final String LELINKPLAYERROR="com.hpplaysdk.happycast.lelinkerror";
    public static final String AIRPLAYSTOPPED="com.hpplaysdk.happycast.airplaystopped";
    public static final String AIRPLAYLOADING="com.hpplaysdk.happycast.airplayloading";
    public static final String AIRPLAYPLAYING="com.hpplaysdk.happycast.airplayplaying";
    public static final String AIRPLAYPAUSED="com.hpplaysdk.happycast.airplaypaused";
    public static final String SEARCHDEVICE="com.hpplaysdk.happycast.searchdevice";
    public static final String RESETVIEW="com.hpplaysdk.happycast.resetview";
    public static final String AIRPLAYTYPE="com.hpplaysdk.happycast.airplaytype";
    public static final String AIRPLAYERROR="com.hpplaysdk.happycast.airplayerror";
    public static final String AIRPLAYENDED="com.hpplaysdk.happycast.airplayended";
    public static final String AIRPLAYREVERSEOK="com.hpplaysdk.happycast.airplayreverseok";
    public static final String AIRPLAYCOMPLETE="com.hpplay.happycast.airplaycomplete";
    public static final String MAXPHOTO="com.hpplaysdk.happycast.maxphoto";
    public static final String MAXVIDEO="com.hpplaysdk.happycast.maxvideo";




//--------------------------BLURTRANS为模糊界面切换的广播--------------------------
    public static final String BLURTRANS="com.hpplay.jartest.blurtrans";
//--------------------------------------------------------------------------------------------------------------------------

//--------------------------READVIDEOLIST为开启线程读取视频列表的广播----------------
    public static final String READVIDEOLIST="com.hpplay.jartest.readvideolist";
//-------------------------------------------------------------------------------------------------------------------------

    public static final String UPDATEVIDEOLIST="com.hpplay.jartest.updatevideolist";
    /**
     * This pairs with UPDATEVIDEOLIST above under the same jartest namespace, which is separate
     * from the casting action prefixes.
     */
    public static final String UPDATEPICLIST="com.hpplay.jartest.updatepiclist";
    /**
     * The remaining constants are short undotted keys in the same style as ISLOADED; none of them
     * carries a namespace.
     */
    public static final String MYMAINBG="mymainbg";
    public static final String MYDCBAND="mydcband";
    public static final String LOVEPICS = "lovepics";
    public static final String MUSICPOS = "musicpos";
    public static final String MUSICREPEATMODE="musicrepeatmode";

}
