package com.hpplay.sdk.source.browse.callback;

import com.hpplay.sdk.source.browse.info.BrowseServiceInfo;

/**
 * A receiver that an mDNS browse resolved.
 */
public interface IBrowseResultListener {
    void serviceAdded(BrowseServiceInfo info);
}
