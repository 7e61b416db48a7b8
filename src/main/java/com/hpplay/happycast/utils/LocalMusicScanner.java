package com.hpplay.happycast.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.hpplay.happycast.bean.LocalAudioBean;
import com.hpplay.happycast.preference.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the music on the device through the media store. Unless the settings turn the filters off, it skips
 * files under 100 KB and tracks under 60 seconds (ringtones, notification sounds); a track of unknown length
 * stays.
 */
public class LocalMusicScanner {

    static final long MIN_SIZE = 100 * 1024;
    static final long MIN_DURATION_MS = 60 * 1000;

    public static List<LocalAudioBean> scan(Context context) {
        List<LocalAudioBean> list = new ArrayList<>();
        boolean skipSmall = Preferences.readBoolean(Preferences.KEY_SCAN_MUSIC_100KB, true);
        boolean skipShort = Preferences.readBoolean(Preferences.KEY_SCAN_MUSIC_60_SECOND, true);
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE};
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.TITLE)) {
            while (c != null && c.moveToNext()) {
                long duration = c.getLong(5);
                long size = c.getLong(6);
                if ((skipSmall && size < MIN_SIZE) || (skipShort && duration > 0 && duration < MIN_DURATION_MS)) {
                    continue;
                }
                LocalAudioBean bean = new LocalAudioBean();
                bean.setId(c.getLong(0));
                bean.setTitle(c.getString(1));
                bean.setArtist(c.getString(2));
                bean.setAlbum(c.getString(3));
                bean.setPath(c.getString(4));
                bean.setDuration(duration);
                list.add(bean);
            }
        } catch (SecurityException e) {
            // no permission to read the media store: nothing found
        }
        return list;
    }
}
