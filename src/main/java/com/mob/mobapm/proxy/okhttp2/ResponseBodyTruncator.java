/*
 * Builds a second ResponseBody holding at most a given number of leading bytes of another body,
 * leaving those bytes readable in the original.
 */
package com.mob.mobapm.proxy.okhttp2;

import com.mob.mobapm.log.ApmLogger;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;

public class ResponseBodyTruncator {

    /**
     * Returns a copy of the response body holding at most sizeToRead bytes, or null on failure.
     */
    public static ResponseBody truncate(ResponseBody rawBody, final long sizeToRead) throws IOException {
        try {
            BufferedSource source = rawBody.source();
            source.request(sizeToRead);
            // Cloning leaves the buffered bytes in the source, so the original body can still read
            // them.
            Buffer rawBuffer = source.buffer().clone();
            final Buffer truncatedBuffer;
            // The buffer can hold more than was asked for. With 8192 bytes buffered and sizeToRead
            // 1000, only the first 1000 are copied.
            if (rawBuffer.size() > sizeToRead) {
                truncatedBuffer = new Buffer();
                truncatedBuffer.write(rawBuffer, sizeToRead);
                rawBuffer.clear();
            } else {
                truncatedBuffer = rawBuffer;
            }
            return ResponseBody.create(rawBody.contentType(), truncatedBuffer.size(), truncatedBuffer);
        } catch (Throwable e) {
            ApmLogger.getInstance().info("APM: error:" + e);
        }

        return null;
    }
}
