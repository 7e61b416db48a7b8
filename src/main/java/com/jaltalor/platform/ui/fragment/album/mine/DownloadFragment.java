/*
 * Lists the audio files in the app's external files folder jaltalor/download, sorted by path, and
 * plays the list from a clicked file.
 */
package com.jaltalor.platform.ui.fragment.album.mine;

import android.net.Uri;

import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.ui.fragment.ContentListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 已下载：模块下载目录（应用的外部文件目录下 jaltalor/download）里的音频，点一条即从它开始播放
 */
public class DownloadFragment extends ContentListFragment {

    @Override
    protected String getDefaultTitle() {
        return "已下载";
    }

    @Override
    protected void load() {
        List<Playable> tracks = new ArrayList<>();
        File dir = getContext().getExternalFilesDir("jaltalor/download");
        // No external storage, or a folder that cannot be listed, gives an empty list and the
        // no-content text.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // Subfolders are skipped.
                if (file.isFile()) {
                    Playable p = new Playable();
                    p.setId(file.getName());
                    String name = file.getName();
                    int dot = name.lastIndexOf('.');
                    // Only the last extension is dropped: "a.b.mp3" becomes "a.b", and a name
                    // starting with its only dot, such as ".mp3", stays whole.
                    p.setTitle(dot > 0 ? name.substring(0, dot) : name);
                    p.setUrl(Uri.fromFile(file).toString());
                    p.setSize(file.length());
                    tracks.add(p);
                }
            }
        }
        showTracks(tracks);
    }
}
