package com.hpplay.sdk.source.browse.api;

import java.util.List;

/**
 * Browse results: code 1 an updated list, 2 the list was cleared, 3 browsing stopped on its own
 * timeout, -1 browsing not authorized, -2 authorization refused for this app.
 */
public interface IBrowseListener {
    int BROWSE_SUCCESS = 1;
    int BROWSE_CLEAR = 2;
    int BROWSE_STOP = 3;
    int BROWSE_ERROR_AUTH = -1;

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
