package com.hpplay.happycast.callback;

/**
 * What a web page screen offers its cast controls: start or stop mirroring, and search the
 * devices again.
 */
public interface CastListener {
    void toggleMirror();

    void refreshDevice();
}
