package com.hpplay.sdk.source.api;

import java.io.OutputStream;

/**
 * An audio source that feeds its own PCM into the mirror's special audio channel.
 */
public interface ISpacailChannelInteractive {
    void updatePCMData(int sampleRate, int channel, int bitDepth, byte[] data, int offset, int len);

    void setChannel(OutputStream out);

    void setServerInfo(String serverIP, int serverPort);

    void audioPause();

    void audioResume();

    void setStateListener(AudioStateListener listener);

    void startTask();

    void stopTask();
}
