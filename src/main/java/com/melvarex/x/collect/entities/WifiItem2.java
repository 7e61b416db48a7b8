/*
 * Describes one Wi-Fi scan entry: BSSID, SSID, signal level, frequency, channel data, timestamps,
 * connection flag and the scan round it came from. Each entry is stored as a row tied by
 * foreign_config_id to a row in table GC. Identity fields are kept twice: the constructors hand
 * them to the BaseWifiItem constructor and also to this class's own fields, and the overridden
 * getters and setters shown here read and write only the local copies. Two entries are equal when
 * BSSID, scan round and signal level all match. Parcel writing and the newWifiItem2 factory must
 * keep the same field order.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvarex.x.db.Column;
import com.melvarex.x.db.ForeignKey;
import com.melvarex.x.db.Id;
import com.melvarex.x.db.Table;
import com.melvarex.x.wifi.BaseWifiItem;

import java.io.Serializable;

/**
 * Wifi数据bean
 */
@Table(name = "IW")
public class WifiItem2 extends BaseWifiItem implements Parcelable,Serializable {

	@Id(autoIncrement = true)
	private long _id;

	/**
	 * Links this entry to a row of the table named in the ForeignKey annotation; here it is a
	 * plain long, carried through the parcel right after _id.
	 */
	@Column(name = "icf")
	@ForeignKey(table = "GC")
	private long foreign_config_id;

	/** 网络名ssid */
	@Column(name = "ds")
	private String ssid;
	/** MAC地址 */
	@Column(name = "dsb")
	private String bssid;
	/** 信号强度 */
	@Column(name = "isr")
	private int rssi;


	/**
	 * 频率
	 */
	@Column(name = "qf")
	public int frequency;

	/**
	 * 信道宽度
	 * wifi扫描结果的返回的信道宽度
	 */
	@Column(name = "wc")
	public int channelWidth;

	/**
	 * Stays -1 unless a constructor that takes a timestamp, or setTimestamp, supplies one.
	 */
	@Column(name = "tt")
	public long timestamp = -1;

	/**
	 * 定位数据的时间
	 */
	@Column(name = "tdl")
	public long locationDataTimestamp;


	/**
	 * 频段
	 */
	@Column(name = "bf")
	public int frequencyBand;


	/**
	 * 信道
	 */
	@Column(name = "nc")
	public int channel;

	/**
	 * wifi扫描的轮次
	 */
	@Column(name = "st")
	public int scanTurns;

