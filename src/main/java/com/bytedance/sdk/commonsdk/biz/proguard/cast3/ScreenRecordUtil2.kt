/*
 * Helpers for screen recording: turning elapsed milliseconds into a clock string, building a
 * timestamped file name, locating the app-private intermediate recording file, and copying a
 * finished recording into the shared Movies collection. The object keeps no state besides
 * constants. Only saveVideoToGallery has side effects: it inserts a MediaStore row, streams the
 * file's bytes into it, and then, on Android 10 and above, clears the pending flag.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast3

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.hpplay.common.logcollector.LePlayLog
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 录屏辅助工具。
 *
 * 提供时长格式化、文件名、路径以及写入系统相册等工具。
 */
object ScreenRecordUtil2 {
  private const val TAG = "ScreenRecordUtil"
  /**
   * Equals 50 × 1024 × 1024 = 52,428,800 bytes.
   */
  const val MAX_SIZE_BYTES = 50L * 1024 * 1024 // 50MB


  /**
   * Leftover milliseconds are dropped, so 3,725,999 ms becomes 3725 s and shows as "1:02:05",
   * while 65,000 ms shows as "01:05". Hours are never wrapped, so 100 hours shows as "100:00:00".
   */
  fun formatDuration(timeMs: Long): String {
    val totalSec = timeMs / 1000
    val seconds = totalSec % 60
    val minutes = (totalSec / 60) % 60
    val hours = totalSec / 3600
    return if (hours > 0) {
      String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    } else {
      String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
  }
  /**
   * The timestamp is precise only to the second and uses the device's default time zone, so two
   * calls within the same second return the same name.
   */
  fun buildFileName(): String {
    return "Ripplecast_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
  }

  /**
   * 获取录屏中间文件路径。
   *
   * 路径：[Context.getExternalFilesDir]\/Downloads\/screen_record.mp4；
   * 外部存储不可用时返回空字符串。
   */
  fun getVideoFilePath(context: Context): String {
    val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return ""
    // The name is fixed, so each recording reuses and overwrites the same intermediate file.
    return File(dir, "screen_record.mp4").absolutePath
  }

  /**
   * 将录屏视频写入手机系统相册（Movies 下的子目录）。
   *
   * 使用 MediaStore API，对 Android 10+（Scoped Storage）和 Android 9 均兼容。
   *
   * @return true 表示写入成功。
   */
  fun saveVideoToGallery(context: Context, videoFile: File, title: String): Boolean {
    // Any exception, including the one rethrown after a failed copy, is logged by onFailure and
    // turned into false by getOrDefault.
    return runCatching {
      LePlayLog.i(TAG, "saveVideoToGallery src=${videoFile.absolutePath} " +
          "size=${videoFile.length()} title=$title")
      val values = ContentValues().apply {
        put(MediaStore.Video.Media.DISPLAY_NAME, "$title.mp4")
        put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        // The row is placed by RELATIVE_PATH and marked pending, which hides the half-written file
        // from other apps until the flag is cleared below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/Ripplecast")
          put(MediaStore.Video.Media.IS_PENDING, 1)
        } else {
          // Before Android 10, the row needs an absolute DATA path, so the public Movies subfolder
          // is created first. The result of mkdirs is not checked.
          @Suppress("DEPRECATION")
          val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Ripplecast")
          if (!dir.exists()) dir.mkdirs()
          @Suppress("DEPRECATION")
          put(MediaStore.Video.Media.DATA, File(dir, "$title.mp4").absolutePath)
        }
      }
      val resolver = context.contentResolver
      val collection =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
          } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
          }
      // This creates the gallery row before any bytes are written, which is why failures later on
      // must delete it.
      val uri = resolver.insert(collection, values)
      if (uri == null) {
        LePlayLog.w(TAG, "saveVideoToGallery insert returned null")
        return@runCatching false
      }
      LePlayLog.i(TAG, "saveVideoToGallery uri=$uri")
      try {
        // Both streams are closed by use even if copyTo throws.
        resolver.openOutputStream(uri)?.use { out ->
          FileInputStream(videoFile).use { it.copyTo(out) }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          // The values object is cleared before reuse, so the update changes only IS_PENDING.
          // Setting it to 0 makes the video visible.
          values.clear()
          values.put(MediaStore.Video.Media.IS_PENDING, 0)
          resolver.update(uri, values, null, null)
        }
        LePlayLog.i(TAG, "saveVideoToGallery ok")
      } catch (e: Exception) {
        // 写入失败时补偿删除已插入的行，避免 MediaStore 残留记录。
        resolver.delete(uri, null, null)
        // The exception is rethrown so that the outer runCatching logs it and returns false.
        throw e
      }
      true
    }.onFailure { e ->
      LePlayLog.w(TAG, "saveVideoToGallery fail: ${e.message}")
    }.getOrDefault(false)
  }
}
