/*
 * Reads a whole asset into a string by copying the stream into memory in 4 KB chunks, then
 * decoding the bytes as UTF-8 once at the end.
 */
package com.torvalia.adsdk.lib.utils.ot;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * The UTF-8 text of an asset; throws when there is no such asset.
     */
    public static String readTxtFromAssets(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all chunks are read keeps a multi-byte character from being
            // split at a 4096-byte boundary.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
