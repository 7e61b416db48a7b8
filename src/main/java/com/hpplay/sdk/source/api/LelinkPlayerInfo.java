/*
 * Holds one cast request that the app fills through setters and hands to
 * LelinkSourceSDK.startPlayMedia or startMirror; the facade reads its type, target receiver, URL
 * and options back while the cast runs. Plain fields are stored as given, with no range or null
 * checks. The play list fields are written together by one of two setters, which also choose
 * between a plain video list and a mixed list. Player options live in one map keyed by option
 * code. The monitor list, that map and the session bean are single instances made with the object.
 */
package com.hpplay.sdk.source.api;

import android.content.Intent;
import android.net.Uri;

import com.hpplay.sdk.source.bean.DramaInfoBean;
import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What to cast and how: the media type (101 audio, 102 video, 103 photo, 2 mirror), its URL or
 * local file, the target receiver, play list, start position and loop mode, and the mirror's
 * resolution, bit rate and audio settings. Options set by code are kept for the player.
 */
public class LelinkPlayerInfo {
    public static final int TYPE_AUDIO = 101;
    public static final int TYPE_VIDEO = 102;
    public static final int TYPE_IMAGE = 103;
    public static final int TYPE_MIRROR = 2;

    /**
     * Starts at 0, meaning no type; startMirror turns 0 into TYPE_MIRROR, and any other value is
     * cast as set.
     */
    private int type;
    private String url;
    private String localPath;
    private Uri loaclUri;
    private LelinkServiceInfo lelinkServiceInfo;
    private int startPosition;
    private int loopMode;
    private String header;
    private MediaAssetBean mediaAsset;
    private int resolutionLevel;
    private int bitRateLevel;
    /**
     * Mirror audio is on unless the app turns it off.
     */
    private boolean mirrorAudioEnable = true;
    private int mirrorAudioType;
    private Intent intent;
    private Map<String, Object> extra;
    /**
     * Written only through setPlayList or setMixedPlayList. period is the loop period for a plain
     * list and the photo interval for a mixed one.
     */
    private DramaInfoBean[] playList;
    private String dramaId;
    private int period;
    private int headDuration;
    private int tailDuration;
    /**
     * Tells the two list setters apart; LelinkSourceSDK.isCloudCarouselPlaying counts only mixed
     * lists.
     */
    private boolean mixedPlayList;
    /**
     * monitors and options are made once, and their getters return these same objects, so changes
     * made through the getters land here.
     */
    private final List<String> monitors = new ArrayList<>();
    private final Map<Integer, Object> options = new HashMap<>();
    /**
     * Always present and never replaced; callers fill it through getPlayInfoBean.
     */
    private final PlayInfoBean playInfoBean = new PlayInfoBean();

    /**
     * Who pushes: the session values the receiver reports the cast under.
     */
    public static class PlayInfoBean {
        private String tid;
        private String vsession;
        private String vuuid;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getVsession() {
            return vsession;
        }

        public void setVsession(String vsession) {
            this.vsession = vsession;
        }

        public String getVuuid() {
            return vuuid;
        }

        public void setVuuid(String vuuid) {
            this.vuuid = vuuid;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Uri getLoaclUri() {
        return loaclUri;
    }

    public void setLoaclUri(Uri loaclUri) {
        this.loaclUri = loaclUri;
    }

    public LelinkServiceInfo getLelinkServiceInfo() {
        return lelinkServiceInfo;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo lelinkServiceInfo) {
        this.lelinkServiceInfo = lelinkServiceInfo;
    }

    public int getStartPosition() {
        return startPosition;
    }

    /**
     * Start position in seconds.
     */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getLoopMode() {
        return loopMode;
    }

    public void setLoopMode(int loopMode) {
        this.loopMode = loopMode;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public MediaAssetBean getMediaAsset() {
        return mediaAsset;
    }

    public void setMediaAsset(MediaAssetBean mediaAsset) {
        this.mediaAsset = mediaAsset;
    }

    public int getResolutionLevel() {
        return resolutionLevel;
    }

    public void setResolutionLevel(int resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
    }

    public int getBitRateLevel() {
        return bitRateLevel;
    }

    public void setBitRateLevel(int bitRateLevel) {
        this.bitRateLevel = bitRateLevel;
    }

    public boolean isMirrorAudioEnable() {
        return mirrorAudioEnable;
    }

    public void setMirrorAudioEnable(boolean mirrorAudioEnable) {
        this.mirrorAudioEnable = mirrorAudioEnable;
    }

    public int getMirrorAudioType() {
        return mirrorAudioType;
    }

    public void setMirrorAudioType(int mirrorAudioType) {
        this.mirrorAudioType = mirrorAudioType;
    }

    /**
     * The screen capture permission's result data, for mirroring.
     */
    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public PlayInfoBean getPlayInfoBean() {
        return playInfoBean;
    }

    public List<String> getMonitors() {
        return monitors;
    }

    /**
     * Null and duplicate URLs are added as given, in call order.
     */
    public void addMonitor(String monitorUrl) {
        monitors.add(monitorUrl);
    }

    /**
     * A video play list that the receiver plays on its own, starting at dramaId; head and tail are
     * skipped by the given seconds.
     */
    public void setPlayList(DramaInfoBean[] list, String dramaId, int period, int headDuration, int tailDuration) {
        this.playList = list;
        this.dramaId = dramaId;
        this.period = period;
        this.headDuration = headDuration;
        this.tailDuration = tailDuration;
        // A plain list clears the mixed flag that an earlier setMixedPlayList may have set.
        this.mixedPlayList = false;
    }

    /**
     * A play list of videos and photos; photos stay on screen for intervalSeconds.
     */
    public void setMixedPlayList(DramaInfoBean[] list, String dramaId, int intervalSeconds) {
        this.playList = list;
        this.dramaId = dramaId;
        // The photo interval reuses period. headDuration and tailDuration keep whatever an earlier
        // setPlayList stored.
        this.period = intervalSeconds;
        this.mixedPlayList = true;
    }

    public DramaInfoBean[] getPlayList() {
        return playList;
    }

    public String getDramaId() {
        return dramaId;
    }

    public int getPeriod() {
        return period;
    }

    public int getHeadDuration() {
        return headDuration;
    }

    public int getTailDuration() {
        return tailDuration;
    }

    public boolean isMixedPlayList() {
        return mixedPlayList;
    }

    /**
     * Keeps a player option: a single value is stored as it is, several as their array.
     */
    public void setOption(int option, Object... values) {
        // A call with no values, as in setOption(code), or with a null array removes the option.
        if (values == null || values.length == 0) {
            options.remove(option);
        } else {
            // Example: setOption(c, "usb") stores the String "usb", which LelinkSourceSDK matches
            // with equals. setOption(c, 1, true) stores an Object[] of two, so readers must check
            // which shape they get.
            options.put(option, values.length == 1 ? values[0] : values);
        }
    }

    /**
     * Null when the option was never set or was removed.
     */
    public Object getOption(int option) {
        return options.get(option);
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<Integer, Object> getOptions() {
        return options;
    }
}
