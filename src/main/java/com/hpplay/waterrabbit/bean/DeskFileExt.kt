/*
 * Maps file names to numeric-string type codes and answers questions about those codes. fileType
 * derives a code from the lowercased extension and falls back to a URL check. The is* predicates,
 * getSecurityType and isETagPreview then test such a code, and a null or unmatched code makes
 * every predicate return false. The Int constants are separate upload status codes.
 */
package com.hpplay.waterrabbit.bean

import com.bytedance.sdk.commonsdk.biz.proguard.file.FileNameHelper
import com.hpplay.common.util.StringUtils
import com.hpplay.waterrabbit.utils.Logger
import java.util.Locale

/**
 * Upload status codes, kept apart from the string file type codes below.
 */
const val TYPE_START_UPLOAD = 1 // 开始上传
const val TYPE_UPLOADING = 2 // 上传中
const val TYPE_UPLOADED = 3 // 上传完成
const val TYPE_UPLOAD_FAILED = 4 // 上传失败
const val TYPE_UPLOAD_CANCEL = 5 // 上传取消
const val TYPE_SAVE_FILE = 6 // 保存文件成功

const val TAG = "DeskFileExt"
const val UNKNOWN = "0"

// 1: pdf
const val DOC_PDF = "1"

// 2: word
const val DOC_WORD = "2"

// 3: ppt
const val DOC_PPT = "3"


// 4: xls
const val DOC_EXCEL = "4"

// 5: txt
const val DOC_TXT = "5"


// 6：images
const val IMAGE = "6"

// 7：video
const val VIDEO = "7"

// 8: audio
const val AUDIO = "8"

// 9:网页
const val WEB = "9"

// 11：屏幕
const val SCREEN = "11"

/**
 * 类型：1：pdf,2:word,3:ppt,4:excel,5:txt,6:images,7:video,8:audio
 */
fun fileType(fileName: String?): String {
    // Lowercases with the default locale before matching, so an extension of "PDF" becomes "pdf"
    // and yields DOC_PDF "1"; no branch returns SCREEN.
    return when (FileNameHelper.getExtension(fileName).lowercase(Locale.getDefault())) {
        "ppt", "pptx", "pps", "ppsx" -> {
            DOC_PPT
        }
        "bmp", "jpg", "jpeg", "png", "gif", "x-ms-bmp" -> {
            IMAGE
        }
        "mp3" -> {
            AUDIO
        }
        "mp4", "rmvb", "flv", "mkv", "avi", "3gpp", "3gpp2", "mov", "mpeg", "mpg", "ts", "x-ms-wmv", "webm" -> {
            VIDEO
        }
        "txt" -> {
            DOC_TXT
        }
        "xls", "xlsx" -> {
            DOC_EXCEL
        }
        "doc", "docx" -> {
            DOC_WORD
        }
        "pdf" -> {
            DOC_PDF
        }
        else -> {
            // Names with no listed extension become WEB when StringUtils.isContainsUrl reports a
            // URL, otherwise UNKNOWN "0".
            if (StringUtils.isContainsUrl(fileName)) {
                WEB
            } else {
                UNKNOWN
            }
        }
    }
}

/**
 * True only for the five document codes "1" to "5"; IMAGE "6" or null give false.
 */
fun isDoc(type: String?): Boolean {
    return when (type) {
        DOC_PDF, DOC_WORD, DOC_PPT, DOC_EXCEL, DOC_TXT -> {
            true
        }
        else -> {
            false
        }
    }
}

fun isPDF(type: String?): Boolean {
    return when (type) {
        DOC_PDF -> {
            true
        }
        else -> {
            false
        }
    }
}

fun isImage(type: String?): Boolean {
    return when (type) {
        IMAGE -> {
            true
        }
        else -> {
            false
        }
    }
}

fun isAudio(type: String?): Boolean {
    return when (type) {
        AUDIO -> {
            true
        }
        else -> {
            false
        }
    }
}

fun isVideo(type: String?): Boolean {
    return when (type) {
        VIDEO -> {
            true
        }
        else -> {
            false
        }
    }
}

fun isWeb(type: String?): Boolean{
  return when (type) {
        WEB -> {
            true
        }
        else -> {
            false
        }
    }
}

fun isScreen(type: String?): Boolean {
    return when (type) {
        SCREEN -> {
            true
        }
        else -> {
            false
        }
    }
}


/**
 * IMAGE and VIDEO map to "lebosecurity"; every other code, including null and UNKNOWN, maps to
 * "filesecurity".
 */
fun getSecurityType(fileType: String?): String {
    return when (fileType) {
        IMAGE, VIDEO -> {
            "lebosecurity"
        }
        else -> {
            "filesecurity"
        }
    }
}


fun isETagPreview(type: String?): Boolean {
    // Logs every call, then matches the same IMAGE and VIDEO set that getSecurityType treats
    // separately.
    Logger.i(TAG, "isETagPreview,type:$type")
    return when (type) {
        IMAGE, VIDEO -> {
            true
        }
        else -> {
            false
        }
    }
}
