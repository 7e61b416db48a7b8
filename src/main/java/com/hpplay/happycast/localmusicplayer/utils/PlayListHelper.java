/*
 * Keeps the music player's shared playback state in static fields: the play list, the library and
 * favourite lists, the current item, position, durations, play mode and UI flags. It also picks
 * the next track from the play list according to the mode. Songs for a playlist id are loaded
 * through LocalQueryUtils and can be wrapped as MediaItems, while adding or removing a song from a
 * playlist is passed to LocalMusicDBHelperManager. getNextMusicId both returns an id and may move
 * _global_current_playing_music, so in list-loop mode two calls advance two tracks.
 */
package com.hpplay.happycast.localmusicplayer.utils;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.hpplay.happycast.sqlite.LocalMusicDBHelperManager;
import com.hpplay.happycast.util.LocalQueryUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayListHelper {

    /**
     * 播放模式是列表循环、单曲循环和随机播放中的哪一种，默认是 列表循环
     */
    public static final int MUSIC_PLAY_MODE_NORMAL = 0;
    public static final int MUSIC_PLAY_MODE_SINGLE_LOOP = 1;
    public static final int MUSIC_PLAY_MODE_RANDOM = 2;

    public static List<MediaBrowserCompat.MediaItem> _global_music_play_list_ = new ArrayList<>();

    /**
     * 本地音乐库
     */
    public static List<MediaMetadataCompat> _global_all_musics_list_ = new ArrayList<>();
    public static List<MediaMetadataCompat> _global_favourite_musics_list_ = new ArrayList<>();
    public static MediaBrowserCompat.MediaItem _global_current_playing_music;
    public static int _global_music_position = 0;
    public static int _global_music_duration = 0;
    /* The local player's length of the current song (ms); _global_music_duration may hold the TV's. */
    public static int _global_music_default_duration = 0;
    /**
     * Holds one of the three MUSIC_PLAY_MODE_ values; any other value makes getNextMusicId return
     * null.
     */
    public static int _global_music_play_mode = MUSIC_PLAY_MODE_NORMAL;

    /*用于区分播放时点击了下一首还是自然播放完成结束了*/
    public static boolean _global_music_play_isskip = false;
    /*用于区分拖动seekbar回调导致播放*/
    public static boolean _global_music_play_isdrag = false;
    /*用于记录播放列表显示状态*/
    public static boolean _global_music_play_playlist_show = false;


    /**
     * 判断音乐是否已经加入播放列表
     */
    public static boolean isMusicInCurrentPlayList(String mediaid){
        // A linear scan by media id with equals; an empty play list gives false.
        for (MediaBrowserCompat.MediaItem item : _global_music_play_list_){
            if (item.getMediaId().equals(mediaid)){
                return true;
            }
        }
        return false;
    }

    /**
     * 获取播放列表中后一首歌的media id，用于选择后一首歌操作
     */
    public static String getNextMusicId(){
        // With no list or no current track there is nothing to step from, so no id is chosen.
        if (_global_music_play_list_ == null || _global_current_playing_music == null){
            return null;
        }
        if (_global_music_play_mode == MUSIC_PLAY_MODE_NORMAL){
            // Stays -1 when the current track is not in the list, which skips the update below and
            // ends in the final null.
            int current = -1;
            for (int i = 0; i < _global_music_play_list_.size(); i ++){
                if (_global_music_play_list_.get(i).getMediaId().equals(_global_current_playing_music.getMediaId())){
                    current = i + 1;break;
                }
            }
            // Wraps past the end: with 3 items and the current one at index 2, current becomes 3
            // and resets to 0.
            if (current >= _global_music_play_list_.size()){
                current = 0;
            }
            if (current >= 0){
                // Moves the shared current track before returning, so callers see the new song
                // without setting it themselves.
                _global_current_playing_music = _global_music_play_list_.get(current);
                return _global_music_play_list_.get(current).getMediaId();
            }
        } else if (_global_music_play_mode == MUSIC_PLAY_MODE_SINGLE_LOOP){
             // Repeats the same id and leaves the current track unchanged.
             return _global_current_playing_music.getMediaId();
        } else if (_global_music_play_mode == MUSIC_PLAY_MODE_RANDOM){
            int size = _global_music_play_list_.size();
            if (size == 0){
                return null;
            }
            // Math.random() is below 1, so the index stays in 0..size-1; an empty list
            // returns null above.
            int random = (int)(Math.random() * size);
            _global_current_playing_music = _global_music_play_list_.get(random);
            return _global_music_play_list_.get(random).getMediaId();
        }

        // Reached when, in list-loop mode, the current track was not found, or when the mode is
        // unknown.
        return null;
    }

    /**
     * 通过歌单id 获取 歌曲列表
     */
    public static List<MediaMetadataCompat> playlistById(String playlistid) {
        return LocalQueryUtils.buildAllMediaMetadataCompats(playlistid);
    }

    /**
     * 通过歌单id 获取歌曲列表，封装为 MediaItem
     */
    public static List<MediaBrowserCompat.MediaItem> playlistByIdForMediaItem(String playlistid){
        List<MediaBrowserCompat.MediaItem> resultList = new ArrayList<>();
        List<MediaMetadataCompat> metadataList = playlistById(playlistid);
        // Keeps the query's order; an empty result gives an empty list.
        for (MediaMetadataCompat metadata : metadataList) {
            MediaBrowserCompat.MediaItem meta = LocalQueryUtils.createMediaItem(metadata);
            resultList.add(meta);
        }
        return resultList;
    }

    /**
     * 添加一首歌到歌单
     */
    public static void addMusicToPlayList(String musicid, String playlistid){
        // Writes only to the database; the in-memory play list above is not changed here.
        LocalMusicDBHelperManager.getInstance().addMusicToPlayList(musicid, playlistid);
    }

    /**
     * 从歌单中删除这首歌
     */
    public static void deleteMusicToPlayList(String musicid, String playlistid){
        LocalMusicDBHelperManager.getInstance().deleteMusicFromPlayList(musicid, playlistid);
    }

}
