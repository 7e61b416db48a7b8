/*
 * Combines what several browse channels report about one receiver into one object. Each channel's
 * entry sits in browserInfos under its browse type; updateByBroserInfo and updateByAliveBroserInfo
 * fold new reports in, and refreshState then derives onLine and localWifi from all entries. The
 * property getters read the extras of a single chosen channel unless setExtras supplied an
 * override. encode and decode carry the device through JSON, while the Parcel constructor and
 * writeToParcel carry it through a Parcel. equals and hashCode identify the device by uid, falling
 * back to name plus ip when neither side has one.
 */
package com.hpplay.sdk.source.browse.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.browse.model.BrowseDevice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cast receiver as the app sees it: one device, reachable through one or more browse channels
 * (browserInfos, keyed by protocol type: 1 Lelink, 2 AirPlay, 3 DLNA, 4 cloud/IM). Name, address and
 * the receiver's capabilities come from the freshest channel; the Lelink channel wins for the
 * receiver's announced properties.
 */
public class LelinkServiceInfo implements Parcelable, Comparable<LelinkServiceInfo> {
    private static final String TYPE_NAME_LELINK = "Lelink";
    private static final String TYPE_NAME_AIRPLAY = "AIRPLAY";
    private static final String TYPE_NAME_DLNA = "DLNA";
    private static final String TYPE_NAME_IM = "IM";

    private String uid;
    private String name;
    private String alias;
    private String ip;
    private int port;
    private boolean onLine;
    /**
     * Starts true, so objects built by the no-arg or uid/name constructor count as local; the
     * first merge replaces it through refreshState.
     */
    private boolean localWifi = true;
    private boolean connect;
    private boolean connectAgain;
    private int source;
    private String manufacturer;
    private String appConnectSessionID;
    private String pinCodeParserMsg;
    private String mirrorSecureMsg;
    private String cloudConnectHarassPicMsg;
    private Map<String, String> extras;
    /**
     * Holds one entry per browse type. As a ConcurrentHashMap it can be iterated by getTypes,
     * encode and writeToParcel while a synchronized merge writes to it, and it rejects null keys
     * and values.
     */
    private final Map<Integer, BrowserInfo> browserInfos = new ConcurrentHashMap<>();

    public LelinkServiceInfo() {
    }

    public LelinkServiceInfo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    /**
     * Name, address and state all come from this first channel through the normal merge.
     */
    public LelinkServiceInfo(int source, BrowseDevice info) {
        this.source = source;
        updateByBroserInfo(source, info);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together. connectAgain, the three message strings and the extras override are not in the
     * parcel and come back at their defaults.
     */
    protected LelinkServiceInfo(Parcel in) {
        uid = in.readString();
        name = in.readString();
        alias = in.readString();
        ip = in.readString();
        port = in.readInt();
        onLine = in.readInt() == 1;
        localWifi = in.readInt() == 1;
        connect = in.readInt() == 1;
        source = in.readInt();
        manufacturer = in.readString();
        appConnectSessionID = in.readString();
        // The channel count precedes the key and entry pairs, matching writeToParcel.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            int key = in.readInt();
            BrowserInfo info = in.readParcelable(BrowserInfo.class.getClassLoader());
            // A null entry is skipped, since the concurrent map would throw on a null value.
            if (info != null) {
                browserInfos.put(key, info);
            }
        }
    }

    /**
     * Merges what one browse channel found. The entry is copied, so later changes of the caller's
     * object do not reach this device.
     */
    public synchronized void updateByBroserInfo(int source, BrowseDevice info) {
        if (info == null) {
            return;
        }
        this.source = source;
        // An existing entry stays the same object in the map and copyFrom updates it, so holders
        // of the map returned by getBrowserInfos see the new values.
        BrowserInfo stored = browserInfos.get(info.getBrowseType());
        if (stored == null) {
            stored = new BrowserInfo(info);
            browserInfos.put(info.getBrowseType(), stored);
        } else {
            stored.copyFrom(info);
        }
        // An empty uid never clears one already known.
        if (!TextUtils.isEmpty(info.getUid())) {
            uid = info.getUid();
        }
        // A DLNA name is only taken while no Lelink channel named the device.
        if (!TextUtils.isEmpty(info.getName())
                && (TextUtils.isEmpty(name) || info.getBrowseType() != BrowseDevice.TYPE_DLNA
                || !browserInfos.containsKey(BrowseDevice.TYPE_LELINK))) {
            // Example: with a Lelink entry present and the name "Living room", a DLNA report named
            // "TV" fails all three alternatives and the name stays; without the Lelink entry, "TV"
            // is taken.
            name = info.getName();
        }
        // Cloud (IM) reports never replace a known address; any other report with an ip does.
        if (!TextUtils.isEmpty(info.getIp()) && info.getBrowseType() != BrowseDevice.TYPE_IM) {
            ip = info.getIp();
            // A report without a port keeps the previous one, e.g. a Lelink report with port 0
            // changes only the ip.
            if (info.getPort() > 0) {
                port = info.getPort();
            }
        } else if (TextUtils.isEmpty(ip)) {
            // Reached for IM reports or an empty ip. Only when no ip is known yet are the report's
            // ip and port taken, even if they are empty or 0.
            ip = info.getIp();
            port = info.getPort();
        }
        // Recomputed after every merge, so the aggregate flags reflect the new entry.
        refreshState();
    }

