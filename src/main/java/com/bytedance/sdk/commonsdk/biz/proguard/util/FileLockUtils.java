/*
 * Manages two cross-process file locks held in static fields. A non-blocking process lock is taken
 * by tryProcessLock and released by releaseProcessLock, both synchronized on the class. A blocking
 * lock is taken by acquireLock and released by releaseLock under LOCK_MONITOR. For each, the File
 * is made once and reused, and the channel stays open between attempts until a release closes it
 * and sets it to null; callers must pair each successful take with the matching release.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util;

import com.bytedance.sdk.commonsdk.biz.proguard.storage.FilePaths;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileLockUtils {

	private static final Object LOCK_MONITOR = new Object();

	private static FileLock fileLock;
	private static FileChannel lockChannel;
	private static File lockFile;

	private static FileLock processLock;
	private static FileChannel processLockChannel;
	private static File processLockFile;
	
	public static boolean tryProcessLock() {
		synchronized (FileLockUtils.class) {
			LogUtil.trace();
			if (processLockFile == null) {//保证单例
				processLockFile = new File(FilePaths.getProcessLockPath());
			}
			if (!processLockFile.exists()) {//文件没有创建，进行创建
				try {
					processLockFile.createNewFile();
				} catch (Exception e) {
					return false;
				}
			}
			if (processLockChannel == null) {//防止重复open
				try {
					processLockChannel = new RandomAccessFile(processLockFile, "rw").getChannel();
				} catch (Exception e) {
					return false;
				}
			}

			try {
				// tryLock returns null when another process holds the lock; a second call in this
				// process without releasing throws OverlappingFileLockException, caught below, so
				// it also returns false.
				FileLock tempLock = processLockChannel.tryLock();
				if (tempLock == null) {
					return false;
				}
				processLock = tempLock;
				return true;
			} catch (Throwable e) {
				return false;
			}
		}
	}

	public static void acquireLock() {
		synchronized (LOCK_MONITOR) {
			acquireLockLocked();
		}
	}

	private static void acquireLockLocked() {
		LogUtil.trace();
		if (lockFile == null) {//保证单例
			lockFile = new File(FilePaths.getLockPath());
		}
		if (!lockFile.exists()) {//文件没有创建，进行创建
			try {
				lockFile.createNewFile();
			} catch (Exception e) {
				// Failures only return, so acquireLock gives callers no sign of whether the lock
				// was taken.
				return;
			}

		}
		if (lockChannel == null) {//防止重复open
			try {
				lockChannel = new RandomAccessFile(lockFile, "rw").getChannel();
			} catch (Exception e) {
				return;
			}
		}

		try {
			// lock blocks the calling thread, while it holds LOCK_MONITOR, until no other process
			// holds the file lock.
			fileLock = lockChannel.lock();
		} catch (Throwable e) {
			return;
		}

	}

	public static void releaseLock() {
		synchronized (LOCK_MONITOR) {
			releaseLockLocked();
		}
	}

	private static void releaseLockLocked() {
		LogUtil.trace();
		if (fileLock != null) {
			try {
				fileLock.release();
			} catch (Exception e) {
			} finally {
				fileLock = null;
			}
		}
		if (lockChannel != null) {
			try {

				lockChannel.close();
			} catch (Exception e) {
			} finally {
				lockChannel = null;
			}

		}
	}

	public static synchronized void releaseProcessLock() {
		LogUtil.trace();
		if (processLock != null) {
			try {
				processLock.release();
			} catch (Exception e) {
			} finally {
				processLock = null;
			}
		}
		if (processLockChannel != null) {
			try {

				processLockChannel.close();
			} catch (Exception e) {
			} finally {
				processLockChannel = null;
			}

		}
	}
}
