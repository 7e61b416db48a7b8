/* Stand-in for VLC's media item (not the vendor's code): a location and its length in ms, read with
 * MediaMetadataRetriever. */
package org.videolan.vlc;

import android.media.MediaMetadataRetriever;

public class MediaWrapper {
    private final String location;
    private long length = -1;

    public MediaWrapper(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public synchronized long getLength() {
        if (length < 0) {
            length = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(location);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (duration != null) {
                    length = Long.parseLong(duration);
                }
            } catch (RuntimeException e) {
                // unreadable media: length stays 0
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing to free
                }
            }
        }
        return length;
    }
}
