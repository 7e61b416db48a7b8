/*
 * Draws the running-cast cards: PhotoCastCard for the photo sources and net-disk video, and
 * DocCastCard for documents. Both read a State, so they redraw on each change. Every button goes
 * through CardButton, which runs its click via runCardAction. The controllers' functions are
 * passed as the click handlers. The thumbnail, key, size and colour helpers below are shared by
 * the item rows.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastState
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.hpplay.chatui.home.DocCastController
import com.hpplay.chatui.home.DocCastPhase
import com.hpplay.chatui.home.PhotoCastController
import java.io.File

/**
 * The home's cards of a running photo cast (album, wallpaper, net-disk pictures), of a net-disk video cast and of a
 * document cast: what is on the TV, its list, and the controls that move on, play and stop it.
 */
@Composable
fun PhotoCastCard(state: State<PhotoCastController.CastState>) {
    val cast = readPhotoState(state)
    val context = LocalContext.current
    val netDisk = cast.isNetDiskVideo
    // This prefix is used for every test tag on the card, so the net-disk card and the photo card
    // have separate tag sets.
    val tag = if (netDisk) "netdisk_card" else "photo_cast_card"
    Column(Modifier.fillMaxWidth().padding(12.dp).background(Color.White, RoundedCornerShape(12.dp)).padding(12.dp).testTag(tag)) {
        // The index is shown 1-based: index 0 of 5 items reads "1/5".
        Text(
            text = if (cast.isEnded) "${cast.source.label}投屏已结束"
            else "正在投${cast.source.label} · ${cast.index + 1}/${cast.itemCount} · ${cast.deviceName}",
            fontSize = 15.sp,
            modifier = Modifier.testTag("${tag}__state"),
        )
        if (netDisk) {
            LazyRow(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(cast.itemCount) { index -> NetDiskVideoPlaylistItem(cast.items, index, cast.index, IntValueSetter) }
            }
        } else {
            // Photo thumbnails are produced by PhotoCastRowItems, while net-disk videos get
            // playlist items built here for each index.
            LazyRow(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), content = PhotoCastRowItems(cast.items))
        }
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // An ended cast shows only replay and close. return@Row leaves the Row's content
            // early, so the control buttons below are not drawn.
            if (cast.isEnded) {
                // Replay starts again from cast.index, the item that was showing when the cast
                // ended, on the same device and source.
                val replay = { PhotoCastController.startCast(context, cast.items, cast.deviceName, cast.source, cast.index) }
                CardButton("重新投屏", "${tag}__btn__replay", ReplayTrackingAction(replay, state))
                CardButton("关闭", "${tag}__btn__close", PhotoCastController::resetPhotoCast)
                return@Row
            }
            // Steps the index by one: from index 2, "上一张" asks for 1 and "下一张" asks for 3.
            CardButton(if (netDisk) "上一个" else "上一张", "${tag}__btn__prev") { IntValueSetter(cast.index - 1) }
            CardButton(if (netDisk) "下一个" else "下一张", "${tag}__btn__next") { IntValueSetter(cast.index + 1) }
            CardButton("停止", "${tag}__btn__stop", PhotoCastController::stopCast)
            // Playback controls appear for a net-disk cast, or when the current item is a video. A
            // null current path is checked as an empty string.
            if (netDisk || cast.isVideoItem(cast.currentPath.orEmpty())) {
                CardButton("后退", "${tag}__btn__backward", SeekBackwardAction)
                CardButton("播放/暂停", "${tag}__btn__pause", PauseAction)
                CardButton("快进", "${tag}__btn__forward", SeekForwardAction)
                CardButton("音量-", "${tag}__btn__volume_down", StopCastButtonHandler)
                CardButton("音量+", "${tag}__btn__volume_up", NextItemHandler)
            }
        }
    }
}