    /**
     * An alive packet of a known channel: it marks the channel online and refreshes its time.
     */
    public synchronized void updateByAliveBroserInfo(BrowseDevice info) {
        if (info == null) {
            return;
        }
        BrowserInfo stored = browserInfos.get(info.getBrowseType());
        if (stored == null) {
            // An alive packet for a channel not yet known is treated as a full report, under the
            // packet's own source.
            updateByBroserInfo(info.getSource(), info);
            return;
        }
        // Only the online flag and the timestamp change; the entry's name, address and extras are
        // kept.
        stored.setOnLine(info.isOnLine());
        stored.setUpdateTime(System.currentTimeMillis());
        refreshState();
    }

    /**
     * onLine is true if any channel is online. localWifi is true only if some non-IM channel is on
     * local Wi-Fi, so a device known only through the cloud counts as not local. Example: a Lelink
     * entry that is offline but local, plus an IM entry that is online, gives onLine true and
     * localWifi true.
     */
    private void refreshState() {
        boolean anyOnline = false;
        boolean anyLocal = false;
        for (BrowserInfo info : browserInfos.values()) {
            anyOnline |= info.isOnLine();
            anyLocal |= info.getBrowseType() != BrowseDevice.TYPE_IM && info.isLocalWifi();
        }
        onLine = anyOnline;
        localWifi = anyLocal;
    }

    public Map<Integer, BrowserInfo> getBrowserInfos() {
        return browserInfos;
    }

    /**
     * The announced properties of the main channel: Lelink first, then cloud, then DLNA.
     */
    private Map<String, String> mainProperties() {
        // A non-null map from setExtras overrides every channel's extras; setExtras(null) goes
        // back to the channel lookup.
        if (extras != null) {
            return extras;
        }
        // The first channel in this order with non-empty extras wins; e.g. a device with IM and
        // DLNA entries reads the IM extras. The result is null when no channel has any.
        int[] order = {BrowseDevice.TYPE_LELINK, BrowseDevice.TYPE_IM, BrowseDevice.TYPE_AIRPLAY, BrowseDevice.TYPE_DLNA};
        for (int type : order) {
            BrowserInfo info = browserInfos.get(type);
            if (info != null && info.getExtras() != null && !info.getExtras().isEmpty()) {
                return info.getExtras();
            }
        }
        return null;
    }

    private String property(String key) {
        Map<String, String> props = mainProperties();
        return props == null ? null : props.get(key);
    }

