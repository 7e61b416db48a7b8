/*
 * Streams a mirror to a receiver over a MirrorClient. The constructor copies the mirror settings
 * into a fresh MirrorInfoBean whose audio flag is chosen by the caller. connect, isConnected, send
 * and close all delegate to that client.
 */
package com.hpplay.sdk.source.mirror.target;

import android.content.Context;

import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.browse.model.BrowseDevice;
import com.hpplay.sdk.source.mirror.connection.MirrorClient;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A receiver of the first Lelink version: the stream goes over its mirror port, picture only.
 */
public class DefaultMirrorTarget extends MirrorTarget {
    protected final MirrorClient client;

    public DefaultMirrorTarget(Context context, BrowseDevice device, MirrorInfoBean mirrorInfo) {
        // The public constructor always turns audio off; only subclasses choose it.
        this(context, device, mirrorInfo, false);
    }

    protected DefaultMirrorTarget(Context context, BrowseDevice device, MirrorInfoBean mirrorInfo, boolean audio) {
        super(context, device, mirrorInfo);
        // A new bean rather than the shared one, so setting the audio flag for this receiver
        // leaves the mirrorInfo used by other targets unchanged.
        MirrorInfoBean info = new MirrorInfoBean();
        info.setWidth(mirrorInfo.getWidth());
        info.setHeight(mirrorInfo.getHeight());
        info.setBitRate(mirrorInfo.getBitRate());
        info.setSessionId(mirrorInfo.getSessionId());
        info.setUri(mirrorInfo.getUri());
        info.setFullScreen(mirrorInfo.isFullScreen());
        info.setAudioEnable(audio);
        client = new MirrorClient(context, device, info);
    }

    @Override
    public boolean connect() {
        return client.connect();
    }

    @Override
    public boolean isConnected() {
        return client.isConnected();
    }

    @Override
    public void send(ByteBuffer frame, long ptsUs) throws IOException {
        client.sendVideo(frame, ptsUs);
    }

    @Override
    public void close() {
        client.close();
    }
}
