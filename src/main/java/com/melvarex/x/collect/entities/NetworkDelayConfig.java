/*
 * Holds one network delay probe configuration that is stored as a database row and passed between
 * Android components as a Parcelable. The network type ids and the probe URLs are each kept as a
 * single string joined with ";;". The list getters parse that string and the list setters rebuild
 * it on every call. Each getter returns a freshly built list, so changing that list leaves the
 * stored string untouched. The parcel constructor and writeToParcel must keep the same field
 * order: _id, returnType, networkTypes, times, minInterval, urls.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvarex.x.db.Column;
import com.melvarex.x.db.Id;
import com.melvarex.x.db.Table;
import com.melvarex.x.log.SWLog;

import java.util.ArrayList;
import java.util.List;

@Table(name = "CDN")
public class NetworkDelayConfig implements Parcelable {

	/**
	 * 生效的网络类型
	 */
	@Column(name = "tn")
	private String networkTypes = "";

	/**
	 * 检测的网址
	 */
	@Column(name = "su")
	private String urls = "";

	/**
	 * 最小时间间隔
	 */
	@Column(name = "img")
	private long minInterval;

	/**
	 * 探测次数
	 */
	@Column(name = "tg")
	private int times;

	/**
	 * 返回数据的类型
	 */
	@Column(name = "tr")
	private int returnType;

	/**
	 * Separator between items in networkTypes and urls; an item that itself contains ";;" splits
	 * into two items when read back.
	 */
	public static final String SEPARATOR = ";;";

	protected NetworkDelayConfig(Parcel in) {
		_id = in.readLong();
		returnType = in.readInt();
		networkTypes = in.readString();
		times = in.readInt();
		minInterval = in.readLong();
		urls = in.readString();
	}

	public static final Creator<NetworkDelayConfig> CREATOR = new Creator<NetworkDelayConfig>() {
		@Override
		public NetworkDelayConfig createFromParcel(Parcel in) {
			return new NetworkDelayConfig(in);
		}

		@Override
		public NetworkDelayConfig[] newArray(int size) {
			return new NetworkDelayConfig[size];
		}
	};

	public int getReturnType() {
		return returnType;
	}

	public long getMinInterval() {
		return minInterval;
	}

	public String toDebugString() {
		return "NetworkDelayConfig{" + "returnType=" + returnType
				+ ", NetworkTypes=" + networkTypes + ", getTimes=" + times
				+ ", getMinInterval=" + minInterval + ", urls=" + urls + "}";
	}

	/**
	 * Returns null when the stored string is null or empty, or when any non-empty segment is not
	 * an integer, because Integer.valueOf then throws and the catch logs and falls through to the
	 * final return. Empty segments are skipped: "1;;;;3" splits into "1", "" and "3" and yields
	 * [1, 3].
	 */
	public List<Integer> getNetworkTypes() {
		if (!TextUtils.isEmpty(networkTypes)) {
			try {
				String[] types = networkTypes.split(SEPARATOR);
				if (types != null) {
					List<Integer> t_list = new ArrayList<Integer>();
					for (int i = 0; i < types.length; i++) {
						String te = types[i];
						if (!TextUtils.isEmpty(te)) {
							t_list.add(Integer.valueOf(te));
						}
					}
					return t_list;
				}
			} catch (Exception e) {
				SWLog.tag("e").w("CDN getNetworkTypes fail");
			}
		}
		return null;
	}

	public void setReturnType(int returnType) {
		this.returnType = returnType;
	}

	public void setMinInterval(long minInterval) {
		this.minInterval = minInterval;
	}

	/**
	 * Replaces the current value with the ids joined by ";;"; a null element adds an empty segment.
	 */
	public void setNetworkTypes(List<Integer> networkTypes) {
		this.networkTypes = "";
		if (networkTypes != null && !networkTypes.isEmpty()) {
			int size = networkTypes.size();
			for (int i = 0; i < size; i++) {
				Integer in = networkTypes.get(i);
				// Example: [1, null, 3] is stored as "1;;;;3", which getNetworkTypes reads back as
				// [1, 3], so a null id is lost on the round trip.
				this.networkTypes += in != null ? in : "";
				if (i != size - 1) {
					this.networkTypes += SEPARATOR;
				}
			}
		}
	}

	public int getTimes() {
		return times;
	}

	/**
	 * Parses like getNetworkTypes without number conversion; empty segments are dropped, and null
	 * or empty storage gives null rather than an empty list.
	 */
	public List<String> getUrls() {
		if (!TextUtils.isEmpty(urls)) {
			try {
				String[] types = urls.split(SEPARATOR);
				if (types != null) {
					List<String> t_list = new ArrayList<String>();
					for (int i = 0; i < types.length; i++) {
						String te = types[i];
						if (!TextUtils.isEmpty(te)) {
							t_list.add(te);
						}
					}
					return t_list;
				}
			} catch (Exception e) {
				SWLog.tag("e").w("CDN getUrls fail");
			}
		}
		return null;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	/**
	 * Replaces like setNetworkTypes; null or empty input leaves the stored string empty.
	 */
	public void setUrls(List<String> urls) {
		this.urls = "";
		if (urls != null && !urls.isEmpty()) {
			int size = urls.size();
			for (int i = 0; i < size; i++) {
				String in = urls.get(i);
				this.urls += in != null ? in : "";
				if (i != size - 1) {
					this.urls += SEPARATOR;
				}
			}
		}
	}

	/**
	 * Takes the already-joined strings as given; a null networkTypes or urls makes the matching
	 * getter return null.
	 */
	public NetworkDelayConfig(int returnType, String networkTypes, int times,
			long minInterval, String urls) {
		this.returnType = returnType;
		this.networkTypes = networkTypes;
		this.times = times;
		this.minInterval = minInterval;
		this.urls = urls;
	}

	public NetworkDelayConfig() {
	}

	/**
	 * Defaults to -1 and is the first value written to and read from the parcel.
	 */
	@Id(autoIncrement = true)
	public long _id = -1;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeInt(returnType);
		dest.writeString(networkTypes);
		dest.writeInt(times);
		dest.writeLong(minInterval);
		dest.writeString(urls);
	}
}
