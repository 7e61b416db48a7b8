/*
 * Re-encodes a local photo into a cache folder under externalCacheDir and returns the new path,
 * the source path when compression is off, or null on failure. compress runs every step in order:
 * cache lookup, a bounds-only decode, choice of sample size and format, the decode itself, scaling
 * for PNG or flattening for JPEG, EXIF rotation, then the write. The cache name hashes the path,
 * modification time, size and compression level, so an edited source or a new level misses the
 * cache. Each intermediate bitmap is recycled once its replacement exists.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cast3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface

import com.hpplay.common.logcollector.LePlayLog

import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest

/**
 * 投屏图片预压缩。
 *
 * 处理：
 *  - 解码（按预估内存降采样）
 *  - EXIF 角度纠正
 *  - 透明通道铺白底（仅 JPEG）
 *  - 长边缩放（仅 PNG）
 *  - 编码（JPEG / PNG 按 mimeType 自动选择 + 质量参数）
 *  - OOM 时加大采样重试
 *  - 缓存命中跳过压缩
 */
object PhotoCompressor {

    private const val TAG = "PhotoCompressor"
    /**
     * compress and clearCache both resolve this folder under externalCacheDir.
     */
    private const val CACHE_DIR_NAME = "chatui_cast_photos"

    /** 解码预估内存上限（50MB），超过则降采样 */
    const val MAX_DECODE_BYTES: Long = 50 * 1024 * 1024

    /** ARGB_8888 每像素字节数，用于预估解码占用内存 */
    private const val BYTES_PER_PIXEL: Long = 4

    /** PNG 压缩产物长边上限 */
    private const val MAX_EDGE: Int = 1280

    /**
     * 清空压缩缓存目录。
     */
    fun clearCache(context: Context) {
        LePlayLog.i(TAG, "clearCache 删除压缩缓存目录")
        runCatching {
            val dir = File(context.externalCacheDir, CACHE_DIR_NAME)
            dir.deleteRecursively()
        }.onFailure {
            LePlayLog.w(TAG, "clearCache fail: ${it.message}")
        }
    }

