/*
 * Wraps a native endpoint handle, held as a long, and forwards call setup, signaling, bitrate,
 * codec and data-channel requests to static native methods that take that handle as their first
 * argument. Most public methods first reject a zero handle, then run the thread check, and only
 * then call into native code. The handle and thread checker are set once in the constructor.
 * callOrAnswer records the CallProfile that getProfile later returns.
 */
package io.welvilio;

import java.nio.ByteBuffer;

/**
 * Android wrapper for native WelviLio Endpoint.
 */
public class Endpoint {

  /**
   * Set only by the public constructor and returned unchanged by getId.
   */
  private String id;
  /**
   * Android wrapper for native WelviLio WebRtc Endpoint.
   */
  private long nativeAndroidEndpoint;
  /**
   * Shared by every method that runs a thread check; protected, so subclasses can reach it.
   */
  protected ThreadUtils.ThreadChecker threadChecker;
  /**
   * Holds the profile from the most recent callOrAnswer, and stays null until one is made.
   */
  private  CallProfile profile;
  public CallProfile getProfile() {
    return profile;
  }

  /**
   * Being private, this leaves the public constructor as the only way in from outside, so a usable
   * instance always has a nonzero handle.
   */
  private Endpoint() {

  }

  public Endpoint(String id, long nativeEndpoint) {
    if (nativeEndpoint == 0) {
      throw new RuntimeException("Failed to create Endpoint!");
    }
    this.id = id;
    this.nativeAndroidEndpoint = nativeEndpoint;
    // The checker is detached and then checked right away on the constructing thread, before the
    // constructor returns.
    threadChecker = new ThreadUtils.ThreadChecker();
    threadChecker.detachThread();
    threadChecker.checkIsOnValidThread();
  }

  public String getId() {
      return this.id;
  }

  public long calculateBitrate(int width, int height, int framerate, double bitratePerPixel) {
      if (nativeAndroidEndpoint == 0) {
          throw new RuntimeException("Failed calculateBitrate!");
      }
      // Every argument must be strictly positive. For example, a height of 0 or a bitratePerPixel
      // of 0.0 throws before any native call.
      if (width <= 0 || height <= 0 || framerate <= 0 || bitratePerPixel <= 0) {
          throw new RuntimeException("Failed calculateBitrate,parames error!");
      }

      threadChecker.checkIsOnValidThread();
      return nativeCalculateBitrate(nativeAndroidEndpoint, width, height, framerate, bitratePerPixel);
  }

  public void callOrAnswer(CallProfile profile, VideoCapturer capturer, SurfaceTextureHelper surfaceTextureHelper, String callid, String sdp) {
    if (nativeAndroidEndpoint == 0) {
      throw new RuntimeException("Failed to create Endpoint!");
    }
    threadChecker.checkIsOnValidThread();
    // The profile is stored before the native call, so getProfile reflects this call even if the
    // native side fails afterwards.
    this.profile = profile;
    nativeCallOrAnswer(nativeAndroidEndpoint, profile, callid, sdp);
    // Capture starts only when both the capturer and the helper are given; otherwise this behaves
    // like the three-argument overload.
    if(capturer!=null && surfaceTextureHelper!=null) {
        // The capturer is wired to the observer the native endpoint supplies, and this happens
        // only after nativeCallOrAnswer has run.
        capturer.initialize(surfaceTextureHelper, ContextUtils.getApplicationContext(), nativeGetJavaVideoCapturerObserver(nativeAndroidEndpoint));
        // Capture size and rate come from index 0 of the profile's video settings.
        capturer.startCapture(profile.videoWidth(0), profile.videoHeight(0), profile.videoFramerate(0));
    }
    return;
  }

    public void callOrAnswer(CallProfile profile, String callid, String sdp) {
        if (nativeAndroidEndpoint == 0) {
            throw new RuntimeException("Failed to create Endpoint!");
        }
        threadChecker.checkIsOnValidThread();
        this.profile = profile;
        nativeCallOrAnswer(nativeAndroidEndpoint, profile, callid, sdp);
        return;
    }

