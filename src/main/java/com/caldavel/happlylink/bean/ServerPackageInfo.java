package com.caldavel.happlylink.bean;

import java.io.Serializable;

/**
 * A TV app package the server offers (lebo_apk list): its name, download URL, launch activity,
 * version, icon and type (-1 the receiver itself, 2 packages that are never offered as updates).
 */
public class ServerPackageInfo implements Serializable {
	private String packagename;
	private String updateurl;
	private String activity;
	private int versioncode;
	private String icon;
	private int type;

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getUpdateurl() {
		return updateurl;
	}

	public void setUpdateurl(String updateurl) {
		this.updateurl = updateurl;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public int getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
