/*
 * Base for screens whose inflated view is handed to the Lelink SDK as an expansion screen during
 * casting. Construction inflates the layout and registers the root view. start() turns the
 * expansion screen on when a cast is already running; otherwise it tries to begin mirroring, which
 * off the local Wi-Fi first requires cloud mirror rights and may go through a login. stop() turns
 * the expansion screen off and clears the registered view, but only while casting. Subclasses
 * supply initView.
 */
package com.hpplay.happycast.externalscreen;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hpplay.common.manager.SDKManager;
import com.hpplay.happycast.util.GlobalWindowUtil;
import com.hpplay.happycast.view.widget.DialogUtils;
import com.hpplay.helper.UserAuthHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.process.LelinkSdkManager;

import java.lang.ref.WeakReference;

public abstract class BaseExternalScreen {
    private static final String TAG = "BaseExternalScreen";
    protected int mLayout;
    protected ViewGroup mRoot;

    /**
     * Held weakly so this object does not keep the activity alive; get() returns null once the
     * activity is collected.
     */
    protected WeakReference<Activity> weakReferenceActivity;
    /**
     * Handler on the main looper, so the delayed check after login runs on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected String filePath;

    public BaseExternalScreen(Activity context, int layout, String path) {
        this.filePath = path;
        init(context, layout);
    }

    public BaseExternalScreen(Activity context, int layout) {
        init(context, layout);
    }

    private void startExternalMirror() {
        // Below Lollipop no mirroring is attempted and a dialog is shown instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DialogUtils.showDialog(weakReferenceActivity.get(), 3, 300, -1, null);
            return;
        }

        LelinkServiceInfo serviceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
        // Without a connected receiver there is nothing to mirror, so the call ends silently.
        if (serviceInfo == null) {
            return;
        }
        if (serviceInfo.isLocalWifi()) {
            SDKManager.getInstance().startMirror(true);
        } else {
            if (UserAuthHelper.getInstance().hasCloudMirrorAuth() == UserAuthHelper.HAS_RIGHTS) {
                SDKManager.getInstance().startMirror(true);
            } else {
                // Without rights, a login callback is registered. One second after login, the
                // rights are checked again, and either mirroring starts or an authorization dialog
                // is shown.
                VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                    @Override
                    public void onLogin() {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (UserAuthHelper.getInstance().hasCloudMirrorAuth() == UserAuthHelper.HAS_RIGHTS) {
                                    SDKManager.getInstance().startMirror(true);
                                } else {
                                    GlobalWindowUtil.showAuthTasteDialog(weakReferenceActivity.get(), 3, false);
                                }
                            }
                        }, 1000);
                    }
                }, weakReferenceActivity.get());
            }
        }
    }

    public ViewGroup getRootView() {
        return mRoot;
    }

    private void init(Activity context, int layout) {
        weakReferenceActivity = new WeakReference<>(context);
        mLayout = layout;
        LayoutInflater mLayoutInflater = context.getLayoutInflater();
        // Inflated with no parent, so the root gets no layout params from a container until it is
        // attached somewhere.
        mRoot = (ViewGroup) mLayoutInflater.inflate(mLayout, null);

        LelinkSdkManager.getInstance().setExpansionScreenInfo(weakReferenceActivity.get(), mRoot);
    }

    protected abstract void initView();

    public void start() {
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            LelinkSdkManager.getInstance().switchExpansionScreen(true);
        } else {
            startExternalMirror();
        }
    }

    public void stop() {
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            LelinkSdkManager.getInstance().switchExpansionScreen(false);
            LelinkSdkManager.getInstance().setExpansionScreenInfo(null, null);
        }
    }
}
