/*
 * Re-encodes an image file onto an even-sized canvas using Android's BitmapFactory, Canvas and
 * Bitmap.compress. normalize first calls readMetadata to choose the output format. It then decodes
 * the full bitmap and draws it onto a white canvas of the target size. The result is compressed to
 * a hidden temporary file in the same directory, and replaceFile swaps it in while keeping a
 * backup until the swap succeeds.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import java.io.File

internal object AndroidImageCodec : ImageCodec {

    override fun readMetadata(file: File): ImageFileMetadata? {
        if (!file.exists() || file.length() <= 0) return null
        // Bounds-only decode: decodeFile fills outWidth, outHeight and outMimeType without loading
        // pixels, so its return value is ignored.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return null
        return ImageFileMetadata(
            width = options.outWidth,
            height = options.outHeight,
            mimeType = options.outMimeType,
        )
    }

    override fun normalize(file: File, target: ImageDimensions): Boolean {
        val metadata = readMetadata(file) ?: return false
        val original = BitmapFactory.decodeFile(file.absolutePath) ?: return false
        val resized = Bitmap.createBitmap(target.width, target.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resized)
        canvas.drawColor(Color.WHITE)
        // The bitmap is drawn unscaled at the origin, so a 101x75 image on a 102x76 canvas gets a
        // one-pixel white column on the right and a white row at the bottom.
        canvas.drawBitmap(original, 0f, 0f, null)

        val parent = file.parentFile ?: run {
            resized.recycle()
            original.recycle()
            return false
        }
        val output = File(parent, ".${file.name}.${System.nanoTime()}.even.tmp")

        val normalized = runCatching {
            val saved = output.outputStream().use { stream ->
                resized.compress(getCompressFormat(metadata), COMPRESS_QUALITY, stream)
            }
            // The source is replaced only when compress reported success and bytes were written;
            // any thrown exception yields false.
            saved && output.length() > 0 && output.replaceFile(file)
        }.getOrDefault(false)

        output.delete()
        resized.recycle()
        original.recycle()
        return normalized
    }

    private fun getCompressFormat(metadata: ImageFileMetadata): Bitmap.CompressFormat {
        return when (metadata.mimeType) {
            "image/png" -> Bitmap.CompressFormat.PNG
            "image/webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
    }

    /** Moves this file to [target], restoring the original [target] if that fails. */
    private fun File.replaceFile(target: File): Boolean {
        val backup =
            File(target.parentFile, ".${target.name}.${System.nanoTime()}.backup")
        // If the target cannot be moved aside, nothing has changed yet; on a later failure the
        // backup is renamed back.
        if (!target.renameTo(backup)) return false
        if (renameTo(target)) {
            backup.delete()
            return true
        }
        backup.renameTo(target)
        return false
    }

    private const val COMPRESS_QUALITY = 100
}
