package com.hpplay.ijk.media.player.misc;

import java.io.IOException;

/**
 * Each readAt names its own absolute position, so callers may read in any order rather than
 * sequentially.
 */
public interface IMediaDataSource {
    /**
     * read data to buffer
     *
     * @param position position in the media source to read from
     * @param buffer   read to this buffer
     * @param offset   read data to buffer, begin with 'offset' in buffer
     * @param size     amount of data read from source should be less or equal to 'size'
     * @return the number of bytes read
     */
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    /**
     * get size of media resource(file)
     *
     * @return size of media resource
     */
    public long getSize() throws IOException;

    /**
     * close resources
     */
    public void close() throws IOException;
}
