/*
 * Abstract base for a screen view that is inflated from a layout and handed, with its activity, to
 * LelinkSdkManager as expansion screen info. start() turns the expansion screen on while a cast is
 * running. When no cast is running, it asks SDKManager to start a mirror for doc content, a pc
 * receiver or a remote connection. stop() turns the expansion screen off and clears the registered
 * info. Both return early, only logging, while the mirror is paused.
 */
package com.hpplay.externalscreen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.sdk.source.process.LelinkSdkManager;

import java.lang.ref.WeakReference;

public abstract class BaseExternalScreen {
    private static final String TAG = "BaseExternalScreen";

    protected ViewGroup mRoot;
    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected String filePath;
    public boolean isDoc = false;
    /**
     * Held weakly so this object does not keep the activity alive; get() returns null once the
     * activity is collected.
     */
    protected WeakReference<Activity> weakReferenceActivity;
    protected int mLayout;

    public BaseExternalScreen(Activity content, int layout) {
        init(content, layout);
    }

    public BaseExternalScreen(Activity content, int layout, String filePath) {
        this.filePath = filePath;
        init(content, layout);
    }

    /**
     * 开启一个特殊的投屏
     */
    private void startExternalMirror() {
        // With no connected service, returns without starting a mirror.
        if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
            return;
        }
        SDKManager.getInstance().startMirrorCheckRight(true);
    }

    public ViewGroup getRootView() {
        return mRoot;
    }

    private void init(Activity content, int layout) {
        this.weakReferenceActivity = new WeakReference<>(content);
        this.mLayout = layout;
        // Inflated with a null parent, so the root's own layout_ attributes are not applied until
        // it is added to a parent.
        mRoot = (ViewGroup) content.getLayoutInflater().inflate(mLayout, null);
        LelinkSdkManager.getInstance().setExpansionScreenInfo(weakReferenceActivity.get(), mRoot);
    }

    protected abstract void initView();


    /**
     * 开始展开屏幕
     */
    public void start() {
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            if (SDKManager.getInstance().isMirrorPause) {
                LePlayLog.online(TAG, "start+++++ ,mirror is pause");
                return;
            }
            // 正在投屏中，打开展开屏幕
            LelinkSdkManager.getInstance().switchExpansionScreen(true);
        } else {
            // 还没投屏，要开启投屏
            // 获取被投屏端平台
            String rcvPlatform = SDKManager.getInstance().getRcvPlatform();
            // 是否远程投屏
            boolean isRemote = true;
            // No service info counts as local, so only isDoc or a pc receiver can then start a
            // mirror.
            if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
                isRemote = false;
            } else {
                isRemote = !SDKManager.getInstance().getOnConnectServiceInfo().isLocalWifi();
            }
            // Example: receiver "pc" on local wifi starts a mirror, while a non-pc local receiver
            // with isDoc false starts nothing.
            if (isDoc || "pc".equals(rcvPlatform) || isRemote) {
                startExternalMirror();
            }
        }
    }

    /**
     * 展开屏幕结束
     */
    public void stop() {
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            if (SDKManager.getInstance().isMirrorPause) {
                LePlayLog.online(TAG, "stop+++++++ mirror is pause");
                return;
            }
            LelinkSdkManager.getInstance().switchExpansionScreen(false);
            // Resets the info set in init to nulls; in this class only init sets it.
            LelinkSdkManager.getInstance().setExpansionScreenInfo(null, null);
        }
    }
}
