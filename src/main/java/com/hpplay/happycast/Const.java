/*
 * Holds the app's string constants: broadcast action names that senders and receivers must match
 * by value, a few bare-word values, two platform action names and server URLs built through
 * ServerAddress.of. Every member is a static final String, so nothing here holds changing state.
 */
package com.hpplay.happycast;

import com.hpplay.common.manager.ServerAddress;

public class Const {
	/**
	 * Actions use two prefixes, com.hpplay.jartest and com.hpplaysdk.happycast; an intent filter
	 * matches the exact string, so a new or renamed action must copy the value used by both sender
	 * and receiver rather than assume a prefix.
	 */
	public final static String UPDATEPICLIST = "com.hpplay.jartest.updatepiclist";
	/**
	 * MUSICPOS, LOVEPICS, MYDCBAND, MYMAINBG and MUSICREPEATMODE hold bare words, not dotted
	 * action names like their neighbours.
	 */
	public final static String MUSICPOS = "musicpos";
	public final static String DURATION = "com.hpplaysdk.happycast.duration";
	public final static String LOVEPICS = "lovepics";
	public final static String MYDCBAND = "mydcband";
	public final static String MYMAINBG = "mymainbg";
	public final static String READVIDEOLIST = "com.hpplay.jartest.readvideolist";
	public final static String UPDATEVIDEOLIST = "com.hpplay.jartest.updatevideolist";
	
	public final static String DISCONNECTDEVICE = "com.hpplaysdk.happycast.disconnectdevice";
	public final static String PRESSHOMEKEY = "com.hpplaysdk.happycast.presshomekey";
	
	public final static String NOTIFYBUTTON = "com.hpplaysdk.happycast.notifybutton";
	public final static String NOTIFYPHOTOCHANGED = "com.hpplaysdk.happycast.notifyphotochanged";
	
	public final static String RETURNTOAPP = "com.hpplaysdk.happycast.returnapp";
	public final static String SHOWDEVICEACT = "com.hpplaysdk.happycast.showdeviceact";
	public final static String CLOSEDEVICEACT = "com.hpplaysdk.happycast.closedeviceact";
	public final static String OPTION = "com.hpplaysdk.happycast.option";
	public final static String UPDATEDEVICE = "com.hpplaysdk.happycast.updatedevice";
	public final static String CONNECTFAIL = "com.hpplaysdk.happycast.connectfail";
	public final static String DISABLETIMERPROGRESS = "com.hpplaysdk.happycast.disabletimerprogress";
	public final static String SETPOSITIONEND = "com.hpplaysdk.happycast.setpositionend";
	public final static String OPENRECORD = "com.hpplaysdk.happycast.openrecord";
	public final static String STARTMIRROR = "com.hpplaysdk.happycast.startmirror";
	public final static String MAXPHOTO = "com.hpplaysdk.happycast.maxphoto";
	public final static String MAXVIDEO = "com.hpplaysdk.happycast.maxvideo";
	public final static String EXITBROWSE = "com.hpplaysdk.happycast.exitbrowse";
	public final static String SEARCHDEVICE = "com.hpplaysdk.happycast.searchdevice";	
	public final static String SHOWSMALLMUSIC = "com.hpplaysdk.happycast.showsmallmusic";
	public final static String UPDATESMALLMUSIC = "com.hpplaysdk.happycast.updatesmallmusic";
	public final static String SHOWDEVICERECYCLER = "com.hpplaysdk.happycast.showdevicerecycler";
	
	public final static String MUSICREPEATMODE = "musicrepeatmode";
	public final static String REFRESHPHOTO = "com.hpplaysdk.happycast.refreshphoto";		
	public final static String AIRPLAYPLAYING = "com.hpplaysdk.happycast.airplayplaying";
	public final static String AIRPLAYPAUSED = "com.hpplaysdk.happycast.airplaypaused";
	public final static String AIRPLAYSCRUB = "com.hpplaysdk.happycast.airplaysrub";
	public final static String AIRPLAYENDED = "com.hpplaysdk.happycast.airplayended";
	public final static String AIRPLAYSTOPPED = "com.hpplaysdk.happycast.airplaystopped";
	public final static String AIRPLAYLOADING = "com.hpplaysdk.happycast.airplayloading";
	public final static String AIRPLAYERROR = "com.hpplaysdk.happycast.airplayerror";
	public final static String AIRPLAYREVERSEOK = "com.hpplaysdk.happycast.airplayreverseok";
	public final static String AIRPLAYMUSICPOS = "com.hpplaysdk.happycast.airplaymusicpos";
	public final static String SELDEVICE = "com.hpplaysdk.happycast.seldevice";
	public final static String UPDATEWIFINAME = "com.hpplaysdk.happycast.updatewifiname";
	public final static String RELEASEVIRTUALDISPLAY = "com.hpplaysdk.happycast.releasevirtualdisplay";
	public final static String RESETVIEW = "com.hpplaysdk.happycast.resetview";
	public final static String BLURTRANS = "com.hpplay.jartest.blurtrans";
	public final static String UPDATEMAINBG = "com.hpplaysdk.happycast.updatemainbg";
	public final static String MIRRORSTARTING = "com.hpplaysdk.happycast.mirrorstarting";
	/**
	 * AudioRaop broadcasts this action with an int extra under "mirrorport" carrying the data port
	 * parsed from the device reply, and only when that port is non-zero.
	 */
	public final static String UPDATEMIRRORPORT = "com.hpplaysdk.happycast.updatemirrorport";
	/**
	 * This and NETWORK_STATE_CHANGED_ACTION are platform broadcast strings, so their values must
	 * stay exactly as the system sends them.
	 */
	public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
	public final static String UPDATEBUTTONSTATE = "com.hpplaysdk.happycast.updatebuttonstate";
	public static final String NETWORK_STATE_CHANGED_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	
	/**
	 * Each URL is whatever ServerAddress.of returns for its literal, fixed once when Const is
	 * first loaded, so it does not change while the process runs.
	 */
	public final static String VideoUrl = ServerAddress.of("http://www.castvendor.example/video/videolist.xml");
	public final static String VideoUrlHD = ServerAddress.of("http://www.castvendor.example/video/videolisthd.xml");
	public final static String AndroidUrl = ServerAddress.of("http://www.castvendor.example/video/androidlist.xml");
	public final static String IosUrl = ServerAddress.of("http://www.castvendor.example/video/ioslist.xml");
	public final static String PicUrl = ServerAddress.of("http://www.castvendor.example/video/piclist.xml");
	/**
	 * The general update feed followed by three alternative update feeds, each a separate XML
	 * file.
	 */
	public final static String UpdateUrl = ServerAddress.of("http://www.castvendor.example/update/applatest.xml");
	public final static String UpdateUrlHisense = ServerAddress.of("http://www.castvendor.example/update/hisenselatest.xml");
	public final static String UpdateUrlSkyworth = ServerAddress.of("http://www.castvendor.example/update/skyworthlatest.xml");
	public final static String UpdateUrlHiSiSkyworth = ServerAddress.of("http://www.castvendor.example/update/hisiskyworthlatest.xml");
	/**
	 * The two demo entries point at video files rather than XML lists.
	 */
	public final static String AndroidDemoUrl = ServerAddress.of("http://www.castvendor.example/video/androiddemo.mp4");
	public final static String iosDemoUrl = ServerAddress.of("http://www.castvendor.example/video/iosdemo.mp4");	
	/**
	 * Preference key read by Appstart.startwhatsnew; while unset or false, the what's-new guide (GuideActivity) is shown.
	 */
	public final static String ISLOADED = "isLoaded";
}
