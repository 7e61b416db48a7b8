package com.hpplay.happycast.localmusicplayer.utils;

/**
 * Hierarchy-aware media ids of the local music library: the categories joined by '/', then '|'
 * and the music id of the leaf, e.g. "__BY_GENRE__/Rock|12".
 */
public class MediaIDHelper {

    private static final char CATEGORY_SEPARATOR = '/';
    private static final char LEAF_SEPARATOR = '|';

    public static String createMediaID(String musicID, String... categories) {
        StringBuilder sb = new StringBuilder();
        if (categories != null) {
            for (int i = 0; i < categories.length; i++) {
                if (i > 0) {
                    sb.append(CATEGORY_SEPARATOR);
                }
                sb.append(categories[i]);
            }
        }
        if (musicID != null) {
            sb.append(LEAF_SEPARATOR).append(musicID);
        }
        return sb.toString();
    }

    /** The music id after the leaf separator, or null when the id names a category only. */
    public static String extractMusicIDFromMediaID(String mediaID) {
        int pos = mediaID.indexOf(LEAF_SEPARATOR);
        if (pos >= 0) {
            return mediaID.substring(pos + 1);
        }
        return null;
    }
}
