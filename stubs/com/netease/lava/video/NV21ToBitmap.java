/* Stand-in for the NetEase NERTC SDK (not the vendor's code): turns an NV21 frame into a bitmap through the platform's JPEG encoder. */
package com.netease.lava.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import java.io.ByteArrayOutputStream;

public class NV21ToBitmap {
    private static final NV21ToBitmap INSTANCE = new NV21ToBitmap();
    private Context context;

    public static NV21ToBitmap getInstance() { return INSTANCE; }

    public void init(Context context) { this.context = context; }

    public Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 100, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }
}
