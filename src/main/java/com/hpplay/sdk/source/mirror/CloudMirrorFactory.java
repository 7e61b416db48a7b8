package com.hpplay.sdk.source.mirror;

import android.content.Context;

import com.hpplay.sdk.source.api.CloudMirrorManager;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.mirror.cloudmirror.CloudMirrorController;
import com.hpplay.sdk.source.mirror.cloudmirror.CloudMirrorLoginParams;
import com.hpplay.sdk.source.mirror.cloudmirror.ReflectiveCloudMirrorController;

/**
 * The cloud mirror that the player starts when the cloud asks for one: it loads the RTC back end,
 * logs in to the room the cloud named and publishes the screen there.
 */
public class CloudMirrorFactory {
    private static final String TAG = "CloudMirrorFactory";
    private static CloudMirrorManager sManager;

    public static synchronized CloudMirrorManager getManager() {
        if (sManager == null) {
            sManager = new RtcCloudMirrorManager();
        }
        return sManager;
    }

    static class RtcCloudMirrorManager implements CloudMirrorManager {
        private CloudMirrorController controller;

        @Override
        public synchronized void startPlayCloudMirror(Context context, String cloudMirrorUrl, String token,
                                                      String pushUrl, String cloudMirrorId) {
            if (controller != null) {
                controller.stop();
                controller.release();
            }
            controller = new ReflectiveCloudMirrorController();
            controller.initSource(context);
            CloudMirrorLoginParams params = new CloudMirrorLoginParams();
            // The only caller, GlobalWindowUtil's pin-code cast, hands (roomid, username, sessionId, uri).
            params.roomId = cloudMirrorUrl;
            params.userId = token;
            params.streamId = pushUrl;
            boolean ok = controller.login(params);
            SourceLog.i(TAG, "startPlayCloudMirror " + params + " login " + ok);
        }
    }
}
