/*
 * Draws the video-cast card from VideoCastController's state flow and sends user actions back to
 * the controller. The search text lives in local state and reaches the controller only when the
 * search button is pressed. Title taps go to MoviePickerClickHandler, which is built over
 * platformPick. Whenever platformPick holds an item, the card lists that item's platforms, and
 * choosing one clears the pick and calls selectItem. Casting shows the title, the latest guidance
 * text and a stop button, Ended shows one line, and every other state leaves the column empty.
 */
package com.hpplay.chatui.videocast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.bytedance.sdk.commonsdk.biz.proguard.video.ModelItem
import com.hpplay.chatui.videocast.VideoCastController.CastState

/** 影视选片卡点中的条目，待选平台。 */
internal fun selectPickedItem(platformPick: MutableState<ModelItem?>, item: ModelItem) {
    platformPick.value = item
}

/**
 * 影视投屏卡：选片（搜索框、搜索结果或分类片单，点片后选平台）与投屏中（片名、引导文字、停止）。
 */
@Composable
fun VideoPickerCard() {
    val context = LocalContext.current
    // The card recomposes on every state the controller emits.
    val state by VideoCastController.stateFlow.collectAsState()
    // The field's text is kept only locally and is not filled from card.query, so it starts empty
    // each time the card enters composition.
    val query = remember { mutableStateOf("") }
    val platformPick = remember { mutableStateOf<ModelItem?>(null) }
    // The handler is keyed on platformPick, so it is rebuilt only if that state object changes.
    val onItemClick = remember(platformPick) { MoviePickerClickHandler(platformPick) }
    val card = state
    // The outer padding sits outside the white rounded background and the second padding insets
    // the content within it.
    Column(Modifier.fillMaxWidth().padding(12.dp).background(Color.White, RoundedCornerShape(12.dp)).padding(12.dp)) {
        when (card) {
            is CastState.Picker -> {
                Row {
                    OutlinedTextField(
                        value = query.value,
                        onValueChange = { query.value = it },
                        placeholder = { Text("搜片名") },
                        singleLine = true,
                        modifier = Modifier.weight(1f).testTag("video_cast__input"),
                    )
                    TextButton(onClick = { VideoCastController.searchPicker(query.value) }, modifier = Modifier.testTag("video_cast__btn__search")) {
                        Text("搜索")
                    }
                }
                // A non-blank query shows only the search results; otherwise every category's
                // items are shown in one list, in category order.
                val items = if (card.query.isNotBlank()) card.searchResults else card.categories.flatMap { it.second }
                // && binds tighter than ||, so loading shows while searching, or while the list
                // loads with no query.
                if (card.searching || card.loading && card.query.isBlank()) Text("加载中…")
                items.forEach { item ->
                    Text(item.title, Modifier.fillMaxWidth().clickable { onItemClick(item) }.padding(vertical = 6.dp).testTag("video_cast__item"))
                }
                // The platform prompt stays below the list until a platform is chosen.
                platformPick.value?.let { item ->
                    Text("在哪个平台看「${item.title}」？")
                    // The pick is cleared before selectItem, so the prompt goes away whichever
                    // path selectItem takes.
                    item.platforms.forEach { platform ->
                        TextButton(onClick = {
                            platformPick.value = null
                            VideoCastController.selectItem(context, item, platform)
                        }, modifier = Modifier.testTag("video_cast__platform")) { Text(platform.name) }
                    }
                }
            }
            is CastState.Casting -> {
                Text("正在投：${card.title}（${card.subtitle}）")
                // lastAction stays empty until the first guidance text arrives.
                if (card.lastAction.isNotEmpty()) Text(card.lastAction)
                TextButton(onClick = { VideoCastController.stopCasting(context) }, modifier = Modifier.testTag("video_cast__btn__stop")) {
                    Text("停止投屏")
                }
            }
            is CastState.Ended -> Text("「${card.title}」已结束投屏")
            else -> {}
        }
    }
}
