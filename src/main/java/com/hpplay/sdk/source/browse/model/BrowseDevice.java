/*
 * Holds one browse channel's view of a receiver and carries it across processes as a Parcelable.
 * The parcel constructor reads the fields in exactly the order writeToParcel writes them, with the
 * extras sent as a count followed by key/value string pairs. copyFrom merges another entry field
 * by field and also backs the copy constructor. Several accessor pairs work on the same field:
 * protocol type and browse type, create type and source, host address and ip, available and
 * onLine, properties and extras.
 */
package com.hpplay.sdk.source.browse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One way of reaching a receiver, as one browse channel found it: its protocol type (1 Lelink over
 * mDNS, 3 DLNA over SSDP, 4 cloud/IM), how the entry was made (source), its address and the TXT or
 * description properties the receiver announced (extras).
 */
public class BrowseDevice implements Parcelable {
    public static final int TYPE_LELINK = 1;
    public static final int TYPE_AIRPLAY = 2;
    public static final int TYPE_DLNA = 3;
    public static final int TYPE_IM = 4;

    private int browseType;
    private int source;
    private String uid;
    private String name;
    private String ip;
    private int port;
    /**
     * onLine and localWifi start true, so a new entry counts as online and on the LAN until a
     * setter or copyFrom says otherwise.
     */
    private boolean onLine = true;
    private boolean localWifi = true;
    private long updateTime;
    /**
     * extras is never left null, because setExtras swaps a null for an empty map, so getDeviceId,
     * getAppId and writeToParcel use it without checks.
     */
    private Map<String, String> extras = new HashMap<>();

    public BrowseDevice(int browseType, int source) {
        this.browseType = browseType;
        this.source = source;
        // The entry is stamped with its creation time; copyFrom and setUpdateTime overwrite the
        // stamp.
        this.updateTime = System.currentTimeMillis();
    }

    public BrowseDevice(BrowseDevice other) {
        // other must not be null, since its fields are read here before copyFrom's own null check
        // is reached.
        this(other.browseType, other.source);
        copyFrom(other);
    }

    protected BrowseDevice(Parcel in) {
        browseType = in.readInt();
        source = in.readInt();
        uid = in.readString();
        name = in.readString();
        ip = in.readString();
        port = in.readInt();
        onLine = in.readInt() == 1;
        localWifi = in.readInt() == 1;
        updateTime = in.readLong();
        // The count comes first, then that many key/value pairs; a size of 2 gives two puts, and a
        // later equal key replaces an earlier one.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            extras.put(in.readString(), in.readString());
        }
    }

    /**
     * Takes every value of the other entry, keeping this entry's own extras where the other has
     * none for a key.
     */
    public void copyFrom(BrowseDevice other) {
        if (other == null) {
            return;
        }
        browseType = other.browseType;
        source = other.source;
        // An empty uid, name or ip, or a port of 0 or below, in the other entry keeps this entry's
        // value. For example, merging other{name "", port 0} into this{name "A", port 7000} keeps
        // "A" and 7000, while type, source, onLine, localWifi and updateTime are always taken from
        // the other entry.
        if (!TextUtils.isEmpty(other.uid)) {
            uid = other.uid;
        }
        if (!TextUtils.isEmpty(other.name)) {
            name = other.name;
        }
        if (!TextUtils.isEmpty(other.ip)) {
            ip = other.ip;
        }
        if (other.port > 0) {
            port = other.port;
        }
        onLine = other.onLine;
        localWifi = other.localWifi;
        updateTime = other.updateTime;
        if (other.extras != null) {
            extras.putAll(other.extras);
        }
    }

    public int getBrowseType() {
        return browseType;
    }

    /**
     * The protocol this entry speaks; the same as the browse type.
     */
    public int getProtocolType() {
        return browseType;
    }

    public int getSource() {
        return source;
    }

    public int getCreateType() {
        return source;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setHostAddress(String hostAddress) {
        this.ip = hostAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public void setAvailable(boolean available) {
        this.onLine = available;
    }

    public boolean isLocalWifi() {
        return localWifi;
    }

    public void setLocalWifi(boolean localWifi) {
        this.localWifi = localWifi;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        // The given map is kept itself, not copied, so the caller's later changes show through
        // getExtras.
        this.extras = extras == null ? new HashMap<String, String>() : extras;
    }

    /**
     * The announced properties; the same map as the extras.
     */
    public Map<String, String> getProperties() {
        return extras;
    }

    public void setProperties(Map<String, String> properties) {
        setExtras(properties);
    }

    /**
     * The receiver's device id ("deviceid" property), else its uid.
     */
    public String getDeviceId() {
        // An empty "deviceid" falls back as well: extras {deviceid ""} with uid "u1" gives "u1".
        String id = extras.get("deviceid");
        return TextUtils.isEmpty(id) ? uid : id;
    }

    public String getAppId() {
        // The app id is the "a" property; it is null when the receiver did not announce it.
        return extras.get("a");
    }

    public String getAppID() {
        return getAppId();
    }

    public String getPol() {
        return extras.get("pol");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(browseType);
        dest.writeInt(source);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(ip);
        dest.writeInt(port);
        // Booleans travel as ints, and the reader takes only 1 as true.
        dest.writeInt(onLine ? 1 : 0);
        dest.writeInt(localWifi ? 1 : 0);
        dest.writeLong(updateTime);
        // The size goes first so the reader knows how many pairs follow; the reader does not
        // depend on the HashMap's iteration order.
        dest.writeInt(extras.size());
        for (Map.Entry<String, String> e : extras.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
    }

    public static final Creator<BrowseDevice> CREATOR = new Creator<BrowseDevice>() {
        @Override
        public BrowseDevice createFromParcel(Parcel source) {
            return new BrowseDevice(source);
        }

        @Override
        public BrowseDevice[] newArray(int size) {
            return new BrowseDevice[size];
        }
    };

    @Override
    public String toString() {
        // localWifi and updateTime are left out of this text.
        return "BrowseDevice{type=" + browseType + ", source=" + source + ", uid=" + uid + ", name=" + name
                + ", ip=" + ip + ", port=" + port + ", onLine=" + onLine + ", extras=" + extras + "}";
    }
}
