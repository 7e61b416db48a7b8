/*
 * Supplies a BitmapRegionDecoder and the image dimensions from a single InputStream. getImageSize
 * reads only the header under a mark and rewinds, so the same stream can still feed createDecoder
 * afterwards. The stream is closed when the object is finalized.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.region;

import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamRegionDecoder implements RegionDecoder {
    private InputStream stream;

    public InputStreamRegionDecoder(InputStream stream) {
        // The wrap guarantees mark and reset support, which getImageSize relies on to rewind.
        this.stream = stream.markSupported() ? stream : new BufferedInputStream(stream);
    }

    @Override
    public BitmapRegionDecoder createDecoder() throws IOException {
        return BitmapRegionDecoder.newInstance(stream, false);
    }

    @Override
    public int[] getImageSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; both stay
        // -1 when the header cannot be decoded.
        options.inJustDecodeBounds = true;
        stream.mark(Integer.MAX_VALUE);
        BitmapFactory.decodeStream(stream, new Rect(), options);
        try {
            stream.reset();
        } catch (IOException e) {

        }

        return new int[]{options.outWidth, options.outHeight};
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {

            }
            stream = null;
        }
    }
}
