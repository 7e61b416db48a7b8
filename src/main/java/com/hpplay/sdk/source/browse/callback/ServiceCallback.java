package com.hpplay.sdk.source.browse.callback;

import com.hpplay.sdk.source.browse.model.BrowseDevice;

/**
 * What a browse adapter reports: a receiver found, gone, or announcing it is still alive.
 */
public interface ServiceCallback {
    void serviceAdded(BrowseDevice info);

    void serviceRemoved(BrowseDevice info);

    void serviceAlive(BrowseDevice info);
}
