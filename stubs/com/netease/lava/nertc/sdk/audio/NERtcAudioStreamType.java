/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the audio streams of a user. */
package com.netease.lava.nertc.sdk.audio;

public enum NERtcAudioStreamType {
    kNERtcAudioStreamTypeMain,
    kNERtcAudioStreamTypeSub
}
