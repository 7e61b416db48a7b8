/*
 * Shows the image for a URL in an ImageView, taking it from MemoryCacheUtil first. On a miss with
 * the network up, a NativeRunnable's doInBackground fetches the bitmap through
 * ConnectManager.postImageLoader and caches it, and its onRefresh puts it in the view.
 */
package com.hpplay.happycast.util;

import com.hpplay.common.util.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.netconn.ConnectManager;
import com.hpplay.happycast.threadmanager.NativeRunnable;

public class LocalImageLoader {

    public synchronized static void loaderBitmap(final Context context, final String url,
                                                 final ImageView imageView) {
        Bitmap bitmapCache = MemoryCacheUtil.getInstance().getCacheBitmap(url);
        if (bitmapCache != null) {
            imageView.setImageBitmap(bitmapCache);
        } else {
            // Without a network nothing is fetched and the view is left unchanged.
            if (Utils.netIsConnect(context)) {
                new NativeRunnable(new RefreshUIInterface() {

                    @Override
                    public void onRefresh(Object object, int status) {
                        // onRefresh casts the object it is given to Bitmap and ignores null,
                        // leaving the view as it was.
                        Bitmap bitmap = (Bitmap) object;
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }, 1) {
                    @Override
                    public Object doInBackground() {
                        Bitmap bitmap = ConnectManager.postImageLoader(url);
                        // A null result is not cached, so a later call for the same URL fetches
                        // again.
                        if (bitmap != null) {
                            MemoryCacheUtil.getInstance().putCacheBitmap(url, bitmap);
                        }
                        return bitmap;
                    }
                };
            }
        }
    }

}
