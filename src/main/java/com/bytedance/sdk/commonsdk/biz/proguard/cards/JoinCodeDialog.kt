/*
 * Shows a bottom sheet where the user enters a meeting code on an on-screen number pad and then
 * confirms it. The typed code lives only in JoinCodeDialog's state. JoinNumPad holds no state: it
 * reports digit taps and deletes through callbacks, and those callbacks append or drop characters,
 * with a cap of 10. The confirm button reacts only when the code has 4 to 10 digits and isLoading
 * is false, and it then hands the code to onConfirm. While isLoading is true, the pad and the
 * button ignore taps and a spinner replaces the button label; the caller decides when isLoading
 * changes.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 输入会议码弹窗 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JoinCodeDialog(
    isLoading: Boolean = false,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The code starts empty each time the dialog enters composition, and it is kept across
    // recompositions by remember.
    var code by remember { mutableStateOf("") }
    // skipPartiallyExpanded makes the sheet open straight to its full height, with no half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // For example, "123" gives false and "1234" gives true, while any code gives false while
    // loading; this flag both enables the button and chooses its colour.
    val canJoin = code.length in 4..10 && !isLoading
    // The length check keeps the code at or under 10, the top of the range canJoin accepts, so an
    // 11th tap is ignored.
    val handleKeyTap: (String) -> Unit = { key -> if (code.length < 10) code += key }
    // A delete on an empty code does nothing; otherwise only the last digit is removed.
    val handleDelete: () -> Unit = { if (code.isNotEmpty()) code = code.dropLast(1) }
    // The empty dragHandle lambda means no handle is drawn at the top of the sheet, and dismiss
    // requests are passed on to onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 13.dp, topEnd = 13.dp),
        containerColor = Color.White,
        dragHandle = {},
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 21.dp)
                .padding(top = 20.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "输入会议码",
                fontSize = 19.sp,
                fontWeight = FontWeight.ExtraBold,
                color = Color(0xFF1B1E28),
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = "输入对方分享的会议码，加入正在进行的云会议",
                fontSize = 14.sp,
                color = Color(0xFF5A6478),
            )
            Spacer(modifier = Modifier.height(20.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(76.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFFF1F3FA)),
                contentAlignment = Alignment.Center,
            ) {
                // The grey hint stands in for the code until the first digit is typed.
                if (code.isEmpty()) {
                    Text(
                        text = "4-10 位会议码",
                        fontSize = 18.sp,
                        color = Color(0xFFA8AFBE),
                    )
                } else {
                    Text(
                        text = code,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 3.5.sp,
                        color = Color(0xFF1B1E28),
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // The pad is disabled while loading, so the code cannot change after it has been sent
            // to onConfirm.
            JoinNumPad(
                enabled = !isLoading,
                onKeyTap = handleKeyTap,
                onDelete = handleDelete,
            )
            Spacer(modifier = Modifier.height(25.dp))
            // The grey fill appears only when the code is invalid and nothing is loading; while
            // loading the button stays blue but takes no clicks. For example, "12" gives grey and
            // not clickable, and "1234" gives blue and clickable.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(53.dp)
                    .clip(RoundedCornerShape(7.dp))
                    .background(if (!canJoin && !isLoading) Color(0xFFC3CBD9) else Color(0xFF3D6DFF))
                    .clickable(enabled = canJoin) { onConfirm(code) },
                contentAlignment = Alignment.Center,
            ) {
                // While loading, a small white spinner takes the place of the label.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = "加入会议",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color.White,
                    )
                }
            }
        }
    }
}
/**
 * Draws a 3-column keypad of four rows and turns each press into either onKeyTap with the key's
 * text or onDelete; presses are ignored when enabled is false.
 */
@Composable
private fun JoinNumPad(
    enabled: Boolean = true,
    onKeyTap: (String) -> Unit,
    onDelete: () -> Unit,
) {
    // The empty string marks a blank cell so that 0 sits in the middle column, and "del" marks the
    // delete key rather than a character to type.
    val rows = listOf(
        listOf("1", "2", "3"),
        listOf("4", "5", "6"),
        listOf("7", "8", "9"),
        listOf("", "0", "del"),
    )
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        rows.forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives each of the three cells an equal share of the row width after
                // the 8.dp gaps.
                row.forEach { key ->
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // A blank key draws nothing and cannot be clicked, "del" calls onDelete,
                        // and any other key passes its own text, a single digit, to onKeyTap.
                        when (key) {
                            "" -> Unit
                            "del" -> Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(49.dp)
                                    .clip(RoundedCornerShape(7.dp))
                                    .background(Color(0xFFF1F3FA))
                                    .clickable(enabled = enabled) { onDelete() },
                                contentAlignment = Alignment.Center,
                            ) {
                                // The backspace icon is the only content of the delete key.
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.Backspace,
                                    contentDescription = null,
                                    modifier = Modifier.size(19.dp),
                                    tint = Color(0xFF3A4050),
                                )
                            }
                            else -> Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(49.dp)
                                    .clip(RoundedCornerShape(7.dp))
                                    .background(Color(0xFFF1F3FA))
                                    .clickable(enabled = enabled) { onKeyTap(key) },
                                contentAlignment = Alignment.Center,
                            ) {
                                // The digit drawn on each key is the same string that is sent to
                                // onKeyTap.
                                Text(
                                    text = key,
                                    fontSize = 21.sp,
                                    fontWeight = FontWeight.Normal,
                                    color = Color(0xFF1B1E28),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
