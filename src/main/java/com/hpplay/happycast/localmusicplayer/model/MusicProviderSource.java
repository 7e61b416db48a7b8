package com.hpplay.happycast.localmusicplayer.model;

import android.support.v4.media.MediaMetadataCompat;

import java.util.Iterator;

/**
 * Interface specification for a source of music items.
 */
public interface MusicProviderSource {
    /**
     * Metadata key under which a source can store where a track comes from; the double underscores
     * keep it apart from standard metadata keys.
     */
    String CUSTOM_METADATA_TRACK_SOURCE = "__SOURCE__";

    Iterator<MediaMetadataCompat> iterator();
}
