/*
 * Operations on NFC tags for an activity: turning foreground dispatch on and off, setting and
 * removing a password, erasing, writing a url and package name, and reading a card's bytes from an
 * intent.
 */
package com.hpplay.component.common.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.Tag;

/**
 * Reads, writes and protects NFC cards.
 */
public interface INFCHandle {
    void enableForegroundDispatch(Activity activity, PendingIntent pendingIntent, IntentFilter[] filterArray, String[][] techList);

    void disableForegroundDispatch(Activity activity);

    boolean setPassword(Tag tag, String pwd);

    boolean deletePassword(Tag tag, String pwd);

    boolean erase(Tag tag, String password);

    boolean writeCard(Tag tag, String password, String url, String pkgName);

    byte[] ReadCard(Intent intent);
}
