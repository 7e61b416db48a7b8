/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api.model;

public class RTCAudioProfileParam {
    private int audioProfile, audioScenario;

    public int getAudioProfile() { return audioProfile; }
    public int getAudioScenario() { return audioScenario; }
}
