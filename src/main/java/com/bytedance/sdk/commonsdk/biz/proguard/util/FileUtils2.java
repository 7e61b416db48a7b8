/*
 * Small file helpers that catch and log every exception instead of throwing: writeString replaces
 * a file's content, readString returns its text, and createDirs makes a directory path.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class FileUtils2 {
	public static boolean writeString(final String filePath, final String content) {
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		try {
			// FileWriter without append truncates an existing file; the result is true only after
			// the write and flush succeed.
			fileWriter = new FileWriter(new File(filePath));
			bufferedWriter = new BufferedWriter(fileWriter);
			bufferedWriter.write(content);
			bufferedWriter.flush();
			return true;
		} catch (Exception e) {
			LogUtil.logWarning("FileUtils", e);
		} finally {
			if (bufferedWriter != null) {
				try {
					// Closing the BufferedWriter also closes fileWriter, so the second close below
					// has no further effect.
					bufferedWriter.close();
				} catch (Exception e) {
					LogUtil.logWarning("FileUtils", e);
				}
			}
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (Exception e) {
					LogUtil.logWarning("FileUtils", e);
				}
			}
		}
		return false;
	}
	
	public static String readString(final String filePath) {
		InputStreamReader inputReader = null;
		try {
			File file = new File(filePath);
			// Uses the platform default charset and reads 100 chars at a time; a missing file and
			// an empty file both give an empty string.
			inputReader = new InputStreamReader(new FileInputStream(file));
			char[] buffer = new char[100];
			int len = 0;
			StringBuilder builder = new StringBuilder("");
			while ((len = inputReader.read(buffer)) != -1) {
				builder.append(buffer, 0, len);
			}
			return builder.toString();
		} catch (Exception ex) {
			LogUtil.logWarning("FileUtils", ex);
		} finally {
			if (inputReader != null) {
				try {
					inputReader.close();
				} catch (Exception e) {
					LogUtil.logWarning("FileUtils", e);
				}
			}
		}
		return "";
	}
	
	/**
	 * 创建文件夹
	 *
	 * @param filePath 文件路径
	 */
	public static void createDirs(String filePath) {
		try {
			// Null or empty paths are ignored; mkdirs also creates missing parents, and its result
			// is only logged.
			if (!TextUtils.isEmpty(filePath)) {
				File file = new File(filePath);
				boolean isExists = file.exists();
				if (!isExists) {
					boolean created = file.mkdirs();
					LogUtil.logInfo("FileUtils", "mkdirs path", filePath, "created", created);
				} else {
					LogUtil.logInfo("FileUtils", "path exists", filePath);
				}
			}
		} catch (Exception ex) {
			LogUtil.logWarning("FileUtils", ex);
		}
	}
}