	@Override
	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}

		// When this entry's bssid is null, equal stays false for every other object, even one
		// whose bssid is also null. The instanceof test lets a subclass instance compare equal as
		// well.
		boolean equal = false;
			if (obj instanceof WifiItem2) {
				WifiItem2 temp = (WifiItem2) obj;
				if (bssid != null) {
					final String bssid = temp.getBssid();
					final int scanTurn = temp.getScanTurns();
					// hashCode is built from the same three fields, so equal items hash alike.
					equal = this.bssid.equals(bssid) && this.scanTurns == scanTurn && rssi == temp.getRssi();
				}
			}
		return equal;
	}

	@Override
	public int hashCode() {
		int result = bssid != null ? bssid.hashCode() : 0;
		result = 31 * result + scanTurns;
		result = 31 * result + rssi;
		return result;
	}

	/** 是否连接 */
	@Column(name = "c")
	public int connect;

	/**
	 * Passes bssid and rssi to the two-argument base constructor, while the other constructors
	 * pass ssid, bssid, rssi, so the argument order given to super differs from this class's own
	 * parameter order.
	 */
	public WifiItem2(String bssid,int rssi) {
		super(bssid, rssi);
		this.bssid = bssid;
		this.rssi = rssi;
	}


	public WifiItem2(String bssid, String ssid, int rssi){
		super(ssid,bssid,rssi);
		this.bssid = bssid;
		this.ssid = ssid;
		this.rssi = rssi;
	}

	public WifiItem2(String bssid, String ssid, int frequency, int rssi){
		super(ssid,bssid,rssi);
		this.bssid = bssid;
		this.ssid = ssid;
		this.frequency = frequency;
		this.rssi = rssi;
	}

	public WifiItem2(String bssid, String ssid, int frequency, int rssi,long timestamp){
		super(ssid,bssid,rssi);
		this.bssid = bssid;
		this.ssid = ssid;
		this.frequency = frequency;
		this.rssi = rssi;
		this.timestamp = timestamp;
	}

	public WifiItem2(String bssid, String ssid, int frequency, int rssi,long timestamp, int channelWidth){
        super(ssid,bssid,rssi);
		this.bssid = bssid;
		this.ssid = ssid;
		this.frequency = frequency;
		this.rssi = rssi;
		this.timestamp = timestamp;
		this.channelWidth = channelWidth;
	}


	/**
	 * Gives the base class a null first argument and -1, and leaves every local field at its
	 * default; the parcel factory starts from this instance and then fills the local fields.
	 */
	public WifiItem2(){
        super(null ,-1);
	}

	/**
	 * Only the fields declared in this class are restored; the base part keeps what the no-arg
	 * constructor gave it.
	 */
	protected static WifiItem2 newWifiItem2(Parcel in) {
		WifiItem2 instance = new WifiItem2();
		instance._id = in.readLong();
		instance.foreign_config_id = in.readLong();
		instance.ssid = in.readString();
		instance.bssid = in.readString();
		instance.rssi = in.readInt();
		instance.channelWidth = in.readInt();
		instance.timestamp = in.readLong();
		instance.locationDataTimestamp = in.readLong();
		instance.frequency = in.readInt();
		instance.connect = in.readInt();
		instance.frequencyBand = in.readInt();
		instance.channel = in.readInt();
		instance.scanTurns = in.readInt();
		return instance;
	}

	public static final Parcelable.Creator<WifiItem2> CREATOR = new Parcelable.Creator<WifiItem2>() {
		@Override
		public WifiItem2 createFromParcel(Parcel in) {
			return newWifiItem2(in);
		}

		@Override
		public WifiItem2[] newArray(int size) {
			return new WifiItem2[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeLong(foreign_config_id);
		dest.writeString(ssid);
		dest.writeString(bssid);
		dest.writeInt(rssi);
		dest.writeInt(channelWidth);
		dest.writeLong(timestamp);
		dest.writeLong(locationDataTimestamp);
		dest.writeInt(frequency);
		dest.writeInt(connect);
		dest.writeInt(frequencyBand);
		dest.writeInt(channel);
		dest.writeInt(scanTurns);
	}


	public long getForeign_config_id() {
		return foreign_config_id;
	}

	public void setForeign_config_id(long foreign_config_id) {
		this.foreign_config_id = foreign_config_id;
	}

	@Override
	public String getBssid() {
		return bssid;
	}

	public int getChannel() {
		return channel;
	}

	@Override
	public int getChannelWidth() {
		return channelWidth;
	}

	public int getConnect() {
		return connect;
	}

	@Override
	public int getFrequency() {
		return frequency;
	}

	public int getFrequencyBand() {
		return frequencyBand;
	}

	public long getLocationDataTimestamp() {
		return locationDataTimestamp;
	}

	/**
	 * Boxes the int signal level into an Integer, so the result is never null.
	 */
	public Integer getRssi() {
		return rssi;
	}

	public int getScanTurns() {
		return scanTurns;
	}

	@Override
	public String getSsid() {
		return ssid;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Assigns only the field declared here; no base-class setter is called.
	 */
	@Override
	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	@Override
	public void setChannelWidth(int channelWidth) {
		this.channelWidth = channelWidth;
	}

	public void setConnect(int connect) {
		this.connect = connect;
	}

	@Override
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public void setFrequencyBand(int frequencyBand) {
		this.frequencyBand = frequencyBand;
	}

	public void setLocationDataTimestamp(long locationDataTimestamp) {
		this.locationDataTimestamp = locationDataTimestamp;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public void setScanTurns(int scanTurns) {
		this.scanTurns = scanTurns;
	}

	@Override
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	@Override
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

}
