/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): loads images from URLs off the main thread, caching them on disk, and answers on the main thread. */
package com.qiyukf.nim.uikit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.qiyukf.unicorn.UnicornSdkHolder;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.util.UrlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private static final ExecutorService IO = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "ysf-image");
        t.setDaemon(true);
        return t;
    });

    public static void loadImage(String url, ImageLoaderListener listener) {
        if (url == null || url.isEmpty()) {
            if (listener != null) {
                listener.onLoadFailed(new IOException("No image url"));
            }
            return;
        }
        IO.execute(() -> {
            try {
                Bitmap bitmap = fetch(url);
                UnicornSdkHolder.runOnMain(() -> {
                    if (listener != null) {
                        listener.onLoadComplete(bitmap);
                    }
                });
            } catch (IOException | RuntimeException e) {
                UnicornSdkHolder.runOnMain(() -> {
                    if (listener != null) {
                        listener.onLoadFailed(e);
                    }
                });
            }
        });
    }

    public static void loadImage(String url, ImageView view) {
        loadImage(url, new ImageLoaderListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(Throwable cause) {
            }
        });
    }

    /** The cached file decoded, scaled down to fit width x height when both are above 0; null when unreadable. */
    public static Bitmap loadCachedBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap fetch(String url) throws IOException {
        String cachePath = UrlUtil.getCachePath(url);
        if (!UrlUtil.isCached(url)) {
            File file = new File(cachePath);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                file.delete();
                throw e;
            } finally {
                connection.disconnect();
            }
        }
        Bitmap bitmap = loadCachedBitmap(cachePath, 0, 0);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + url);
        }
        return bitmap;
    }
}
