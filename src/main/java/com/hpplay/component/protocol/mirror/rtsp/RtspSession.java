/*
 * Declares the contract for a media mirroring session: subclasses supply connection and timeout
 * checks, track setup, session start, request sending and frame writing. The base class holds
 * shared public fields such as video size, bitrate, codec mime type, sequence number, session id
 * and state, plus the input and output encryptors. Its concrete methods either return those fields
 * or give fixed defaults.
 */
package com.hpplay.component.protocol.mirror.rtsp;

import com.hpplay.component.protocol.encrypt.Encryptor;
import com.hpplay.component.protocol.mirror.sender.ChannelSender;

public abstract class RtspSession {
    public static final String FLAG_ENABLED = "1";
    public static final String VERIFY_METHOD = "verify";
    /**
     * Event codes take the consecutive values 9 through 14 and are plain ints.
     */
    public static final int EVENT_CLOSE = 14;
    public static final int EVENT_ERROR = 13;
    public static final int EVENT_FLUSH = 12;
    public static final int EVENT_PAUSE = 10;
    public static final int EVENT_RECORD = 11;
    public static final int EVENT_TEARDOWN = 9;
    public static final int MODE_ALT = 2;
    public static final int MODE_NONE = 0;
    /**
     * Session states run from 0 to 3, and the state field starts at 0, the same value as
     * STATE_INIT.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_READY = 2;
    public static final int STATE_SETUP = 1;
    public int bitrate;
    public Encryptor encryptInput;
    public Encryptor encryptOutput;
    public int height;
    protected Exception lastError;
    /**
     * 15728640 is 15 * 1024 * 1024, so the default buffer limit is 15 MiB.
     */
    public int maxBufferSize = 15728640;
    public String mimeType = "video/avc";
    public int portNumber;
    protected ChannelSender sender;
    public int seqNumber;
    public String sessionId;
    /**
     * Public and unguarded, so any caller can set a value outside 0 to 3; getState returns it as
     * stored.
     */
    public int state = 0;
    public int statusCode;
    public String uri;
    public String userAgent;
    public int width;

    public abstract boolean isTimeout();
	public abstract boolean hasPendingRequest() throws Exception;
    public abstract boolean needsRetry();
    public abstract boolean isConnected();
    public abstract boolean isAlive();
    /**
     * Returns false until a subclass overrides it; isSecure, isStopped and isReady follow the same
     * pattern.
     */
    public boolean isRecording() {
        return false;
    }

    public abstract boolean isRunning();
    public boolean isSecure() {
        return false;
    }

    public abstract boolean isStarted();
    public boolean isStopped() {
        return false;
    }

    public abstract boolean setupTracks() throws Exception;
    public abstract boolean startSession() throws Exception;
    public abstract boolean verifyKey(String key);
    public abstract int readResponseCode() throws Exception;
    public abstract double getFrameRate();
    /**
     * The default name is the empty string, not null.
     */
    public String getProtocolName() {
        return "";
    }

    public abstract String getToken();
    public String getUri() {
        return this.uri;
    }

    public abstract com.hpplay.component.protocol.mirror.sender.VideoSender getSenderStatus();
    public abstract int getSeqNumber();
    public abstract int getTrackId();
    public abstract int getChannelCount();
    public int getState() {
        return this.state;
    }

    public abstract int getVideoHeight();
    public abstract int getVideoWidth();
    public abstract void release();

    public abstract void setLatency(int latency);
    
    public abstract void setBufferSize(int size);
    public abstract int getPortNumber();
    public com.hpplay.component.protocol.mirror.sender.ChannelSender getSender() {
        return this.sender;
    }

    public boolean isReady() {
    	return false;
    }

    public String getSessionId() {
    	return this.sessionId;
    }

    public Exception getLastError() {
    	return this.lastError;
    }

    public abstract int getBufferSize();
    public abstract String getCodec();
    /**
     * Returns 0 for any method name, null included, unless a subclass overrides it.
     */
    public int resolveKey(String method) {
        return 0;
    }

    /**
     * Because data is varargs, callers may pass no strings at all, giving an empty array.
     */
    public abstract int sendRequest(boolean flag, String... data);
    public abstract int writeFrame(int frameType, int timestamp) throws Exception;
}
