package com.bytedance.sdk.commonsdk.biz.proguard.popup;

import android.content.Context;

/**
 * The version popup under the name the dongle pages use; see {@link VersionPopup}.
 */
public class c extends VersionPopup {

    /** Called when the user confirms the upgrade. */
    public interface c_2 {
        void a();
    }

    public c(Context context, boolean update, String version, String info) {
        super(context, update, version, info);
    }

    public void b(final c_2 listener) {
        setListener(new UpdateListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }
}
