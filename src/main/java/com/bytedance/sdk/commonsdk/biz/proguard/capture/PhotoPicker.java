/*
 * Static helpers that open the system image or video picker or the camera with fixed request
 * codes, so results come back to the caller's onActivityResult. takePhoto leaves its target Uri in
 * captureUri for reading the photo afterwards. saveBitmapToGallery decodes a picked Uri at reduced
 * size and inserts it into MediaStore. cancelFileChooser answers the WebView file-chooser callback
 * held in filePathCallback. Both fields are shared static state, so one capture or chooser at a
 * time is tracked.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.capture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;

import com.hpplay.common.logcollector.LePlayLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 处理 选择照片/视频 或者调用系统照相机拍照的 工具类
 */
public class PhotoPicker {


    //选择文件
    public static ValueCallback<Uri[]> filePathCallback;

    /**
     * Set by each takePhoto call to the file the camera writes into, replacing the Uri from any
     * earlier call.
     */
    public static Uri captureUri;


    /**
     * Each launch passes one of these codes to startActivityForResult, and the result comes back
     * with the same code, so the three values must stay distinct.
     */
    public static final int CAMERA_REQUEST_CODE = 1;
    public static final int PICK_IMAGE_REQUEST_CODE = 2;
    public static final int PICK_VIDEO_REQUEST_CODE = 3;
    public static final String IMAGE_MIME_TYPE = "image/*";
    public static final String VIDEO_MIME_TYPE = "video/*";


    private static final String TAG = "PickPhotoUtil";

    /**
     * 通过配置 options 缩小 传输图片的占用空间
     */
    @SuppressLint("Recycle")
    private static Bitmap decodeScaledBitmap(Activity activity, Uri uri) throws IOException {
        InputStream stream = activity.getContentResolver().openInputStream(uri);

        BitmapFactory.Options options = new BitmapFactory.Options();

        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight without
        // allocating pixels, and it consumes the stream, so the real decode reopens the Uri.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        try {
            BitmapFactory.decodeStream(stream, null, options);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        // BitmapFactory leaves the sizes at -1 when the data is not a decodable image, so such
        // input yields null.
        if (imageWidth == -1 || imageHeight == -1) {
            return null;
        }


        // 较长边超过 800 时按比例缩小采样
        float minSideLength = 800.0f;

        int powerOfTwo = 1;
        // The longer side divided by 800, truncated, becomes the sample size: 2000x1500 gives 2
        // and 800x600 keeps 1. The decoder rounds sample sizes down to a power of two, so 2500
        // wide gives 3 but decodes at half size.
        if (imageWidth > imageHeight
                && imageWidth > minSideLength) {
            powerOfTwo = (int) (imageWidth / minSideLength);
        } else if (imageWidth < imageHeight
                && imageHeight > minSideLength) {
            powerOfTwo = (int) (imageHeight / minSideLength);
        } else if (imageWidth == imageHeight
                && imageWidth > minSideLength) {
            powerOfTwo = (int) (imageWidth / minSideLength);
        }
        if (powerOfTwo <= 0) {
            powerOfTwo = 1;
        }

        // A fresh Options object has inJustDecodeBounds off, so this second pass returns real
        // pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = powerOfTwo;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        stream = activity.getContentResolver().openInputStream(uri)
        ;
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }


    /**
     * 保存到相册
     *
     * @return 保存的uri
     */
    public static Uri saveBitmapToGallery(Activity activity, Uri uri) throws IOException {
        Bitmap bitmap = decodeScaledBitmap(activity, uri);
        if (bitmap == null) {
            return null;
        }
        // insertImage stores the downscaled bitmap as a new gallery entry and returns its content
        // URL as a string, or null if the insert fails.
        String savedUrl = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null);
        return savedUrl == null ? null : Uri.parse(savedUrl);
    }

    /**
     * 获取文件大小
     */
    @SuppressLint("Recycle")
    public static long getAssetFileLength(Activity activity, Uri uri) {
        // Stays 0 if the descriptor cannot be opened or opening throws. getLength can also report
        // UNKNOWN_LENGTH (-1), which is returned as is.
        long length = 0;

        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = activity.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (assetFileDescriptor != null) {
                length = assetFileDescriptor.getLength();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (assetFileDescriptor != null) {
                try {
                    assetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return length;
    }

    public static void pickImage(Activity activity) {
        Intent select = new Intent(Intent.ACTION_PICK, null);
        select.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_MIME_TYPE);
        activity.startActivityForResult(select, PICK_IMAGE_REQUEST_CODE);
    }


    public static void takePhoto(Activity activity) {

        //先创建文件，拍照后系统自动存入
        File file = new File(activity.getExternalCacheDir(), "output_image.jpg");
        try {
            if (file.exists()) {
                LePlayLog.i(TAG, "is delete=" + file.delete());
            }
            LePlayLog.i(TAG, "is isCreate=" + file.createNewFile());
        } catch (IOException e) {
            LePlayLog.w(TAG, e);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            captureUri = Uri.fromFile(file);
        } else {
            //android 7.0开始 Uri规定强制改为content开头
            captureUri = FileProvider.getUriForFile(activity,
                    "com.hpplay.happycast.fileprovider", file);

        }
        // 启动系统照相
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size photo to captureUri rather than return
        // only a thumbnail in the result Intent.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        activity.startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
    }


    /**
     * mediaType must not be null. Both types query the images content URI with the given MIME
     * type, and a type other than the two constants builds the intent but launches nothing.
     */
    public static void pickMedia(String mediaType, Activity activity) {
        Intent select = new Intent(Intent.ACTION_PICK, null);
        select.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mediaType);

        if (mediaType.equals(IMAGE_MIME_TYPE)) {
            activity.startActivityForResult(select, PICK_IMAGE_REQUEST_CODE);
        } else if (mediaType.equals(VIDEO_MIME_TYPE)) {
            activity.startActivityForResult(select, PICK_VIDEO_REQUEST_CODE);
        }

    }

    /**
     * A null value tells the WebView the file choice was cancelled. Clearing the field keeps the
     * same callback from being answered twice.
     */
    public static void cancelFileChooser() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }


}