    /**
     * 0 stands for both a missing and an unreadable value: " 8 " gives 8 after trimming, while
     * "8a" gives 0.
     */
    private int intProperty(String key) {
        String value = property(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The model name that the device's DLNA description gives (its modelName), or null without a DLNA channel.
     */
    public String getDlnaModeName() {
        // Reads the DLNA entry directly, ignoring the extras override and the channel order of
        // mainProperties.
        BrowserInfo info = browserInfos.get(BrowseDevice.TYPE_DLNA);
        return info == null || info.getExtras() == null ? null : info.getExtras().get("modelName");
    }

    public Map<String, String> getExtras() {
        return mainProperties();
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    /**
     * The names of the channels that reach the device, joined by commas, e.g. "Lelink,DLNA".
     */
    public String getTypes() {
        StringBuilder builder = new StringBuilder();
        // The fixed order makes the result independent of the map's iteration order.
        int[] order = {BrowseDevice.TYPE_LELINK, BrowseDevice.TYPE_AIRPLAY, BrowseDevice.TYPE_DLNA, BrowseDevice.TYPE_IM};
        String[] names = {TYPE_NAME_LELINK, TYPE_NAME_AIRPLAY, TYPE_NAME_DLNA, TYPE_NAME_IM};
        for (int i = 0; i < order.length; i++) {
            if (browserInfos.containsKey(order[i])) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(names[i]);
            }
        }
        return builder.toString();
    }

    public int getAppId() {
        return intProperty("a");
    }

    public int getAppID() {
        return getAppId();
    }

    public String getChannel() {
        return property("channel");
    }

    public String getPackageName() {
        return property("packagename");
    }

    public String getPol() {
        return property("pol");
    }

    public String getRcvPlf() {
        return property("rcvplf");
    }

    public int getDirectPublish() {
        return intProperty("dp");
    }

    public int getWr() {
        return intProperty("wr");
    }

    public String getIcon() {
        return property("icon");
    }

    public int getRemotePort() {
        return intProperty("remote");
    }

    public int getAndroidRemotePort() {
        return intProperty("androidremote");
    }

    /**
     * True when the receiver announces a newer version than the installed one ("nv" above "ver").
     */
    public boolean hasNewVersion() {
        String newVersion = property("nv");
        String version = property("ver");
        // True whenever nv is present and differs from ver as a string. nv "3" with ver "2", or
        // with no ver, gives true; nv "3" with ver "3" gives false.
        return !TextUtils.isEmpty(newVersion) && !TextUtils.equals(newVersion, version);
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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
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
        // The next merge or alive packet overwrites this through refreshState.
        this.onLine = onLine;
    }

    public boolean isLocalWifi() {
        return localWifi;
    }

    public void setLocalWifi(boolean localWifi) {
        // Likewise overwritten by refreshState on the next merge.
        this.localWifi = localWifi;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public boolean isConnectAgain() {
        return connectAgain;
    }

    public void setConnectAgain(boolean connectAgain) {
        this.connectAgain = connectAgain;
    }

    /**
     * The source of the last merge or decode; the class has no setter for it.
     */
    public int getSource() {
        return source;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getAppConnectSessionID() {
        return appConnectSessionID;
    }

    public void setAppConnectSessionID(String appConnectSessionID) {
        this.appConnectSessionID = appConnectSessionID;
    }

    public String getPinCodeParserMsg() {
        return pinCodeParserMsg;
    }

    public void setPinCodeParserMsg(String pinCodeParserMsg) {
        this.pinCodeParserMsg = pinCodeParserMsg;
    }

    public String getMirrorSecureMsg() {
        return mirrorSecureMsg;
    }

    public void setMirrorSecureMsg(String mirrorSecureMsg) {
        this.mirrorSecureMsg = mirrorSecureMsg;
    }

    public String getCloudConnectHarassPicMsg() {
        return cloudConnectHarassPicMsg;
    }

    public void setCloudConnectHarassPicMsg(String cloudConnectHarassPicMsg) {
        this.cloudConnectHarassPicMsg = cloudConnectHarassPicMsg;
    }

    /**
     * The device as JSON, for the device history: name and uid ("u") at the top, one entry per
     * channel under "info" with its type, address and extras. decode reads it back.
     */
    public JSONObject encode() {
        // The extras override from setExtras is not written; only each channel's own extras are.
        JSONObject object = new JSONObject();
        try {
            object.put("u", uid);
            object.put("name", name);
            object.put("alias", alias);
            object.put("ip", ip);
            object.put("port", port);
            object.put("online", onLine);
            object.put("localWifi", localWifi);
            JSONArray array = new JSONArray();
            // Each entry keeps its map key as "type" so decode can file it under the same channel.
            for (Map.Entry<Integer, BrowserInfo> entry : browserInfos.entrySet()) {
                BrowserInfo info = entry.getValue();
                JSONObject item = new JSONObject();
                item.put("type", entry.getKey());
                item.put("source", info.getSource());
                item.put("u", info.getUid());
                item.put("name", info.getName());
                item.put("ip", info.getIp());
                item.put("port", info.getPort());
                item.put("online", info.isOnLine());
                item.put("localWifi", info.isLocalWifi());
                JSONObject extrasObject = new JSONObject();
                if (info.getExtras() != null) {
                    for (Map.Entry<String, String> e : info.getExtras().entrySet()) {
                        extrasObject.put(e.getKey(), e.getValue());
                    }
                }
                item.put("extras", extrasObject);
                array.put(item);
            }
            object.put("info", array);
        } catch (Exception e) {
            // JSONObject.put only throws for non-finite numbers, which are never written here.
        }
        return object;
    }

    /**
     * Reads a device written by encode. Every channel read back is marked as made by source.
     */
    public void decode(int source, JSONObject object) {
        if (object == null) {
            return;
        }
        this.source = source;
        // Missing keys keep the current value, so decoding onto an existing object overwrites only
        // what the JSON holds.
        uid = object.optString("u", uid);
        name = object.optString("name", name);
        // The alias is read only when present and not JSON null; otherwise the current alias
        // stays.
        if (object.has("alias") && !object.isNull("alias")) {
            alias = object.optString("alias");
        }
        ip = object.optString("ip", ip);
        port = object.optInt("port", port);
        JSONArray array = object.optJSONArray("info");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                // Entries without a type are filed as Lelink.
                BrowserInfo info = new BrowserInfo(item.optInt("type", BrowseDevice.TYPE_LELINK), source);
                // A missing field stays null here rather than becoming an empty string.
                info.setUid(item.optString("u", null));
                info.setName(item.optString("name", null));
                info.setIp(item.optString("ip", null));
                info.setPort(item.optInt("port"));
                // The per-channel online flag falls back to the top-level online flag, then to
                // false.
                info.setOnLine(item.optBoolean("online", object.optBoolean("online", false)));
                info.setLocalWifi(item.optBoolean("localWifi", true));
                JSONObject extrasObject = item.optJSONObject("extras");
                if (extrasObject != null) {
                    Iterator<String> keys = extrasObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        info.getExtras().put(key, extrasObject.optString(key));
                    }
                }
                // Replaces any entry of the same type already held; channels absent from the JSON
                // stay untouched.
                browserInfos.put(info.getBrowseType(), info);
            }
        }
        // Without any channel the top-level flags are used as written; with channels they are
        // recomputed and the top-level ones are ignored.
        if (browserInfos.isEmpty()) {
            onLine = object.optBoolean("online", false);
            localWifi = object.optBoolean("localWifi", true);
        } else {
            refreshState();
        }
    }

    @Override
    public int compareTo(LelinkServiceInfo other) {
        // Lelink devices come before DLNA-only ones, then by name.
        boolean thisLelink = browserInfos.containsKey(BrowseDevice.TYPE_LELINK);
        boolean otherLelink = other.browserInfos.containsKey(BrowseDevice.TYPE_LELINK);
        // Example: a Lelink device named "B" sorts before a DLNA-only "A"; two Lelink devices
        // compare by name, with a null name counting as empty.
        if (thisLelink != otherLelink) {
            return thisLelink ? -1 : 1;
        }
        String a = name == null ? "" : name;
        String b = other.name == null ? "" : other.name;
        return a.compareTo(b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LelinkServiceInfo)) {
            return false;
        }
        LelinkServiceInfo that = (LelinkServiceInfo) o;
        // A uid on either side decides alone: uid "x" against a null uid is unequal even with the
        // same name and ip. Name and ip are compared only when both uids are empty or null.
        if (!TextUtils.isEmpty(uid) || !TextUtils.isEmpty(that.uid)) {
            return TextUtils.equals(uid, that.uid);
        }
        return TextUtils.equals(name, that.name) && TextUtils.equals(ip, that.ip);
    }

