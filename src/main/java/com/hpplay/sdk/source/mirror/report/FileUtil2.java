/*
 * Reads text from files, zip entries and streams into strings, and copies, zips, deletes and
 * appends to files, catching and logging exceptions instead of throwing them. The string readers
 * funnel into readStream: readFileIn and readExternalFile build a File and call readFile, which
 * opens it and hands the stream to readStream, and readZipEntry passes the matching entry's stream
 * there too. A read failure, a missing file or unmounted external storage all give an empty
 * string, the same value an empty file gives. Every method is static and no state is shared beyond
 * the log tag.
 */
package com.hpplay.sdk.source.mirror.report;

import android.os.Environment;

import com.hpplay.common.utils.FileUtil;
import com.hpplay.sdk.source.log.SourceLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class FileUtil2 {
    private static final String TAG = "FileReader";

    /**
     * 读取文件
     *
     * @param dir  文件目录
     * @param file 文件名
     * @return 文件内容
     */
    public static String readFileIn(File dir, String file) {
        // The File constructor resolves file relative to dir, so file may hold a subpath such as
        // "a/b.txt".
        return readFile(new File(dir, file));
    }

    public static String readFileIn(String dir, String file) {
        return readFileIn(new File(dir), file);
    }

    public static String readExternalFile(String path) {
        // Only the MEDIA_MOUNTED state is read; read-only, removed or unmounted media all return
        // an empty string without touching the disk.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return readFileIn(Environment.getExternalStorageDirectory(), path);
        }
        return "";
    }

    public static String readZipEntry(String zipFile, String entryName) {
        ZipFile zip = null;
        BufferedInputStream is = null;
        ZipInputStream zis = null;
        try {
            // Two handles are opened on the same archive: the ZipInputStream below walks the
            // entries in order to find the name, and this ZipFile opens the matching entry for
            // reading its data.
            zip = new ZipFile(zipFile);
            is = new BufferedInputStream(new FileInputStream(zipFile));
            zis = new ZipInputStream(is);
            ZipEntry entry = null;
            while ((entry = zis.getNextEntry()) != null) {
                String name = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                // The match is an exact, case-sensitive comparison with the entry's full path
                // inside the archive.
                if (!entryName.equals(name)) {
                    continue;
                }
                // The size comes from the streamed entry header; a size of 0, or -1 when the
                // header does not record it, skips the entry and the search goes on, ending in an
                // empty string if no later entry qualifies.
                if (entry.getSize() > 0) {
                    InputStream zis1 = zip.getInputStream(entry);
                    // readStream closes the entry stream itself, and the string is built before
                    // the finally block closes the three archive handles.
                    return readStream(zis1);
                }
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        } finally {
            try {
                if (zip != null) {
                    zip.close();
                }
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
        return "";
    }

    public static String readFile(String file) {
        return readFile(new File(file));
    }

    /**
     * A missing file returns an empty string without logging; only an open or read failure is
     * logged.
     */
    public static String readFile(File file) {
        if (file.exists()) {
            try {
                return readStream(new FileInputStream(file));
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
        return "";
    }

    /**
     * The caller hands over inputStream: the finally block closes it whether reading succeeds or
     * fails.
     */
    public static String readStream(InputStream inputStream) {
        Reader reader = null;
        try {
            // No charset is given, so bytes are decoded with the platform default charset.
            reader = new InputStreamReader(inputStream);
            StringWriter writer = new StringWriter();

            // Text is copied in chunks of up to 1024 chars until read returns -1 at end of stream.
            char[] buffer = new char[1024];
            int n = 0;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            return writer.toString();
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                SourceLog.w(TAG, e);
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                SourceLog.w(TAG, e);
            }
        }
        return "";
    }

    /**
     * 复制文件
     */
    private static void copyFile(String source, String dest) {
        // The stream opened here is closed by the overload it is passed to.
        SourceLog.i(TAG, "copyFile: " + source + "\n" + dest);
        try {
            copyFile(new FileInputStream(source), dest);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    public static void copyFile(InputStream inputStream, String dest) {
        SourceLog.i(TAG, "copyFile : " + inputStream + "\n" + dest);
        File destFile = new File(dest);
        File destDir = destFile.getParentFile();
        // Missing parent directories are created first; the mkdirs result is ignored, so a failure
        // shows up as an exception when the output stream is opened below.
        if (!destDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            destDir.mkdirs();
        }
        OutputStream outputStream = null;
        try {
            destFile.createNewFile();
            // Without the append flag an existing dest is truncated, so the copy replaces its
            // earlier content.
            outputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int n = -1;
            // Copying stops at the first read that returns 0 or -1.
            while ((n = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, n);
            }
            SourceLog.i(TAG, "copyFile success: " + inputStream + "\n" + dest);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        } finally {
            try {
                // The caller's input stream is closed here as well, so it cannot be reused after
                // the copy.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
    }

    /**
     * Packs the file src into a new zip archive dest, as one entry under the file's name.
     */
    public static void zipFile(String src, String dest) {
        try {
            FileUtil.zipFile(src, dest);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    public static void deleteFile(String path) {
        // A path that does not exist is ignored silently; only an existing file whose deletion
        // returns false is logged.
        if (new File(path).exists() && !FileUtil.deleteFile(path)) {
            SourceLog.w(TAG, "deleteFile failed: " + path);
        }
    }

    /**
     * Appends one line to the log file of the directory dir, creating both when missing.
     */
    public static void writeLog(String dir, String log) {
        File logDir = new File(dir);
        if (!logDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            logDir.mkdirs();
        }
        // Append mode adds each call's text, plus a newline and encoded as UTF-8, to the end of
        // file_log.txt; try-with-resources closes the stream even when the write fails.
        try (OutputStream out = new FileOutputStream(new File(logDir, "file_log.txt"), true)) {
            out.write((log + "\n").getBytes("UTF-8"));
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

}
