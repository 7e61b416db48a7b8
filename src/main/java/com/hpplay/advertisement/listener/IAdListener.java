/*
 * Callbacks an ad fragment uses to report that an ad loaded or was clicked.
 */
package com.hpplay.advertisement.listener;

public interface IAdListener {
    void onLoad();

    void onClick();
}