/** The document cast's card: its state, the page strip (a tap shows that page on the TV), page turns and the stop. */
@Composable
fun DocCastCard(state: State<DocCastState>) {
    // Reading state.value during composition redraws the card on each document state change.
    val doc = state.value
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().padding(12.dp).background(Color.White, RoundedCornerShape(12.dp)).padding(12.dp).testTag("doc_cast_card")) {
        Text(
            text = when (doc.phase) {
                DocCastPhase.PREPARING -> "正在准备文档 ${doc.fileName}…"
                // The page shows 1-based: currentIndex 0 with 12 total pages reads "第 1/12 页".
                DocCastPhase.PLAYING -> "正在投文档 ${doc.fileName} · 第 ${doc.currentIndex + 1}/${doc.resolveTotalPages()} 页 · ${doc.deviceName}"
                DocCastPhase.CONFIG_MISSING -> "文档投屏配置加载失败"
                DocCastPhase.UNSUPPORTED -> "暂不支持投此格式的文档"
                else -> doc.errorMessage.ifEmpty { "文档投屏失败" }
            },
            fontSize = 15.sp,
            modifier = Modifier.testTag("doc_cast_card__state"),
        )
        // && binds tighter than ||, so the strip shows while PLAYING, or in ERROR only when some
        // pages are known.
        if (doc.phase == DocCastPhase.PLAYING || doc.phase == DocCastPhase.ERROR && doc.totalPages > 0) {
            LazyRow(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                items(doc.resolveTotalPages()) { index ->
                    // Pages convert in order, so the converted ones are the strip's first slots; the others wait or retry.
                    val loading = doc.converting || doc.phase == DocCastPhase.PLAYING && doc.convertedPages < doc.totalPages
                    // loading is the same for every slot. For example, PLAYING with 3 of 10 pages
                    // converted gives true for all ten slots.
                    DocFilmstripItem(this, index, doc.currentIndex, DocCastController::seekTo, DocCastController::retryPage,
                        doc.availablePageFiles, loading, doc.retryingPages, context)
                }
            }
        }
        // One button set is shown per phase. The stop/close button is always present and reads
        // "停止" only while playing.
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            when (doc.phase) {
                DocCastPhase.PREPARING -> CardButton("取消", "doc_cast_card__btn__cancel", CancelPrepareAction)
                DocCastPhase.CONFIG_MISSING -> CardButton("重试", "doc_cast_card__btn__retry", RetryConfigAction(context))
                DocCastPhase.PLAYING -> {
                    // Page turns pass currentIndex ± 1 to seekTo, for example from page index 4 to
                    // 3 or 5.
                    CardButton("上一页", "doc_cast_card__btn__prev") { DocCastController.seekTo(doc.currentIndex - 1) }
                    CardButton("下一页", "doc_cast_card__btn__next") { DocCastController.seekTo(doc.currentIndex + 1) }
                }
                DocCastPhase.ERROR -> CardButton("重试", "doc_cast_card__btn__retry", DocCastController::retryFailedBatches)
                else -> Unit
            }
            CardButton(if (doc.phase == DocCastPhase.PLAYING) "停止" else "关闭", "doc_cast_card__btn__stop", DocCastController::resetAndStop)
        }
    }
}

@Composable
private fun CardButton(label: String, tag: String, onClick: () -> Unit) {
    // Every card click goes through runCardAction rather than calling the handler directly.
    TextButton(onClick = { runCardAction(onClick) }, modifier = Modifier.testTag(tag)) { Text(label, fontSize = 13.sp) }
}

/** A photo card's thumbnail: the picture (or a net-disk item's cover), a video marked, the one on the TV outlined. */
@Composable
internal fun CastThumbCard(
    filePath: String,
    index: Int,
    selected: Boolean,
    networkCoverUrl: String?,
    isVideo: Boolean,
    modifier: Modifier = Modifier,
    onClick: (Int) -> Unit,
) {
    val context = LocalContext.current
    // The thumbnail is a square of 0.74 × cardHeight, which is 74dp at the 100dp height. The
    // outline is added only for the selected item.
    Box(
        modifier
            .size(cardHeight() * 0.74f, cardHeight() * 0.74f)
            .background(Color.Black, itemCardShape())
            .then(if (selected) Modifier.border(2.dp, AppColors.appColor29, itemCardShape()) else Modifier)
            .clickable { onClick(index) },
        contentAlignment = Alignment.Center,
    ) {
        // A network cover URL is preferred over the local file. The image is decoded at size 200
        // to keep thumbnails small.
        AsyncImage(
            model = ImageRequest.Builder(context).data(networkCoverUrl ?: File(filePath)).size(200).build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Videos get a play mark drawn over the image.
        if (isVideo) Text("▶", color = Color.White, fontSize = 14.sp)
    }
}

/** A thumbnail's tap shows that item on the TV. */
internal val ThumbClickAction: (Int) -> Unit = IntValueSetter

/** The key of a cast item in the thumbnail row: its place and path (the same file may be picked twice). */
internal fun CastItemKeySelector(index: Int, item: PhotoCastController.CastItem): Any = "$index:${item.filePath}"

/** The height of a card's page strip. */
internal fun cardHeight(): Dp = 100.dp

/** A small decode of a page image for the strip. */
internal fun thumbRequest(context: Context, file: File): ImageRequest = ImageRequest.Builder(context).data(file).size(240).build()

internal fun itemCardShape(): Shape = RoundedCornerShape(6.dp)

internal fun itemBorderColor(): Color = Color(0xFFE5EAF4)

internal fun primaryTextColor(): Color = Color(0xFF1F2633)

internal fun secondaryTextColor(): Color = secondaryTextColor
