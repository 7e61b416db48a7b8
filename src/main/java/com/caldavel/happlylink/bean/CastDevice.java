/*
 * Holds the connection details of one cast receiver as a serializable bean of unchecked getter and
 * setter pairs. These details are its name, IP address, a port for each channel, display size and
 * refresh rate, feature bits and a DNS-SD TXT record. ReverseAirPlayThread reads the IP and
 * airPlayPort to open its TCP connection, and UDPListenerScreenTC binds its UDP socket to
 * mirrorPort. Every port except lelinkPort starts with a default, so a device given only an IP is
 * reached on those defaults.
 */
package com.caldavel.happlylink.bean;

import com.apple.dnssd.TXTRecord;

import java.io.Serializable;

public class CastDevice implements Serializable {
	private String airPlayName="";//播放器名字
	private int    raopPort = 52244;
	private int    remotePort=8080;
	/**
	 * ReverseAirPlayThread connects only when this is above zero, so setting it to 0 or a negative
	 * value leaves that thread without a connection.
	 */
	private int    airPlayPort=7000;
	private String deviceIp ="";//播放器IP	
	/**
	 * domain, channel, deviceid and tvMac stay null until set, unlike airPlayName and deviceIp,
	 * which start as empty strings.
	 */
	private String domain;
	private String channel;
	/**
	 * Display size and refresh rate start at 1280 by 720 and 60.0 until a setter replaces them.
	 */
	private int width=1280;
	private int height=720;
	private float refreshRate=60.0f;
	private long   features=0l;
	private String deviceid;
	private int    version;
	private long	raopFT=0l;
	private String tvMac;
	private int mirrorPort = 7100;//镜像口
	private int mirrorNTPPort = 7010;//镜像NTP口
	/**
	 * This field has no initializer, so it reads 0 until setLelinkPort is called.
	 */
	private int lelinkPort;
	private TXTRecord leboremotetxt;
	
	public String getAirPlayName() {
		return airPlayName;
	}
	public int getAirPlayPort() {
		return airPlayPort;
	}
	public String getChannel() {
		return channel;
	}
	public String getDeviceID() {
		return deviceid;
	}	
	public String getDeviceIp() {
		return deviceIp;
	}
	public String getDomain() {
		return domain;
	}
	public long getFeatures() {
		return features;
	}
	public int getHeight() {
		return height;
	}
	public TXTRecord getLeboremotetxt() {
		return leboremotetxt;
	}
	public int getLelinkPort() {
		return lelinkPort;
	}
	public int getMirrorNTPPort() {
		return mirrorNTPPort;
	}
	public int getMirrorPort() {
		return mirrorPort;
	}
	public long getRaopFT() {
		return raopFT;
	}
	public int getRaopPort() {
		return raopPort;
	}
	public float getRefreshRate() {
		return refreshRate;
	}
	public int getRemotePort() {
		return remotePort;
	}
	public String getTvMac() {
		return tvMac;
	}
	public int getVersion() {
		return version;
	}
	public int getWidth() {
		return width;
	}
	public void setAirPlayName(String cDeviceName) {
		this.airPlayName = cDeviceName;
	}
	public void setAirPlayPort(int airPlayPort) {
		this.airPlayPort = airPlayPort;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setDeviceID(String deviceID) {
		this.deviceid = deviceID;
	}
	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public void setFeatures(long features) {
		this.features = features;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setLeboremotetxt(TXTRecord leboremotetxt) {
		this.leboremotetxt = leboremotetxt;
	}
	public void setLelinkPort(int lelinkPort) {
		this.lelinkPort = lelinkPort;
	}
	public void setMirrorNTPPort(int mirrorNTPPort) {
		this.mirrorNTPPort = mirrorNTPPort;
	}
	public void setMirrorPort(int mirrorPort) {
		this.mirrorPort = mirrorPort;
	}
	public void setRaopFT(long raopFT) {
		this.raopFT = raopFT;
	}
	public void setRaopPort(int raopPort) {
		this.raopPort = raopPort;
	}
	public void setRefreshRate(float refreshRate) {
		this.refreshRate = refreshRate;
	}
	public void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}
	public void setTvMac(String tvMac) {
		this.tvMac = tvMac;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	
	
	
}
