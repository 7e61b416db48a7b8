/*
 * Shows a full-screen modal that asks who requested this screen share before sharing can go on,
 * and blocks it when the answer points to a stranger. The picked option's index lives in local
 * state, and that option's scam flag alone decides row styling, the red blocking panel and whether
 * the primary button does anything. The primary button works only for the non-scam option: it
 * stores the skip flag under SKIP_SCAM_CHECK_KEY if the checkbox is ticked, which
 * isScamCheckSkipped reads back, then calls onConfirm. The Dialog's own dismiss request reports a
 * close before onDismiss, while the scrim tap and the cancel button call onDismiss directly. A
 * view report is sent once when the dialog first enters composition.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.GppMaybe
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.icons.filled.Report
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.bytedance.sdk.commonsdk.biz.proguard.castreport.CastReporter
import com.hpplay.common.util.SpUtils

/**
 * Preference key shared by isScamCheckSkipped and the confirm handler. This file only ever writes
 * true under it, so nothing here clears it once it is set.
 */
private const val SKIP_SCAM_CHECK_KEY = "friend_cast_skip_scam_check"

/**
 * Body text of the blocking panel, shown only while the scam option is selected. It warns that
 * strangers who ask for screen sharing are likely scammers who could read SMS verification codes.
 */
private const val SCAM_WARNING_TEXT = "陌生人要求共享屏幕的，很可能是骗子——对方能看到你的短信验证码。公检法、客服绝不会要求共享屏幕，请立即挂断，拿不准拨打反诈专线 96110。"

/**
 * Returns false when the key was never written. It becomes true only after a user ticks the
 * checkbox and confirms with the non-scam option.
 */
fun isScamCheckSkipped(): Boolean = SpUtils.getBoolean(SKIP_SCAM_CHECK_KEY, false)

/**
 * Each option's list index is what gets stored as the selection, and its scam flag alone decides
 * the styling, the blocking panel and whether continuing is allowed.
 */
private val shareOptions = listOf(
    WhoOption("我自己想分享给家人或朋友", scam = false),
    WhoOption("网上认识、没见过面的人，或自称客服、公检法、理赔的陌生人让我打开的", scam = true),
)

/**
 * ARGB palette. Some names don't match their use: secondaryTextColor is the border of a selected
 * safe option, and warningIconColor is the green tint of its check icon.
 */
private val titleTextColor = Color(0xFF1B1E28)
private val subtitleTextColor = Color(0xFF2C3550)
private val blockedTextColor = Color(0xFFE5484D)
private val noticeColor = Color(0xFF5A6478)
private val primaryColor = Color(0xFF3D6DFF)
private val warningBodyTextColor = Color(0xFF8A3A3D)
private val cancelTextColor = Color(0xFFAAB3C5)
private val disabledTextColor = Color(0xFFC43438)
private val iconCircleColor = Color(0xFFFFF4E5)
private val iconTintColor = Color(0xFFE8830C)
private val itemBackgroundColor = Color(0xFFF9FAFC)
private val itemBorderColor = Color(0xFFE5EAF4)
private val optionBackgroundColor = Color(0xFFF3FBF6)
private val secondaryTextColor = Color(0xFFBFE8CE)
private val warningIconColor = Color(0xFF1BA85A)
private val selectedWarningBackgroundColor = Color(0xFFFDECEC)
private val selectedBorderColor = Color(0xFFF5B5B8)
private val secondaryIconColor = Color(0xFFC0C7D6)
private val highlightColor = Color(0xFFF5F7FB)
private val continueBackgroundColor = Color(0xFFE9EDF5)
/**
 * Alpha 0x8C is 140 of 255, about 55% opacity. This dark scrim is drawn over the whole window
 * behind the card.
 */
private val panelBackgroundColor = Color(0x8C121626)

/**
 * cardShape clips the white card. chipShape clips the option rows and the blocking panel, and the
 * same shape is passed to border so the outline follows the clip.
 */
private val cardShape = RoundedCornerShape(14.dp)
private val chipShape = RoundedCornerShape(7.dp)

