/*
 * Compose pieces of the device sheet for when no TV shows up: a Wi-Fi-off tip, a searching
 * placeholder, a stepwise guide and a collapsible help entry. None of them holds state; the guide
 * step and the help panel's open flag come from the caller, and changes go back through onStep and
 * onVisibleChange. Each tap reports a UiEvent through onEvent, and each pill is a SheetPill with a
 * fixed test tag.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.hpplay.chatui.home.cards.NrStep
import com.hpplay.common.util.Utils

/**
 * Wi-Fi 未连接的提示行："去连接" 打开系统 Wi-Fi 设置，并发出 [UiEvent.Exit]（"切换 WiFi" 点击埋点）。
 */
@Composable
fun WifiOffTip(text: String, onEvent: (UiEvent) -> Unit) {
    // Modifier order makes the first padding a margin outside the rounded tint and the second
    // padding space inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFFFF6ED))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.WifiOff, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.appColor21)
        Spacer(Modifier.width(8.dp))
        // Weight gives the text all width left over, so a long hint wraps and the pill stays at
        // the row's end.
        Text(text, modifier = Modifier.weight(1f), color = AppColors.appColor26, fontSize = 13.sp)
        Spacer(Modifier.width(8.dp))
        SheetPill("去连接", "wifi_off_tip__btn__connect") {
            // The event is sent before the system Wi-Fi settings open.
            onEvent(UiEvent.Exit)
            Utils.openWifiSetting()
        }
    }
}

/** 搜索中的占位：转圈与一句说明。 */
@Composable
fun ScanningPlaceholder() {
    // Shows no timeout of its own; it stays until the caller picks another state.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(modifier = Modifier.size(28.dp), color = AppColors.appColor53, strokeWidth = 2.5.dp)
        Spacer(Modifier.height(12.dp))
        Text("正在搜索附近的电视…", color = AppColors.appColor27, fontSize = 13.sp)
    }
}

/**
 * 搜不到电视引导卡。ASK 先问手机和电视是否在同一 WiFi：不是 → WIFIFIX（去切换 WiFi），是 → INSTALL
 * （电视上装投屏接收端）→ INSTALL2（打开接收端后扫码或输投屏码）。步骤由调用方保存，这里只经 [onStep] 请求切换。
 */
@Composable
fun NoResultGuide(
    wifiSsid: String,
    step: NrStep,
    onStep: (NrStep) -> Unit,
    onEvent: (UiEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Every step shows one line of guide text and a row of pills; a pill either asks for
        // another step through onStep or reports through onEvent, never both.
        when (step) {
            NrStep.ASK -> {
                // An empty SSID drops the name; an SSID such as Home is added in corner brackets,
                // as 「Home」.
                val wifi = if (wifiSsid.isNotEmpty()) "「$wifiSsid」" else ""
                GuideText("电视和手机连的是同一个 WiFi$wifi 吗？")
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    SheetPill("是的", "no_result__btn__same_wifi") { onStep(NrStep.INSTALL) }
                    // An unsure answer is handled like a different network.
                    SheetPill("不是 / 不确定", "no_result__btn__other_wifi") { onStep(NrStep.WIFIFIX) }
                }
            }
            NrStep.WIFIFIX -> {
                GuideText("请把手机连到和电视相同的 WiFi，连好后点「刷新重试」")
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    SheetPill("去切换 WiFi", "no_result__btn__switch_wifi") {
                        // Reported as an option tap here, unlike WifiOffTip, which sends
                        // UiEvent.Exit for the same settings jump.
                        onEvent(UiEvent.UserTappedOption("no_tv_wifi"))
                        Utils.openWifiSetting()
                    }
                    // Both refresh pills send UiEvent.Home; the guide itself does not rescan.
                    SheetPill("刷新重试", "no_result__btn__rescan") { onEvent(UiEvent.Home) }
                }
            }
            NrStep.INSTALL -> {
                GuideText("电视上可能还没有投屏接收端，安装乐播投屏后即可被搜到")
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    SheetPill("安装到电视", "no_result__btn__install") { onEvent(UiEvent.UserTappedOption("no_tv_install")) }
                    // INSTALL2 is reached only from this pill, and no pill in this function leads
                    // back to ASK.
                    SheetPill("已安装", "no_result__btn__installed") { onStep(NrStep.INSTALL2) }
                }
            }
            NrStep.INSTALL2 -> {
                GuideText("打开电视上的乐播投屏，扫电视上的二维码或输入投屏码连接")
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The option ids match those of HelpEntry, so both places report the same
                    // choice alike.
                    SheetPill("扫码连接", "no_result__btn__scan_qr") { onEvent(UiEvent.UserTappedOption("scan_qr")) }
                    SheetPill("投屏码", "no_result__btn__pin_code") { onEvent(UiEvent.UserTappedOption("scan_code")) }
                    SheetPill("刷新重试", "no_result__btn__rescan") { onEvent(UiEvent.Home) }
                }
            }
        }
    }
}

/**
 * 面板底部的 "搜不到电视？" 入口；展开后列出其他连接方式（扫码、投屏码、电视安装接收端）。
 * 展开状态由调用方保存，这里只经 [onVisibleChange] 请求切换。
 */
@Composable
fun HelpEntry(
    visible: Boolean,
    onVisibleChange: (Boolean) -> Unit,
    onEvent: (UiEvent) -> Unit,
    source: String,
) {
    // source prefixes every test tag here, e.g. source list gives list__btn__help and
    // list__btn__scan_qr.
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp)) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .clickable { onVisibleChange(!visible) }
                .testTag(source + "__btn__help")
                .padding(horizontal = 6.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Icon(Icons.Filled.HelpOutline, contentDescription = null, modifier = Modifier.size(14.dp), tint = Color(0xFF6B7280))
            Text("搜不到电视？", color = Color(0xFF6B7280), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            Icon(
                if (visible) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = Color(0xFF9AA6C0),
            )
        }
        // The option pills are composed only while visible is true.
        if (visible) {
            Row(Modifier.padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                SheetPill("扫码连接", source + "__btn__scan_qr") { onEvent(UiEvent.UserTappedOption("scan_qr")) }
                SheetPill("投屏码", source + "__btn__pin_code") { onEvent(UiEvent.UserTappedOption("scan_code")) }
                SheetPill("电视装接收端", source + "__btn__install") { onEvent(UiEvent.UserTappedOption("no_tv_install")) }
            }
        }
    }
}

@Composable
private fun GuideText(text: String) {
    // Shared by every guide step, so guide lines look the same in each.
    Text(text, color = AppColors.appColor25, fontSize = 14.sp)
}

/**
 * RoundedCornerShape(50) is 50 percent, so the pill has fully round ends; clip precedes background
 * and clickable so tint and ripple follow it, and the trailing padding lies inside the tap area.
 */
@Composable
private fun SheetPill(text: String, tag: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(Color(0xFFE9EDFB))
            .clickable(onClick = onClick)
            .testTag(tag)
            .padding(horizontal = 12.dp, vertical = 7.dp),
        color = Color(0xFF3E6BF5),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
}
