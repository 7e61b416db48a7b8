package com.hpplay.sdk.source.mirror.target;

import android.content.Context;

import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.browse.model.BrowseDevice;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One receiver of a screen mirror: it connects once and then takes the encoded frames.
 */
public abstract class MirrorTarget {
    protected final Context context;
    protected final BrowseDevice device;
    protected final MirrorInfoBean mirrorInfo;

    protected MirrorTarget(Context context, BrowseDevice device, MirrorInfoBean mirrorInfo) {
        this.context = context;
        this.device = device;
        this.mirrorInfo = mirrorInfo;
    }

    public String getDeviceId() {
        return device.getDeviceId();
    }

    public abstract boolean connect();

    public abstract boolean isConnected();

    /**
     * One Annex-B frame of the encoder with its presentation time.
     */
    public abstract void send(ByteBuffer frame, long ptsUs) throws IOException;

    public abstract void close();
}
