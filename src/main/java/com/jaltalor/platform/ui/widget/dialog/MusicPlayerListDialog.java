/*
 * Playlist dialog for the player page; it adds nothing to PlaylistDialog beyond its constructor.
 */
package com.jaltalor.platform.ui.widget.dialog;

import android.app.Activity;

import com.jaltalor.platform.ui.widget.player.PlaylistDialog;

/**
 * 播放器页的播放列表对话框
 */
public class MusicPlayerListDialog extends PlaylistDialog {

    public MusicPlayerListDialog(Activity activity) {
        super(activity);
    }
}
