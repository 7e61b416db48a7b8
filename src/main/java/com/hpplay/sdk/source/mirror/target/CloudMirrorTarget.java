/*
 * Publishes a mirror to a receiver through a cloud mirror room. connect builds a new controller
 * and logs into the room keyed by the receiver's uid, with this phone's MAC as the user and the
 * mirror session id as the stream. send then hands each frame to that controller while the login
 * holds. close leaves the room and drops the controller, so a later connect starts from scratch.
 */
package com.hpplay.sdk.source.mirror.target;

import android.content.Context;

import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.browse.model.BrowseDevice;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.mirror.cloudmirror.CloudMirrorController;
import com.hpplay.sdk.source.mirror.cloudmirror.CloudMirrorLoginParams;
import com.hpplay.sdk.source.mirror.cloudmirror.ReflectiveCloudMirrorController;
import com.hpplay.sdk.source.mirror.connection.MirrorClient;
import com.hpplay.sdk.source.mirror.connection.MirrorConnection;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A receiver outside the phone's network: the frames are published to the cloud mirror room named
 * after the receiver (its uid), which the receiver joins.
 */
public class CloudMirrorTarget extends MirrorTarget {
    private CloudMirrorController controller;
    private boolean connected;

    public CloudMirrorTarget(Context context, BrowseDevice device, MirrorInfoBean mirrorInfo) {
        super(context, device, mirrorInfo);
    }

    @Override
    public boolean connect() {
        controller = new ReflectiveCloudMirrorController();
        controller.initSource(context);
        CloudMirrorLoginParams params = new CloudMirrorLoginParams();
        params.roomId = device.getUid();
        params.userId = Session.getInstance().getMac();
        params.streamId = mirrorInfo.getSessionId();
        params.fps = 30;
        // The login result is the connection state that isConnected reports and that send checks
        // before each frame.
        connected = controller.login(params);
        return connected;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void send(ByteBuffer frame, long ptsUs) throws IOException {
        if (!connected) {
            throw new IOException("not in the cloud room");
        }
        // Frames that MirrorClient classifies as codec configuration go as type 1 and every other
        // frame as 0. The time goes from microseconds to milliseconds, for example 33000 to 33.
        int type = MirrorClient.frameType(frame) == MirrorConnection.TYPE_CODEC ? 1 : 0;
        controller.sendVideoData(frame, frame.remaining(), type, ptsUs / 1000);
    }

    @Override
    public void close() {
        connected = false;
        if (controller != null) {
            controller.stop();
            controller.release();
            controller = null;
        }
    }
}
