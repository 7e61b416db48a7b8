/*
 * A builder collects the media, an output directory and a size limit, then compressAll writes one
 * result per input, in input order. For each image above the limit, it reads only the bounds,
 * decodes at a power-of-two sample size, turns the bitmap by the rotation angle read from the
 * file, and writes a JPEG at quality 80. Videos, small files, unreadable bounds and failed decodes
 * give back the source file.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile;
import com.hpplay.happycast.photoUtils.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传前压缩相册图片：长边缩到 {@link #MAX_EDGE} 以内，按 JPEG 重新编码到目标目录。
 * 视频、非图片和不超过忽略大小的图片原样返回。结果与输入一一对应。
 */
public class ImageCompressor {
    static final int MAX_EDGE = 1920;
    private static final int QUALITY = 80;

    private final Context context;
    /**
     * load appends to this list, so several load calls add up.
     */
    private final List<MediaFile> media = new ArrayList<>();
    private String targetDir;
    /**
     * The limit is in KB; compress compares it with the file length in bytes as sizeKb * 1024.
     */
    private int ignoreSizeKb = 100;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    /** 开始一次压缩 */
    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context.getApplicationContext());
    }

    /** 要压缩的媒体 */
    public ImageCompressor load(List<MediaFile> list) {
        if (list != null) {
            media.addAll(list);
        }
        return this;
    }

    /** 输出目录；为空时用应用缓存目录 */
    public ImageCompressor setTargetDir(String dir) {
        this.targetDir = dir;
        return this;
    }

    /** 不超过该大小（KB）的图片不压缩 */
    public ImageCompressor ignoreBy(int sizeKb) {
        this.ignoreSizeKb = sizeKb;
        return this;
    }

    /**
     * 同步压缩，返回与输入顺序一致的文件列表。
     */
    public List<File> compressAll() throws IOException {
        // A null or empty targetDir falls back to a compress folder in the cache dir; a folder
        // that is missing and cannot be created stops the run before any file is written.
        File dir = targetDir == null || targetDir.isEmpty()
                ? new File(context.getCacheDir(), "compress") : new File(targetDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        List<File> result = new ArrayList<>();
        for (int i = 0; i < media.size(); i++) {
            // The index goes into the output name, so files written in the same millisecond during
            // one run get different names.
            result.add(compress(media.get(i), dir, i));
        }
        return result;
    }

    private File compress(MediaFile item, File dir, int index) throws IOException {
        File source = new File(item.getPath());
        String mime = item.getMimeType();
        // With no MIME type, the file name decides: any name that does not end in one of the
        // listed video extensions counts as an image.
        boolean image = mime == null ? !isVideoPath(source.getName()) : mime.startsWith("image");
        // 1024L keeps the product a long; with ignoreBy(100), files of 102400 bytes or less are
        // returned unchanged.
        if (!image || source.length() <= ignoreSizeKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decoding only the bounds fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the full decode.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return source;
        }
        // The angle is applied to the pixels before encoding; an angle of 0 keeps the same bitmap.
        bitmap = rotate(bitmap, CommonUtil.getImageRotationByPath(context, source.getPath()));
        File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            // The bitmap is recycled even when the write throws; the IOException then goes up
            // through compressAll to its caller.
            bitmap.recycle();
        }
        return out;
    }

    /**
     * 最小的 2 的幂，使长边不超过 MAX_EDGE，如 4000x3000 取 4（1000x750）。
     */
    static int sampleSize(int width, int height) {
        // For example, with 3840x2160: 3840/1 is above 1920, but 3840/2 = 1920 is not, so the
        // result is 2.
        int longEdge = Math.max(width, height);
        int sample = 1;
        while (longEdge / sample > MAX_EDGE) {
            sample *= 2;
        }
        return sample;
    }

    private static boolean isVideoPath(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".mov") || lower.endsWith(".3gp")
                || lower.endsWith(".mkv") || lower.endsWith(".avi");
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same instance, so the source bitmap is recycled only when a
        // new one was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
