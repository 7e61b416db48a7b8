/* Stand-in for VLC's media database (not the vendor's code): knows the local files that exist, by location. */
package org.videolan.vlc;

import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MediaDatabase {
    private static final MediaDatabase INSTANCE = new MediaDatabase();
    private final Map<String, MediaWrapper> media = new HashMap<>();

    public static MediaDatabase getInstance() {
        return INSTANCE;
    }

    /** The media at a local path or file:// location, or null when there is no such file. */
    public synchronized MediaWrapper getMedia(String location) {
        if (location == null) {
            return null;
        }
        MediaWrapper item = media.get(location);
        if (item == null) {
            String path = location.startsWith("file://") ? Uri.parse(location).getPath() : location;
            if (path == null || !new File(path).isFile()) {
                return null;
            }
            item = new MediaWrapper(location);
            media.put(location, item);
        }
        return item;
    }
}
