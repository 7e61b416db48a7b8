package com.jaltalor.platform.player.audio.entity;

import android.util.SparseArray;

import com.jaltalor.platform.util.Log2;

import java.util.List;

/**
 * 播放列表加载器：按列表类型（专辑、声音、直播电台）从内容服务器加载一页可播放节目
 */
public interface PlaylistLoader {

    /**
     * @param id   the album, track or radio id
     * @param page the page, from 1
     */
    void load(String id, int page, Callback callback);

    interface Callback {
        void onLoaded(List<Playable> playables, boolean hasMore);

        void onFailure(Exception e);
    }

    /**
     * The loader classes by list type.
     */
    class Factory {
        private static final SparseArray<Class<? extends PlaylistLoader>> LOADERS = new SparseArray<>();

        public static synchronized void registerLoader(int type, Class<? extends PlaylistLoader> loaderClass) {
            LOADERS.put(type, loaderClass);
        }

        /**
         * @return a new loader of the type, or null when none is registered
         */
        public static synchronized PlaylistLoader create(int type) {
            Class<? extends PlaylistLoader> cls = LOADERS.get(type);
            if (cls == null) {
                return null;
            }
            try {
                return cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Log2.w("PlaylistLoader", "create() ", cls, " ", e);
                return null;
            }
        }
    }
}
