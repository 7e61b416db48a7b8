/*
 * Draws a white full-width title bar with a tappable back arrow at the top start and a bold title
 * centered. The top inset is added to the bar height and then padded away, so the white fills the
 * inset while the content sits below it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.dimens.titleBarHeight
import com.hpplay.common.R

@Composable
fun TitleBar(
    paddingValues: PaddingValues,
    title: String,
    onBack: () -> Unit = {}
) {
    // With a 24.dp inset the box is titleBarHeight() + 24.dp tall, and padding after background
    // shifts the children down 24.dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            // bar height plus the top inset
            .height(titleBarHeight() + paddingValues.calculateTopPadding())
            .background(Color(0xffffffff))
            .padding(top = paddingValues.calculateTopPadding()),
        contentAlignment = Alignment.TopStart
    ) {
        // Because the clickable comes before the padding, the 16.dp around the arrow is part of
        // the tap area.
        Image(
            painterResource(id = R.drawable.btn_arrow_left_black),
            contentDescription = null,
            modifier = Modifier
                .noRippleClickable(onClick = onBack)
                .padding(16.dp)
        )
        // The title is centered below the inset, regardless of the arrow's width.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xff000000),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Preview
@Composable
fun TitleBarPreview() {
    // The preview uses a 24.dp top inset and an empty title.
    TitleBar(paddingValues = PaddingValues(0.dp, 24.dp, 0.dp, 0.dp), title = "")
}
