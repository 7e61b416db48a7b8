package com.melvarex.x.callback;

import java.util.List;

/**
 * Where a collector delivers each scan: the items, and whether more are coming in this run; or the
 * error that ended it.
 */
public interface ListCallback<T> {
    void onData(List<T> items, boolean over);

    void onError(int code, String msg);
}
