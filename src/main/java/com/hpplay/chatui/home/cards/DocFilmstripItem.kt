/*
 * Draws one cell of a filmstrip of document thumbnails: it shows the file at `index` as an image,
 * or, if there is no file for that index, a spinner or a retry button. A cell is selected when
 * `index` equals `selectedIndex`. The selected cell gets a colored border, and unselected cells
 * get a dark overlay. Tapping a thumbnail reports its index through `onClick`, and tapping retry
 * reports it through `onRetry`. The retry spin state is remembered only inside the placeholder
 * branch, so it is dropped when that branch leaves composition.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import java.io.File

@Composable
internal fun DocFilmstripItem(
    item: LazyItemScope,
    index: Int,
    selectedIndex: Int,
    onClick: (Int) -> Unit,
    onRetry: ((Int) -> Unit)?,
    files: List<File>,
    loading: Boolean,
    retryingIndices: Set<Int>,
    context: Context
) {
    // getOrNull turns an index past the end into a missing file, so index 5 with 3 files shows the
    // placeholder instead of throwing.
    val f = files.getOrNull(index)
    val selected = index == selectedIndex
    // The width is 74% of the card height, so a 100.dp height gives a 74.dp wide cell.
    val imageWidth = cardHeight() * 0.74f
    // Only cells with a file are clickable, and the remembered lambda stays the same across
    // recompositions until onClick or index changes.
    val click = if (f != null) Modifier.clickable(onClick = remember(onClick, index) { { onClick(index) } }) else Modifier
    // The clip comes before the border and background so that both follow the rounded corners.
    Box(
        modifier = Modifier
            .height(cardHeight())
            .width(imageWidth)
            .clip(RoundedCornerShape(6.dp))
            .then(
                if (selected) Modifier.border(2.dp, AppColors.appColor29, RoundedCornerShape(6.dp))
                else Modifier
            )
            .background(Color.Black)
            .then(click)
            .testTag("doc_cast_card__thumb__$index"),
        contentAlignment = Alignment.TopStart
    ) {
        if (f != null) {
            AsyncImage(
                model = thumbRequest(context, f),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
            // Dims each unselected thumbnail with 22% black so that the selected one stands out.
            if (!selected) {
                Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.22f)))
            }
        } else {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The spinner takes priority over retry while everything is loading or while this
                // index is in retryingIndices.
                if (loading || index in retryingIndices) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = Color.White.copy(alpha = 0.5f),
                        strokeWidth = 1.5.dp
                    )
                } else if (onRetry != null) {
                    // The click lambda is keyed on this State object, and nothing here sets the
                    // flag back to false.
                    val retryingState = remember { mutableStateOf(false) }
                    var retrying by retryingState
                    val angle = remember { Animatable(0f) }
                    // Spins the retry icon while a retry is pending
                    LaunchedEffect(retrying) {
                        // The effect restarts on each change of retrying, which cancels the
                        // previous loop, and it does nothing while not retrying.
                        if (!retrying) return@LaunchedEffect
                        angle.snapTo(0f)
                        // The loop runs until it is cancelled, turning 0 to 360 degrees linearly
                        // in 700 ms and then snapping back to 0 so each turn starts fresh.
                        while (true) {
                            angle.animateTo(360f, tween(700, easing = LinearEasing))
                            angle.snapTo(0f)
                        }
                    }
                    Icon(
                        imageVector = Icons.Filled.Refresh,
                        contentDescription = "重新下载",
                        modifier = Modifier
                            .size(20.dp)
                            .graphicsLayer { rotationZ = angle.value }
                            .clickable(
                                enabled = !retrying,
                                onClick = remember(retryingState, onRetry, index) {
                                    {
                                        // Checks the flag again so that repeated taps before the
                                        // disabled state takes effect call onRetry only once.
                                        if (!retrying) {
                                            retrying = true
                                            onRetry(index)
                                        }
                                    }
                                }
                            ),
                        tint = Color.White.copy(alpha = 0.7f)
                    )
                }
            }
        }
    }
}
