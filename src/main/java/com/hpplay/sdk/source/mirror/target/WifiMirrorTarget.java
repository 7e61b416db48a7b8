package com.hpplay.sdk.source.mirror.target;

import android.content.Context;

import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.browse.model.BrowseDevice;

/**
 * A receiver of the second Lelink version ("vv" 2): the stream carries sound as well, as the
 * receiver's audio type asks (0 none, 1 or 2 with sound) or, without one, as the mirror is set.
 */
public class WifiMirrorTarget extends DefaultMirrorTarget {

    public WifiMirrorTarget(Context context, BrowseDevice device, MirrorInfoBean mirrorInfo) {
        super(context, device, mirrorInfo, mirrorInfo.isAudioEnable());
    }

    public WifiMirrorTarget(Context context, BrowseDevice device, int audioType, MirrorInfoBean mirrorInfo) {
        super(context, device, mirrorInfo, audioType != 0 && mirrorInfo.isAudioEnable());
    }
}
