/*
 * Gzips a byte array in memory.
 */
package com.hpplay.common.asyncmanager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        try {
            gzip.write(data);
        } finally {
            // Closing finishes the gzip stream and writes its trailer, so bos is read only after
            // close; a failed write still closes the stream.
            gzip.close();
        }
        return bos.toByteArray();
    }
}
