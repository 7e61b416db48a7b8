/*
 * Writes debug and capture files under /sdcard/wuying/ when external storage is mounted, or
 * otherwise under the app's private files directory plus /wuying/. It creates empty placeholder
 * files, writes raw byte arrays, and saves bitmaps as timestamp-named JPEGs under an asp/
 * subfolder. It also mirrors a planar YUV 4:2:0 frame in place: the Y plane comes first, then U at
 * width*height, then V at width*height*5/4.
 */
package com.aliyun.wuying.aspsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    private static final String TAG = "ImageUtils";

    private static final String SD_PATH = "/sdcard/wuying/";
    private static final String IN_PATH = "/wuying/";
    private static final String ASP_NAME = "asp/";


    /**
     * The name is the current time in milliseconds. Two saves within the same millisecond get the
     * same name, and the second overwrites the first.
     */
    private static String createFrameFileName() {
        String name = "";
        long now = System.currentTimeMillis();
        name = String.valueOf(now);
        return name;
    }

    public static void createDebugFile(Context context) {
        //  保存图片的路径
        String path = SD_PATH;
        // A mounted external storage state selects the fixed sdcard path. Any other state selects
        // the private files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = SD_PATH;
        } else {
            path = context.getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;
        }

        File file264 = null;
        try {
            file264 = new File(path + "test.h264");
            if (!file264.exists()) {
                // The parent directories are made first, because createNewFile throws IOException
                // when the parent does not exist. A failure is only printed, and the YUV file is
                // still attempted.
                file264.getParentFile().mkdirs();
                file264.createNewFile();
            }
            Log.i(TAG, "createDebugFile：file264 " + file264.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        File fileYuV = null;
        try {
            fileYuV = new File(path + "test.yuv");
            if (!fileYuV.exists()) {
                fileYuV.getParentFile().mkdirs();
                fileYuV.createNewFile();
            }
            Log.i(TAG, "createDebugFile：fileYuV " + fileYuV.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Existing content under the name is deleted and replaced with exactly the given bytes. Errors
     * are only printed, so the caller cannot tell whether the write succeeded.
     */
    public static void createFileWithByte(byte[] bytes, Context context, String name) {
        //  保存图片的路径
        String path = SD_PATH;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = SD_PATH;
        } else {
            path = context.getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;
        }

        File file = new File(path + name);


        BufferedOutputStream bis = null;
        FileOutputStream fos = null;

        try {

            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            fos = new FileOutputStream(file);
            bis = new BufferedOutputStream(fos);
            // The whole array is written and flushed before the finally block closes the streams.
            bis.write(bytes);
            bis.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Returns the absolute path of the new JPEG, or null if creating or writing it throws
     * IOException.
     */
    public static String saveBitmap(Context context, Bitmap mBitmap) {
        //  保存图片的路径
        String path = SD_PATH;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = SD_PATH + ASP_NAME;
        } else {
            path = context.getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH + ASP_NAME;
        }

        File filePic = null;
        try {
            filePic = new File(path + createFrameFileName() + ".jpg");
            if (!filePic.exists()) {
                filePic.getParentFile().mkdirs();
                filePic.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePic);
            try {
                // Quality 100 is the highest JPEG setting. The finally block closes the stream
                // even if compress or flush throws.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        Log.i(TAG, "aspengine：filePic.getAbsolutePath()：" + filePic.getAbsolutePath());
        return filePic.getAbsolutePath();
    }

    /**
     * Mirrors the frame in place and returns the same array. It assumes even width and height and
     * at least width*height*3/2 bytes. Horizontal mirroring reverses each row. Vertical mirroring
     * swaps rows top to bottom. With both flags set, the image is rotated by 180 degrees.
     */
    public static byte[] mirrorYuvImage(byte[] pData, int width, int height, boolean mirrorH, boolean mirrorV) {
        if (mirrorH) {
            for (int j = 0; j < height; j++) { //每行交换
                // k and l start at a row's first and last byte and walk toward each other. For
                // width 4, row 1 swaps bytes 4 and 7, then 5 and 6.
                int k = width * j;
                int l = width * (j + 1) - 1;
                while (k < l) {
                    byte temp = pData[k];
                    pData[k++] = pData[l];
                    pData[l--] = temp;
                }
            }

            // The U plane has height/2 rows of width/2 bytes each. For width 4 and height 2, its
            // single row is bytes 8 and 9, which get swapped.
            int offset = width * height;
            for (int j = 0; j < height / 2; j++) { //U行交换
                int k = width * j / 2;
                int l = width * (j + 1) / 2 - 1;
                while (k < l) {
                    byte temp = pData[offset + k];
                    pData[offset + k++] = pData[offset + l];
                    pData[offset + l--] = temp;
                }
            }

            int plane_size = width * height / 4;
            // width*height/4*5 equals width*height plus one chroma plane, which is where V starts.
            // For a 4x2 frame that is byte 10, and bytes 10 and 11 are swapped.
            offset = plane_size * 5;
            for (int j = 0; j < height / 2; j++) { //V行交换
                int k = width * j / 2;
                int l = width * (j + 1) / 2 - 1;
                while (k < l) {
                    byte temp = pData[offset + k];
                    pData[offset + k++] = pData[offset + l];
                    pData[offset + l--] = temp;
                }
            }
        }

        if (mirrorV) {
            int plane_size = width * height;
            //UV只有W H的一半
            int uvWidth = width / 2;
            int uvHeight = height / 2;
            int uvPlaneSize = uvWidth * uvHeight;
            // The temporary row buffer is width bytes, which is enough for a Y row and for the
            // shorter U and V rows.
            byte[] uv = new byte[width];

            //Y行上下交换
            for (int i = 0; i < height; i++) {
                int revertRow = height - 1 - i;
                // Each pair is swapped once, when i reaches the upper row. With an odd height, the
                // middle row is its own partner and stays in place.
                if (i < revertRow) {
                    int pos = width * i;
                    int revertPos = width * revertRow;
                    System.arraycopy(pData, pos, uv, 0, width);
                    System.arraycopy(pData, revertPos, pData, pos, width);
                    System.arraycopy(uv, 0, pData, revertPos, width);
                }
            }

            //U行上下交换
            for (int i = 0; i < uvHeight; i++) {
                int revertRow = uvHeight - 1 - i;
                int pos = uvWidth * i + plane_size;
                int revertPos = uvWidth * revertRow + plane_size;
                if (i < revertRow) {
                    System.arraycopy(pData, pos, uv, 0, uvWidth);
                    System.arraycopy(pData, revertPos, pData, pos, uvWidth);
                    System.arraycopy(uv, 0, pData, revertPos, uvWidth);
                }
            }

            //V行上下交换
            for (int i = 0; i < uvHeight; i++) {
                int revertRow = uvHeight - 1 - i;
                // The V plane starts after the Y plane and one chroma plane, which is the same
                // offset the horizontal pass uses.
                int pos = uvWidth * i + plane_size + uvPlaneSize;
                int revertPos = uvWidth * revertRow + plane_size + uvPlaneSize;
                if (i < revertRow) {
                    System.arraycopy(pData, pos, uv, 0, uvWidth);
                    System.arraycopy(pData, revertPos, pData, pos, uvWidth);
                    System.arraycopy(uv, 0, pData, revertPos, uvWidth);
                }
            }
        }
        return pData;
    }

}
