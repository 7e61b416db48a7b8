/*
 * Helpers for screen recordings. They format a millisecond length as a clock string, pick file
 * paths and names, and turn free space into a duration figure. They also copy a finished video
 * file into the shared video collection through MediaStore. The methods keep no state and call
 * none of the others, and the caller supplies the title that saveVideoToGallery uses.
 */
package com.hpplay.common.util

import android.content.ContentResolver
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

class ScreenRecordUtil private constructor() {

    companion object {
        private val TAG = "ScreenRecordUtil"

        /**
         * For example, 3,725,000 ms gives 3,725 s, which is 1 hour, 2 minutes and 5 seconds, so
         * "1:02:05". Under an hour, 65,000 ms gives "01:05".
         */
        fun generateTime(time: Long): String {
            val totalSeconds = time / 1000
            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600
            return if (hours > 0) {
                String.format("%d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }


        fun getScreenRecordSavePath(): String {
            // Returns an empty string when getExternalFilesDir gives null because app-specific
            // external storage is unavailable.
            return Utils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                ?.let { File(it, "screen_record.mp4") }
                ?.absolutePath ?: ""
        }

        fun calculateRecordDuration(freeSpace: Long): Long {
            // Plain integer division: 7,751,680 bytes gives 7,751,680 / 1024 = 7,570, then 7,570 /
            // 757 = 10.
            return freeSpace / 1024 / 757
        }

        fun getScreenRecordAlbumSaveName(): String {
            // Uses the default locale and time zone, and the pattern has one-second resolution, so
            // two calls within the same second return the same name.
            val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
            val date = Date()
            val timestamp = dateFormat.format(date)
            return "Castify_" + timestamp
        }

        /**
         * save file to gallery
         *
         */
        fun saveVideoToGallery(context: Context, videoFile: File, title: String): Boolean {
            val contentValues = ContentValues()
            val sdkVersion: Int = Build.VERSION.SDK_INT
            try {
                contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, "$title.mp4")
                contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")

                // From Android 10 the row goes under a relative Movies subfolder and is marked
                // pending, so it stays hidden until the copy ends. Older versions need an absolute
                // DATA path, and that folder must exist first.
                if (sdkVersion >= Build.VERSION_CODES.Q) {
                    contentValues.put(
                        MediaStore.Video.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_MOVIES + "/Castify"
                    )
                    contentValues.put(MediaStore.Video.Media.IS_PENDING, 1)
                } else {
                    val moviesDir = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                        "Castify"
                    )
                    if (!moviesDir.exists()) {
                        moviesDir.mkdirs()
                    }
                    val file = File(moviesDir, "$title.mp4")
                    contentValues.put(MediaStore.Video.Media.DATA, file.absolutePath)
                }

                val contentResolver = context.contentResolver
                val videoCollection = if (sdkVersion >= Build.VERSION_CODES.Q) {
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }

                // insert returns null when the provider creates no row, and that path logs and
                // returns false.
                val uri = contentResolver.insert(videoCollection, contentValues)
                if (uri != null) {
                    try {
                        // no output stream: nothing to copy, treated as success
                        val outputStream = contentResolver.openOutputStream(uri) ?: return true
                        // use closes both streams even when copyTo throws.
                        outputStream.use { outputStream ->
                            videoFile.inputStream().use { inputStream ->
                                inputStream.copyTo(outputStream)

                                if (sdkVersion >= Build.VERSION_CODES.Q) {
                                    // clear drops the insert columns, so the update changes only
                                    // IS_PENDING. It runs only after copyTo returns, so a failed
                                    // copy never publishes the row.
                                    contentValues.clear()
                                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                    contentResolver.update(uri, contentValues, null, null)
                                }
                            }
                        }
                        return true
                    } catch (e: Exception) {
                        // Removes the half-written row, then rethrows to the outer catch, which
                        // logs the error and returns false.
                        contentResolver.delete(uri, null, null)
                        throw e
                    }
                }
                LePlayLog.i(TAG, "saveVideoToGallery false")
                return false
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }
            return false
        }


    }
}
