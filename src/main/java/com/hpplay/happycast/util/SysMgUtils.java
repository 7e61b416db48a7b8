/*
 * Reads network details for the device through the Wi-Fi and connectivity system services. The
 * constructor captures one WifiInfo and one DhcpInfo snapshot. The netmask, gateway, DNS and MAC
 * getters format values from those snapshots, so they report the state at construction time. The
 * type name, the IP address and the connection checks query the system again on every call. Each
 * getter also stores its result in a matching field before returning it.
 */
package com.hpplay.happycast.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class SysMgUtils {
private Context mContext;
private String localIpAddress;
private String localMacAddress;
private String netMask;
private String gateWay;
private String dns1;
private String dns2;
private String typeName;
private String TAG = "SysMgUtils";
private NetworkInfo netWorkInfo;
private NetworkInfo.State ethernetState;
private NetworkInfo.State wifiState;
private DhcpInfo dhcpInfo;
private WifiManager wifiManager;
private WifiInfo wigiInfo;
private ConnectivityManager cm;
public SysMgUtils(Context context){

	mContext = context;
	wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
	// This snapshot is taken only once, so a later Wi-Fi change does not show up in
	// getLocalMacAddress.
	wigiInfo = wifiManager.getConnectionInfo();

	dhcpInfo = wifiManager.getDhcpInfo();

	cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);



}
public String getTypeName() {

	try{
		// With no active network this returns null, and the call on the next line then throws; the
		// catch below absorbs that.
		netWorkInfo = cm.getActiveNetworkInfo();
		typeName = netWorkInfo.getTypeName();

	}catch(Exception e){
		// Any failure yields this fixed placeholder string instead of null.
		typeName = "\ufffd\ufffd";
	}


	return typeName;

}


    /**
     * 获取IP地址（取最后一个非回环的IPv4地址）
     * @return
     */
	public String getLocalIpAddress() {

		try {
			localIpAddress = null;
			// Every interface is scanned and each match overwrites the last one, so the last
			// non-loopback IPv4 address found wins. If none is found the result is null, and the
			// string "NULL" is returned only on a SocketException.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
						localIpAddress = inetAddress.getHostAddress();
					}
				}
			}
			return localIpAddress;
		} catch (SocketException ex) {
			Log.e(TAG, ex.toString());
		}
		return "NULL";
    }


    /**
     * 获取子网掩码
     * @return
     */

	public String getNetMask() {

		netMask = Formatter.formatIpAddress(dhcpInfo.netmask);
		return netMask;
	}

	/**
	 * 获取网关IP
	 *
	 * @return
	 */
	public String getGateWay() {

		gateWay = Formatter.formatIpAddress(dhcpInfo.gateway);
		return gateWay;
	}

	/**
	 * 获取DNS1
	 *
	 * @return
	 */
	public String getDns1() {

		dns1 = Formatter.formatIpAddress(dhcpInfo.dns1);
		return dns1;
	}

	/**
	 * 获取DNS2
	 *
	 * @return
	 */
	public String getDns2() {
		dns2 = Formatter.formatIpAddress(dhcpInfo.dns2);
		return dns2;
	}

	/**
	 * 获取mac地址
	 *
	 * @return
	 */
	public String getLocalMacAddress() {
		localMacAddress = wigiInfo.getMacAddress();


		return localMacAddress;
	}

	/**
	 * 判断是否以太网连接
	 *
	 * @return
	 */

	public boolean isethernetConnected(){

		boolean ethernet_flag = false;
		Log.e(TAG,"以太网连接");
		// A device without an Ethernet network type gets null here, and that counts as not
		// connected.
		NetworkInfo ethernetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		ethernetState = ethernetInfo == null ? null : ethernetInfo.getState();
		// Only CONNECTED counts, so a link that is still CONNECTING reports false.
		if(ethernetState == NetworkInfo.State.CONNECTED){

		ethernet_flag = true;

	}

	return ethernet_flag;

}

	/**
	 * 判断是否wifi连接
	 *
	 * @return
	 */
	public boolean iswifiConnected(){

		boolean wifi_flag = false;
		Log.e(TAG,"wifi网连接");
		// Devices without a wifi type return null here, which is treated as not connected.
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		wifiState = wifiInfo == null ? null : wifiInfo.getState();
		if(wifiState == NetworkInfo.State.CONNECTED){

			wifi_flag = true;

		}

		return wifi_flag;

	}

/**
 * 判断当前是否已连接wifi或以太网
 *
 * @return
 */
public boolean checkNetworkState(){
	boolean netSatate = false;
	// Because of short-circuit evaluation, the Ethernet check runs only when Wi-Fi is not
	// connected.
	netSatate = iswifiConnected() || isethernetConnected();
	return netSatate;
}


}
