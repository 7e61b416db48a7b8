package com.hpplay.happycast.photoUtils;

import android.content.Context;

import android.media.ExifInterface;

/**
 * Picture helpers of the avatar cutter.
 */
public class CommonUtil {

    /** The rotation in degrees (0, 90, 180 or 270) that the picture's EXIF orientation asks for. */
    public static int getImageRotationByPath(Context context, String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
