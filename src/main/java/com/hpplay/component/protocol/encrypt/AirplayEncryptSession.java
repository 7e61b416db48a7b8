package com.hpplay.component.protocol.encrypt;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.ByteArrayUtils;

/**
 * The pairing of one AirPlay control connection and, once verified, its encrypted framing:
 * requests go out as frames under the write key, replies come back as frames under the read key.
 */
public class AirplayEncryptSession extends AirplayEncrypt implements Encryptor {
    private static final String TAG = "AirplayEncryptSession";
    private static final int LENGTH_SIZE = 2;
    private static final int TAG_SIZE = 16;

    /**
     * The parts of a request joined and encrypted; null before the session has its keys.
     */
    @Override
    public byte[] emptyFrames(byte[][] multiframes) {
        if (getWriteKey() == null || multiframes == null) {
            CLog.w(TAG, "session has no keys, nothing to send");
            return null;
        }
        byte[] plain = new byte[0];
        for (byte[] frame : multiframes) {
            plain = ByteArrayUtils.concat(plain, frame);
        }
        return encryptWithWriteKey(plain);
    }

    /**
     * The plain text of every frame in the reply.
     */
    @Override
    public byte[] emptyPayload(byte[] frames) {
        byte[] plain = new byte[0];
        int offset = 0;
        while (offset + LENGTH_SIZE <= frames.length) {
            int length = ByteArrayUtils.bytesToNumber(ByteArrayUtils.subBytes(frames, offset, LENGTH_SIZE), LENGTH_SIZE).intValue();
            int frameSize = LENGTH_SIZE + length + TAG_SIZE;
            if (offset + frameSize > frames.length) {
                break;
            }
            plain = ByteArrayUtils.concat(plain, decryptWithReadKey(ByteArrayUtils.subBytes(frames, offset, frameSize)));
            offset += frameSize;
        }
        return plain;
    }

    @Override
    public byte[] encrypt(byte[] data) {
        return emptyFrames(new byte[][]{data});
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return emptyPayload(data);
    }
}
