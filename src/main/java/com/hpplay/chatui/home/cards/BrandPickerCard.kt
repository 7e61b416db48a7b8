/*
 * Shows a card that asks for the TV's brand and reports the user's pick. The brand list comes from
 * OneClickInstallConfig's flow and redraws when that flow emits. Each pick reports a click and
 * then calls back with the brand key. Every row, including the fixed "其他品牌" row, is drawn by one
 * private option helper.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.cards.InstallTrack
import com.bytedance.sdk.commonsdk.biz.proguard.tvinstall.OneClickInstallConfig

/**
 * 电视品牌选择卡：列出服务端配置的品牌，点选后把品牌 key 交给 [onBrandPicked]；
 * 末尾的"其他品牌"交出空字符串。
 */
@Composable
fun BrandPickerCard(
    onBrandPicked: (String) -> Unit,
    onClose: () -> Unit,
    container: String,
) {
    // collectAsState with no initial value takes the flow's current value at once, and the list
    // redraws whenever it emits.
    val brands by OneClickInstallConfig.brandsFlow.collectAsState()
    // LaunchedEffect(Unit) runs once each time the card enters composition, not on recomposition,
    // so the refresh and the page view fire once per appearance.
    LaunchedEffect(Unit) {
        OneClickInstallConfig.refresh()
        InstallTrack.reportPageView("install_brandpicker", "电视品牌选择卡", mapOf("container" to container))
    }
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("你的电视是什么品牌？", fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF1F2633))
        // Rows follow the order of the configured list. Each row's test tag ends with its brand
        // key.
        brands.forEach { brand ->
            BrandOption(brand.name, "brand_picker__item__${brand.key}") {
                InstallTrack.reportClick("install_brandpicker", "电视品牌选择卡", "pick_brand", mapOf("brand" to brand.key))
                onBrandPicked(brand.key)
            }
        }
        BrandOption("其他品牌", "brand_picker__item__other") {
            InstallTrack.reportClick("install_brandpicker", "电视品牌选择卡", "pick_brand", mapOf("brand" to "other"))
            // The analytics event records "other", while the callback gets an empty string.
            onBrandPicked("")
        }
    }
}

@Composable
private fun BrandOption(label: String, tag: String, onClick: () -> Unit) {
    // Modifier order matters here: the background and click area cover the whole row, and the
    // padding sits inside them.
    Text(
        text = label,
        fontSize = 15.sp,
        color = Color(0xFF1F2633),
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF3F5F9), RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp)
            .testTag(tag),
    )
}
