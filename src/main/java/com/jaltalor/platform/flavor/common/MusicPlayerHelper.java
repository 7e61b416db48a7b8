/*
 * Helper for a player screen. It opens the album of the currently playing item through
 * JumpProxyActivity and shows a playlist dialog that is created once and reused.
 */
package com.jaltalor.platform.flavor.common;

import android.app.Activity;
import android.content.Intent;

import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.JaltalorAudioPlayer;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.widget.dialog.MusicPlayerListDialog;

/**
 * 播放器页帮助类
 */
public class MusicPlayerHelper {

    private static final Object TAG = "MusicPlayerHelper";

    private final Activity activity;

    protected JaltalorAudioPlayer playerManager;

    private MusicPlayerListDialog musicPlayerListDialog;

    public MusicPlayerHelper(Activity activity) {
        this.activity = activity;
        playerManager = JaltalorAudioPlayer.getInstance(activity);
    }

    public void openAlbum() {
        Playable playable = playerManager.getCurrentPlayable();
        // With nothing playing, or an item without a valid album, no navigation happens.
        if (playable == null || playable.invalidAlbum()) {
            return;
        }

        JumpParams jumpParams = null;
        // Player types 1 and 2 map to jump type 1, and type 6 maps to 18. Any other type leaves
        // jumpParams null and returns below.
        if (playerManager.getCurrentType() == 1) {
            jumpParams = new JumpParams(1);
        } else if (playerManager.getCurrentType() == 6) {
            jumpParams = new JumpParams(18);
        } else if (playerManager.getCurrentType() == 2) {
            jumpParams = new JumpParams(1);
        }
        if (jumpParams == null) {
            return;
        }
        jumpParams.id = playable.getAlbumId();
        jumpParams.title = playable.getAlbumTitle();
        jumpParams.imageUrl = playable.getImgUrl();

        // The proxy activity receives the filled JumpParams under the "jumpProxy" extra.
        Intent intent = new Intent(activity, JumpProxyActivity.class);
        intent.putExtra("jumpProxy", jumpParams);
        activity.startActivity(intent);
    }

    public void onPlaylistClick() {
        // The dialog is built lazily on the first click, and later clicks show the same instance.
        if (musicPlayerListDialog == null) {
            musicPlayerListDialog = new MusicPlayerListDialog(activity);
        }
        musicPlayerListDialog.show();
    }
}
