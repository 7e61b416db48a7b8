/*
 * Serializable record of one playback session's status, with its JSON parts kept as raw strings.
 * It holds a category, session id, state, duration, volume levels, an episode list and count, an
 * episode index, a reason, a package name, a stop type and the raw request JSON. Values only pass
 * through getters and setters: nothing here parses the JSON or checks ranges, and toString renders
 * a subset for logging.
 */
package com.caldavel.happlylink.bean;

import java.io.Serializable;

public class MoLiVideoInfo implements Serializable{

	private String category;
	private int sessionID;
	private String state;
	/**
	 * Numeric fields read 0 until set; the string fields read null.
	 */
	private int   duration;
	private int   currvol;
	private int   maxvol;	
	private String vdlist;//视频记录列表 字符串形式json
	private String vdnumber;//剧集的数目 字符串形式json
	private int		Position;//剧集索引
	private String reason;//状态
	private String   packagename;//包名
	
	private String vdeid;
	/**
	 * 停止播放的方式
	 */
	private String stoptype;
	/**
	 * 点播过来的json字符串 
	 */
	private String rawdata;
	public String getCategory() {
		return category;
	}
	public int getCurrvol() {
		return currvol;
	}
	
	public int getDuration() {
		return duration;
	}
	public int getMaxvol() {
		return maxvol;
	}
	
	
	public String getPackagename() {
		return packagename;
	}
	
	public int getPosition() {
		return Position;
	}
	public String getRawdata() {
		return rawdata;
	}
	public String getReason() {
		return reason;
	}
	public int getSessionID() {
		return sessionID;
	}
	
	public String getState() {
		return state;
	}
	
	public String getStoptype() {
		return stoptype;
	}
	public String getVdeid() {
		return vdeid;
	}
	
	public String getVdlist() {
		return vdlist;
	}
	public String getVdnumber() {
		return vdnumber;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setCurrvol(int currvol) {
		this.currvol = currvol;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setMaxvol(int maxvol) {
		this.maxvol = maxvol;
	}
	
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	public void setPosition(int position) {
		// The parameter is lower case and the field upper case, so the bare name assigns the
		// field.
		Position = position;
	}
	public void setRawdata(String rawdata) {
		this.rawdata = rawdata;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setSessionID(int sessionID) {
		this.sessionID = sessionID;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setStoptype(String stoptype) {
		this.stoptype = stoptype;
	}
	public void setVdeid(String vdeid) {
		this.vdeid = vdeid;
	}
	public void setVdlist(String vdlist) {
		this.vdlist = vdlist;
	}
	public void setVdnumber(String vdnumber) {
		this.vdnumber = vdnumber;
	}
	@Override
	public String toString() {
		// currvol, maxvol, vdeid, stoptype and rawdata are left out, so log lines built from this
		// never show the raw request.
		return "MoLiVideoInfo{category='" + category + "', sessionID="
				+ sessionID + ", state='" + state + "', duration=" + duration
				+ ", vdlist='" + vdlist + "', vdnumber='" + vdnumber
				+ "', Position=" + Position + ", reason='" + reason
				+ "', packagename='" + packagename + "'}";
	}
	
	
	
	
}
