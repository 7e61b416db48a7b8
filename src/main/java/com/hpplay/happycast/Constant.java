/*
 * Holds the app's shared string constants. Remote list, demo and update addresses are each passed
 * through ServerAddress.of. Dotted action names are used to send and filter broadcasts between
 * activities, and a few bare keys sit alongside them. Senders and receivers must use the same
 * field, or at least the same string, for a broadcast to arrive.
 */
package com.hpplay.happycast;

import com.hpplay.common.manager.ServerAddress;

public class Constant {
	/**
	 * These fields are initialized by a method call, so they are not compile-time constants; their
	 * values are computed when the class is first initialized rather than copied into callers.
	 */
	public static final String AndroidUrl = ServerAddress.of("http://www.castvendor.example/video/androidlist.xml");
	public static final String IosUrl = ServerAddress.of("http://www.castvendor.example/video/ioslist.xml");
	public static final String VideoUrl = ServerAddress.of("http://www.castvendor.example/video/videolist.xml");
	public static final String VideoUrlHD = ServerAddress.of("http://www.castvendor.example/video/videolisthd.xml");
	public static final String PicUrl = ServerAddress.of("http://www.castvendor.example/video/piclist.xml");
	public static final String SourceUrl = ServerAddress.of("http://www.castvendor.example/video/sourceurl.xml");
	public static final String iosDemoUrl = ServerAddress.of("http://www.castvendor.example/video/iosdemo.mp4");
	public static final String AndroidDemoUrl = ServerAddress.of("http://www.castvendor.example/video/androiddemo.mp4");
	public static final String UpdateUrl = ServerAddress.of("http://www.castvendor.example/update/applatest.xml");
	/**
	 * Three update-list variants sit beside UpdateUrl; which one is fetched is decided by the
	 * caller, not here.
	 */
	public static final String UpdateUrlHisense = ServerAddress.of("http://www.castvendor.example/update/hisenselatest.xml");
	public static final String UpdateUrlSkyworth = ServerAddress.of("http://www.castvendor.example/update/skyworthlatest.xml");
	public static final String UpdateUrlHiSiSkyworth = ServerAddress.of("http://www.castvendor.example/update/hisiskyworthlatest.xml");
	public static final String happycastH5 = ServerAddress.of("http://www.castvendor.example:8088/hpplay/h5/index_android.php");
	
	public static final String NOTIFYPHOTOCHANGED = "com.hpplay.happycast.notifyphotochanged";
	public static final String UPDATESMALLMUSIC = "com.hpplay.happycast.updatesmallmusic";
	public static final String SHOWSMALLMUSIC = "com.hpplay.happycast.showsmallmusic";
	/**
	 * MYDCBAND, MYDCDISPLAYRATE and MYMAINBG are bare keys, not dotted action names, so they must
	 * not be added to an IntentFilter as if they were broadcasts.
	 */
	public static final String MYDCBAND = "mydcband";
	public static final String MYDCDISPLAYRATE = "mydcdisplayrate";
	public static final String MYMAINBG = "mymainbg";
	public static final String DISCONNECTDEVICE = "com.hpplay.happycast.disconnectdevice";
	public static final String REFRESHPHOTO = "com.hpplay.happycast.refreshphoto";
	public static final String SELDEVICE = "com.hpplay.happycast.seldevice";
	public static final String CLOSEDEVICEACT = "com.hpplay.happycast.closedeviceact";
	public static final String SHOWDEVICEACT = "com.hpplay.happycast.showdeviceact";
	public static final String AIRPLAYLOADING = "com.hpplay.happycast.airplayloading";
	public static final String UPDATEDEVICE = "com.hpplay.happycast.updatedevice";
	public static final String UPDATESOURCEURL = "com.hpplay.happycast.updatesourceurl";
	public static final String UPDATEMAINBG = "com.hpplay.happycast.updatemainbg";
	/**
	 * These four actions use a different dotted prefix from the rest, so a receiver must filter on
	 * these exact fields; matching on the common prefix would miss them.
	 */
	public static final String UPDATEVIDEOLIST = "com.hpplay.jartest.updatevideolist";
	public static final String READVIDEOLIST = "com.hpplay.jartest.readvideolist";
	public static final String BLURTRANS = "com.hpplay.jartest.blurtrans";
	public static final String UPDATEPICLIST = "com.hpplay.jartest.updatepiclist";
	public static final String SHOWDEVICERECYCLER = "com.hpplay.happycast.showdevicerecycler";
	public static final String UPDATEBUTTONSTATE = "com.hpplay.happycast.updatebuttonstate";
	public static final String DISABLETIMERPROGRESS = "com.hpplay.happycast.disabletimerprogress";
	public static final String NOTIFYBUTTON = "com.hpplay.happycast.notifybutton";
	public static final String SHOWSMALLMUSICMAIN = "com.hpplay.happycast.showsmallmusic.main";
	public static final String RESETVIEW = "com.hpplay.happycast.resetview";
	public static final String AIRPLAYCOMPLETE ="com.hpplay.happycast.airplaycomplete";
	public static final String AIRPLAYPLAYING ="com.hpplay.happycast.airplayplaying";
	public static final String AIRPLAYPAUSED ="com.hpplay.happycast.airplaypaused";
	public static final String AIRPLAYSTOPPED ="com.hpplay.happycast.airplaystopped";
	public static final String AIRPLAYENDED ="com.hpplay.happycast.airplayended";
	public static final String AIRPLAYSCRUB ="com.hpplay.happycast.airplaysrub";
	public static final String AIRPLAYVIDEOPOS ="com.hpplay.happycast.airplayvideopos";
	public static final String AIRPLAYMUSICPOS ="com.hpplay.happycast.airplaymusicpos";
	public static final String AIRPLAYERROR ="com.hpplay.happycast.airplayerror";
	public static final String SEARCHDEVICE = "com.hpplay.happycast.searchdevice";
	public static final String PRESSHOMEKEY = "com.hpplay.happycast.presshomekey";
	public static final String OPTION = "com.hpplay.happycast.option";
	public static final String UPDATEWIFINAME = "com.hpplay.happycast.updatewifiname";
	/**
	 * This value is the platform's own connectivity-change broadcast string, so filtering on it
	 * receives system network changes, not an app broadcast.
	 */
	public static final String NETWORK_STATE_CHANGED_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String RETURNTOAPP = "com.hpplay.happycast.returnapp";
	public static final String LOVEPICS = "lovepics";
	public static final String MAXVIDEO = "com.hpplay.happycast.maxvideo";
	public static final String MAXPHOTO = "com.hpplay.happycast.maxphoto";
	/**
	 * Matches the platform's access-point state broadcast string rather than an app-defined
	 * action.
	 */
	public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
	/**
	 * CONNECTFAIL has the same string as SELDEVICE, so the two broadcasts cannot be told apart; a
	 * receiver testing SELDEVICE first handles both in that branch.
	 */
	public static final String CONNECTFAIL="com.hpplay.happycast.seldevice";
	public static final String MUSICPOS="musicpos";
	public static final String MUSICREPEATMODE="musicrepeatmode";
	public static final String OPENRECORD ="com.hpplay.happycast.openrecord";
	public static final String DURATION ="com.hpplay.happycast.duration";
	public static final String ISLOADED ="isLoaded";
	/**
	 * Not final, so it can be reassigned at runtime. The string ends with an open query parameter,
	 * so callers append the address to be resolved.
	 */
	public static String RESOURCEREQUEST=ServerAddress.of("http://resolver.example:8888/va/video/api/getPlayUrlForFlvcd.json?url=");
}
