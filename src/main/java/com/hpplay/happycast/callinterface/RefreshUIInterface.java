/*
 * Asks the UI to refresh with any payload object and an integer status.
 */
package com.hpplay.happycast.callinterface;

public interface RefreshUIInterface {
    void onRefresh(Object obj, int status);
}