  public void hangup() {
    if (nativeAndroidEndpoint == 0) {
      throw new RuntimeException("Failed to hangup!");
    }
    threadChecker.checkIsOnValidThread();
    nativeHangup(nativeAndroidEndpoint);
  }

  public void addRemoteIceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
    if (nativeAndroidEndpoint == 0) {
      throw new RuntimeException("Failed to addRemoteIceCandidate!");
    }
    threadChecker.checkIsOnValidThread();
    nativeAddRemoteIceCandidate(nativeAndroidEndpoint, sdpMid, sdpMLineIndex, sdp);
 }

  public void addRemoteDescription(String type, String sdp) {
    if (nativeAndroidEndpoint == 0) {
      throw new RuntimeException("Failed to addRemoteDescription!");
    }
      threadChecker.checkIsOnValidThread();
    nativeAddRemoteDescription(nativeAndroidEndpoint, type, sdp);
  }
  public void setVideoBitrate(long startBitrateBps, long minBitrateBps, int maxBitrateBps) {
      if (nativeAndroidEndpoint == 0) {
          throw new RuntimeException("Failed to setVideoBitrate!");
      }
      // Only the start and min values are checked. For example, (300000, 0, 1000000) throws, while
      // maxBitrateBps passes through unchecked.
      if(startBitrateBps <= 0 || minBitrateBps <= 0){
          throw new RuntimeException("Failed setVideoBitrate,parames error!");
      }

      threadChecker.checkIsOnValidThread();
      nativeSetVideoBitrate(nativeAndroidEndpoint, startBitrateBps, minBitrateBps, maxBitrateBps);
  }

  public void setSupportAudioCodecs(int[] codecs) {
      if (nativeAndroidEndpoint == 0) {
          throw new RuntimeException("Failed to setVideoBitrate!");
      }
      if (codecs == null) {
          throw new RuntimeException("codecs null!");
      }

      // No thread check runs here, unlike the bitrate and call methods, and the array goes to
      // native code as is.
      nativeSetSupportAudioCodecs( nativeAndroidEndpoint, codecs);
  }

  public void setSupportVideoCodecs(int[] codecs) {
      if (nativeAndroidEndpoint == 0) {
          throw new RuntimeException("Failed to setVideoBitrate!");
      }
      if (codecs == null) {
          throw new RuntimeException("codecs null!");
      }

      nativeSetSupportVideoCodecs( nativeAndroidEndpoint, codecs);
  }

  /**
   * send data
   * @param label   data label
   * @param data   data buffer
   */
  public void deliverData(String label, ByteBuffer data) {
      // The thread check runs before the null checks.
      threadChecker.checkIsOnValidThread();
      if (label == null || data == null) {
          throw new NullPointerException("label and buffer can not null");
      }
      // The bytes from position to limit are sent, and the buffer's position moves past them;
      // data is always sent flagged as binary.
      byte[] bytes = new byte[data.remaining()];
      data.get(bytes);
      nativeDeliverData(nativeAndroidEndpoint, label, bytes, true);
  }

  private static native void nativeCallOrAnswer(long nativeEndpoint, CallProfile profile, String callid, String sdp);

  private static native void nativeHangup(long nativeEndpoint);

  private static native void nativeAddRemoteIceCandidate(long nativeEndpoint, String sdpMid, int sdpMLineIndex, String sdp);

  private static native void nativeAddRemoteDescription(long nativeEndpoint, String type, String sdp);

  /**
   * Supplies the CapturerObserver that callOrAnswer hands to the capturer.
   */
  private static native CapturerObserver nativeGetJavaVideoCapturerObserver(long nativeEndpoint);

  private static native long nativeCalculateBitrate(long nativeEndpoint, int width, int height, int framerate, double bitratePerPixel);

  private static native void nativeSetVideoBitrate(long nativeEndpoint, long startBitrateBps, long minBitrateBps, int maxBitrateBps);

  private static native void nativeSetSupportAudioCodecs(long nativeEndpoint, int[] codecs);

  private static native void nativeSetSupportVideoCodecs(long nativeEndpoint, int[] codecs);

  private static native void nativeDeliverData(long nativeEndpoint,
                                               String label, byte[] data, boolean binary);


}
