/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): loads a URL's image into a view at a given size (the SDK's obfuscated image helper). */
package com.qiyukf.nim.uikit;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qiyukf.unicorn.api.ImageLoaderListener;

public class a_2 {
    public static void a(String url, ImageView view, int width, int height) {
        ImageLoader.loadImage(url, new ImageLoaderListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                view.setImageBitmap(width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap);
            }

            @Override
            public void onLoadFailed(Throwable cause) {
            }
        });
    }
}
