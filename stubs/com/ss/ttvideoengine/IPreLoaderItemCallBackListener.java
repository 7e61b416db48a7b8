/* Stand-in for the TTSDK preloader (not the vendor's code): preload task callback. */
package com.ss.ttvideoengine;

public interface IPreLoaderItemCallBackListener {
    void preloadItemInfo(PreLoaderItemCallBackInfo info);
}
