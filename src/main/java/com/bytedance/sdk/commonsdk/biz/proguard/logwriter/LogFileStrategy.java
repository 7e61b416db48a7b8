/*
 * Manages two rolling log-file channels: the primary one lives in the sys subdirectory and the
 * secondary one in the app subdirectory, each with its own File and 1 MiB buffered append stream.
 * init must run first to derive and create both directories. Before writing, a caller runs
 * prepareStream, which prunes old files and then opens, reuses, renames or rotates that channel's
 * file. Files reaching 10 MiB are zipped next to the logs and replaced by a new timestamp-named
 * .txt file. A write error closes the channel, so the next prepareStream reopens it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.logwriter;

import com.hpplay.sdk.source.mirror.report.FileUtil2;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LogFileStrategy {

    private static final String TAG = "LogStrategy";

    /**
     * 10 << 20 is 10,485,760 bytes; a file at or above this size is zipped and replaced in
     * rotateIfNeeded.
     */
    public static final long MAX_FILE_SIZE = 10 << 20;
    /**
     * 8 << 20 is 8,388,608 bytes; the newest .txt file is reopened only while it is below this
     * size, otherwise a new file is created.
     */
    public static final long REUSE_SIZE_LIMIT = 8 << 20;
    /**
     * trimOldFiles counts every directory entry against this cap, zip archives included.
     */
    public static final int MAX_FILE_COUNT = 10;
    public static final String EXTENSION_TXT = ".txt";
    public static final String EXTENSION_ZIP = ".zip";
    public static final String APP_DIR_NAME = "app";
    public static final String SYS_DIR_NAME = "sys";


    /**
     * primaryFile/primaryStream belong to the sys directory and secondaryFile/secondaryStream to
     * the app directory; a null file or stream makes rotateIfNeeded pick or create a file again.
     */
    private File secondaryFile = null;
    private File primaryFile = null;
    /**
     * Both stay null until init runs, and prepareStream builds File objects from them, so init
     * must come first.
     */
    private String appDir;
    private String sysDir;

    private BufferedOutputStream primaryStream;
    private BufferedOutputStream secondaryStream;

    /**
     * Closes the channel's old stream first, then creates an empty timestamp-named file; a failed
     * createNewFile is only logged and the File is still returned, leaving creation to the later
     * append open.
     */
    private File createLogFile(String dir, FilterOutputStream filter, boolean primaryFilter) {
        closeQuietly(filter);
        String path = buildFilePath(dir);
        File file = new File(path);
        try {
            file.createNewFile();
        } catch (IOException e) {
            LogUtils2.logException(TAG, e);
        }
        return file;
    }

    /**
     * 只保留MAX_FILE_COUNT个文件，剩余旧文件删除
     *
     * @param dir 指定的删除目录
     */
    private void trimOldFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when the directory cannot be listed; that case and fewer than ten
        // entries skip pruning.
        if (files != null && files.length >= MAX_FILE_COUNT) {
            List<File> fileList = Arrays.asList(files);
            // Ascending order puts the oldest files at the front, so the loop deletes from the
            // oldest.
            Collections.sort(fileList, new FileModifiedComparator());
            int fileCount = fileList.size();
            // One more than the excess is removed to leave room for a new file: with 12 entries,
            // 12 - 10 + 1 = 3 oldest are deleted, leaving 9; with exactly 10, one goes.
            int numToDelete = fileCount - MAX_FILE_COUNT + 1;
            for (int index = 0; index < numToDelete; index++) {
                try {
                    File file = fileList.get(index);
                    file.delete();
                } catch (Exception e) {
                    LogUtils2.logException(TAG, e);
                }
            }
        }
    }

    private void openStream(File file, boolean primaryFilter) {
        try {
            // Append mode keeps existing content when a reused or renamed file is reopened.
            FileOutputStream fileOutputStream = new FileOutputStream(file, true);
            if (primaryFilter) {
                primaryFile = file;
                // With a 1 MiB buffer, written bytes reach the file only on flush, close or a full
                // buffer.
                primaryStream = new BufferedOutputStream(fileOutputStream, 1024 * 1024);
            } else {
                secondaryFile = file;
                secondaryStream = new BufferedOutputStream(fileOutputStream, 1024 * 1024);
            }
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
    }

    /**
     * Flush and close are caught separately so a failed flush still lets close run; null is
     * ignored, so callers may pass a channel that was never opened.
     */
    private void closeQuietly(FilterOutputStream filter) {
        if (filter == null) {
            return;
        }
        try {
            filter.flush();
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
        try {
            filter.close();
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
    }

    private void trimDirectory(String dir) {
        File folder = new File(dir);
        if (folder.exists() && folder.isDirectory()) {
            trimOldFiles(folder);
        }
    }

    private void rotateIfNeeded(String dir, File file, FilterOutputStream filter, boolean primaryFilter, boolean rename) {
        // No open file or stream for this channel: reopen the newest reusable file or start a new
        // one.
        if (file == null || filter == null) {
            File reusable = findReusableFile(new File(dir));
            if (reusable == null) {
                reusable = createLogFile(dir, filter, primaryFilter);
            }
            // Renaming gives the reopened file a name built from the current timestamp.
            if (rename) {
                Log.i(TAG, "before path : " + reusable.getAbsolutePath());
                reusable = renameFile(reusable, buildFilePath(dir));
                Log.i(TAG, "after path : " + reusable.getAbsolutePath());
            }
            openStream(reusable, primaryFilter);
            return;
        }
        // Rotation: once the file reaches 10 MiB it is archived and a new file is opened.
        if (file.length() >= MAX_FILE_SIZE) {
            // A name like "X.txt" becomes "X.zip"; an empty name falls back to a bare timestamp.
            String name = (TextUtils.isEmpty(file.getName())) ? TimeStampUtils.getTimeStamp() : file.getName().replace(".txt", ".zip");
            if (!dir.endsWith(File.separator)) {
                dir = dir + File.separator;
            }
            // Closing first flushes the buffered tail into the file before it is zipped and
            // deleted.
            closeQuietly(filter);
            FileUtil2.zipFile(file.getAbsolutePath(), dir + name);
            FileUtil2.deleteFile(file.getAbsolutePath());
            openStream(createLogFile(dir, filter, primaryFilter), primaryFilter);
        } else if (rename) {
            closeQuietly(filter);
            Log.i(TAG, "before path : " + file.getAbsolutePath());
            file = renameFile(file, buildFilePath(dir));
            Log.i(TAG, "after path : " + file.getAbsolutePath());
            openStream(file, primaryFilter);
        }
    }

    private File findReusableFile(File folder) {
        File[] files = folder.listFiles();
        if (files != null && files.length > 0) {
            // Copied into an ArrayList because the Arrays.asList view does not support remove.
            List<File> fileList = new ArrayList<>(Arrays.asList(files));
            for (int index = 0; index < fileList.size(); index++) {
                if (fileList.get(index).getName().toLowerCase(Locale.ROOT).endsWith(EXTENSION_ZIP)) {
                    fileList.remove(index);
                    // Stepping back re-checks the element that shifted into the removed slot.
                    index--;
                }
            }
            Collections.sort(fileList, new FileModifiedComparator());
            // After the ascending sort the last entry is the newest; it is returned only when
            // smaller than 8 MiB.
            if (!fileList.isEmpty() && fileList.get(fileList.size() - 1).length() < REUSE_SIZE_LIMIT) {
                return fileList.get(fileList.size() - 1);
            }
        }
        return null;
    }

    private boolean ensureDir(String dir) {
        File file = new File(dir);
        // True when the path already exists or mkdirs creates it together with any missing
        // parents.
        return file.exists() || file.mkdirs();
    }

    /**
     * Deletes only direct children and then the directory; File.delete reports failure by
     * returning false, so anything left behind goes unreported.
     */
    private void deleteDir(String dir) {
        try {
            File file = new File(dir);
            if (file.exists()) {
                File[] files = file.listFiles();
                if (null != files) {
                    for (File tmp : files) {
                        tmp.delete();
                    }
                }
                file.delete();
            }
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
    }

    private String buildFilePath(String dir) {
        // The separator is added only when dir lacks a trailing one, so both "/a/app" and
        // "/a/app/" give one separator before the timestamp name.
        String fileName = TimeStampUtils.getTimeStamp() + EXTENSION_TXT;
        if (dir.endsWith(File.separator)) {
            return dir + fileName;
        } else {
            return dir + File.separator + fileName;
        }
    }

    /**
     * Returns the new File when renameTo succeeds, otherwise the original, so callers always keep
     * a usable handle.
     */
    public File renameFile(File file, String path) {
        if (!file.exists()) {
            try {
                new File(path).createNewFile();
            } catch (IOException e) {
                LogUtils2.logException(TAG, e);
            }
        }
        File renamed = new File(path);
        boolean success = file.renameTo(new File(path));
        Log.i(TAG, "renameToCurDate : " + success);
        return success ? renamed : file;
    }

    /**
     * Closes both channels under the instance lock, the same lock that flush takes.
     */
    public synchronized void closeAll() {
        closeStream(true);
        closeStream(false);
    }

    /**
     * Clearing both file and stream makes the next prepareStream for this channel reopen a file.
     */
    public void closeStream(boolean primaryFilter) {
        if (primaryFilter) {
            closeQuietly(primaryStream);
            primaryStream = null;
            primaryFile = null;
        } else {
            closeQuietly(secondaryStream);
            secondaryStream = null;
            secondaryFile = null;
        }
    }

    /**
     * true selects the sys directory and primary stream, false the app directory and secondary
     * stream; pruning runs before rotation, so it counts the files present before any new one is
     * created.
     */
    public void prepareStream(boolean primaryFilter, boolean rename) {
        String dir = primaryFilter ? sysDir : appDir;
        File file = primaryFilter ? primaryFile : secondaryFile;
        BufferedOutputStream stream = primaryFilter ? primaryStream : secondaryStream;
        trimDirectory(dir);
        rotateIfNeeded(dir, file, stream, primaryFilter, rename);
    }

    /**
     * Returns true only when the channel's stream exists and the write did not throw; data is not
     * flushed here.
     */
    public boolean write(byte[] bytes, boolean primaryFilter) {
        if (primaryFilter) {
            if (primaryStream != null) {
                try {
                    primaryStream.write(bytes, 0, bytes.length);
                    return true;
                } catch (Exception e) {
                    LogUtils2.logException(TAG, e);
                    // Closing on failure nulls the channel, so the next prepareStream reopens it.
                    closeStream(true);
                    return false;
                }
            }
        } else {
            if (secondaryStream != null) {
                try {
                    secondaryStream.write(bytes, 0, bytes.length);
                    return true;
                } catch (Exception e) {
                    LogUtils2.logException(TAG, e);
                    closeStream(false);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Pushes the channel's buffer to disk; a missing stream is a no-op and IO errors are only
     * logged.
     */
    public synchronized void flush(boolean primaryFilter) {
        if (primaryFilter) {
            try {
                if (primaryStream != null) {
                    primaryStream.flush();
                }
            } catch (IOException e) {
                LogUtils2.logException(TAG, e);
            }
        } else {
            try {
                if (secondaryStream != null) {
                    secondaryStream.flush();
                }
            } catch (IOException e) {
                LogUtils2.logException(TAG, e);
            }
        }
    }

    /**
     * For "/data/logs" this sets appDir "/data/logs/app" and sysDir "/data/logs/sys"; a trailing
     * separator is not doubled.
     */
    public boolean init(String dir) {
        if (dir.endsWith(File.separator)) {
            appDir = dir + LogFileStrategy.APP_DIR_NAME;
            sysDir = dir + LogFileStrategy.SYS_DIR_NAME;
        } else {
            appDir = dir + File.separator + LogFileStrategy.APP_DIR_NAME;
            sysDir = dir + File.separator + LogFileStrategy.SYS_DIR_NAME;
        }
        // The "0" and "1" subdirectories of the base directory are removed before the directories
        // are created.
        deleteDir(dir + File.separator + "0");
        deleteDir(dir + File.separator + "1");
        // Directories are created base first, then app, then sys; the first failure returns false,
        // with appDir and sysDir already set.
        if (!ensureDir(dir)) {
            return false;
        }
        if (!ensureDir(appDir)) {
            return false;
        }
        if (!ensureDir(sysDir)) {
            return false;
        }
        return true;
    }
}
