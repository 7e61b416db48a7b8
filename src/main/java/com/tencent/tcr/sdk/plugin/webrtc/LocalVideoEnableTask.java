/*
 * Turns the local camera track on or off on the video transceiver's sender. On the first enable
 * with create set, it builds the whole capture chain (camera capturer, video source, track and
 * capture helper), then starts capture at the stored profile's size and frame rate. Disabling only
 * mutes the track; the capturer keeps running.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import android.content.Context;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.hide.AppContextHolder;
import com.tencent.tcr.sdk.hide.utils.SystemUtil;
import com.tencent.tcr.sdk.plugin.bean.VideoProfile;

import org.twebrtc.Camera1Enumerator;
import org.twebrtc.Camera2Enumerator;
import org.twebrtc.MediaStreamTrack;
import org.twebrtc.RtpParameters;
import org.twebrtc.SurfaceTextureHelper;
import org.twebrtc.VideoCapturer;
import org.twebrtc.VideoSource;
import org.twebrtc.VideoTrack;

public class LocalVideoEnableTask implements Runnable {

    public final PeerConnectionClient peerConnectionClient;
    public final boolean enable;
    public final boolean create;

    public LocalVideoEnableTask(PeerConnectionClient peerConnectionClient, boolean enable, boolean create) {
        this.peerConnectionClient = peerConnectionClient;
        this.enable = enable;
        this.create = create;
    }

    @Override
    public void run() {
        LogUtils.i("PeerConnectionClient", "setEnableLocalVideo() enable=" + enable);
        MediaStreamTrack track = peerConnectionClient.videoTransceiver.getSender().track();
        if (enable) {
            // With no track and create false, nothing happens; with the client stopped or a
            // capturer already present, only a warning is logged.
            if (track == null) {
                if (create) {
                    PeerConnectionClient client = peerConnectionClient;
                    String message;
                    if (client.hasStop) {
                        message = "initLocalVideoTrackInner() mHasStop";
                    } else {
                        if (client.videoCapturer == null) {
                            // A missing CAMERA permission leaves every field untouched, so a later
                            // call can retry.
                            if (!SystemUtil.hasPermission(AppContextHolder.context, "android.permission.CAMERA")) {
                                LogUtils.e("PeerConnectionClient", "initLocalVideoTrackInner() no permission.CAMERA.");
                                return;
                            }
                            Context context = AppContextHolder.context;
                            boolean isFrontCamera = client.videoProfile.isFrontCamera;
                            VideoCapturer capturer;
                            // Camera2 is used where the device supports it and Camera1 otherwise;
                            // both pick the front or back camera from the profile.
                            if (Camera2Enumerator.isSupported(context)) {
                                capturer = PeerConnectionClient.createCameraCapturer(new Camera2Enumerator(context), isFrontCamera);
                            } else {
                                capturer = PeerConnectionClient.createCameraCapturer(new Camera1Enumerator(true), isFrontCamera);
                            }
                            // The result is stored even when it is null, so after a failed lookup
                            // videoCapturer stays null and the next create attempt searches again.
                            client.videoCapturer = capturer;
                            if (capturer == null) {
                                LogUtils.e("PeerConnectionClient", "initLocalVideoTrackInner() mLocalVideoCapture=null");
                                return;
                            }
                            LogUtils.i("PeerConnectionClient", "initLocalVideoTrackInner()");
                            // The source must exist before initialize below, because the capturer
                            // is wired to the source's capturer observer; frames then flow from
                            // the capturer to the observer, the source and the track.
                            VideoSource videoSource = client.videoSource =
                                    client.peerConnectionFactory.createVideoSource(client.videoCapturer.isScreencast());
                            VideoTrack videoTrack = client.peerConnectionFactory.createVideoTrack("ARDAMSv0", videoSource);
                            client.videoTransceiver.getSender().setTrack(videoTrack, true);
                            RtpParameters parameters = client.videoTransceiver.getSender().getParameters();
                            // MAINTAIN_RESOLUTION tells WebRTC to lower the frame rate rather than
                            // the resolution when bandwidth or CPU runs short.
                            parameters.degradationPreference = RtpParameters.DegradationPreference.MAINTAIN_RESOLUTION;
                            client.videoTransceiver.getSender().setParameters(parameters);
                            // The helper runs on a thread named CaptureThread and shares the
                            // client's EGL context; it is kept on the client so StopTask can
                            // dispose it after the capturer stops.
                            SurfaceTextureHelper helper = client.surfaceTextureHelper =
                                    SurfaceTextureHelper.create("CaptureThread", client.eglBase.getEglBaseContext());
                            client.videoCapturer.initialize(helper, AppContextHolder.context,
                                    client.videoSource.getCapturerObserver());
                            VideoProfile profile = client.videoProfile;
                            // Capture starts only after initialize. The profile read here is the
                            // one LocalVideoProfileTask last stored, for example 1280x720 at 30
                            // fps.
                            client.videoCapturer.startCapture(profile.width, profile.height, profile.fps);
                            return;
                        }
                        message = "initLocalVideoTrackInner() already exist";
                    }
                    LogUtils.w("PeerConnectionClient", message);
                }
            } else {
                track.setEnabled(true);
            }
        } else {
            if (track != null) {
                track.setEnabled(false);
            }
        }
    }
}
