package com.hpplay.sdk.source.utils;

import android.text.TextUtils;

import com.hpplay.sdk.source.common.store.Session;

/**
 * Modes of the running SDK derived from what the app has set.
 */
public class SdkConfig {

    /** Staff mirroring: the app has given the staff member's job number. */
    public static boolean isStaffMirror() {
        return !TextUtils.isEmpty(Session.getInstance().jobNumber);
    }
}
