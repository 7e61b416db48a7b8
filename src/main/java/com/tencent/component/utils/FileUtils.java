/*
 * Copies, moves, deletes and touches files and directories on disk, and copies single files out of
 * an Android app's assets. Public entry points fill in defaults (a length-and-modified-time
 * comparator, a null filter) and hand off to private perform* helpers, which do the byte work.
 * Directory operations recurse child by child, building each destination path from the child's
 * name. Copy and move helpers clear the way first: an existing target may be deleted, a regular
 * file sitting where the parent directory should be is deleted, and missing parents are created.
 * Failures are logged and returned as false rather than thrown, and a failed copy deletes what it
 * had written.
 */
package com.tencent.component.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 文件操作类
 *
 */
public final class FileUtils {

    /**
     * Decides whether two on-disk files already hold the same content, so a copy can skip its
     * destination when this returns true.
     */
    public interface FileComparator {

        boolean equals(File a, File b);
    }

    /**
     * Same role as FileComparator, but the source is an asset path resolved through the given
     * Context.
     */
    public interface AssetFileComparator {

        boolean equals(Context context, String path, File file);
    }

    private static final String TAG = "FileUtils";

    /**
     * 8 KiB, used for stream buffers and for the ByteBuffer loops in performCopyFile.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * 8 MiB, the most bytes asked for in one FileChannel.transferFrom call, so a large file is
     * moved in several chunks.
     */
    private static final int BUFFER_SIZE_MMAP = 8 * 1024 * 1024;

    /**
     * Cheap check: files count as equal when both length and last-modified time match, and no
     * content is read. This is the default comparator for copyFiles.
     */
    public static final FileComparator SIMPLE_COMPARATOR = new FileComparator() {

        @Override
        public boolean equals(File a, File b) {
            return (a.length() == b.length() && a.lastModified() == b.lastModified());
        }
    };

    public static final FileComparator STRICT_COMPARATOR = new FileComparator() {

        @Override
        public boolean equals(File a, File b) {
            // A null digest for the first file means not equal, so the copy goes ahead; a null
            // second digest also gives false, because String.equals(null) is false.
            String digestA = SecurityUtils.digest(a);
            if (digestA == null)
                return false;
            String digestB = SecurityUtils.digest(b);
            return digestA.equals(digestB);
        }
    };

    /**
     * Compares only the asset length with the file length; -1 from getAssetLength means the length
     * is unknown, which forces a copy.
     */
    public static final AssetFileComparator SIMPLE_ASSET_COMPARATOR = new AssetFileComparator() {

        @Override
        public boolean equals(Context context, String path, File file) {
            long len = getAssetLength(context, path);
            return len != -1 && len == file.length();
        }
    };

    private FileUtils() {
    }

    /**
     * A null filter accepts every file.
     */
    private static boolean accept(FileFilter filter, File file) {
        return filter == null || filter.accept(file);
    }

    /**
     * 复制Assets中的单个文件
     * 
     * @param context
     *            上下文
     * @param path
     *            Asset中的单个文件
     * @param targetPath
     *            目标路径
     * @return 失败返回false,成功返回true
     */
    public static boolean copyAssets(Context context, String path, String targetPath) {
        // With SIMPLE_ASSET_COMPARATOR, an existing target of the same length as the asset is left
        // as is and counts as success.
        return copyAssets(context, path, targetPath, SIMPLE_ASSET_COMPARATOR);
    }

    /**
     * 从{@link InputStream}中读取字节，并写入到目标文件中
     * 
     * @param inStream
     *            输入流
     * @param dest
     *            目标文件
     * @return 失败返回false,成功返回true
     */
    public static boolean copyFile(InputStream inStream, File dest) {
        // Leaves the stream open, so the caller still owns it.
        return copyFile(inStream, dest, false);
    }

    /**
     * 复制单个文件或复制一个目录到另一个目录
     * 
     * @param src
     *            源文件
     * @param dest
     *            目标文件
     * @return 失败返回false,成功返回true
     */
    public static boolean copyFiles(File src, File dest) {
        // No filter, so every file is copied; SIMPLE_COMPARATOR is applied further down.
        return copyFiles(src, dest, null);
    }

    /**
     * 删除一个文件或删除一个目录及其下的所有内容
     * 
     * @param target
     *            需要删除的文件或目录
     */
    public static void delete(File target) {
        // Non-recursive mode means no filter, so a directory is removed together with everything
        // below it.
        delete(target, false);
    }

