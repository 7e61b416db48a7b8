/*
 * Writes bitmaps and files into the device MediaStore, copies bundled assets to disk, formats file
 * sizes and deletes files and folders. Saving follows one path: insertFileIntoMediaStore creates
 * an image or video row and returns its uri, and a writable descriptor is opened on that uri. The
 * bytes are then streamed into that descriptor, either from a compressed bitmap or copied from a
 * source file. copyAssets recurses through asset folders and hands each file to copyToFileOrThrow,
 * which skips targets that already exist. Most errors are logged and reported as null or false;
 * the two asset copy methods throw instead.
 */
package com.hpplay.happycast.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.hpplay.common.logcollector.LePlayLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Objects;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * 保存BitMap图片到本地
     * @param bitmapFile 文件
     * @param bitmap     bitmap
     */
    public static void saveBitmapToFile(File bitmapFile, Bitmap bitmap) {
        try {
            // The parent folder and an empty file are created first; a failure here is only
            // logged, and the open below decides whether anything gets written.
            if (!bitmapFile.getParentFile().exists()) {
                //目录不存在 则创建
                bitmapFile.getParentFile().mkdirs();
            }
            if (!bitmapFile.exists()) {
                //文件不存在 则创建
                bitmapFile.createNewFile();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(bitmapFile);
        } catch (FileNotFoundException e) {
            LePlayLog.w(TAG, e);
            return;
        }
        // The stream is open here; if it could not be opened the method has returned above.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        try {
            if (stream != null) {
                stream.flush();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Creates a MediaStore image entry, writes the bitmap into it and returns its uri; the
     * bitmap is also written to bitmapFile whenever it can be opened.
     */
    public static Uri saveBitmapToFile(Context context, File bitmapFile, Bitmap bitmap) {
        ContentResolver contentResolver = context.getContentResolver();
        // A failed insert returns a null uri, so the method returns null before opening it.
        Uri uri = insertFileIntoMediaStore(context, bitmapFile, true);
        if (uri == null) {
            LePlayLog.i(TAG, "uri is null");
            return null;
        }
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor =
                    contentResolver.openFileDescriptor(uri, "w");
        } catch (FileNotFoundException e) {
            LePlayLog.w(TAG, e);
        }

        if (parcelFileDescriptor == null) {
            LePlayLog.i(TAG, "parcelFileDescriptor is null");
            return null;
        }
        OutputStream fileOutputStream =
                new FileOutputStream(parcelFileDescriptor.getFileDescriptor());

        // 打开目标文件失败时写入媒体库的文件描述符
        OutputStream stream = fileOutputStream;
        try {
            stream = new FileOutputStream(bitmapFile);
        } catch (FileNotFoundException e) {
            LePlayLog.w(TAG, e);
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // When bitmapFile could be opened, the bitmap is compressed a second time into the
        // MediaStore descriptor; when it could not, stream already is that descriptor and one
        // write is enough.
        if (stream != fileOutputStream) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        }
        try {
            if (stream != null) {
                stream.flush();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        try {
            // When stream was this same object it is already closed, and a second close of a
            // FileOutputStream has no effect; the descriptor is closed last.
            fileOutputStream.close();
            parcelFileDescriptor.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return uri;
    }

    /**
     * 保存文件
     * @param file 文件
     * @return 是否成功保存
     */
    public static boolean savePictureFile(Context context, File file) {
        // A null file gives false before any MediaStore row is created.
        if (file == null) {
            return false;
        }
        // Picture rows are always inserted with MIME type image/jpeg, whatever the file's real
        // format.
        Uri uri = insertFileIntoMediaStore(context, file, true);
        return saveFile(context, file, uri);
    }

    /**
     * 保存文件
     * @param file 文件
     * @return 是否成功保存
     */
    public static boolean saveVideoFile(Context context, File file) {
        if (file == null) {
            return false;
        }
        // Video rows are always inserted with MIME type video/mp4, whatever the file's real
        // format.
        Uri uri = insertFileIntoMediaStore(context, file, false);
        return saveFile(context, file, uri);
    }

    /**
     * 保存文件
     * @param file 文件
     * @param uri  uri
     * @return 是否成功保存
     */
    private static boolean saveFile(Context context, File file, Uri uri) {
        // A null uri means insertFileIntoMediaStore failed, so nothing is written.
        if (uri == null) {
            LePlayLog.i(TAG, "url is null");
            return false;
        }
        LePlayLog.i(TAG, file.getName());
        ContentResolver contentResolver = context.getContentResolver();
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor =
                    contentResolver.openFileDescriptor(uri, "w");
        } catch (FileNotFoundException e) {
            LePlayLog.w(TAG, e);
        }

        if (parcelFileDescriptor == null) {
            LePlayLog.i(TAG, "parcelFileDescriptor is null");
            return false;
        }
        OutputStream fileOutputStream =
                new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            LePlayLog.w(TAG, e.toString());
            try {
                fileOutputStream.close();
            } catch (IOException e1) {
                LePlayLog.w(TAG, e1);
            }
            return false;
        }
        try {
            // On copy failure the MediaStore entry is removed.
            copy(fileInputStream, fileOutputStream);//保存文件
        } catch (IOException e) {
            LePlayLog.w(TAG, e);
            // Deleting the row keeps a partly written entry out of the media store.
            contentResolver.delete(uri, null, null);
            return false;
        } finally {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                LePlayLog.w(TAG, e);
            }
            try {
                fileInputStream.close();
            } catch (IOException e) {
                LePlayLog.w(TAG, e);
            }
        }
        return true;
    }

    private static void copy(InputStream source, OutputStream target) throws IOException {
        // Copies in 4096-byte chunks until read returns -1, then flushes; closing both streams is
        // left to the caller.
        byte[] buffer = new byte[4096];
        int length;
        while ((length = source.read(buffer)) != -1) {
            target.write(buffer, 0, length);
        }
        target.flush();
    }

    /**
     * 保存系统相册
     * @param context 上下文
     * @param file    路径
     * @param isImage 是否为图片
     * @return 保存的相册路径
     */
    private static Uri insertFileIntoMediaStore(Context context, File file, boolean isImage) {
        ContentValues mediaContentValues = new ContentValues();
        // The display name is the bare file name, for example "clip.mp4".
        mediaContentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        mediaContentValues.put(MediaStore.MediaColumns.MIME_TYPE, isImage ? "image/jpeg" : "video/mp4");
        //拍摄时间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // DATE_TAKEN is set from the file's modification time in milliseconds, and only on
            // Android 10 (Q) and later.
            mediaContentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, file.lastModified());
        }
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    mediaContentValues);
        } catch (Exception e) {
            // A failing insert is logged and yields null, which both save paths treat as not
            // saved.
            LePlayLog.w(TAG, e);
        }
        return uri;
    }

    public static String readableFileSize(long size) {
        // Zero and negative sizes give "0".
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the power of 1024 at or below size. For 1536, log10(1536)/log10(1024) is
        // about 1.06, so 1, and the result is "1.5 KB"; for 1023 it is 0, giving "1,023 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /***
     * 将asset/assetPath目录(或者文件)拷贝到destPath
     * 拷贝assets里的文件到app数据目录
     * @param assetPath : 注意:不需要以/开头
     */
    public static void copyAssets(AssetManager assets, String assetPath, String destPath) throws IOException {
        // A path counts as a folder when assets.list returns at least one entry; otherwise it is
        // opened as a single file.
        if (FileUtils.isAssetsDir(assets, assetPath)) {
            // The folder target is destPath joined with assetPath, so the asset folder "fonts"
            // becomes dest/fonts and its files land inside it.
            File dstDir = new File(destPath + File.separator + assetPath);
            LePlayLog.i(TAG, "copyAssets dir:" + destPath + File.separator + assetPath);
            if (!dstDir.exists()) {
                if (!dstDir.mkdirs()) {
                    LePlayLog.i(TAG, "mkdir failed");
                    throw new IllegalStateException("mkdir failed");
                }
            }
            for (String fileName : Objects.requireNonNull(assets.list(assetPath))) {
                // The full asset path is carried down, so each file keeps its relative location
                // under destPath; asset paths are joined with "/".
                String assetSubPath = assetPath + "/" + fileName;
                copyAssets(assets, assetSubPath, destPath);
            }
        } else {
            InputStream inputStream = assets.open(assetPath);
            try {
                FileUtils.copyToFileOrThrow(inputStream, new File(destPath, assetPath));
            } finally {
                // The asset stream is closed even when the copy throws.
                inputStream.close();
            }
        }
    }

    /**
     * 拷贝文件
     */
    public static void copyToFileOrThrow(InputStream inputStream, File destFile) throws IOException {
        LePlayLog.i(TAG, "copyToFileOrThrow dest:" + destFile.getAbsolutePath());
        // An existing target is left untouched, so repeated copies never overwrite earlier files.
        if (destFile.exists()) {
            LePlayLog.i(TAG, "copyToFileOrThrow dest exists");
            return;
        }
        File parentFile = destFile.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            parentFile.mkdirs();
        }
        FileOutputStream outputStream = new FileOutputStream(destFile);
        boolean copied = false;
        try {
            byte[] buffer = new byte[4096];
            int bytesRead;
            // The loop ends when read returns -1; a read of 0 bytes writes nothing.
            while ((bytesRead = inputStream.read(buffer)) >= 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
            copied = true;
        } finally {
            // copied becomes true only after the whole input has been written, so a failing read
            // or write deletes the partial target before the stream is closed.
            if (!copied) {
                //noinspection ResultOfMethodCallIgnored
                destFile.delete();
            }
            outputStream.flush();
            try {
                // sync pushes the written bytes to the storage device; a failure there is ignored.
                outputStream.getFD().sync();
            } catch (IOException e) {
            }
            outputStream.close();
        }
    }

    public static boolean isAssetsDir(AssetManager assets, String assetPath) {
        try {
            String[] files = assets.list(assetPath);
            // An empty folder and a missing path both count as non-folders here.
            return files != null && files.length > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 清空目录文件
     */
    public static void clearDir(File file) {
        // Deletes everything inside file depth-first, emptying each subfolder before removing it,
        // and keeps the folder that was passed in; a null or missing folder does nothing.
        try {
            if (file != null) {
                if (file.exists()) {
                    File[] list = file.listFiles();
                    for (File f : list) {
                        if (f.isDirectory()) {
                            clearDir(f);
                            f.delete();
                        } else {
                            if (f.exists()) {
                                f.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /** Deletes a local picture's file and, once gone, its media store row; true when the file is gone. */
    public static boolean deleteLocalImage(String path) {
        return deleteLocalMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    /** Deletes a local video's file and, once gone, its media store row; true when the file is gone. */
    public static boolean deleteLocalVideo(String path) {
        return deleteLocalMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    private static boolean deleteLocalMedia(Uri table, String path) {
        // A null path throws NullPointerException here, outside the try below.
        File file = new File(path);
        // A missing file counts as already deleted, so only a failed delete of an existing file
        // returns false.
        if (file.exists() && !file.delete()) {
            return false;
        }
        try {
            // The row is matched by its DATA column equal to path; errors here are logged and do
            // not change the true result.
            com.hpplay.happycast.MyApplication.getContext().getContentResolver()
                    .delete(table, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return true;
    }
}
