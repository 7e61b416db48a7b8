package com.netease.lava.api.http3;

import java.nio.ByteBuffer;

/**
 * Call back for http3 request
 *
 */
public interface Http3Callback {
    /**
     * log callback
     *
     * @param type    log type
     * @param infoName log name
     * @param content log content
     */
    void callback(int type, String infoName, String content);

    /**
     * get session info
     *
     * @param sessInfoBuffer session resume info buffer
     * @param bufferSize     size of the session resume info
     */
    void sessResumeInfoCallback(ByteBuffer sessInfoBuffer, int bufferSize);
}
