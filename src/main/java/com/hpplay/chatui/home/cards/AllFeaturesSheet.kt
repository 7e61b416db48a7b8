/*
 * Shows every home feature in a tall modal bottom sheet and maps feature type codes to icon
 * drawables. AllFeaturesSheet collects HomeFeatureMenu.rowConfigs as state and passes it, with the
 * click callback, to AllFeaturesSheetItems, which supplies the LazyColumn content. Inside the
 * sheet, AllFeaturesNavigationBar uses getDialogWindow to find the dialog window hosting the sheet
 * and recolors its navigation bar to match the sheet's lower edge. The close button hides the
 * sheet with its animation before calling onDismiss.
 */
package com.hpplay.chatui.home.cards

import android.os.Build
import android.view.View
import android.view.Window
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowInsetsControllerCompat
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.hpplay.happycast.R
import com.hpplay.waterrabbit.bean.configui.RowItem
import kotlinx.coroutines.launch

@Composable
private fun AllFeaturesNavigationBar() {
    val view = LocalView.current
    DisposableEffect(view) {
        // If no ancestor view provides a dialog window, the effect changes nothing and registers
        // an empty dispose.
        val window = getDialogWindow(view) ?: return@DisposableEffect onDispose {}
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)

        // Uses the same color as the bottom stop of the sheet's gradient, so the bar blends with
        // the sheet's lower edge.
        window.navigationBarColor = Color(0xFFF5F6FB).toArgb()
        // A light bar appearance asks for dark navigation icons, so they stay visible on the light
        // background.
        windowInsetsController.isAppearanceLightNavigationBars = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This property exists only from API 29 (Q). Turning it off stops the system from
            // drawing its own contrast scrim over the chosen color.
            window.isNavigationBarContrastEnforced = false
        }

        // The window changes are not reverted when the effect leaves composition.
        onDispose {}
    }
}

@Composable
fun AllFeaturesSheet(
    onDismiss: () -> Unit,
    onFeatureClick: (RowItem) -> Unit
) {
    val configs = HomeFeatureMenu.rowConfigs.collectAsState()
    // Skipping the partial state makes the sheet open straight to fully expanded, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // The container is transparent and the default drag handle is removed because the Column below
    // draws its own gradient background and handle bar.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.Transparent,
        dragHandle = null
    ) {
        AllFeaturesNavigationBar()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.81f)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFE9EBFA),
                            Color(0xFFF5F6FB)
                        )
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            // A custom drag handle: a 40×4 dp pill centered at the top, replacing the default
            // handle removed above.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(width = 40.dp, height = 4.dp)
                    .clip(CircleShape)
                    .background(Color(0x291E2850))
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "全部功能",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF141824),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.7f))
                        .clickable {
                            // hide() suspends until the hide animation ends, so onDismiss runs
                            // only after the sheet has slid away.
                            scope.launch {
                                sheetState.hide()
                                onDismiss()
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "关闭",
                        modifier = Modifier.size(18.dp),
                        tint = Color(0xFF5A6178)
                    )
                }
            }

            // Fills the height left in the Column under the header, so only the feature list
            // scrolls.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 14.dp, end = 14.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                content = AllFeaturesSheetItems(configs, onFeatureClick),
            )
        }
    }
}

/**
 * Walks up the view parent chain to the first view implementing DialogWindowProvider and returns
 * its window, or null if the top of the chain is reached without one.
 */
private fun getDialogWindow(view: View): Window? {
    var currentView: View? = view
    while (currentView != null) {
        val provider = currentView as? DialogWindowProvider
        if (provider != null) {
            return provider.window
        }
        // The top view's parent is not a View, so the safe cast yields null there and the loop
        // ends.
        currentView = currentView.parent as? View
    }
    return null
}

@DrawableRes
internal fun getFeatureIcon(dataType: Int): Int? {
    return when (dataType) {
        1 -> R.drawable.a3_cast_01_screen_mirror
        2 -> R.drawable.a3_cast_02_photo
        3 -> R.drawable.a3_cast_09_phone_to_phone
        4 -> R.drawable.a3_cast_03_cloud_disk
        5 -> R.drawable.a3_cast_06_document
        6 -> R.drawable.a3_cast_08_web_url
        7 -> R.drawable.a3_cast_05_wallpaper
        9 -> R.drawable.a3_cast_07_meeting
        11 -> R.drawable.a3_hot_01_tv_live
        12 -> R.drawable.a3_hot_02_hongguo_drama
        13 -> R.drawable.a3_hot_03_hot_movie
        14 -> R.drawable.a3_cast_04_app
        15 -> R.drawable.a3_cast_10_phone_to_pc
        else -> null
    }
}
