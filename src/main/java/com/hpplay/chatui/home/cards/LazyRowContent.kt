/*
 * Supplies the item content of a horizontal lazy list, one 96dp card per local media path. Because
 * the class is a (LazyListScope) -> Unit, an instance can be passed wherever a LazyRow content
 * lambda is expected. Each card shows the file as a cropped rounded thumbnail, with a pill overlay
 * holding a video or image icon and the describeMedia text, and the file size in MB below it.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.bytedance.sdk.commonsdk.biz.proguard.bitmap.ThumbnailDecoder
import com.bytedance.sdk.commonsdk.biz.proguard.ir.FileSizeUtils
import com.bytedance.sdk.commonsdk.biz.proguard.media.MediaTypeUtils
import java.io.File

// 默认 contentType：不区分条目类型
private val DefaultContentType: (String) -> Any? = { null }

/**
 * LazyRow 的条目内容：每项为 [Column]，上方为本地图片/视频缩略图，左下角叠加类型图标与描述文案，
 * 下方为文件大小（MB）。
 */
private class LazyRowContent(
    private val paths: List<String>,
    private val context: Context,
) : (LazyListScope) -> Unit {
    /**
     * The lazy list calls this with its scope; it only declares the items, and each card is
     * composed later, when its index comes into view.
     */
    override fun invoke(scope: LazyListScope) {
        // With key = null, items are keyed by index, so after paths is reordered or shortened,
        // remembered item state follows the position rather than the file; contentType yields null
        // for every path, so all items share one type and any composed card can be reused for
        // another.
        scope.items(
            count = paths.size,
            key = null,
            contentType = { i: Int -> DefaultContentType.invoke(paths[i]) },
        ) { i: Int ->
            val path = paths[i]
            // A new request is built from File(path) and a ThumbnailDecoder.Factory each time this
            // item composes, and AsyncImage below uses it as its model.
            val imageReq =
                ImageRequest.Builder(context)
                    .j(File(path))
                    .m(ThumbnailDecoder.Factory())
                    .f()
            Column(
                modifier = Modifier.width(96.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The clip comes before the background and before the children, so both the grey
                // fill and the cropped image get the 8dp rounded corners.
                Box(
                    modifier =
                        Modifier
                            .size(96.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color(0xFFF1F3F5)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    AsyncImage(
                        model = imageReq,
                        contentDescription = null,
                        modifier = Modifier.size(96.dp),
                        contentScale = ContentScale.Crop,
                    )
                    // 左下角：类型图标 + 描述文案
                    Row(
                        modifier =
                            Modifier
                                .align(androidx.compose.ui.Alignment.BottomStart)
                                .padding(start = 5.dp, bottom = 5.dp)
                                .clip(RoundedCornerShape(20.dp))
                                .background(Color(0xA00A0E16))
                                .padding(horizontal = 7.dp, vertical = 3.dp),
                        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Any path that MediaTypeUtils does not report as video gets the image
                        // icon.
                        val isVideo = MediaTypeUtils.isVideo(path)
                        Icon(
                            imageVector = if (isVideo) Icons.Default.Videocam else Icons.Default.Image,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = Color.White,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = describeMedia(path),
                            color = Color.White,
                            fontSize = 12.sp,
                        )
                    }
                }
                Spacer(modifier = Modifier.height(5.dp))
                // The size is formatted to one decimal in the default locale, e.g. 12.34 becomes
                // "12.3MB", or "12,3MB" where the locale uses a decimal comma; maxLines = 1 keeps
                // it on one line within the 96dp column.
                Text(
                    text = String.format("%.1fMB", FileSizeUtils.getFileSize(path, FileSizeUtils.SIZE_TYPE_MB)),
                    color = Color(0xFF3A4050),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
            }
        }
    }
}
