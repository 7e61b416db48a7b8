/*
 * Stream contract for opening a URL, reading into a buffer, seeking by offset and whence, and
 * closing.
 */
package com.hpplay.ijk.media.player.misc;

import java.io.IOException;

public interface IAndroidIO {
    int open(String url) throws IOException;

    int read(byte[] buffer, int capacity) throws IOException;

    long seek(long offset, int whence) throws IOException;

    int close() throws IOException;
}