    @Override
    public int hashCode() {
        // Follows the same split as equals, so equal objects hash alike; the value changes when a
        // merge or setter changes uid, name or ip.
        return TextUtils.isEmpty(uid) ? ((name == null ? 0 : name.hashCode()) * 31 + (ip == null ? 0 : ip.hashCode())) : uid.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(ip);
        dest.writeInt(port);
        dest.writeInt(onLine ? 1 : 0);
        dest.writeInt(localWifi ? 1 : 0);
        dest.writeInt(connect ? 1 : 0);
        dest.writeInt(source);
        dest.writeString(manufacturer);
        dest.writeString(appConnectSessionID);
        // The entry count is written before the key and entry pairs so the reading constructor
        // knows how many follow.
        dest.writeInt(browserInfos.size());
        for (Map.Entry<Integer, BrowserInfo> entry : browserInfos.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR field to rebuild objects through
     * the Parcel constructor.
     */
    public static final Creator<LelinkServiceInfo> CREATOR = new Creator<LelinkServiceInfo>() {
        @Override
        public LelinkServiceInfo createFromParcel(Parcel source) {
            return new LelinkServiceInfo(source);
        }

        @Override
        public LelinkServiceInfo[] newArray(int size) {
            return new LelinkServiceInfo[size];
        }
    };

    @Override
    public String toString() {
        return "LelinkServiceInfo{uid=" + uid + ", name=" + name + ", alias=" + alias + ", ip=" + ip + ", port=" + port
                + ", types=" + getTypes() + ", onLine=" + onLine + ", localWifi=" + localWifi + ", connect=" + connect + "}";
    }
}