    /**
     * 对外入口。
     *
     * @param compression 压缩比，越大压缩越狠；<=0 表示不压缩（返回原图）
     * @return 压缩后（或缓存命中）的本地文件绝对路径；compression<=0 时原样返回 srcPath；失败时返回 null
     */
    fun compress(context: Context, srcPath: String, compression: Int = 0): String? {
        // 不压缩：直接返回原图
        if (compression <= 0) {
            LePlayLog.i(TAG, "compression=$compression 不压缩，返回原图")
            return srcPath
        }

        // Only the JPEG path uses this. For example, compression 30 gives quality 70, and
        // compression 150 gives -50, which is coerced to 1.
        val quality = (100 - compression).coerceIn(1, 100)

        val src = File(srcPath)
        if (!src.exists()) {
            LePlayLog.w(TAG, "源文件不存在，返回 null: $srcPath")
            return null
        }

        val cacheDir = File(context.externalCacheDir, CACHE_DIR_NAME).apply { mkdirs() }

        // Old entries stay on disk after the source changes, until clearCache deletes them.
        val md5 = md5Hex("$srcPath|${src.lastModified()}|${src.length()}|c$compression")

        // 缓存命中，跳过压缩
        for (fmt in listOf("jpg", "png")) {
            val hit = File(cacheDir, "$md5.$fmt")
            if (hit.exists() && hit.length() > 0) {
                LePlayLog.i(TAG, "缓存命中，跳过压缩 ${hit.name}")
                return hit.absolutePath
            }
        }

        // An exception anywhere in the block becomes null through getOrElse; the explicit return
        // null statements leave compress at once.
        return runCatching {
            // 仅解码 bounds 判尺寸
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // Fills only outWidth, outHeight and outMimeType, without allocating pixels; an
            // undecodable file leaves non-positive sizes, which the check below rejects.
            BitmapFactory.decodeFile(srcPath, bounds)
            val w0 = bounds.outWidth
            val h0 = bounds.outHeight
            if (w0 <= 0 || h0 <= 0) {
                LePlayLog.w(TAG, "解码尺寸非法 ${w0}x$h0，返回 null: $srcPath")
                return null
            }

            // PNG 输入保留透明通道：按 PNG 重编且质量 100，靠降采样 + 长边缩放瘦身
            val isPngInput = "image/png".equals(bounds.outMimeType, ignoreCase = true)

            // Long math avoids Int overflow: 8000x6000 gives 192,000,000 bytes, which is above
            // 52,428,800.
            val estimatedBytes = w0.toLong() * h0.toLong() * BYTES_PER_PIXEL
            val isLarge = estimatedBytes > MAX_DECODE_BYTES
            val sampleSize = if (!isLarge) 1 else {
                var s = 2
                // Doubles the sample size until the sampled estimate fits. For 8000x6000, s=2
                // gives 4000*3000*4 = 48,000,000, which fits, so the sample size is 2.
                while (w0.toLong() / s * (h0 / s) * BYTES_PER_PIXEL > MAX_DECODE_BYTES) s *= 2
                s
            }

            val format: Bitmap.CompressFormat
            val finalQuality: Int
            val ext: String
            if (isPngInput) {
                // PNG is lossless, so the quality value has no effect here; only sampling and
                // MAX_EDGE make the output smaller.
                format = Bitmap.CompressFormat.PNG
                finalQuality = 100
                ext = "png"
            } else {
                format = Bitmap.CompressFormat.JPEG
                finalQuality = quality
                ext = "jpg"
            }
            val dst = File(cacheDir, "$md5.$ext")
            LePlayLog.i(
                TAG,
                "解码决策 ${w0}x$h0 isLarge=$isLarge isPng=$isPngInput → sample=$sampleSize fmt=$format q=$finalQuality"
            )

            // 解码；OOM 降级兜底
            var bmp: Bitmap = decodeSampled(srcPath, sampleSize) ?: run {
                LePlayLog.w(TAG, "降采样解码失败(sample=$sampleSize)，返回 null: $srcPath")
                return null
            }

            if (isPngInput) {
                bmp = scaleDownToMax(bmp)
            }

            // 透明通道强制铺白底（仅 JPEG 会被打平，PNG 保留透明）
            if (format == Bitmap.CompressFormat.JPEG && bmp.hasAlpha()) {
                // The new bitmap is RGB_565, so any alpha is gone before the JPEG is encoded.
                val flat = flattenOnWhite(bmp)
                if (flat !== bmp) {
                    bmp.recycle()
                    bmp = flat
                }
            }

            // EXIF 角度纠正
            val rotation = readExifRotation(srcPath)
            if (rotation != 0f) {
                val m = Matrix().apply { postRotate(rotation) }
                val rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, m, true)
                // createBitmap can return the same instance, and this check keeps the bitmap in
                // use from being recycled.
                if (rotated !== bmp) {
                    bmp.recycle()
                    bmp = rotated
                }
            }

            val w = bmp.width
            val h = bmp.height
            // use closes the stream even if compress throws; compress returns false when encoding
            // fails.
            val written = FileOutputStream(dst).use { out ->
                bmp.compress(format, finalQuality, out)
            }
            bmp.recycle()
            if (!written) {
                // Removes the partial output so a later cache check cannot mistake it for a hit.
                dst.delete()
                LePlayLog.w(TAG, "编码失败，返回 null: $srcPath")
                return null
            }

            LePlayLog.i(
                TAG,
                "降级压缩 ${w0}x$h0→(sample=$sampleSize) ${w}x$h fmt=$format q=$finalQuality " +
                    "${src.length() / 1024}KB→${dst.length() / 1024}KB ${dst.name}"
            )
            dst.absolutePath
        }.getOrElse { e ->
            LePlayLog.w(TAG, "compress failed, fallback original: $e")
            // Any thrown exception ends in null here; the source path is not returned.
            null
        }
    }

    /**
     * 按 inSampleSize 降采样解码。
     * OOM 时采样翻倍重试一次，仍 OOM 返回 null。
     */
    private fun decodeSampled(srcPath: String, sample: Int): Bitmap? {
        return try {
            val decodeOpts = BitmapFactory.Options().apply {
                inSampleSize = sample
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            // decodeFile returns null for unreadable input without throwing; only OutOfMemoryError
            // is caught.
            BitmapFactory.decodeFile(srcPath, decodeOpts)
        } catch (oom: OutOfMemoryError) {
            // There is one retry only. For example, sample 2 becomes 4, which is about a quarter
            // of the pixels.
            val fallback = sample * 2
            LePlayLog.w(TAG, "OOM at sample=$sample → retry sample=$fallback")
            System.gc()
            try {
                val opts = BitmapFactory.Options().apply {
                    inSampleSize = fallback
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                BitmapFactory.decodeFile(srcPath, opts)
            } catch (oom2: OutOfMemoryError) {
                LePlayLog.w(TAG, "OOM again at sample=$fallback, give up")
                null
            }
        }
    }

    /** 将 EXIF Orientation → 旋转角度；读 EXIF 失败时返回 0f（不阻塞主流程） */
    private fun readExifRotation(srcPath: String): Float {
        return runCatching {
            val exif = ExifInterface(srcPath)
            // A missing tag reads as ORIENTATION_NORMAL and gives 0f.
            when (exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        }.getOrDefault(0f)
    }

    /**
     * alpha 通道强制铺白底（JPEG 不支持 alpha）。
     * 返回新 Bitmap（RGB_565）。
     * 仅 JPEG 路径会调用；PNG 路径保留透明无需铺底。
     */
    private fun flattenOnWhite(src: Bitmap): Bitmap {
        // Drawing onto a white-filled RGB_565 canvas puts transparent pixels over white, at half
        // the bytes per pixel of ARGB_8888.
        val dst = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(dst)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(src, 0f, 0f, null)
        return dst
    }

    /**
     * 长边超过 MAX_EDGE 时按长边等比缩放，仅用于 PNG 路径。
     * 不超阈值直接返回原 bitmap；超阈值创建缩放新图并 recycle 旧图。
     */
    private fun scaleDownToMax(src: Bitmap): Bitmap {
        val longer = maxOf(src.width, src.height)
        if (longer <= MAX_EDGE) return src
        // For example, 2560x1440 gives a scale of 0.5, so the result is 1280x720.
        val scale = MAX_EDGE.toFloat() / longer
        // The floor of 1 keeps thin images valid: 5000x2 scales the height to 0.512, which
        // truncates to 0 and becomes 1.
        val newW = (src.width * scale).toInt().coerceAtLeast(1)
        val newH = (src.height * scale).toInt().coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(src, newW, newH, true)
        if (scaled !== src) {
            src.recycle()
        }
        return scaled
    }

    private fun md5Hex(s: String): String {
        val d = MessageDigest.getInstance("MD5").digest(s.toByteArray())
        // Two lowercase hex digits per digest byte give a 32-character file name.
        return d.joinToString("") { "%02x".format(it) }
    }
}
