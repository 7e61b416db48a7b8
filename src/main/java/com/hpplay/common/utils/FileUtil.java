/*
 * File helpers for zipping by delegation, free space, reading a whole file as text, deleting and
 * copying. Reading and copying share the private copy loop, which moves bytes through an 8 KB
 * buffer until end of stream and leaves closing to its callers. Each caller closes its streams in
 * finally blocks and turns any IOException into a warning log and a null or false result.
 */
package com.hpplay.common.utils;

import android.os.StatFs;

import com.hpplay.common.log.LeLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {
    private static final String TAG = "FileUtil";

    public static void zipFile(String srcPath, String zipPath) throws IOException {
        com.hpplay.common.logcollector.utils.FileUtils.zipFile(srcPath, zipPath);
    }

    /**
     * Free bytes on the file system that holds path.
     */
    public static long getAvailSize(String path) {
        StatFs stat = new StatFs(path);
        // StatFs describes the whole file system mounted at the path, so any path on the same
        // volume gives the same figure.
        return stat.getAvailableBytes();
    }

    /**
     * The file's text as UTF-8, null when it can not be read.
     */
    public static String file2String(String path) {
        try {
            // A missing or unreadable file throws FileNotFoundException, which is an IOException,
            // so it also ends in the null result; an empty file gives "".
            InputStream in = new FileInputStream(path);
            try {
                java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
                copy(in, bos);
                return new String(bos.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LeLog.w(TAG, e);
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // False both when nothing exists at the path and when the delete fails; File.delete
        // removes a directory only when it is empty.
        return file.exists() && file.delete();
    }

    /**
     * Copies src to dest, making dest's directory if needed.
     */
    public static boolean copyFile(File src, File dest) {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the directory is still missing, opening dest
            // throws and the method returns false.
            parent.mkdirs();
        }
        try {
            InputStream in = new FileInputStream(src);
            try {
                // FileOutputStream truncates an existing dest, so the copy replaces its content
                // rather than appending to it.
                OutputStream out = new FileOutputStream(dest);
                try {
                    copy(in, out);
                } finally {
                    // Out closes before in, and a failure to close either one still reaches the
                    // catch and gives false.
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            LeLog.w(TAG, e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // read may return fewer bytes than the buffer holds, so only len bytes are written; a
        // 10000-byte file, for example, is copied as 8192 bytes and then 1808 bytes.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
