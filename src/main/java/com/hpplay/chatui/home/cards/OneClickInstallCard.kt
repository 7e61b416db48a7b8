/*
 * Draws the one-click install card from CardData and reports every user action as a UiEvent,
 * without changing any state itself. The state is a plain string in ociState, and each known value
 * maps to one set of controls. The PIN entry is a private composable that keeps its own text. The
 * caller is expected to advance ociState in response to the events.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.CardData
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent

/**
 * 一键安装卡：按 [CardData.ociState] 显示扫描、选电视、验证码、确认、进度、成功与失败，
 * 用户操作以 [UiEvent] 交给外层。
 */
@Composable
fun OneClickInstallCard(data: CardData, onEvent: (UiEvent) -> Unit) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // An empty title falls back to the default heading. The body line is shown only when it is
        // non-empty.
        Text(
            text = data.title.ifEmpty { "一键安装乐播投屏到电视" },
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFF1F2633),
        )
        if (data.body.isNotEmpty()) Text(data.body, fontSize = 13.sp, color = Color(0xFF5C6577))
        when (data.ociState) {
            "ready" -> Button(onClick = { onEvent(UiEvent.Next) }, modifier = Modifier.testTag("oci__btn__start")) {
                Text("开始安装")
            }
            "scanning" -> Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(strokeWidth = 2.dp)
                Text("正在查找同一 WiFi 下的电视…", Modifier.padding(start = 10.dp), fontSize = 13.sp)
            }
            "pick_device" -> data.installCandidates.forEach { device ->
                Text(
                    text = device.name.ifEmpty { device.ip } + device.brandText.let { if (it.isEmpty()) "" else "（$it）" },
                    fontSize = 15.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onEvent(UiEvent.UserSelectedInstallDevice(device)) }
                        .padding(vertical = 10.dp)
                        .testTag("oci__item__device"),
                )
            }
            "needs_pin" -> PinInput(data.installActionDigits, onEvent)
            "needs_ack", "confirm" -> {
                if (data.installActionCode.isNotEmpty()) {
                    Text(data.installActionCode, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                }
                // The event carries the current state string, so the handler can tell "needs_ack"
                // from "confirm".
                Button(onClick = { onEvent(UiEvent.UserTappedOption(data.ociState)) }) { Text("已在电视上确认") }
            }
            "auto_working", "auto_uploading" -> {
                Text(data.installStage.ifEmpty { "正在安装…" }, fontSize = 13.sp)
                // The percent is clamped to 0..100 before division: 150 shows full and -5 shows
                // empty.
                LinearProgressIndicator(
                    progress = { data.installPercent.coerceIn(0, 100) / 100f },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            "success", "already_installed" -> Button(onClick = { onEvent(UiEvent.Close) }) { Text("完成") }
            "failed", "no_devices" -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { onEvent(UiEvent.Reload) }, modifier = Modifier.testTag("oci__btn__retry")) { Text("重试") }
                // An empty tvBrand is sent as null.
                TextButton(onClick = { onEvent(UiEvent.UserTappedInstallGuide(data.tvBrand.ifEmpty { null })) }) {
                    Text("看图文教程")
                }
            }
        }
    }
}

/** 输入电视上显示的验证码，位数够了才能提交。 */
@Composable
private fun PinInput(digits: Int, onEvent: (UiEvent) -> Unit) {
    // The typed code lives only while PinInput stays in composition, so leaving and re-entering
    // "needs_pin" starts it empty.
    var code by remember { mutableStateOf("") }
    // A digit count of zero or less falls back to 4.
    val length = if (digits > 0) digits else 4
    // Each edit keeps only digits and cuts the result to the length: typing "12a345" with a length
    // of 4 gives "1234".
    OutlinedTextField(
        value = code,
        onValueChange = { value -> code = value.filter(Char::isDigit).take(length) },
        placeholder = { Text("输入电视上的 $length 位验证码") },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = Modifier.fillMaxWidth().testTag("oci__input__pin"),
    )
    // Submit is enabled only when the code has exactly the required number of digits.
    Button(
        onClick = { onEvent(UiEvent.UserSubmittedInstallCode(code)) },
        enabled = code.length == length,
        modifier = Modifier.testTag("oci__btn__submit_pin"),
    ) { Text("提交") }
}
