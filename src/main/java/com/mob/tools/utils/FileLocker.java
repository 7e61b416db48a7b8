/*
 * Gives mutual exclusion on one file by taking an exclusive NIO FileLock on a FileOutputStream's
 * channel. Calls follow a set order: setLockFile opens the stream, a lock overload acquires the
 * lock, unlock drops only the lock, and release drops the lock and closes the stream. Every public
 * method is synchronized on the instance, which guards the shared stream and lock fields. An
 * OverlappingFileLockException, meaning this JVM already holds the file's lock, is retried until a
 * timeout. Any other failure closes the stream, so setLockFile must run again before the next
 * lock.
 */
package com.mob.tools.utils;

import android.os.SystemClock;

import com.mob.tools.MobLog;

import java.io.FileOutputStream;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * 此类为文件不同进程之间操作锁，可以用来实现线程间同步操作。
 */
public class FileLocker {
    /**
     * Null when no file is open; every lock call then returns false.
     */
    private FileOutputStream fileOutputStream;
    private FileLock fileLock;

    /**
     * 设置文件锁的文件地址
     * @param filePath 文件路径，出现任何异常均忽略
     */
    public synchronized void setLockFile(String filePath) {
        try {
            // When the constructor throws, no assignment happens, so the field keeps any stream
            // left by an earlier call.
            fileOutputStream = new FileOutputStream(filePath);
        } catch (Throwable t) {
            // This closes that earlier stream and nulls the field, so later lock calls fail fast.
            if(fileOutputStream != null) {
                try{
                    fileOutputStream.close();
                } catch (Throwable t2) {
                }
                fileOutputStream = null;
            }
        }
    }
    /**
     * 文件锁请求加锁操作
     * @param block 是否阻塞等待加锁
     * @return 加锁是否成功
     */
    public synchronized boolean lock(boolean block) {
        // With a 500 ms timeout, 16 ms sleeps allow about 31 retries.
        long interval = 16;
        // default not block: 500ms; block: 1000ms.
        long timeout = block ? 1000 : 500;

        return lock(block, timeout, interval);
    }

    /**
     * 文件锁请求加锁操作
     * @param block 是否阻塞等待加锁
     * @param timeout 锁被本进程占用时的重试超时时间（毫秒）
     * @param interval 重试间隔（毫秒）
     * @return 加锁是否成功
     */
    public synchronized boolean lock(boolean block, long timeout, long interval) {
        if(fileOutputStream == null) {
            return false;
        }

        try {
            return getLock(block);
        } catch (Throwable t) {
            // Only a lock held inside this JVM is retried. Any other exception goes straight to
            // the cleanup below.
            if (timeout > 0 && t instanceof OverlappingFileLockException) {
                // The elapsedRealtime clock is monotonic, so changing the wall clock cannot
                // stretch or cut the deadline.
                long end = SystemClock.elapsedRealtime() + timeout;
                boolean hasLock = false;
                while (timeout > 0) {
                    try {
                        Thread.sleep(interval);
                    } catch (Throwable t2) {
                    }

                    try {
                        // The remaining time is recomputed before each attempt. That value decides
                        // whether this attempt counts.
                        timeout = end - SystemClock.elapsedRealtime();
                        hasLock = getLock(block);
                    } catch (Throwable t3) {
                        if (t3 instanceof OverlappingFileLockException) {
                            if (timeout <= 0) {
                                MobLog.getInstance().w("OverlappingFileLockException and timeout");
                            }
                            // The while condition then ends the loop once the remaining time is
                            // zero or less.
                            continue;
                        } else {
                            MobLog.getInstance().w(t3);
                            break;
                        }
                    }

                    // If tryLock returns null because another process holds the lock, this returns
                    // false at once and keeps the stream open.
                    if (timeout > 0) {
                        return hasLock;
                    } else {
                        // An attempt made after the deadline counts as failure even if it got the
                        // lock. The cleanup below then releases that lock.
                        break;
                    }
                }
            } else {
                MobLog.getInstance().w(t);
            }

            // Reached after a timeout or a non-overlap error. Both fields are cleared, so this
            // instance needs setLockFile again.
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (Throwable t1) {
                }

                fileLock = null;
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Throwable t2) {
                }
                fileOutputStream = null;
            }

            return false;
        }
    }

    /**
     * lock() waits until another process frees the file, while tryLock() returns null if the file
     * is held. Both take the whole file exclusively.
     */
    private boolean getLock(boolean block) throws Throwable {
        if (block) {
            fileLock = fileOutputStream.getChannel().lock();
        } else {
            fileLock = fileOutputStream.getChannel().tryLock();
        }

        return fileLock != null;
    }

    /**
     * 加锁操作
     * @param action 锁满足条件需要进行的动作
     * @param block 是否阻塞等待加锁
     */
    public synchronized void lock(Runnable action, boolean block) {
        // The lock stays held after action runs, so the caller must still call unlock or release.
        if (lock(block)) {
            if (action != null) {
                action.run();
            }
        }
    }

    /**
     * 释放锁
     */
    public synchronized void unlock() {
        if(fileLock == null) {
            return;
        }

        try{
            fileLock.release();
        } catch (Throwable t) {
        }

        // The stream stays open, so lock can be called again without setLockFile.
        fileLock = null;
    }

    /**
     * 释放资源
     */
    public synchronized void release() {
        if(fileOutputStream == null) {
            return;
        }

        // Clears fileLock before the channel it belongs to is closed.
        unlock();

        try {
            fileOutputStream.close();
        } catch (Throwable t) {

        }

        fileOutputStream = null;
    }
}
