/*
 * Key-based format lookup, with constants for the width, height and mime keys.
 */
package com.hpplay.ijk.media.player.misc;

public interface IMediaFormat {
    String KEY_WIDTH = "width";
    String KEY_HEIGHT = "height";
    String KEY_MIME = "mime";

    int getInteger(String name);

    String getString(String name);
}