@Composable
fun FriendCastScamDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Keyed on Unit, so the view report runs once per entry into composition and not on
    // recompositions caused by selection or checkbox changes.
    LaunchedEffect(Unit) {
        CastReporter.reportAntifraudView()
    }

    // null means nothing is picked yet. remember keeps this state only while the dialog stays in
    // composition, so each new showing starts unselected and unchecked.
    var selectedIndex by remember { mutableStateOf<Int?>(null) }
    // Checkbox state. It is read only inside the primary button's click handler, where true makes
    // the skip flag persist.
    var hasConfirmedNotice by remember { mutableStateOf(false) }

    // Both values are recomputed from selectedIndex on every recomposition. The null check before
    // && keeps the !! from running on null. With no selection, both are false, which gives the
    // neutral "choose first" label and the inactive primary button.
    val isScamSelected = selectedIndex != null && shareOptions[selectedIndex!!].scam
    val isNonScamSelected = selectedIndex != null && !shareOptions[selectedIndex!!].scam

    // onDismissRequest, fired for back presses and similar dismiss requests, reports a close
    // before calling onDismiss. usePlatformDefaultWidth false and decorFitsSystemWindows false let
    // the content below cover the full window instead of a width-limited dialog.
    Dialog(
        onDismissRequest = {
            CastReporter.reportAntifraudClose()
            onDismiss()
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // Tapping the scrim outside the card calls onDismiss directly, without the close report.
        // indication null suppresses the ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(panelBackgroundColor)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss
                ),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .clip(cardShape)
                    .background(Color.White)
                    // Swallows clicks so they don't reach the dismissing backdrop
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {}
                    )
                    .padding(16.dp, 17.dp, 16.dp, 15.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // Centered warning badge: a 40dp tinted circle holding a 20dp shield icon.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(iconCircleColor)
                        .align(Alignment.CenterHorizontally),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Filled.GppMaybe,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = iconTintColor
                    )
                }

                Spacer(modifier = Modifier.height(9.dp))

                Text(
                    text = "开始前，请先回答",
                    modifier = Modifier.fillMaxWidth(),
                    color = titleTextColor,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.ExtraBold
                )

                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = "这次共享屏幕，是谁要求你打开的？",
                    modifier = Modifier.fillMaxWidth(),
                    color = subtitleTextColor,
                    fontSize = 12.5.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.SemiBold
                )

                Spacer(modifier = Modifier.height(11.dp))

                // Rows are built in list order, and each row's index is what gets stored as the
                // selection. The spacer goes only between rows, never above the first one.
                shareOptions.forEachIndexed { index, option ->
                    if (index > 0) {
                        Spacer(modifier = Modifier.height(6.dp))
                    }
                    val isSelected = selectedIndex == index
                    // All four styling whens use the same branch order: unselected is neutral,
                    // selected scam is red, and selected safe is green. Changing one branch
                    // without the others would mismatch the background, border, icon and tint.
                    val bgColor = when {
                        !isSelected -> itemBackgroundColor
                        option.scam -> selectedWarningBackgroundColor
                        else -> optionBackgroundColor
                    }
                    val borderColor = when {
                        !isSelected -> itemBorderColor
                        option.scam -> selectedBorderColor
                        else -> secondaryTextColor
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(chipShape)
                            .background(bgColor)
                            .border(1.dp, borderColor, chipShape)
                            .clickable {
                                // A tap replaces the selection. Tapping the already selected row
                                // leaves it selected, and no control sets the selection back to
                                // null.
                                selectedIndex = index
                            }
                            .padding(horizontal = 9.5.dp, vertical = 9.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Unselected rows show an empty radio circle, the selected scam row shows
                        // a cancel mark, and the selected safe row shows a check mark.
                        val iconImage = when {
                            !isSelected -> Icons.Filled.RadioButtonUnchecked
                            option.scam -> Icons.Filled.Cancel
                            else -> Icons.Filled.CheckCircle
                        }
                        val iconColor = when {
                            !isSelected -> secondaryIconColor
                            option.scam -> blockedTextColor
                            else -> warningIconColor
                        }
                        Icon(
                            imageVector = iconImage,
                            contentDescription = null,
                            modifier = Modifier.size(15.dp),
                            tint = iconColor
                        )
                        Spacer(modifier = Modifier.width(7.dp))
                        Text(
                            text = option.label,
                            color = titleTextColor,
                            fontSize = 12.sp,
                            lineHeight = 18.sp,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }

                // Because isScamSelected is derived, the panel appears as soon as the scam row is
                // picked and disappears if the user switches to the safe row.
                if (isScamSelected) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(chipShape)
                            .background(selectedWarningBackgroundColor)
                            .border(1.dp, selectedBorderColor, chipShape)
                            .padding(horizontal = 11.dp, vertical = 10.dp),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                imageVector = Icons.Filled.Report,
                                contentDescription = null,
                                modifier = Modifier.size(15.dp),
                                tint = blockedTextColor
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(
                                text = "已为你阻止本次共享",
                                color = disabledTextColor,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.ExtraBold
                            )
                        }
                        Spacer(modifier = Modifier.height(5.dp))
                        Text(
                            text = SCAM_WARNING_TEXT,
                            color = warningBodyTextColor,
                            fontSize = 12.5.sp,
                            lineHeight = 21.sp
                        )
                    }
                }

                Spacer(modifier = Modifier.height(9.5.dp))

                // Each tap flips the flag, and the clickable covers both the icon and the label.
                // Ticking the box does nothing by itself until the primary button is pressed with
                // the safe option selected.
                Row(
                    modifier = Modifier
                        .clickable {
                            hasConfirmedNotice = !hasConfirmedNotice
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = if (hasConfirmedNotice) Icons.Filled.CheckBox else Icons.Filled.CheckBoxOutlineBlank,
                        contentDescription = null,
                        modifier = Modifier.size(13.dp),
                        tint = if (hasConfirmedNotice) primaryColor else secondaryIconColor
                    )
                    Spacer(modifier = Modifier.width(4.5.dp))
                    Text(
                        text = "我确认是本人操作，下次不再提示",
                        color = noticeColor,
                        fontSize = 11.5.sp
                    )
                }

                Spacer(modifier = Modifier.height(11.5.dp))

                // Weights of 1 and 1.6 give the primary button about 1.6 / 2.6 ≈ 62% of the width
                // left after the 6dp gap.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Cancel calls onDismiss without the close report sent by the Dialog's own
                    // dismiss request.
                    Text(
                        text = "取消",
                        modifier = Modifier
                            .weight(1f)
                            .clip(pillShape)
                            .background(highlightColor)
                            .clickable(onClick = onDismiss)
                            .padding(vertical = 8.5.dp),
                        color = subtitleTextColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )

                    // The label follows the selection: "share blocked" for the scam option,
                    // "continue sharing" for the safe one, and "please choose first" when nothing
                    // is picked.
                    Text(
                        text = when {
                            isScamSelected -> "已阻止本次共享"
                            isNonScamSelected -> "继续共享"
                            else -> "请先选择"
                        },
                        modifier = Modifier
                            .weight(1.6f)
                            .clip(pillShape)
                            .background(
                                when {
                                    isNonScamSelected -> primaryColor
                                    else -> continueBackgroundColor
                                }
                            )
                            .then(
                                if (isNonScamSelected) {
                                    Modifier.clickable {
                                        // The flag is written before onConfirm runs. An unticked
                                        // box writes nothing, so a true value saved earlier stays
                                        // in place.
                                        if (hasConfirmedNotice) {
                                            SpUtils.putBoolean(SKIP_SCAM_CHECK_KEY, true)
                                        }
                                        onConfirm()
                                    }
                                } else Modifier
                            )
                            .padding(vertical = 8.5.dp),
                        color = when {
                            // White text appears only on the blue enabled state. Otherwise the
                            // pale grey on the grey background signals that the button is
                            // inactive.
                            isNonScamSelected -> Color.White
                            else -> cancelTextColor
                        },
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

}
