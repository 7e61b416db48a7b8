/*
 * Defines how a region decoder and the image's dimensions are obtained from one source.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.region;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface RegionDecoder {

    public BitmapRegionDecoder createDecoder() throws IOException;

    public int[] getImageSize(); //{width,height}

}
