package com.bytedance.sdk.commonsdk.biz.proguard.xf;

import android.app.Activity;
import android.widget.TextView;

import com.hpplay.common.manager.SDKManager;
import com.hpplay.externalscreen.BaseExternalScreen;
import com.hpplay.externalscreen.R;

/**
 * The photo picker's expansion screen while no photo preview is cast: the receiver shows a black
 * hint page instead of the picker, so what the user browses stays off the TV. show() puts it up while
 * the screen is being mirrored (it starts no mirroring of its own), hide() takes it down.
 */
public final class PickerPrivacyScreen {
    private static final String TAG = "ImagePickerScreen";
    private HintScreen screen;

    public void show(Activity activity) {
        if (screen != null || activity == null || !SDKManager.getInstance().isCastScreening(TAG)) {
            return;
        }
        screen = new HintScreen(activity);
        screen.start();
    }

    public void hide() {
        if (screen != null) {
            screen.stop();
            screen = null;
        }
    }

    private static final class HintScreen extends BaseExternalScreen {
        HintScreen(Activity activity) {
            super(activity, R.layout.hint_black_window_external_screen);
            initView();
        }

        @Override
        protected void initView() {
            ((TextView) mRoot.findViewById(R.id.hint_text_Tv)).setText(R.string.picker_privacy_hint);
        }
    }
}
