/*
 * Holds a session's state as one mutable holder object per topic, each reached through a getter of
 * the lazily created singleton. Callers read and write the public fields or setters of the holder
 * they get back. resetSession swaps in fresh holders for the per-session topics (stream status and
 * info, connection, game, input state, debug info) and keeps the app-set ones. A holder fetched
 * before a reset therefore still points at the old object.
 */
package com.draletro.core.datacenter;

import android.content.Context;

import com.draletro.play.api.PlayOrientation;

/**
 * One place for the state of a play session: what the app set (user, SDK keys, play settings),
 * what the server answered (connection, game) and what the stream reports (stream info, status).
 * The player writes it, the input, log and view code read it.
 */
public class DataCenter {
    /**
     * Volatile for the double-checked creation in getInstance, so no thread sees a half-built
     * instance.
     */
    private static volatile DataCenter sInstance;

    private DataConfig config = new DataConfig();
    private StreamStatus streamStatus = new StreamStatus();
    private StreamInfo streamInfo = new StreamInfo();
    private SdkParams sdkParams = new SdkParams();
    private PlaySettings playSettings = new PlaySettings();
    private PlayConfig playConfig = new PlayConfig();
    private AppInfo appInfo = new AppInfo();
    private VersionInfo versionInfo = new VersionInfo();
    private UserConfig userConfig = new UserConfig();
    private SessionInfo sessionInfo = new SessionInfo();
    private NetInfo netInfo = new NetInfo();
    private InputState inputState = new InputState();
    private InputConfig inputConfig = new InputConfig();
    private GameInfo gameInfo = new GameInfo();
    private DeviceInfo deviceInfo = new DeviceInfo();
    private DebugInfo debugInfo = new DebugInfo();
    private DebugConfig debugConfig = new DebugConfig();
    private ConnectInfo connectInfo = new ConnectInfo();

    private DataCenter() {
    }

