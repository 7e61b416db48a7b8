/*
 * Mutable settings object for the audio engine: three processing switches that start on
 * (enableAEC, enableAGC, enableNS), two flags that start off, and two integers that start at -1.
 * Values change only through the setters or reset(), and each getter returns its stored field
 * unchanged.
 */
package com.netease.lava.api.model;

public class RTCAudioSDKAPIEngineConfig {

    private boolean enableAEC;
    private boolean enableAGC;
    private boolean enableNS;
    private boolean aiNSEnable;
    private boolean isAudioMix;
    private int audioCodecBitrate;

    private int bluetoothProfile;

    public RTCAudioSDKAPIEngineConfig() {
        enableAEC = true;
        enableAGC = true;
        enableNS = true;
        aiNSEnable = false;
        isAudioMix = false;
        // Both integer settings start at -1, the same value reset() writes back to them.
        audioCodecBitrate = -1;
        bluetoothProfile = -1;
    }

    /**
     * Package-private, so only code in com.netease.lava.api.model can call it; it writes the
     * constructor values back to the three switches, the AI noise flag and both integers, but does
     * not assign isAudioMix.
     */
    void reset() {
        enableAEC = true;
        enableAGC = true;
        enableNS = true;
        aiNSEnable = false;
        audioCodecBitrate = -1;
        bluetoothProfile = -1;
    }

    public boolean isEnableAEC() {
        return enableAEC;
    }

    public boolean isEnableAGC() {
        return enableAGC;
    }

    public boolean isEnableNS() {
        return enableNS;
    }

    public boolean isAiNSEnable() {
        return aiNSEnable;
    }

    public boolean isAudioMix() {
        return isAudioMix;
    }

    public int getAudioCodecBitrate() {
        return audioCodecBitrate;
    }

    public int getBluetoothProfile() {
        return bluetoothProfile;
    }

    public void setEnableAEC(boolean enableAEC) {
        this.enableAEC = enableAEC;
    }

    public void setEnableAGC(boolean enableAGC) {
        this.enableAGC = enableAGC;
    }

    public void setEnableNS(boolean enableNS) {
        this.enableNS = enableNS;
    }

    public void setAiNSEnable(boolean aiNSEnable) {
        this.aiNSEnable = aiNSEnable;
    }

    public void setAudioMix(boolean audioMix) {
        this.isAudioMix = audioMix;
    }

    public void setAudioCodecBitrate(int audioCodecBitrate) {
        this.audioCodecBitrate = audioCodecBitrate;
    }

    public void setBluetoothProfile(int bluetoothProfile) {
        this.bluetoothProfile = bluetoothProfile;
    }
}
