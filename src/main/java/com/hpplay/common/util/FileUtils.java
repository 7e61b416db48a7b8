/*
 * Static helpers for files on Android: emptying a directory tree, copying bundled assets into a
 * directory, turning file and content URIs into local paths, formatting byte counts and saving a
 * bitmap as PNG. copyAssets walks the asset tree recursively, uses isAssetsDir to tell directories
 * from files and hands each file to copyToFileOrThrow, which deletes a partly written file before
 * throwing. getRealPathFromUri sends content URIs to getFilePathForN, which copies the data into
 * the app's files directory. Most methods log failures through LePlayLog instead of throwing; the
 * asset copy path is the exception.
 */
package com.hpplay.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.hpplay.common.logcollector.LePlayLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 清空文件夹内容（递归删除其中的文件和子文件夹）
     */
    public static void clearDir(File folderFile) {

        try {
            if (folderFile == null || !folderFile.exists()) {
                return;
            }
            File[] listFiles = folderFile.listFiles();

            // Subdirectories are emptied by the recursive call before their own delete, because
            // File.delete only removes an empty directory. The folder passed in is itself kept,
            // and a false delete result is only logged.
            for (File f : listFiles) {
                if (f.isDirectory()) {
                    clearDir(f);
                    LePlayLog.i(TAG, "is delete=" + f.delete());
                } else if (f.exists()) {
                    LePlayLog.i(TAG, "is delete=" + f.delete());
                }
            }

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Copies an asset file or asset directory (recursively) into the destination directory.
     * Files that already exist are kept.
     */
    public static void copyAssets(AssetManager assetManager, String assetName, String destinationDir) throws IOException {
        // A path counts as a directory only when list returns at least one entry, so any other
        // path is opened as a file. Destinations mirror the asset path: asset fonts/a.ttf with
        // destinationDir /data/x ends up at /data/x/fonts/a.ttf.
        if (isAssetsDir(assetManager, assetName)) {
            LePlayLog.i(TAG, "copyAssets dir:" + destinationDir + File.separator + assetName);
            File file = new File(destinationDir + File.separator + assetName);
            // An existing directory is reused. Only a failed mkdirs on a missing directory stops
            // the copy, with IllegalStateException.
            if (!file.exists()) {
                boolean mkdirSuccess = file.mkdirs();
                if (!mkdirSuccess) {
                    LePlayLog.i(TAG, "mkdir failed");
                    throw new IllegalStateException("mkdir failed");
                }
            }

            // list returns bare child names, so the parent path and "/" are prefixed before
            // recursing.
            for (String asset : assetManager.list(assetName)) {
                copyAssets(assetManager, assetName + "/" + asset, destinationDir);
            }
        } else {
            try (InputStream source = assetManager.open(assetName)) {
                File destination = new File(destinationDir, assetName);
                copyToFileOrThrow(source, destination);
            }
        }
    }

    private static boolean isAssetsDir(AssetManager assetManager, String assetName) {
        try {
            String[] list = assetManager.list(assetName);
            // A null or empty listing, or an IOException while listing, yields false.
            return list != null && list.length > 0;
        } catch (IOException e) {
            LePlayLog.w(TAG, e);
            return false;
        }
    }

    /**
     * Read and write errors are logged, the partial file is deleted and an IOException is thrown,
     * so later calls do not skip an incomplete file as already existing.
     */
    private static void copyToFileOrThrow(InputStream inputStream, File destination) throws IOException {
        LePlayLog.i(TAG, "copyToFileOrThrow dest:" + destination.getAbsolutePath());
        // An existing destination is kept whatever its content. This is why repeated copyAssets
        // calls skip files that were already copied.
        if (destination.exists()) {
            LePlayLog.i(TAG, "copyToFileOrThrow dest exists");
            return;
        }
        File destinationParent = destination.getParentFile();
        if (destinationParent != null && !destinationParent.exists()) {
            // The mkdirs result is not checked. If the parent is still missing, the
            // FileOutputStream constructor below throws before any file is created.
            destinationParent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(destination);
        try {
            byte[] buffer = new byte[4096];
            int bytesRead;
            // read returns -1 only at end of stream, so the loop writes every chunk it reads,
            // including a zero-length one.
            while ((bytesRead = inputStream.read(buffer)) >= 0) {
                out.write(buffer, 0, bytesRead);
            }

            out.flush();
            // sync pushes the bytes to the storage device before returning, so a file found
            // existing later holds the whole copy.
            out.getFD().sync();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            out.close();
            destination.delete();
            throw new IOException(e);
        } finally {
            out.close();

        }
    }

    /**
     * 获取文件扩展名（不含点），没有扩展名时返回空字符串
     */
    public static String getFileExtension(File masterFolder) {
        // For example, archive.tar.gz gives gz. A leading dot as in .bashrc (dot == 0) and a
        // trailing dot as in file. both give "".
        if (masterFolder == null) {
            return "";
        }
        String fileName = masterFolder.getName();
        int dot = fileName.lastIndexOf(".");
        if ((dot > 0) && (dot < (fileName.length() - 1))) {
            return fileName.substring(dot + 1);
        }
        return "";
    }

    /**
     * 将content uri的内容复制到应用files目录下，并返回复制后的文件路径
     */
    public static String getFilePathForN(Uri contentUri, Context context) {
        // Copies the content into getFilesDir() under its display name, replacing any file of that
        // name. When the copy fails, the partial file is deleted and "" is returned.
        Cursor returnCursor = context.getContentResolver().query(contentUri, null, null, null, null);
        // Only the first row is read; DISPLAY_NAME is the name the provider reports for the
        // content, and it becomes the local file name.
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = (returnCursor.getString(nameIndex));
        // 只取文件名部分，防止写到files目录之外
        if (name != null) {
            // getName strips any directory part, so a display name of ../../x.txt becomes x.txt.
            name = new File(name).getName();
        }
        File file = new File(context.getFilesDir(), name);
        boolean copied = false;
        try (InputStream inputStream = context.getContentResolver().openInputStream(contentUri);
             FileOutputStream outputStream = new FileOutputStream(file)) {
            int read = 0;
            int maxBufferSize = 1 * 1024 * 1024;
            int bytesAvailable = inputStream.available();
            // The buffer size follows available() but is capped at 1 MiB: 5,000,000 available
            // gives 1,048,576 bytes. Its size only sets the chunk size, because the loop below
            // reads until -1.
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            // available()可能返回0，此时使用默认大小，避免读取时死循环
            if (bufferSize <= 0) {
                bufferSize = 1024;
            }
            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            copied = true;

        } catch (Exception e) {
            LePlayLog.w(TAG, e.toString());
            // A failure closing the streams after the whole copy keeps the file.
            if (!copied) {
                file.delete();
                return "";
            }
        } finally {
            // The cursor is closed on every way out of the try, including the early return of "".
            returnCursor.close();
        }
        return file.getPath();
    }

    /**
     * 根据uri获取文件路径：file uri直接返回路径，content uri先复制到应用目录
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String scheme = contentUri.getScheme();
        String path;
        // A URI without a scheme is treated like a file URI. Content URIs are copied locally
        // first, and any other scheme yields "".
        if (scheme == null)
            path = contentUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = contentUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            path = getFilePathForN(contentUri, context);
        } else {
            path = "";
        }
        return path;
    }

    public static String readableFileSize(long size) {
        // Zero and negative sizes give "0" with no unit.
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the power of 1024 to divide by, indexing units: 1536 gives
        // log10(1536)/log10(1024) ≈ 1.06, truncated to 1, so the result is 1.5 KB. 1023 gives 0,
        // so the result is 1,023 B.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // The pattern groups thousands and keeps at most one decimal, so 1.25 MB prints as 1.2 MB
        // under DecimalFormat's half-even rounding.
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static void saveBitmapToFile(File file, Bitmap bm) {
        try {
            // Failures while preparing directories or the file are only logged; the write below is
            // still attempted.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                LePlayLog.i(TAG, "isCreateNewFile=" + file.createNewFile());
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100. Opening the
            // stream truncates any earlier content.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

}
