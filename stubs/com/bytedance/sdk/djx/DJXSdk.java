/* Stand-in for the Pangle short-drama content SDK (not the vendor's code): init and start succeed at once; widgets show an empty feed. */
package com.bytedance.sdk.djx;

import android.content.Context;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public class DJXSdk {
    private static final Factory FACTORY = new Factory();
    private static Context context;
    private static String settingFile;
    private static DJXSdkConfig config;
    private static boolean started;

    /**
     * Only stores the arguments; the setting file is never opened and nothing reads the stored
     * values, unlike the SDK, which loads its settings from that file.
     */
    public static void init(Context context, String settingFile, DJXSdkConfig config) {
        DJXSdk.context = context;
        DJXSdk.settingFile = settingFile;
        DJXSdk.config = config;
    }

    public static void start(StartListener listener) {
        started = true;
        if (listener != null) {
            listener.onStartComplete(true, "", null);
        }
    }

    public static Factory factory() {
        return FACTORY;
    }

    public interface StartListener {
        void onStartComplete(boolean success, String message, DJXError error);
    }

    public static class Factory {
        public IDJXWidget createDraw(DJXWidgetDrawParams params) {
            DJXDrawFragment fragment = new DJXDrawFragment();
            fragment.setParams(params);
            return new IDJXWidget() {
                private long position;

                @Override
                public androidx.fragment.app.Fragment getFragment() {
                    return fragment;
                }

                @Override
                public void seekTo(long millis) {
                    position = millis;
                }
            };
        }
    }
}