    /**
     * 获取assets中文件的长度
     * 
     * @param context
     *            上下文
     * @param path
     *            assets中的文件
     * @return 文件的长度，失败返回-1
     */
    public static long getAssetLength(Context context, String path) {
        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            // openFd gives the length without reading the data, but it throws for assets it cannot
            // open that way, and the catch block then falls back to a stream.
            AssetFileDescriptor afd = am.openFd(path);
            try {
                return afd.getLength();
            } finally {
                try {
                    // The descriptor is closed even on success, since only its length is needed.
                    afd.close();
                } catch (IOException ignored) {
                }
            }
        } catch (IOException ex) {
            try {
                is = am.open(path);
                // The fallback length is the stream's available() count right after opening.
                return is.available();
            } catch (IOException e) {
                // -1 signals that neither way of reading the asset worked; SIMPLE_ASSET_COMPARATOR
                // treats it as a mismatch.
                return -1;
            } finally {
                IOUtils.closeSilently(is);
            }
        }
    }

    /**
     * 指定字符串是否为空字符串
     * 
     * @param str
     *            字符串
     * @return 字符串为null或为空串("")返回true，否则返回false
     */
    private static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 级联创建文件目录
     * 
     * @param dir
     *            目录
     * @return 创建成功返回true,失败返回false
     * @see File#mkdirs()
     */
    public static boolean mkdirs(File dir) {
        // If dir is a file, we remove it.
        if (dir.exists())
            if (dir.isDirectory()) {
                // An existing directory counts as success without calling File.mkdirs, which
                // returns false for a directory that already exists.
                return true;
            } else {
                // A regular file with the same name would make mkdirs fail, so it is removed
                // first.
                delete(dir);
            }
        // try create.
        boolean res = dir.mkdirs();
        // False if any level could not be created.
        return res;
    }

    /**
     * 移动文件或目录
     * <p>
     * 将源文件移动到新的文件路径
     * 
     * @param src
     *            源文件
     * @param dest
     *            需要移到的路径
     * @return 失败返回false,成功返回true
     * @see #moveFiles(File, File, FileFilter)
     */
    public static boolean moveFiles(File src, File dest) {
        return moveFiles(src, dest, null);
    }

    private static boolean performCopyAssetsFile(Context context, String path, String targetPath,
            AssetFileComparator comparator) {
        // Null or empty paths fail at once, before any file is touched.
        if (isEmpty(path) || isEmpty(targetPath))
            return false;

        AssetManager am = context.getAssets();
        InputStream inStream = null;
        OutputStream outStream = null;
        File dest = new File(targetPath);
        try {
            if (dest.exists()) {
                // With no comparator, an existing regular file is simply overwritten by the stream
                // below; only a directory at the target has to go.
                if (comparator == null) {
                    if (dest.isDirectory()) {
                        delete(dest);
                    }
                } else if (comparator.equals(context, path, dest)) {
                    // The comparator says the target is already current, so nothing is copied.
                    return true;
                } else if (dest.isDirectory()) {
                    // A directory blocks FileOutputStream, so it is deleted; a mismatching regular
                    // file is just overwritten.
                    delete(dest);
                }
            }
            File parentFile = dest.getParentFile();
            // A regular file occupying the parent path is removed so the directory can be created
            // there.
            if (parentFile.isFile()) {
                delete(parentFile);
            }
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                return false;
            }
            inStream = am.open(path);
            outStream = new BufferedOutputStream(new FileOutputStream(dest), BUFFER_SIZE);
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            // read returns -1 at end of stream; copying stops on the first non-positive count.
            while ((count = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, count);
            }
            // Pushes the bytes still held by the BufferedOutputStream into the file before success
            // is reported.
            outStream.flush();
            return true;
        } catch (Throwable ex) {
            LogUtils.i(TAG, "fail to copy assets file", ex);
            // Removes any partly written target so no truncated copy stays behind.
            delete(dest);
            return false;
        } finally {
            IOUtils.closeSilently(inStream);
            IOUtils.closeSilently(outStream);
        }
    }

    /**
     * 复制单个文件
     * 
     * @param src
     *            源文件
     * @param dest
     *            需要移动到的路径
     * @return 失败返回false,成功返回true
     */
    private static boolean performCopyFile(File src, File dest, FileFilter filter, FileComparator comparator) {
        // Files rejected by the filter count as handled, so a filtered directory copy still
        // returns true.
        if (!accept(filter, src)) {
            // excluded by the filter.
            return true;
        }

        FileChannel srcChannel = null;
        FileChannel destChannel = null;
        try {
            if (dest.exists()) {
                // Unlike the asset copy, which overwrites in place, this path deletes a
                // non-matching or comparator-less target before copying.
                if (comparator == null) {
                    delete(dest);
                } else if (comparator.equals(src, dest)) {
                    return true;
                } else {
                    delete(dest);
                }
            }
            File parentFile = dest.getParentFile();
            if (parentFile.isFile()) {
                delete(parentFile);
            }
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                return false;
            }
            srcChannel = new FileInputStream(src).getChannel();
            destChannel = new FileOutputStream(dest).getChannel();
            // Up to Integer.MAX_VALUE bytes the chunked channel transfer is tried; bigger files go
            // straight to the buffer loop in the else branch.
            if (srcChannel.size() <= Integer.MAX_VALUE) {
                try {
                    long index = 0;
                    while (index < srcChannel.size()) {
                        // Each request is at most 8 MiB. A 20 MiB file is asked for in chunks of
                        // 8, 8 and 4 MiB, and index advances by what transferFrom reports, which
                        // may be less than asked.
                        long count = Math.min(srcChannel.size() - index, BUFFER_SIZE_MMAP);
                        index += destChannel.transferFrom(srcChannel, index, count);
                    }
                } catch (Throwable th) {
                    // If any chunk transfer fails, the whole copy restarts: the half-written
                    // destination is closed, deleted and reopened empty, and both channels are
                    // rewound to zero.
                    destChannel.close();
                    delete(dest);
                    destChannel = new FileOutputStream(dest).getChannel();
                    srcChannel.position(0);
                    destChannel.position(0);
                    // fallback to buffer mode.
                    ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
                    for (;;) {
                        // read fills the buffer from the source's current position; a count of
                        // zero or -1 ends the loop.
                        int c = srcChannel.read(buffer);
                        if (c <= 0) {
                            break;
                        }
                        // flip exposes the bytes just read to write; compact then keeps any bytes
                        // write did not take and makes room for the next read.
                        buffer.flip();
                        destChannel.write(buffer);
                        buffer.compact();
                    }
                }

            } else {
                // Plain 8 KiB buffer copy, with the same steps as the fallback above.
                ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
                for (;;) {
                    int c = srcChannel.read(buffer);
                    if (c <= 0) {
                        break;
                    }
                    buffer.flip();
                    destChannel.write(buffer);
                    buffer.compact();
                }
            }
            return true;
        } catch (Throwable ex) {
            LogUtils.i(TAG, "fail to copy file", ex);
            // Deletes the destination so a failed copy leaves no partial file.
            delete(dest);
            return false;
        } finally {
            IOUtils.closeSilently(srcChannel);
            IOUtils.closeSilently(destChannel);
        }
    }

    /**
     * 从InputStream流中读取字节，写入到OutputStream流中
     * 
     * @param in
     *            输入流
     * @param out
     *            输出流
     * @return 失败返回false,成功返回true
     */
    private static boolean performCopyStream(InputStream in, OutputStream out) {
        // Neither stream is closed or flushed here; the caller owns both.
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            // Stops on the first read that returns zero or -1.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (Throwable ex) {
            LogUtils.i(TAG, "fail to copy stream", ex);
            return false;
        }
    }

    /**
     * 文件移动，允许重命名时先尝试重命名，否则将源文件复制到目标路径然后删除源文件
     * 
     * @param src
     *            源文件
     * @param dest
     *            需要移到的路径
     * @param filter
     *            文件过滤器
     * @param rename
     *            是否重命名
     * @return 成功返回true,失败返回false
     * @see #copyFiles(File, File, FileFilter)
     */
    private static boolean performMoveFiles(File src, File dest, FileFilter filter, boolean rename) {
        // Anything that is not a regular file, including a directory, takes the recursive branch.
        if (src.isFile()) {
            boolean res = false;
            if (rename) {
                // Rename is tried first; if it returns false, the method falls back to
                // copy-then-delete.
                res = performRenameFile(src, dest, filter);
            }
            if (!res) {
                // Copies with no comparator, so an existing destination is always replaced.
                res = performCopyFile(src, dest, filter, null);
                // The source is deleted only after a successful copy and only if the filter
                // accepted it; a filtered-out file gets success from performCopyFile but stays in
                // place.
                if (res && accept(filter, src)) {
                    delete(src);
                }
            }
            return res;
        } else {
            // null means the directory could not be listed.
            File[] files = src.listFiles();
            if (files == null)
                return false;
            boolean res = true;
            // Every child is tried even after a failure, and the result is false if any child
            // failed. This branch does not remove the source directories themselves.
            for (File f : files) {
                boolean succ = performMoveFiles(f, new File(dest, f.getName()), filter, rename);
                if (!succ) {
                    res = false;
                }
            }
            return res;
        }
    }

    private static boolean performRenameFile(File src, File dest, FileFilter filter) {
        // Filtered-out files are reported as handled without being renamed.
        if (!accept(filter, src)) {
            return true;
        }
        // Any existing destination, whether a file or a directory tree, is removed so renameTo has
        // a free target.
        if (dest.exists()) {
            delete(dest);
        }
        File parentFile = dest.getParentFile();
        if (parentFile.isFile()) {
            delete(parentFile);
        }
        if (!parentFile.exists() && !parentFile.mkdirs()) {
            return false;
        }
        // renameTo returns false instead of throwing when the rename cannot be done, which lets
        // performMoveFiles fall back to copying.
        return src.renameTo(dest);
    }

    /**
     * 判断指定文件是否存在,如果文件不存在就创建一个新的文件，否则更新文件修改时间和文件长度
     * 
     * @param file
     *            文件
     * @return 成功返回true,失败返回false
     */
    public static boolean touch(File file) {
        // Creates the file when it is missing.
        return touch(file, true);
    }

    /**
     * 复制Assets中的文件
     * 
     * @see {@link #copyAssets(Context, String, String)}
     * @param context
     *            上下文
     * @param path
     *            Assets中需要复制的文件
     * @param targetPath
     *            复制到的目标路径
     * @param comparator
     *            文件比较器
     * @return 成功返回true,失败返回false
     */
    public static boolean copyAssets(Context context, String path, String targetPath, AssetFileComparator comparator) {
        // The comparator may be null, and then an existing regular file at the target is always
        // overwritten.
        return performCopyAssetsFile(context, path, targetPath, comparator);
    }

    /**
     * 将{@link InputStream}输入流中的数据复制到{@code File}文件中
     * 
     * @see {@link #copyFile(InputStream, File)}
     * @param in
     *            输入流
     * @param dest
     *            目标文件
     * @param closeInput
     *            复制完成后是否需要关闭{@code InputStream}
     * @return 成功返回true,失败返回false
     */
    public static boolean copyFile(InputStream in, File dest, boolean closeInput) {
        // Null arguments fail without touching the filesystem, and the stream is not closed in
        // that case even when closeInput is true.
        if (in == null || dest == null)
            return false;
        BufferedOutputStream out = null;
        try {
            // The parent directory must already exist; otherwise FileOutputStream throws and the
            // method returns false.
            out = new BufferedOutputStream(new FileOutputStream(dest), BUFFER_SIZE);
            return performCopyStream(in, out);
        } catch (Throwable ex) {
            LogUtils.i(TAG, "fail to copy file", ex);
            return false;
        } finally {
            // The output stream is always closed; the input only when the caller asked for it.
            if (closeInput) {
                IOUtils.closeSilently(in);
            }
            IOUtils.closeSilently(out);
        }
    }

    /**
     * 复制文件或目录
     * 
     * @see {@link #copyFiles(File, File, FileFilter, FileComparator)}
     * @param src
     *            需要复制的文件或目录
     * @param dest
     *            复制到的目标文件或路径
     * @param filter
     *            文件过滤器
     * @return 成功返回true,失败返回false
     */
    public static boolean copyFiles(File src, File dest, FileFilter filter) {
        // SIMPLE_COMPARATOR skips any destination file whose length and modified time match the
        // source.
        return copyFiles(src, dest, filter, SIMPLE_COMPARATOR);
    }

    /**
     * 删除一个文件或删除一个目录下指定文件
     * 
     * @param target
     *            需要删除的文件或目录
     * @param rescursive
     *            true,递归的删除目录下所有文件,保留目录本身;false,删除目录及其下的所有内容
     */
    public static void delete(File target, boolean rescursive) {
        FileFilter filter = null;
        // This filter accepts only regular files, so every file in the tree is deleted but all
        // directories, the target included, are kept.
        if (rescursive) {
            filter = new FileFilter() {

                @Override
                public boolean accept(File pathname) {
                    return pathname.isFile();
                }
            };
        }
        delete(target, filter);
    }

    /**
     * 文件移动，源和目标位于同一存储时先尝试重命名，否则将源文件复制到目标路径然后删除源文件
     * 
     * @param src
     *            源文件
     * @param dest
     *            需要移到的路径
     * @param filter
     *            文件过滤器
     * @return 成功返回true,失败返回false
     * @see #copyFiles(File, File, FileFilter)
     */
    public static boolean moveFiles(File src, File dest, FileFilter filter) {
        if (src == null || dest == null)
            return false;
        if (!src.exists())
            return false;
        // Moving a path onto itself succeeds without doing anything.
        if (src.getAbsolutePath().equals(dest.getAbsolutePath()))
            return true;

        // Rename is tried only when StorageUtils.isInternal gives the same answer for both paths;
        // otherwise the move goes straight to copy-then-delete.
        boolean rename = StorageUtils.isInternal(src.getAbsolutePath()) == StorageUtils.isInternal(dest
                .getAbsolutePath());
        return performMoveFiles(src, dest, filter, rename);
    }

    /**
     * 更新一个文件的时间或文件内容
     * <p>
     * 如果该文件不存在，则执行创建。否则，将修改该文件的最后修改时间。
     * 
     * @param file
     *            文件
     * @param create
     *            如果该文件不存在是否创建该文件
     * @return 成功返回true,失败返回false
     */
    public static boolean touch(File file, boolean create) {
        // When create is set, a missing file is created and nothing else happens; an existing file
        // falls through to the timestamp update.
        if (create && !file.exists()) {
            try {
                if (file.createNewFile()) {
                    return true;
                }
            } catch (IOException e) {
            }
            // Also reached when createNewFile returns false, for example when the file appeared
            // after the exists check.
            return false;
        }
        // Cheapest path: just set the modified time to now.
        if (file.setLastModified(System.currentTimeMillis())) {
            return true;
        }
        RandomAccessFile raf = null;
        try {
            // Fallback when setLastModified fails: the file is opened read-write and its length is
            // set to its current value, a write that leaves the content unchanged.
            raf = new RandomAccessFile(file, "rw");
            raf.setLength(file.length());
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.closeSilently(raf);
        }
        return true;
    }

    /**
     * 复制文件或目录到指定路径
     * <p>
     * 如果src是目录，那么将dest目录中对应的文件一直复制下去，直到找到对应的子文件
     * <p>
     * 比如 /sdcard/photo /data/photo 执行复制后为 /sdcard/photo/xxx /data/photo/xxx
     * 
     * @param src
     *            需要复制的文件或目录
     * @param dest
     *            复制到的目标文件或路径
     * @param filter
     *            文件过滤器
     * @param comparator
     *            文件比较器
     * @return 成功返回true,失败返回false
     */
    public static boolean copyFiles(File src, File dest, FileFilter filter, FileComparator comparator) {
        if (src == null || dest == null)
            return false;
        if (!src.exists())
            return false;
        // Copying a path onto itself succeeds without any work.
        if (src.getAbsolutePath().equals(dest.getAbsolutePath()))
            return true;
        if (src.isFile()) {
            return performCopyFile(src, dest, filter, comparator);
        } else {
            // Directories are never passed to the filter here; only files reach the filter check
            // in performCopyFile.
            File[] files = src.listFiles();
            if (files == null)
                return false;
            boolean res = true;
            for (File f : files) {
                // Each child maps to a same-named child of dest, for example /sdcard/photo/a.jpg
                // to /data/photo/a.jpg. A failure is recorded, but the loop goes on.
                if (!copyFiles(f, new File(dest, f.getName()), filter, comparator))
                    res = false;
            }
            return res;
        }
    }

    /**
     * 删除目录或文件
     * <p>
     * 只删除过滤器接受的文件和目录，过滤器为null时全部删除
     * 
     * @param target
     *            需要删除的文件或目录
     * @param filter
     *            文件过滤器
     */
    public static void delete(File target, FileFilter filter) {
        // A null or missing target is ignored without any error.
        if (target == null || !target.exists())
            return;
        if (target.isFile()) {
            if (accept(filter, target)) {
                target.delete();
            }
            return;
        }

        // Children are deleted first, so the directory is empty by the time its own delete runs.
        File[] files = target.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f, filter);
            }
        }
        // File.delete fails on a non-empty directory, so if the filter kept any child, this delete
        // does nothing and no error is reported.
        if (accept(filter, target)) {
            target.delete();
        }
    }
}