    public static DataCenter getInstance() {
        if (sInstance == null) {
            synchronized (DataCenter.class) {
                if (sInstance == null) {
                    sInstance = new DataCenter();
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops the session's state (connection, stream, game); what the app set at init stays.
     */
    public synchronized void resetSession() {
        // Replacing the holders rather than clearing them gives each field its default back: zero,
        // false, null, or empty debug text. Code that kept an old holder keeps writing to that
        // one, so it should fetch the holder again after a reset.
        streamStatus = new StreamStatus();
        streamInfo = new StreamInfo();
        connectInfo = new ConnectInfo();
        gameInfo = new GameInfo();
        inputState = new InputState();
        debugInfo = new DebugInfo();
    }

    /**
     * Getters return the live holder, not a copy, so changes made through it are seen by every
     * later reader of the same holder.
     */
    public DataConfig getConfig() { return config; }
    public StreamStatus getStreamStatus() { return streamStatus; }
    public StreamInfo getStreamInfo() { return streamInfo; }
    public SdkParams getSdkParams() { return sdkParams; }
    public PlaySettings getPlaySettings() { return playSettings; }
    public PlayConfig getPlayConfig() { return playConfig; }
    public AppInfo getAppInfo() { return appInfo; }
    public VersionInfo getVersionInfo() { return versionInfo; }
    public UserConfig getUserConfig() { return userConfig; }
    public SessionInfo getSessionInfo() { return sessionInfo; }
    public NetInfo getNetInfo() { return netInfo; }
    public InputState getInputState() { return inputState; }
    public InputConfig getInputConfig() { return inputConfig; }
    public GameInfo getGameInfo() { return gameInfo; }
    public DeviceInfo getDeviceInfo() { return deviceInfo; }
    public DebugInfo getDebugInfo() { return debugInfo; }
    public DebugConfig getDebugConfig() { return debugConfig; }
    public ConnectInfo getConnectInfo() { return connectInfo; }

    public static class StreamStatus {
        /**
         * Plain field, unlike the two flags below. Those are volatile, so a write on one thread is
         * seen by reads on another.
         */
        public boolean inputDisabled;
        private volatile boolean inputLocked;
        private volatile boolean firstInputPending;

        public boolean isInputLocked() { return inputLocked; }
        public void setInputLocked(boolean inputLocked) { this.inputLocked = inputLocked; }
        public boolean isFirstInputPending() { return firstInputPending; }
        public void setFirstInputPending(boolean firstInputPending) { this.firstInputPending = firstInputPending; }
    }

    public static class StreamInfo {
        /**
         * All counts start at 0, and resetSession zeroes them again by making a new StreamInfo. As
         * a worked value, a packetLossRate of 250 is 2.5 percent.
         */
        public boolean isFullScreen;
        public int realWidth;
        public int realHeight;
        public int videoWidth;
        public int videoHeight;
        public int settingWidth;
        public int settingHeight;
        public int renderFrameRate;
        public int receiveFrameRate;
        public int receiveBitrate;
        /** in 1/100 percent. */
        public int packetLossRate;
        public int audioLossRate;
        public int audioBitrate;
    }

    public static class SdkParams {
        /**
         * Only accessKey defaults to an empty string; the other keys stay null until set.
         * resetSession clears none of them.
         */
        public String accessKey = "";
        public String accessKeySecret;
        public String appId;
        public String bizId;
        public String token;
    }

    public static class PlaySettings {
        /**
         * Defaults ask for 1280x720 at 60 frames in landscape; bitRateKbps stays 0 until set. Kept
         * across resetSession.
         */
        public int resolutionWidth = 1280;
        public int resolutionHeight = 720;
        public int frameRate = 60;
        public int bitRateKbps;
        public PlayOrientation orientation = PlayOrientation.LANDSCAPE;
    }

    public static class PlayConfig {
        public int videoWidth;
        public int videoHeight;
        public int renderPadding;
        /**
         * Starts in landscape like PlaySettings; the video sizes and padding stay 0 until set.
         */
        public PlayOrientation orientation = PlayOrientation.LANDSCAPE;
    }

    public static class AppInfo {
        /**
         * Landscape by default; setLandScape and needsFocusRefresh only write and read these
         * public fields.
         */
        public boolean isLandScape = true;
        public String uuid;
        /** Android 8+ may lose the focus of a surface view; the view asks to refresh it then. */
        public boolean focusRefresh = true;

        public void setLandScape(boolean landScape) { isLandScape = landScape; }
        public boolean needsFocusRefresh() { return focusRefresh; }
    }

    public static class VersionInfo {
        public String sdkVersion = "1.0.0";
        public String lsVersion = "";
    }

    public static class UserConfig {
        public Context context;
        /**
         * userId and appId default to empty strings, while SdkParams.appId defaults to null.
         */
        public String userId = "";
        public String appId = "";
    }

    public static class SessionInfo {
        public Context context;
        public String uuid;
        public boolean relativeMode;
        public boolean isPhone;
        public int gameType;
        public boolean fullLandscape;
        /** set when the session joins another's stream only to watch. */
        public boolean joinWatchMode;
        /**
         * flowId starts empty rather than null, so AppReportManager's report lines, which append
         * it, show an empty value before it is set. SessionInfo outlives resetSession.
         */
        private String flowId = "";
        private long groupId;

        public boolean isJoinWatchMode() { return joinWatchMode; }
        public String getFlowId() { return flowId; }
        public void setFlowId(String flowId) { this.flowId = flowId; }
        public long getGroupId() { return groupId; }
        public void setGroupId(long groupId) { this.groupId = groupId; }
    }

    public static class NetInfo {
        /**
         * Kept across resetSession; ip is null and ipV6Priority false until set.
         */
        public String ip;
        public boolean ipV6Priority;
    }

    public static class InputState {
        /**
         * False until set. resetSession makes a new InputState, so the flag goes back to false
         * each session.
         */
        private boolean existInputDevice;

        public void setExistInputDevice(boolean exist) { existInputDevice = exist; }
        public boolean isExistInputDevices() { return existInputDevice; }
    }

    public static class InputConfig {
        /** one bit a connected pad; pad 0 only by default. */
        private int gamepadMask = 1;

        /**
         * For example, pads 0 and 2 connected give binary 101, a mask of 5. The mask is kept
         * across resetSession.
         */
        public int getGamepadMask() { return gamepadMask; }
        public void setGamepadMask(int gamepadMask) { this.gamepadMask = gamepadMask; }
    }

    public static class GameInfo {
        /**
         * gid and allocateControlId read 0 and controllerRsp reads null until set, and a reset
         * clears them all.
         */
        public boolean specialInputMode;
        public String gamePadUrl;
        private int gid;
        private int allocateControlId;
        private String controllerRsp;

        public int getGid() { return gid; }
        public void setGid(int gid) { this.gid = gid; }
        public int getAllocateControlId() { return allocateControlId; }
        public void setAllocateControlId(int id) { allocateControlId = id; }
        public String getControllerRsp() { return controllerRsp; }
        public void setControllerRsp(String rsp) { controllerRsp = rsp; }
    }

    public static class DeviceInfo {
        /**
         * Device details with no defaults: all stay null until set and are kept across
         * resetSession.
         */
        public String uuid;
        public String ip;
        public String mac;
        public String version;
    }

    public static class DebugInfo {
        public boolean enabled;
        /**
         * Each line is prefixed with a newline, so the text starts with one. The methods are
         * synchronized so appends from several threads do not interleave. resetSession drops the
         * text by making a new DebugInfo.
         */
        private final StringBuilder extraInfo = new StringBuilder();

        public synchronized void addExtraInfo(String line) { extraInfo.append('\n').append(line); }
        public synchronized String getExtraInfo() { return extraInfo.toString(); }
    }

    public static class DebugConfig {
        /**
         * Kept across resetSession. InputEventLog reads the input event switch before writing each
         * line.
         */
        private boolean inputEventLogEnabled;
        private boolean channelLogEnabled;

        public boolean isInputEventLogEnabled() { return inputEventLogEnabled; }
        public void setInputEventLogEnabled(boolean enabled) { inputEventLogEnabled = enabled; }
        public boolean isChannelLogEnabled() { return channelLogEnabled; }
        public void setChannelLogEnabled(boolean enabled) { channelLogEnabled = enabled; }
    }

    public static class ConnectInfo {
        /**
         * A reset makes a new ConnectInfo, so ip and flowId go back to null and port and ugId to 0
         * until the next connection sets them.
         */
        public boolean isH265;
        public String vmId;
        private String ip;
        private int port;
        private String flowId;
        private long ugId;

        public String getIp() { return ip; }
        public void setIp(String ip) { this.ip = ip; }
        public int getPort() { return port; }
        public void setPort(int port) { this.port = port; }
        public String getFlowId() { return flowId; }
        public void setFlowId(String flowId) { this.flowId = flowId; }
        public long getUgId() { return ugId; }
        public void setUgId(long ugId) { this.ugId = ugId; }
    }
}
