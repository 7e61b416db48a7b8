package com.caldavel.happlylink.bean;

import java.io.Serializable;

/**
 * An app installed on the TV, as its remote service lists it (SearchInst): package, version, the
 * user server it downloads from, its flag and icon.
 */
public class LeboTVAppInfo implements Serializable {
	private String packageName;
	private int versionCode;
	private String userServer;
	private String flag;
	private String icon;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getUserServer() {
		return userServer;
	}

	public void setUserServer(String userServer) {
		this.userServer = userServer;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
