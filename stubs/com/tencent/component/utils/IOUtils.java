/* Stand-in for the Tencent component utils of the cloud-render SDK (not the vendor's code): quiet close. */
package com.tencent.component.utils;

import java.io.Closeable;

public final class IOUtils {
    private IOUtils() {
    }

    /** Closes, ignoring null and any failure. */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // nothing to do
        }
    }
}
