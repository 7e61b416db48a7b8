package com.melvarex.x.collect;

import com.melvarex.x.collect.entities.QueryResponseData;

/**
 * Result listener of {@link SWLocationClient}; called on the main thread.
 */
public interface QueryListener {
    void onQuerySuccess(int retCode, String msg, QueryResponseData data);

    void onQueryError(int retCode, String msg);
}
