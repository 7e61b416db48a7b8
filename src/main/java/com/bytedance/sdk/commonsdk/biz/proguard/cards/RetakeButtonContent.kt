/*
 * Draws the content for a reselect row: a photo-library icon, a 4 dp gap and a label. Both the
 * icon and the label take one tint, chosen by a dark-mode flag fixed at construction. The class
 * implements the RowScope content function type, so an instance can be passed wherever such a
 * content lambda is accepted.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * isDarkMode is set only at construction, so the colors follow a theme change only if a new
 * instance is built.
 */
internal class RetakeButtonContent(private val isDarkMode: Boolean) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Lays out its own start-aligned, vertically centred Row inside the caller's row.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 20 dp box centres the 17 dp icon, so the icon takes a slot the same height as the
            // 20 sp label line.
            Box(
                modifier = Modifier.size(20.dp),
                contentAlignment = Alignment.Center
            ) {
                // The icon has a null content description, so accessibility relies on the text
                // label.
                Icon(
                    imageVector = Icons.Filled.PhotoLibrary,
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                    tint = if (isDarkMode) Color(0xFFC6CBD6) else Color(0xFF254CC4)
                )
            }
            // Gap of 4 dp between the icon and the label.
            Spacer(modifier = Modifier.width(4.dp))
            // The label uses the icon's tint, so both switch together with isDarkMode.
            Text(
                text = "重新选择",
                color = if (isDarkMode) Color(0xFFC6CBD6) else Color(0xFF254CC4),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 20.sp
            )
        }
    }
}
